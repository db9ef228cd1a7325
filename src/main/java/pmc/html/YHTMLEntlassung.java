/*
 * Fills an HTML discharge template with one patient's data, writing each value with writeAsHTML.
 * Each overridden method reads the element's id attribute and picks the value for that id. Single
 * values come from the patient, its stay (getAufenthalt), the discharge course record, or a
 * Vorgabewert lookup that turns a stored code into its text. Tables follow a fixed order:
 * startTable loads a list and sets iNext to -1, each nextRow moves iNext to the next row to print,
 * and insertTD reads that row. rowType and iNext are shared by all seven lists, so only one table
 * can be walked at a time.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YCDLEntlassenMit;
import pmc.dbobjects.YCDLHilfsmittel;
import pmc.dbobjects.YCDLPerstkom;
import pmc.dbobjects.YDLBedarfsMedikation;
import pmc.dbobjects.YDLRegelMedikation;
import pmc.dbobjects.YEVVorgabewert;
import pmc.dbobjects.YLPDLBehandAerzte;
import pmc.dbobjects.YLPDLPatPflege;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROKrankenhaus;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

public class YHTMLEntlassung extends YHTMLGenerator
{
    /**
     * Selects which list nextRow advances and which columns insertTD reads; with RT_UNDEF,
     * insertTD writes nothing and nextRow returns false.
     */
    private int rowType = RT_UNDEF;
    private static final int RT_UNDEF = 0;
    private static final int RT_REGELMED = 1;
    private static final int RT_BEDMED = 2;
    private static final int RT_AERZTE = 3;
    private static final int RT_PFLEGEDIENSTE = 4;
    private static final int RT_HILFSMITTEL = 5;
    private static final int RT_ENTLASSENMIT = 6;
    private static final int RT_ERREICHBAR  = 7;

    /**
     * Index of the current row in the active list; startTable sets it to -1 so that the first
     * pre-increment in nextRow gives row 0.
     */
    private int iNext;

    private YPmcSession session;
    private YROMitarbeiter mitarbeiter;
    private YROKrankenhaus krankenhaus;
    private YROPatient patient;
    private YDLRegelMedikation regelMedikation;
    private YDLBedarfsMedikation bedarfsMedikation;
    private YLPDLBehandAerzte aerzte;
    private YLPDLPatPflege pflegedienste;
    private YCDLHilfsmittel hilfsmittel;
    private YCDLEntlassenMit entlassenmit;
    private YCDLPerstkom erreichbar;

    /**
     * One lookup object serves every code-to-text translation in insertText; each use overwrites
     * both filter values before it fetches.
     */
    private YEVVorgabewert vorgabewert;




    /**
     * Keeps the patient and builds the staff and lookup objects on the patient's session; the cast
     * to YPmcSession gives access to getPersonalId, which the "sachbearbeiter" field uses.
     */
    public YHTMLEntlassung(OutputStream output, YROPatient patient) throws YException
    {
        super(output);
        this.patient = patient;
        session = (YPmcSession)patient.getSession();
        mitarbeiter = new YROMitarbeiter(session);
        vorgabewert = new YEVVorgabewert(patient.getSession());

    }

    protected void insertText(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        // Elements without an id write nothing.
        String id = attributes.getAttributeValue("id");
        if (id == null)
            return;
        if (id.equals("patient"))
        {
            String attrib = attributes.getAttributeValue("attrib");
            // The "patient" id needs an attrib attribute naming the field; an attrib not listed
            // here writes nothing.
            if (attrib.equals("name_vorname"))
                writeAsHTML(patient.getAsString("name") + ", " + patient.getAsString("vorname"));
            else if (attrib.equals("geburtsdatum"))
                writeAsHTML(patient.getAsString("geburtsdatum"));
            else if (attrib.equals("alter"))
                writeAsHTML(patient.getAsString("alter"));
            else if (attrib.equals("aufnahmedatum"))
                writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
        }
        // A new calendar is built on every call and holds the current time in the default time
        // zone.
        GregorianCalendar cal = new GregorianCalendar();
        // MONTH is zero-based, hence the +1, and nothing is zero-padded, so day 5 with month index
        // 2 prints "5.3." followed by the four-digit year.
        if (id.equals("druckdatum"))
            writeAsHTML(cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR));
        else if (id.equals("sachbearbeiter"))
            writeAsHTML(mitarbeiter.fetch(session.getPersonalId()).toString());


		// The chains below are separate if-chains that test the same id again; the id "alter"
		// reads the stay's age, while the "patient" branch with attrib "alter" reads the
		// patient's.
		if(id.equals("name"))
			writeAsHTML(patient.getAsString("name"));
		else if(id.equals("vorname"))
			writeAsHTML(patient.getAsString("vorname"));
		else if(id.equals("geburtstag"))
			writeAsHTML(patient.getAsString("geburtsdatum"));
		else if(id.equals("alter"))
			writeAsHTML(patient.getAufenthalt().getAsString("alter"));
		else if(id.equals("aufnahmedatum"))
			writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
		else if(id.equals("entlassungsdatum"))
			writeAsHTML(patient.getAufenthalt().getAsString("entlassungsdatum"));
		else if(id.equals("entlassungsart")){
		    // Turns the stored discharge-type code into text: it filters on the ENTLASSUNGSART
		    // list id and the patient's code, fetches, and writes "bedeutung" from the first row;
		    // if no row matches, nothing is written.
		    vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.ENTLASSUNGSART.id()));
		    vorgabewert.setFilterValue("wert", patient.getAsString("entlassungsart"));
			vorgabewert.fetch();
			if(vorgabewert.getRowCount() > 0)
			    writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
			}
		else if(id.equals("entlassen_nach")){
		    // Same lookup as for the discharge type, against the ENTLASSENNACH list.
		    vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.ENTLASSENNACH.id()));
		    vorgabewert.setFilterValue("wert", patient.getAsString("entlassen_nach"));
			vorgabewert.fetch();
			if(vorgabewert.getRowCount() > 0)
			    writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
			}



		// Hints come from the discharge course record; only the attrib "hinw_medk" writes
		// anything.
		if(id.equals("hinweise")){
			String attrib = attributes.getAttributeValue("attrib");
			if(attrib.equals("hinw_medk"))
				writeAsHTML(patient.getAufenthalt().getVerlaufEntlassung().getVerlaufswerte().getAsString("hinw_medk"));
			}
		else if(id.equals("geschlecht"))
			switch(patient.getAsInt("geschlecht", 0))
			{
				// Codes other than 1 and 2 write nothing, and that includes the default 0 used
				// when the value is missing.
				case 1:
					writeAsHTML("männlich");
					break;
				case 2:
					writeAsHTML("weiblich");
					break;
			}
		else if(id.equals("aufnahmeart"))
			switch(patient.getAsInt("aufnahmeart", 0))
			{
				// Any other admission type, including the default 0, writes nothing.
				case YROAufenthalt.ERSTAUFNAHME:
					writeAsHTML("Erstaufnahme");
					break;
				case YROAufenthalt.WIEDERAUFNAHME:
					writeAsHTML("Wiederaufnahme");
					break;
			}
		else if(id.equals("n_aufnahme"))
			writeAsHTML(patient.getAsString("n_aufnahme"));
		else if(id.equals("lfd_nr"))
			writeAsHTML(patient.getAsString("lfd_nr"));
		else if(id.equals("wohnsituation"))
		{
		    // Same code-to-text lookup, here for the WOHNSITUATION list.
		    vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.WOHNSITUATION.id()));
		    vorgabewert.setFilterValue("wert", patient.getAsString("wohnsituation"));
			vorgabewert.fetch();
			if(vorgabewert.getRowCount() > 0)
			    writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if(id.equals("str_nr"))
			writeAsHTML(patient.getAufenthalt().getAsString("entl_str_nr"));
		else if(id.equals("plz"))
			writeAsHTML(patient.getAufenthalt().getAsString("entl_plz"));
		else if(id.equals("ort"))
			writeAsHTML(patient.getAufenthalt().getAsString("entl_ort"));
		else if(id.equals("aufnahmenr"))
			writeAsHTML(patient.getAsString("aufnahmenr"));

    }

    /**
     * Returns false only when the table has no id. An unknown id still returns true but sets
     * RT_UNDEF. A known id loads its list from the patient, the stay or the discharge course, sets
     * the matching rowType and resets iNext to -1.
     */
    public boolean startTable(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        String id = attributes.getAttributeValue("id");
        if (id == null){
            return false;
        }

        if (id.equals("regelmedikation"))
        {
            regelMedikation = patient.getAufenthalt().getVerlaufEntlassung().getRegelMedikation();
            rowType = RT_REGELMED;
            iNext = -1;
            return true;
        }
        else if (id.equals("bedarfsmedikation"))
        {
            bedarfsMedikation = patient.getAufenthalt().getVerlaufEntlassung().getBedarfsMedikation();
            rowType = RT_BEDMED;
            iNext = -1;
            return true;
        }
		else if (id.equals("aerzte"))
        {
            aerzte = patient.getBehandAerzte();
            rowType = RT_AERZTE;
            iNext = -1;
            return true;
        }
		else if (id.equals("pflegedienste"))
        {
            pflegedienste = patient.getPatPflege();
            rowType = RT_PFLEGEDIENSTE;
            iNext = -1;
            return true;
        }
		else if (id.equals("dieHilfsmittel"))
        {
            hilfsmittel = patient.getAufenthalt().getVerlaufEntlassung().getHilfsmittel();
            rowType = RT_HILFSMITTEL;
            iNext = -1;
            return true;
        }
		else if (id.equals("entlassenMit"))
        {
            entlassenmit = patient.getAufenthalt().getVerlaufEntlassung().getEntlassenMit();
            rowType = RT_ENTLASSENMIT;
            iNext = -1;
            return true;
        }
		else if (id.equals("erreichbarkeit"))
        {
            // Reachability rows come from the person's contact list, not from the stay.
            erreichbar = patient.getPerson().getPerstkom();
            rowType = RT_ERREICHBAR;
            iNext = -1;
            return true;
        }
        else
        {
            // iNext is not reset on this path.
            rowType = RT_UNDEF;
            return true;
        }
    }

    /**
     * Clears the row type, so insertTD calls after the table write nothing until a new table or
     * row sets it again.
     */
    public void endTable()
    {
        rowType = RT_UNDEF;
    }

    /**
     * Sets rowType again from the row's own id, and the row ids differ from the table ids (for
     * example the row "arzt" inside the table "aerzte"). An unknown row id gives RT_UNDEF and
     * returns false. The list it uses must already have been loaded by startTable.
     */
    protected boolean nextRow(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        String id = attributes.getAttributeValue("id");
        if (id == null)
            return false;
        if (id.equals("regelmedikation"))
            rowType = RT_REGELMED;
        else if (id.equals("bedarfsmedikation"))
            rowType = RT_BEDMED;
        else if (id.equals("arzt"))
            rowType = RT_AERZTE;
        else if (id.equals("pflegedienst"))
            rowType = RT_PFLEGEDIENSTE;
        else if (id.equals("dasHilfsmittel"))
            rowType = RT_HILFSMITTEL;
        else if (id.equals("womitEntlassen"))
            rowType = RT_ENTLASSENMIT;
        else if (id.equals("erreichbar"))
            rowType = RT_ERREICHBAR;
        else
            rowType = RT_UNDEF;

        // Plain lists pre-increment and then compare, so a list of 3 rows returns true for iNext
        // 0, 1 and 2 and false once iNext reaches 3.
        if (rowType == RT_REGELMED){
            if (++iNext < regelMedikation.getRowCount())
                return true;
        }
        else if (rowType == RT_BEDMED){
            if (++iNext < bedarfsMedikation.getRowCount())
                return true;
        }
		else if (rowType == RT_AERZTE){
            if (++iNext < aerzte.getRowCount())
                return true;
        }
		else if (rowType == RT_PFLEGEDIENSTE){
            if (++iNext < pflegedienste.getRowCount())
                return true;
        }
		else if (rowType == RT_HILFSMITTEL){
            // Checkbox lists skip unchecked rows and leave iNext on the next checked one; with 4
            // rows where only rows 1 and 3 are checked, the calls return true at 1, true at 3,
            // then false when iNext reaches 4.
            while (++iNext < hilfsmittel.getRowCount())
                if(hilfsmittel.isChecked(iNext))
                    return true;
        }
		else if (rowType == RT_ENTLASSENMIT){
            while (++iNext < entlassenmit.getRowCount()){
                if(entlassenmit.isChecked(iNext))
                    return true;
                }
        }
		else if (rowType == RT_ERREICHBAR){
            while (++iNext < erreichbar.getRowCount()){
                if(erreichbar.isChecked(iNext))
                    return true;
                }
        }

        // Reached when the list is used up or the row type is unknown; iNext stays past the end
        // until the next startTable resets it.
        return false;
    }

    /**
     * Writes one cell of the current row, picking the column by the cell id within the active
     * rowType; a cell id that does not belong to that type writes nothing.
     */
    protected void insertTD(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        String id = attributes.getAttributeValue("id");
        if (id == null)
            return;

        // The "uhrzeiten" cell reads the column "einnahme2", while the "einnahme" cell reads
        // "einnahme".
        if (rowType == RT_REGELMED){
            if (id.equals("medikament"))
                writeAsHTML(regelMedikation.getAsString(iNext, "medikament"));
            else if (id.equals("applikation"))
                writeAsHTML(regelMedikation.getAsString(iNext, "applikation"));
            else if (id.equals("wirkstoff"))
                writeAsHTML(regelMedikation.getAsString(iNext, "wirkstoff"));
            else if (id.equals("staerke"))
                writeAsHTML(regelMedikation.getAsString(iNext, "staerke"));
            else if (id.equals("einheit"))
                writeAsHTML(regelMedikation.getAsString(iNext, "einheit"));
            else if (id.equals("einnahme"))
                writeAsHTML(regelMedikation.getAsString(iNext, "einnahme"));
            else if (id.equals("applikationsart"))
                writeAsHTML(regelMedikation.getAsString(iNext, "applikationsart"));
            else if (id.equals("wirkung"))
                writeAsHTML(regelMedikation.getAsString(iNext, "wirkung"));
            else if (id.equals("uhrzeiten"))
                writeAsHTML(regelMedikation.getAsString(iNext, "einnahme2"));
        }
        else if (rowType == RT_BEDMED)
        {
            if (id.equals("medikament"))
                writeAsHTML(bedarfsMedikation.getAsString(iNext, "medikament"));
            else if (id.equals("applikation"))
                writeAsHTML(bedarfsMedikation.getAsString(iNext, "applikation"));
            else if (id.equals("wirkstoff"))
                writeAsHTML(bedarfsMedikation.getAsString(iNext, "wirkstoff"));
            else if (id.equals("staerke"))
                writeAsHTML(bedarfsMedikation.getAsString(iNext, "staerke"));
            else if (id.equals("einheit"))
                writeAsHTML(bedarfsMedikation.getAsString(iNext, "einheit"));
            else if (id.equals("wirkung"))
                writeAsHTML(bedarfsMedikation.getAsString(iNext, "wirkung"));
        }
		else if (rowType == RT_AERZTE)
        {
            if (id.equals("name"))
                writeAsHTML(aerzte.getAsString(iNext, "name"));
            else if (id.equals("vorname"))
                writeAsHTML(aerzte.getAsString(iNext, "vorname"));
            else if (id.equals("str_nr"))
                writeAsHTML(aerzte.getAsString(iNext, "str_nr"));
            else if (id.equals("plz"))
                writeAsHTML(aerzte.getAsString(iNext, "plz"));
            else if (id.equals("ort"))
                writeAsHTML(aerzte.getAsString(iNext, "ort"));
            else if (id.equals("verbindung"))
                writeAsHTML(aerzte.getAsString(iNext, "verbindung"));
            else if (id.equals("fachrichtung"))
                writeAsHTML(aerzte.getAsString(iNext, "fachrichtung"));
            else if (id.equals("rolle"))
                switch (aerzte.getAsInt(iNext, "rolle"))
                {
                    // Role 1 prints as family doctor and role 2 as specialist; any other value
                    // writes nothing.
                    case 1:
                        writeAsHTML("Hausarzt");
                        break;
                    case 2:
                        writeAsHTML("Facharzt");
                        break;
                }
        }
		else if (rowType == RT_PFLEGEDIENSTE)
        {
            if (id.equals("name"))
                writeAsHTML(pflegedienste.getAsString(iNext, "name"));
            else if (id.equals("pflegeart_text"))
                writeAsHTML(pflegedienste.getAsString(iNext, "pflegeart_text"));
            else if (id.equals("str_nr"))
                writeAsHTML(pflegedienste.getAsString(iNext, "str_nr"));
            else if (id.equals("plz"))
                writeAsHTML(pflegedienste.getAsString(iNext, "plz"));
            else if (id.equals("ort"))
                writeAsHTML(pflegedienste.getAsString(iNext, "ort"));
            else if (id.equals("verbindung"))
                writeAsHTML(pflegedienste.getAsString(iNext, "verbindung"));
            else if (id.equals("an_vorname"))
                writeAsHTML(pflegedienste.getAsString(iNext, "an_vorname"));
            else if (id.equals("an_name"))
                writeAsHTML(pflegedienste.getAsString(iNext, "an_name"));
        }
		else if (rowType == RT_HILFSMITTEL)
        {
            // Checkbox lists print the display string of column 0 for the current row.
            if (id.equals("dasHilfsmittel"))
                writeAsHTML(hilfsmittel.getDispString(iNext, 0));
        }
		else if (rowType == RT_ENTLASSENMIT)
        {
            if (id.equals("womitEntlassen"))
                writeAsHTML(entlassenmit.getDispString(iNext, 0));
        }
		else if (rowType == RT_ERREICHBAR)
        {
            // A reachability row prints the kind of contact, and its number from the column
            // "verbindung".
            if (id.equals("erreichbar"))
                writeAsHTML(erreichbar.getDispString(iNext, 0));
            else if (id.equals("nummer"))
                writeAsHTML(erreichbar.getAsString(iNext, "verbindung"));
        }
  }

}

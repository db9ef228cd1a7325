/*
 * Fills an HTML pain-therapy template for one patient. insertText writes single values from the
 * patient, its stay, the admission course's ATL record and the discharge course's hints. One table
 * lists the symptoms checked in the admission course. startTable must run before nextRow and
 * insertTD: it loads the symptom list and sets iNext to -1, nextRow moves to each checked row, and
 * insertTD prints that row's text.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YCDLSymptomauswahl;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

public class YHTMLSchmerztherapie extends YHTMLGenerator
{
    /**
     * Decides whether nextRow and insertTD act; only RT_SYMPTOM and RT_UNDEF are ever assigned in
     * this class.
     */
    private int rowType = RT_UNDEF;
    private static final int RT_UNDEF = 0;
    private static final int RT_DATUM = 1;
    private static final int RT_SYMPTOM = 2;


    /**
     * Row index in the symptom list; it is -1 right after startTable.
     */
    private int iNext;

    private YPmcSession session;
    private YROMitarbeiter mitarbeiter;
    private YROPatient patient;
    private YCDLSymptomauswahl symptomauswahl;




    /**
     * The cast to YPmcSession gives access to getPersonalId, which the "sachbearbeiter" field
     * uses.
     */
    public YHTMLSchmerztherapie(OutputStream output, YROPatient patient) throws YException
    {
        super(output);
        this.patient = patient;
        session = (YPmcSession)patient.getSession();
        mitarbeiter = new YROMitarbeiter(session);

    }

    protected void insertText(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        String id = attributes.getAttributeValue("id");
        if (id == null)
            return;
        if (id.equals("patient"))
        {
            String attrib = attributes.getAttributeValue("attrib");
            // The "patient" id needs an attrib attribute; an attrib not listed here writes
            // nothing.
            if (attrib.equals("name_vorname"))
                writeAsHTML(patient.getAsString("name") + ", " + patient.getAsString("vorname"));
            else if (attrib.equals("geburtsdatum"))
                writeAsHTML(patient.getAsString("geburtsdatum"));
            else if (attrib.equals("aufnahmedatum"))
                writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
            else if (attrib.equals("entlassungsdatum"))
                writeAsHTML(patient.getAufenthalt().getAsString("entlassungsdatum"));
        }
        // A new calendar on each call gives the current day; MONTH is zero-based, hence the +1,
        // and no part is zero-padded.
        GregorianCalendar cal = new GregorianCalendar();
        if (id.equals("druckdatum"))
            writeAsHTML(cal.get(Calendar.DAY_OF_MONTH) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.YEAR));
        else if (id.equals("sachbearbeiter"))
            writeAsHTML(mitarbeiter.fetch(session.getPersonalId()).toString());



		// Hints come from the discharge course, while the ATL values below come from the admission
		// course; gender is written here as the stored string, not as text.
		if(id.equals("hinweise")){
			String attrib = attributes.getAttributeValue("attrib");
			if(attrib.equals("hinw_medk"))
				writeAsHTML(patient.getAufenthalt().getVerlaufEntlassung().getVerlaufswerte().getAsString("hinw_medk"));
			}
		else if(id.equals("name"))
			writeAsHTML(patient.getAsString("name"));
		else if(id.equals("vorname"))
			writeAsHTML(patient.getAsString("vorname"));
		else if(id.equals("geburtstag"))
			writeAsHTML(patient.getAsString("geburtsdatum"));
		else if(id.equals("alter"))
			writeAsHTML(patient.getAufenthalt().getAsString("alter"));
		else if(id.equals("geschlecht"))
			writeAsHTML(patient.getAsString("geschlecht"));

		else if(id.equals("atl_waschen_kleiden"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("waschen_kleiden"));
		else if(id.equals("atl_essen_trinken"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("essen_trinken"));
		else if(id.equals("atl_ausscheiden"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("ausscheiden"));
		else if(id.equals("atl_sich_bewegen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("sich_bewegen"));
		else if(id.equals("atl_ruhen_schlafen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("ruhen_schlafen"));
		else if(id.equals("atl_koerpertemp"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("koerpertemp"));

		else if(id.equals("atl_atmen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("atmen"));
		else if(id.equals("atl_sicherheit_sorgen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("sicherheit_sorgen"));
		else if(id.equals("atl_kommunizieren"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("kommunizieren"));
		else if(id.equals("atl_sinn_finden"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("sinn_finden"));
		else if(id.equals("atl_mann_frau_fuehlen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("mann_frau_fuehlen"));

    }

    /**
     * Only the "symptome" id opens a table and returns true; a missing or other id returns false
     * and clears the row type.
     */
    public boolean startTable(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        String id = attributes.getAttributeValue("id");
        if (id == null){
            return false;
        }

        if (id.equals("symptome"))
        {
            symptomauswahl = patient.getAufenthalt().getVerlaufAufnahme().getSymptomauswahl();
            rowType = RT_SYMPTOM;
            iNext = -1;
            return true;
        }
        else
        {
            rowType = RT_UNDEF;
            return false;
        }
    }

    public void endTable()
    {
        rowType = RT_UNDEF;
    }

    /**
     * Ignores the row's attributes; only the rowType set by startTable matters. With 5 symptoms
     * where rows 0 and 4 are checked, the calls return true at 0, true at 4, then false once iNext
     * reaches 5.
     */
    protected boolean nextRow(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {

	 	if (rowType == RT_SYMPTOM){
            while (++iNext < symptomauswahl.getRowCount()){
                if(symptomauswahl.isChecked(iNext))
                    return true;
                }
        }

        return false;
    }

    /**
     * Only a "symptom" cell inside the symptom table writes, printing the display string of column
     * 0 for the current row.
     */
    protected void insertTD(YHTMLParser.YHTMLTagAttributes attributes) throws YException
    {
        String id = attributes.getAttributeValue("id");
        if (id == null)
            return;

        if (rowType == RT_SYMPTOM){
            if (id.equals("symptom"))
                writeAsHTML(symptomauswahl.getDispString(iNext, 0));
        }
  }

}

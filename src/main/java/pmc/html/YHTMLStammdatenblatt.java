/*
 * Fills an HTML template with one patient's master data by answering the callbacks of
 * YHTMLGenerator: insertText resolves single placeholders by their id attribute, and startTable,
 * nextRow, insertTD and endTable expand repeating table rows. Values come from the patient record,
 * its stay and admission course, its person record, and the logged-in staff member. Stored codes
 * such as religion or family status are turned into display text through one shared YEVVorgabewert
 * lookup. Table output depends on a fixed call order: startTable binds a list and sets the cursor
 * iNext to -1, each nextRow advances the cursor, insertTD reads the current row, and endTable
 * clears the row type.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YCDLHilfsmittel;
import pmc.dbobjects.YCDLPerstkom;
import pmc.dbobjects.YCDLPflegeprobleme;
import pmc.dbobjects.YCDLSymptomauswahl;
import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YEVVorgabewert;
import pmc.dbobjects.YLPDLBehandAerzte;
import pmc.dbobjects.YLPDLPatPflege;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROPerson;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

public class YHTMLStammdatenblatt extends YHTMLGenerator {
	
	/**
	 * Selects which bound list nextRow advances and insertTD reads; with RT_UNDEF, nextRow returns
	 * false and insertTD writes nothing.
	 */
	private int rowType = RT_UNDEF;
	private static final int RT_UNDEF = 0, RT_DATUM = 1, RT_SYMPTOM = 2, RT_PFLEGEPROBLEM = 3;
	private static final int RT_ANGEHOERIGE = 4, RT_AERZTE = 5, RT_PFLEGEDIENSTE = 6, RT_HILFSMITTEL = 7, RT_ERREICHBAR = 8;
	
	/**
	 * Cursor into the active list, shared by all row types; startTable sets it to -1 so the
	 * pre-increment in nextRow lands on row 0.
	 */
	private int iNext;
	
	private YPmcSession session;
	/**
	 * Used only to fetch the staff member for the session's personal id when the template asks for
	 * "sachbearbeiter".
	 */
	private YROMitarbeiter mitarbeiter;
	private YROPatient patient;
	/**
	 * Each list field is assigned only by startTable for its table id, so a row id should appear
	 * only inside the table that bound its list.
	 */
	private YCDLSymptomauswahl symptomauswahl;
	private YCDLPflegeprobleme pflegeprobleme;
	private YEPDLAngehoerige angehoerige;
	private YLPDLBehandAerzte aerzte;
	private YLPDLPatPflege pflegedienste;
	private YCDLHilfsmittel hilfsmittel;
	private YCDLPerstkom erreichbar;
	private YROPerson ansprechpartner;
	/**
	 * One lookup object reused for every code translation; each use overwrites both filters before
	 * fetching.
	 */
	private YEVVorgabewert vorgabewert;

	/**
	 * The session is taken from the patient and cast, so the patient must belong to a YPmcSession.
	 */
	public YHTMLStammdatenblatt(OutputStream output, YROPatient patient) throws YException {
		super(output);
		
		this.patient = patient;
		this.session = (YPmcSession) patient.getSession();
		this.mitarbeiter = new YROMitarbeiter(session);
		
		this.vorgabewert = new YEVVorgabewert(patient.getSession());
	}

	@Override
	protected void insertText(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		// An element without an id gets no text and causes no lookups.
		if (id == null) return;
		
		String attrib;
		if (id.equals("patient")) {
			// Elements with id "patient" are expected to carry an attrib attribute; an attrib
			// value not handled here writes nothing.
			attrib = attributes.getAttributeValue("attrib");
			if (attrib.equals("name_vorname"))
				writeAsHTML(patient.getAsString("name") + ", " + patient.getAsString("vorname"));
			else if (attrib.equals("geburtsdatum"))
				writeAsHTML(patient.getAsString("geburtsdatum"));
			else if (attrib.equals("alter"))
				writeAsHTML(patient.getAsString("alter"));
			else if (attrib.equals("aufnahmedatum"))
				writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
		}
		
		// The date uses the default time zone and locale calendar; MONTH is zero-based, so January
		// reads 0 and the +1 prints 1, and there is no zero padding, so day 5 of month 3 prints as
		// "5.3." followed by the year.
		GregorianCalendar cal = new GregorianCalendar();
		// The three if-chains run independently of each other, but their ids do not overlap, so at
		// most one branch writes for a given id.
		if (id.equals("druckdatum"))
			writeAsHTML(cal.get(GregorianCalendar.DAY_OF_MONTH) + "."
					+ (cal.get(GregorianCalendar.MONTH) + 1) + "."
					+ cal.get(GregorianCalendar.YEAR));
		else if (id.equals("sachbearbeiter"))
			writeAsHTML(mitarbeiter.fetch(session.getPersonalId()).toString());
		
		// Unlike the attrib path above, "alter" here is read from the stay rather than from the
		// patient record.
		if (id.equals("name"))
			writeAsHTML(patient.getAsString("name"));
		else if (id.equals("vorname"))
			writeAsHTML(patient.getAsString("vorname"));
		else if (id.equals("geburtstag"))
			writeAsHTML(patient.getAsString("geburtsdatum"));
		else if (id.equals("alter"))
			writeAsHTML(patient.getAufenthalt().getAsString("alter"));
		else if (id.equals("religion")) {
			// Translation pattern: filter by the code category and the patient's stored code,
			// fetch, and print "bedeutung" from the first row; if no row matches, nothing is
			// written.
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.RELIGION.id()));
			vorgabewert.setFilterValue("wert", patient.getAsString("religion"));
			vorgabewert.fetch();
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if (id.equals("beruf"))
			writeAsHTML(patient.getAsString("beruf"));
		else if (id.equals("aufnahmedatum"))
			writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
		else if (id.equals("geschlecht"))
			switch (patient.getAsInt("geschlecht", 0)) {
			// Code 1 or 2 prints the label; any other value, including the default 0 for a missing
			// value, prints nothing.
			case 1: writeAsHTML("männlich"); break;
			case 2: writeAsHTML("weiblich"); break;
			default: break;
			}
		else if (id.equals("aufnahmeart"))
			switch (patient.getAsInt("aufnahmeart", 0)) {
			// The admission type is read from the patient record but compared against the stay
			// class's constants; other values print nothing.
			case YROAufenthalt.ERSTAUFNAHME: writeAsHTML("Erstaufnahme"); break;
			case YROAufenthalt.WIEDERAUFNAHME: writeAsHTML("Wiederaufnahme"); break;
			default: break;
			}
		else if (id.equals("n_aufnahme"))
			writeAsHTML(patient.getAsString("n_aufnahme"));
		else if (id.equals("lfd_nr"))
			writeAsHTML(patient.getAsString("lfd_nr"));
		else if (id.equals("wohnsituation")) {
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.WOHNSITUATION.id()));
			vorgabewert.setFilterValue("wert", patient.getAsString("wohnsituation"));
			vorgabewert.fetch();
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if (id.equals("str_nr"))
			writeAsHTML(patient.getAsString("str_nr"));
		else if (id.equals("plz"))
			writeAsHTML(patient.getAsString("plz"));
		else if (id.equals("ort"))
			writeAsHTML(patient.getAsString("ort"));
		else if (id.equals("krankenkasse"))
			writeAsHTML(patient.getAsString("kk_name"));
		else if (id.equals("wohnraumnummer"))
			writeAsHTML(patient.getAsString("wohnraumnummer"));
		else if (id.equals("familienstand")) {
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.FAMILIENSTAND.id()));
			vorgabewert.setFilterValue("wert", patient.getAsString("familienstand"));
			vorgabewert.fetch();
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if (id.equals("aufnahmenr"))
			writeAsHTML(patient.getAsString("aufnahmenr"));
		else if (id.equals("aufn_diagnose"))
			writeAsHTML(patient.getAsString("aufn_diagnose"));
		else if (id.equals("biografie"))
			writeAsHTML(patient.getAsString("biografie"));
		else if (id.equals("wunschkost"))
			writeAsHTML(patient.getAsString("wunschkost"));
		else if (id.equals("abneigungen"))
			writeAsHTML(patient.getAsString("abneigungen"));
		else if (id.equals("allergien"))
			writeAsHTML(patient.getAsString("allergien"));
		else if (id.equals("erwartungen"))
			writeAsHTML(patient.getAsString("erwartungen"));
		else if (id.equals("vorsorgevollmacht")) {
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.VORSORGEVOLLMACHT.id()));
			vorgabewert.setFilterValue("wert", patient.getAsString("vorsorgevollmacht"));
			vorgabewert.fetch();
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if (id.equals("patientenverfuegung")) {
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.PATIENTENVERFUEGUNG.id()));
			vorgabewert.setFilterValue("wert", patient.getAsString("patientenverfuegung"));
			vorgabewert.fetch();
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if (id.equals("pflegestufe")) {
			// The patient's "pflegestufe" code is translated through the PFLEGESTUFEVORHANDEN
			// category, the same way as the other code fields.
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.PFLEGESTUFEVORHANDEN.id()));
			vorgabewert.setFilterValue("wert", patient.getAsString("pflegestufe"));
			vorgabewert.fetch();
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
		else if (id.equals("atl_waschen_kleiden"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("waschen_kleiden"));
		else if (id.equals("atl_essen_trinken"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("essen_trinken"));
		else if (id.equals("atl_ausscheiden"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("ausscheiden"));
		else if (id.equals("atl_sich_bewegen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("sich_bewegen"));
		else if (id.equals("atl_ruhen_schlafen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("ruhen_schlafen"));
		else if (id.equals("atl_koerpertemp"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("koerpertemp"));
		else if (id.equals("atl_atmen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("atmen"));
		else if (id.equals("atl_sicherheit_sorgen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("sicherheit_sorgen"));
		else if (id.equals("atl_kommunizieren"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("kommunizieren"));
		else if (id.equals("atl_sinn_finden"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("sinn_finden"));
		else if (id.equals("atl_mann_frau_fuehlen"))
			writeAsHTML(patient.getAufenthalt().getVerlaufAufnahme().getAtl().getAsString("mann_frau_fuehlen"));
	}
	
	/**
	 * Returns true for the seven known table ids after binding the list, setting the row type and
	 * resetting the cursor; an unknown id sets RT_UNDEF and returns false.
	 */
	@Override
	public boolean startTable(YHTMLParser.YHTMLTagAttributes attributes)
			throws YException {
		String id = attributes.getAttributeValue("id");
		// A null id returns false without resetting rowType.
		if (id == null) return false;

		// Table ids differ from the row ids nextRow checks, for example "symptome" here and
		// "symptom" for its rows, or "dieHilfsmittel" and "dasHilfsmittel".
		if (id.equals("symptome")) {
			symptomauswahl = patient.getAufenthalt().getVerlaufAufnahme().getSymptomauswahl();
			rowType = RT_SYMPTOM;
			iNext = -1;
			return true;
		}
		else if (id.equals("pflegeprobleme")) {
			pflegeprobleme = patient.getAufenthalt().getVerlaufAufnahme().getPflegeprobleme();
			rowType = RT_PFLEGEPROBLEM;
			iNext = -1;
			return true;
		}
		else if (id.equals("angehoerige")) {
			angehoerige = patient.getAngehoerige();
			rowType = RT_ANGEHOERIGE;
			iNext = -1;
			return true;
		}
		else if (id.equals("aerzte")) {
			aerzte = patient.getBehandAerzte();
			rowType = RT_AERZTE;
			iNext = -1;
			return true;
		}
		else if (id.equals("pflegedienste")) {
			pflegedienste = patient.getPatPflege();
			rowType = RT_PFLEGEDIENSTE;
			iNext = -1;
			return true;
		}
		else if (id.equals("dieHilfsmittel")) {
			hilfsmittel = patient.getAufenthalt().getVerlaufAufnahme().getHilfsmittel();
			rowType = RT_HILFSMITTEL;
			iNext = -1;
			return true;
		}
		else if (id.equals("erreichbarkeit")) {
			// Contact entries come from the patient's person record, not from the stay.
			erreichbar = patient.getPerson().getPerstkom();
			rowType = RT_ERREICHBAR;
			iNext = -1;
			return true;
		}
		else {
			rowType = RT_UNDEF;
			return false;
		}
	}
	
	@Override
	public void endTable() {
		// Only the row type is cleared; iNext and the bound lists keep their values until the next
		// startTable.
		rowType = RT_UNDEF;
	}

	/**
	 * Each call sets rowType again from the row's id, so the row element decides which list is
	 * read; checkbox lists skip unchecked rows. Example: four symptoms with rows 1 and 3 checked
	 * give iNext 0 (skipped) then 1 (true), then 2 then 3 (true), then 4 reaches the count and
	 * returns false.
	 */
	@Override
	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		// A row without an id ends the table without changing rowType or iNext.
		if (id == null) return false;
		
		if (id.equals("symptom"))
			rowType = RT_SYMPTOM;
		else if (id.equals("pflegeproblem"))
			rowType = RT_PFLEGEPROBLEM;
		else if (id.equals("angehoeriger"))
			rowType = RT_ANGEHOERIGE;
		else if (id.equals("arzt"))
			rowType = RT_AERZTE;
		else if (id.equals("pflegedienst"))
			rowType = RT_PFLEGEDIENSTE;
		else if (id.equals("dasHilfsmittel"))
			rowType = RT_HILFSMITTEL;
		else if (id.equals("erreichbar"))
			rowType = RT_ERREICHBAR;
		else
			rowType = RT_UNDEF;
		
		// Checkbox lists only yield their checked rows
		if (rowType == RT_SYMPTOM) {
			while (++iNext < symptomauswahl.getRowCount())
				if (symptomauswahl.isChecked(iNext))
					return true;
		}
		else if (rowType == RT_PFLEGEPROBLEM) {
			while (++iNext < pflegeprobleme.getRowCount())
				if (pflegeprobleme.isChecked(iNext))
					return true;
		}
		else if (rowType == RT_ANGEHOERIGE) {
			// Relatives, doctors and care services are plain lists: every row is output, one per
			// call.
			if (++iNext < angehoerige.getRowCount())
				return true;
		}
		else if (rowType == RT_AERZTE) {
			if (++iNext < aerzte.getRowCount())
				return true;
		}
		else if (rowType == RT_PFLEGEDIENSTE) {
			if (++iNext < pflegedienste.getRowCount())
				return true;
		}
		else if (rowType == RT_HILFSMITTEL) {
			while (++iNext < hilfsmittel.getRowCount())
				if (hilfsmittel.isChecked(iNext))
					return true;
		}
		else if (rowType == RT_ERREICHBAR) {
			while (++iNext < erreichbar.getRowCount())
				if (erreichbar.isChecked(iNext))
					return true;
		}
		
		// Reached when the list is exhausted or the row id is unknown; iNext is left at the row
		// count.
		return false;
	}

	/**
	 * Writes one cell of the current row iNext; cell ids such as "name" or "plz" repeat across
	 * lists, so rowType decides which list and column they read.
	 */
	@Override
	protected void insertTD(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		// A cell without an id stays empty.
		if (id == null) return;
		
		if (rowType == RT_SYMPTOM) {
			// Checkbox lists give their display text from column 0 of the current row.
			if (id.equals("symptom"))
				writeAsHTML(symptomauswahl.getDispString(iNext, 0));
		}
		else if (rowType == RT_PFLEGEPROBLEM) {
			if (id.equals("pflegeproblem"))
				writeAsHTML(pflegeprobleme.getDispString(iNext, 0));
		}
		else if (rowType == RT_HILFSMITTEL) {
			if (id.equals("dasHilfsmittel"))
				writeAsHTML(hilfsmittel.getDispString(iNext, 0));
		}
		else if (rowType == RT_ERREICHBAR) {
			if (id.equals("erreichbar"))
				writeAsHTML(erreichbar.getDispString(iNext, 0));
			else if (id.equals("nummer"))
				writeAsHTML(erreichbar.getAsString(iNext, "verbindung"));
		}
		else if (rowType == RT_ANGEHOERIGE) {
			if (id.equals("name"))
				writeAsHTML(angehoerige.getAsString(iNext, "name"));
			else if (id.equals("vorname"))
				writeAsHTML(angehoerige.getAsString(iNext, "vorname"));
			else if (id.equals("str_nr"))
				writeAsHTML(angehoerige.getAsString(iNext, "str_nr"));
			else if (id.equals("plz"))
				writeAsHTML(angehoerige.getAsString(iNext, "plz"));
			else if (id.equals("ort"))
				writeAsHTML(angehoerige.getAsString(iNext, "ort"));
			else if (id.equals("verbindung1"))
				writeAsHTML(angehoerige.getAsString(iNext, "verbindung1"));
			else if (id.equals("verhaeltnis")) {
				// Same code translation as in insertText, but using the relationship category and
				// the current relative's stored code; this overwrites the shared lookup's filters.
				vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.VERHAELTNIS.id()));
				vorgabewert.setFilterValue("wert", angehoerige.getAsString(iNext, "verhaeltnis"));
				vorgabewert.fetch();
				if (vorgabewert.getRowCount() > 0)
					writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
			}
			else if (id.equals("bemerkung"))
				writeAsHTML(angehoerige.getAsString(iNext, "bemerkung"));
		}
		else if (rowType == RT_AERZTE) {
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
				switch (aerzte.getAsInt(iNext, "rolle", 0)) {
				// Role 1 or 2 prints the label; any other value, including the default 0, prints
				// nothing.
				case 1: writeAsHTML("Hausarzt"); break;
				case 2: writeAsHTML("Facharzt"); break;
				default: break;
				}
			else if (id.equals("bemerkung"))
				writeAsHTML(aerzte.getAsString(iNext, "bemerkung"));
		}
		else if (rowType == RT_PFLEGEDIENSTE) {
			// Care service cells map their id to the column of the same name; unknown ids write
			// nothing.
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
	}

}

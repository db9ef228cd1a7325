/*
 * Fills the symptom course printout through the YHTMLGenerator callbacks. insertText writes the
 * header placeholders and the extra symptoms, and the table callbacks repeat one row per entry of
 * the stay's symptom course list. startTable sets inTable only for the table with id
 * symptomverlauf and resets iNext; nextRow then walks the list, and insertTD reads the row at
 * iNext. The list is taken once in the constructor and shared by all callbacks.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YMLSymptomverlauf;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVerlauf;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

/**
 * Fills the symptom course template (symptomverlauf.html) of the patient's stay: one table row per
 * course entry with its recorded symptom strengths, and the extra symptoms of the latest entry.
 */
public class YHTMLSymptomverlauf extends YHTMLGenerator {

	/**
	 * True only between startTable of the symptomverlauf table and endTable; nextRow and insertTD
	 * do nothing while it is false.
	 */
	private boolean inTable;
	/** Row cursor; startTable sets it to -1 because nextRow pre-increments. */
	private int iNext;

	private YPmcSession session;
	private YROMitarbeiter mitarbeiter;
	private YROPatient patient;
	private YMLSymptomverlauf symptomverlauf;

	public YHTMLSymptomverlauf(OutputStream output, YROPatient patient) throws YException {
		super(output);
		this.patient = patient;
		this.session = (YPmcSession) patient.getSession();
		this.mitarbeiter = new YROMitarbeiter(session);
		this.symptomverlauf = patient.getAufenthalt().getSymptomverlauf();
	}

	@Override
	protected void insertText(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		if (id == null) return;

		if (id.equals("patient")) {
			String attrib = attributes.getAttributeValue("attrib");
			if (attrib.equals("name_vorname"))
				writeAsHTML(patient.getAsString("name") + ", " + patient.getAsString("vorname"));
			else if (attrib.equals("geburtsdatum"))
				writeAsHTML(patient.getAsString("geburtsdatum"));
			else if (attrib.equals("aufnahmedatum"))
				writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
		}
		else if (id.equals("druckdatum")) {
			GregorianCalendar cal = new GregorianCalendar();
			writeAsHTML(cal.get(GregorianCalendar.DAY_OF_MONTH) + "." + (cal.get(GregorianCalendar.MONTH) + 1) + "." + cal.get(GregorianCalendar.YEAR));
		}
		else if (id.equals("sachbearbeiter"))
			writeAsHTML(mitarbeiter.fetch(session.getPersonalId()).toString());
		else if (id.equals("etc_symptome") && symptomverlauf.getRowCount() > 0)
			writeAsHTML(symptomverlauf.getEtcSymptome());
	}

	@Override
	protected boolean startTable(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		inTable = "symptomverlauf".equals(attributes.getAttributeValue("id"));
		iNext = -1;
		return inTable;
	}

	@Override
	protected void endTable() {
		inTable = false;
	}

	@Override
	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		// The && keeps iNext unchanged outside the table. With 3 entries, iNext runs 0, 1, 2 and
		// the fourth call returns false.
		return inTable && ++iNext < symptomverlauf.getRowCount();
	}

	/**
	 * Cell "staerken" lists one line "symptom: strength" per symptom recorded in the entry.
	 */
	@Override
	protected void insertTD(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		if (id == null || !inTable) return;

		if (id.equals("datum") || id.equals("mitarbeiter"))
			writeAsHTML(symptomverlauf.getAsString(iNext, id));
		else if (id.equals("tageszeit"))
			writeAsHTML(YROVerlauf.getTageszeiten().getLabel(symptomverlauf.getAsString(iNext, "tageszeit")));
		else if (id.equals("staerken")) {
			StringBuilder text = new StringBuilder();
			// Visits every matrix column, one per symptom, and maps the value stored in the row to
			// its label through that column's lookup domain.
			for (int iCol = 0; iCol < symptomverlauf.getMatrixColumnCount(); iCol++) {
				YColumnDefinition symptom = symptomverlauf.getMatrixColumnDefinition(iCol);
				String staerke = symptom.getLookUpDomain().getLabel(symptomverlauf.getAsString(iNext, symptom.getName()));
				// Symptoms with an empty label are left out, and the lines are joined by newlines;
				// e.g. recorded symptoms A and B give "A: x", a newline, then "B: y".
				if (!staerke.isEmpty())
					text.append(text.length() > 0 ? "\n" : "").append(symptom.getLabel()).append(": ").append(staerke);
			}
			// An entry without any recorded strength writes an empty string.
			writeAsHTML(text.toString());
		}
	}
}

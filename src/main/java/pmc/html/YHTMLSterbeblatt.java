/*
 * Fills the death sheet through the YHTMLGenerator callbacks: insertText resolves single
 * placeholders by their id, while startTable, nextRow and insertTD fill repeated rows. The table
 * callbacks share state. startTable picks the list and sets rowType and resets iNext, nextRow
 * moves iNext through that list, insertTD reads the row at iNext, and endTable clears rowType.
 * Outside a known table rowType is RT_UNDEF, so nextRow returns false and insertTD writes nothing.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YCDLSterbephase;
import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YEVVorgabewert;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

/**
 * Fills the death sheet (sterbeblatt.html), printed instead of the discharge sheet when
 * entlassungsart is 3: patient header, date of death, the period of death, the checked items of
 * the dying phase and the relatives.
 */
public class YHTMLSterbeblatt extends YHTMLGenerator {

	/**
	 * Tells nextRow and insertTD which list to read.
	 */
	private static final int RT_UNDEF = 0, RT_STERBEPHASE = 1, RT_ANGEHOERIGE = 2;
	private int rowType = RT_UNDEF;
	/** Row cursor; startTable sets it to -1 because nextRow pre-increments. */
	private int iNext;

	private YPmcSession session;
	/**
	 * Used to look up the current user, by the session's personal id, for the sachbearbeiter
	 * placeholder.
	 */
	private YROMitarbeiter mitarbeiter;
	private YROPatient patient;
	/**
	 * Set by startTable of the matching table and not in the constructor, so each stays null until
	 * its table starts.
	 */
	private YCDLSterbephase sterbephase;
	private YEPDLAngehoerige angehoerige;
	/**
	 * Query object reused for the sterbezeitraum lookup; both of its filters are set before each
	 * fetch.
	 */
	private YEVVorgabewert vorgabewert;

	public YHTMLSterbeblatt(OutputStream output, YROPatient patient) throws YException {
		super(output);
		this.patient = patient;
		this.session = (YPmcSession) patient.getSession();
		this.mitarbeiter = new YROMitarbeiter(session);
		this.vorgabewert = new YEVVorgabewert(session);
	}

	@Override
	protected void insertText(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		// A placeholder without id writes nothing.
		if (id == null) return;

		if (id.equals("patient")) {
			String attrib = attributes.getAttributeValue("attrib");
			// An attrib matching none of these names writes nothing.
			if (attrib.equals("name_vorname"))
				writeAsHTML(patient.getAsString("name") + ", " + patient.getAsString("vorname"));
			else if (attrib.equals("geburtsdatum"))
				writeAsHTML(patient.getAsString("geburtsdatum"));
			else if (attrib.equals("alter"))
				writeAsHTML(patient.getAsString("alter"));
			else if (attrib.equals("aufnahmedatum"))
				writeAsHTML(patient.getAufenthalt().getAsString("aufnahmedatum"));
		}
		else if (id.equals("druckdatum")) {
			GregorianCalendar cal = new GregorianCalendar();
			// Prints day.month.year without leading zeros. MONTH counts from 0, hence the +1; e.g.
			// day 5, MONTH 2, year Y gives "5.3.Y".
			writeAsHTML(cal.get(GregorianCalendar.DAY_OF_MONTH) + "." + (cal.get(GregorianCalendar.MONTH) + 1) + "." + cal.get(GregorianCalendar.YEAR));
		}
		else if (id.equals("sachbearbeiter"))
			writeAsHTML(mitarbeiter.fetch(session.getPersonalId()).toString());
		else if (id.equals("verstorben_am"))
			writeAsHTML(patient.getAufenthalt().getAsString("entlassungsdatum"));
		else if (id.equals("sterbezeitraum")) {
			// Coded value: shown as the "bedeutung" of Vorgabe VERSTORBENZWISCHEN, nothing if unknown.
			vorgabewert.setFilterValue("vorgabe_id", String.valueOf(YRLVorgaben.Vorgabe.VERSTORBENZWISCHEN.id()));
			vorgabewert.setFilterValue("wert", patient.getAufenthalt().getAsString("entl_sterbezeitraum"));
			vorgabewert.fetch();
			// Only the first matching row is written; with no match the placeholder stays empty.
			if (vorgabewert.getRowCount() > 0)
				writeAsHTML(vorgabewert.getAsString(0, "bedeutung"));
		}
	}

	@Override
	protected boolean startTable(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		// Reset for every table, so each table starts before its first row.
		iNext = -1;
		// The literal comes first, so a table tag without id falls through to RT_UNDEF.
		if ("sterbephase".equals(id)) {
			sterbephase = patient.getAufenthalt().getSterbePhase();
			rowType = RT_STERBEPHASE;
		}
		else if ("angehoerige".equals(id)) {
			angehoerige = patient.getAngehoerige();
			rowType = RT_ANGEHOERIGE;
		}
		else
			rowType = RT_UNDEF;
		// The result tells whether this generator fills the table at all.
		return rowType != RT_UNDEF;
	}

	@Override
	protected void endTable() {
		// From here until the next startTable, nextRow and insertTD write nothing.
		rowType = RT_UNDEF;
	}

	/**
	 * The row id is ignored; the sterbephase table yields only checked items.
	 */
	@Override
	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		if (rowType == RT_STERBEPHASE) {
			// Skips unchecked items. With items 0 to 3 of which only 1 and 3 are checked,
			// successive calls stop at iNext 1, then at 3, and the third call returns false once
			// iNext reaches 4.
			while (++iNext < sterbephase.getRowCount())
				if (sterbephase.isChecked(iNext))
					return true;
		}
		else if (rowType == RT_ANGEHOERIGE)
			return ++iNext < angehoerige.getRowCount();
		// Reached when the sterbephase list is exhausted or when no known table is active.
		return false;
	}

	@Override
	protected void insertTD(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		if (id == null) return;
		// A sterbephase row shows the display text of column 0; any other cell id in that table
		// stays empty.
		if (rowType == RT_STERBEPHASE && id.equals("sterbephase"))
			writeAsHTML(sterbephase.getDispString(iNext, 0));
		else if (rowType == RT_ANGEHOERIGE)
			// cells name, vorname, verhaeltnis_text, verbindung1, str_nr, plz, ort: fields of the list
			writeAsHTML(angehoerige.getAsString(iNext, id));
	}
}

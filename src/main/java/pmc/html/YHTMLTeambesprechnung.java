/*
 * Fills the team meeting page through insertText alone, resolving each placeholder by its id and,
 * for the patient header, by its attrib as well. No table callbacks are overridden.
 */
package pmc.html;

import java.io.OutputStream;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;

/**
 * Fills the back page of the treatment plan (teambesprechung.html), a form for the team meeting
 * filled in by hand: only the patient header, print date and clerk come from the database.
 */
public class YHTMLTeambesprechnung extends YHTMLGenerator {

	private YPmcSession session;
	private YROPatient patient;

	public YHTMLTeambesprechnung(OutputStream outputStream, YROPatient patient) throws YException {
		super(outputStream);
		this.patient = patient;
		// The cast gives access to getPersonalId, which the clerk line uses.
		this.session = (YPmcSession) patient.getSession();
	}

	@Override
	protected void insertText(YHTMLParser.YHTMLTagAttributes attributes) throws YException {
		String id = attributes.getAttributeValue("id");
		// A placeholder without id stays empty.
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
			// Day.month.year without leading zeros; MONTH counts from 0, hence the +1.
			writeAsHTML(cal.get(GregorianCalendar.DAY_OF_MONTH) + "." + (cal.get(GregorianCalendar.MONTH) + 1) + "." + cal.get(GregorianCalendar.YEAR));
		}
		else if (id.equals("sachbearbeiter"))
			writeAsHTML(new YROMitarbeiter(session).fetch(session.getPersonalId()).toString());
	}
}

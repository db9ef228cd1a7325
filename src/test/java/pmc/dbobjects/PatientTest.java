/*
 * Checks the refusals of YROPatient.post and a save that leaves exactly one stored stay. It then
 * adds progress entries to a stay through YDLVerlauf. A new activity-6 entry takes over the
 * symptom selection of the last earlier entry of that activity. A second entry with the same
 * activity, date and time of day is refused.
 */
package pmc.dbobjects;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import pmc.TestDb;
import pmc.YPmcSession;
import pmc.forms.TestSitzung;
import projektY.base.YUserException;
import projektY.database.YNullValueException;

/**
 * Issue 3: the checks of YROPatient.post, and progress entries of the stay (DlgVerlaufNeu).
 */
public class PatientTest {

	@Test
	public void postRefusedWithoutRelativeOrRequiredFieldThenSavedOnce() throws Exception {
		YPmcSession session = TestSitzung.admin();
		YROPatient leer = new YROPatient(session);
		leer.silentClear();
		// An untouched empty patient counts as unchanged, yet post still checks it and refuses for
		// lack of a relative.
		assertFalse(leer.hasChanged());
		try {
			leer.post();
			fail("Patient ohne Angehörige gespeichert");
		} catch (YUserException e) {
			assertEquals("Bei den Angehörigen muß wenigstens ein Ansprechpartner\nzum Benachrichtigen angegeben werden.", e.getMessage());
		}
		YROPatient patient = LinkedListsTest.admit(session, "Berg");
		// An empty string clears the birth date, so post stops with a YNullValueException.
		patient.setAsString("geburtsdatum", "");
		try {
			patient.post();
			fail("Patient ohne Geburtsdatum gespeichert");
		} catch (YNullValueException e) {
			assertEquals("Geburtsdatum muß angegeben werden.", e.getMessage());
		}
		patient.setAsString("geburtsdatum", "01.02.1940");
		patient.post();
		assertFalse(patient.hasChanged());
		// Fetching fresh does not mark the patient as changed.
		assertFalse(new YROPatient(session).silentFetch(patient.getPkFieldValueAsInt()).hasChanged());
		// The admitting doctor defaults to the logged-in staff member.
		assertEquals("PMC Administrator", patient.getAufenthalt().getAufnArzt().toString());
		try (Connection c = TestDb.admin(); ResultSet rs = c.createStatement().executeQuery(
				"SELECT count(*), min(a.alter) FROM personen p JOIN aufenthalte a ON (a.pat_id=p.pers_id) WHERE p.name='Berg'")) {
			assertTrue(rs.next());
			// One stay for Berg shows the refused posts stored nothing, and alter matches
			// calculateAge for the birth date.
			assertEquals(1, rs.getInt(1));
			assertEquals(patient.calculateAge("01.02.1940"), rs.getInt(2));
		}
	}

	/** A new "Symptomauswahl ändern" entry copies the symptoms of the last entry of that activity. */
	@Test
	public void newSymptomEntryCopiesTheSelectionOfTheLastEntryOfItsActivity() throws Exception {
		YPmcSession session = TestSitzung.admin();
		YROPatient patient = LinkedListsTest.admit(session, "Vogel");
		patient.post();
		// requery loads the admission entry, which is row 0.
		patient.requery();
		YDLVerlauf verlauf = (YDLVerlauf) patient.getAufenthalt().getDetailList("verlauf");
		assertEquals(1, verlauf.getRowCount());
		// Each entry is {akt_id, tageszeit}, giving rows 1 to 3; row 2 uses a different activity.
		int[][] entries = { { 6, 1 }, { 8, 1 }, { 6, 4 } };
		for (int[] entry : entries) {
			int iRow = verlauf.getRowCount();
			verlauf.setAsString(iRow, "datum", session.stringToday());
			verlauf.setAsInt(iRow, "tageszeit", entry[1]);
			verlauf.setAsInt(iRow, "akt_id", entry[0]);
			verlauf.setAsInt(iRow, "personal_id", session.getPersonalId());
			verlauf.post();
			// Only row 1, the first activity-6 entry, gets a selection, with symptom row 2 ticked.
			if (iRow == 1) {
				YCDLSymptomauswahl auswahl = new YCDLSymptomauswahl(session, verlauf.getPkAsInt(iRow));
				auswahl.fetchBlank();
				auswahl.setChecked(2, true);
				auswahl.post();
			}
		}
		// Row 3, the second activity-6 entry, copies row 1's selection and skips row 2, whose
		// activity differs.
		YCDLSymptomauswahl kopie = new YCDLSymptomauswahl(session, verlauf.getPkAsInt(3));
		kopie.fetch();
		assertTrue(kopie.isChecked(2));
		assertFalse(kopie.isChecked(0));

		int iRow = verlauf.getRowCount();
		verlauf.setAsString(iRow, "datum", session.stringToday());
		verlauf.setAsInt(iRow, "tageszeit", 4);
		// Activity 6 at time 4 today repeats row 3 and is refused.
		verlauf.setAsInt(iRow, "akt_id", 6);
		verlauf.setAsInt(iRow, "personal_id", session.getPersonalId());
		try {
			verlauf.post();
			fail("doppelter Eintrag gespeichert");
		} catch (YUserException e) {
			assertEquals("Es gibt bereits eine solche Aktion mit diesem Datum und dieser Tageszeit.", e.getMessage());
		}
	}
}

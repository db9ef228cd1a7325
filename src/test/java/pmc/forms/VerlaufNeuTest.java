// "Erstellen": a new course entry is saved with the staff member; the same entry again is refused.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.YPmcSession;
import pmc.dbobjects.YROPatient;

public class VerlaufNeuTest {
	/**
	 * Made per test; its lastMessage() is read after each save, and tearDown stops it.
	 */
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		tester.stop();
	}

	/** A "Dienstbericht" entry for 01.02.2024, Frühschicht, through the dialog; its verlauf_id. */
	private static int dienstbericht(YPmcSession session, int patId) throws Exception {
		YROPatient patient = new YROPatient(session);
		patient.fetch(patId);
		// Activity 7 is what the saved row carries as akt_id, as the query in the test checks.
		patient.setAktivitaet(7);
		DlgVerlaufNeu dlg = new DlgVerlaufNeu(null, patient);
		FormTester.<JTextField>get(dlg, "fldDatum").setText("01.02.2024");
		// Index 1 is stored as tageszeit 1, the value asserted in the test.
		FormTester.<JComboBox>get(dlg, "cmbTageszeit").setSelectedIndex(1);
		click(dlg, "cmdAnlegen");
		// A positive id when the dialog saved the entry; 0 when it refused, as the second call in
		// the test expects.
		return dlg.getVerlaufId();
	}

	@Test
	public void eintragAnlegenUndDoppeltAblehnen() throws Exception {
		// Both ids are drawn before the inserts, so the patient row and its stay can name each
		// other.
		String patId = query("SELECT NextId('personen')"), aufhltId = query("SELECT NextId('aufenthalte')");
		// The seeded course row lies on 2024-01-31, a different date from the dialog's 01.02.2024,
		// so the first save has nothing to clash with.
		FormTester.update("INSERT INTO personen (pers_id, name, vorname) VALUES (" + patId + ", 'Verlauf', 'Vera');"
				+ "INSERT INTO patienten (pat_id, station_id, aufhlt_id) VALUES (" + patId + ", 1, " + aufhltId + ");"
				+ "INSERT INTO aufenthalte (aufhlt_id, pat_id, station_id, aufnahmedatum, aufn_arzt_id, aufn_pfleger_id)"
				+ " VALUES (" + aufhltId + ", " + patId + ", 1, '2024-01-31', 1, 1);"
				+ "INSERT INTO verlauf VALUES (NextId('verlauf'), " + aufhltId + ", 1, '2024-01-31', NULL, 1)");
		YPmcSession admin = TestSitzung.admin();
		int verlaufId = dienstbericht(admin, Integer.parseInt(patId));
		assertTrue(verlaufId > 0);
		assertEquals(aufhltId + " 7 2024-02-01 1 1", query("SELECT aufhlt_id||' '||akt_id||' '||datum||' '||tageszeit||' '||personal_id"
				+ " FROM verlauf WHERE verlauf_id = " + verlaufId));
		assertNull(tester.lastMessage());

		// Same patient, date and time of day again: the dialog returns 0 and shows the clash
		// message.
		assertEquals(0, dienstbericht(admin, Integer.parseInt(patId)));
		assertEquals("Es gibt bereits eine solche Aktion mit diesem Datum und dieser Tageszeit.", tester.lastMessage());
	}
}

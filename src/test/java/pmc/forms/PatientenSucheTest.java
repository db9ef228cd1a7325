// Patient search (wieder aufnehmen, Rückblick): a patient is found by name prefix in any case and birth date; an unknown one is not.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class PatientenSucheTest {
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		tester.stop();
	}

	@Test
	public void patientSuchen() throws Exception {
		// NextId gives the next personen id, used for both the person row and the patient row.
		String patId = query("SELECT NextId('personen')");
		// Both inserts go in one call, since update runs one or more statements; the patient is
		// put on station 1.
		FormTester.update("INSERT INTO personen (pers_id, name, vorname, geburtsdatum) VALUES (" + patId + ", 'Suchmann', 'Sven', '1950-03-04');"
				+ "INSERT INTO patienten (pat_id, station_id) VALUES (" + patId + ", 1)");
		SDlgPatienten dlg = new SDlgPatienten(null, TestSitzung.admin(), false);
		JTable tabelle = get(dlg, "tblErgebnis");
		// A lower-case prefix of "Suchmann", so the search has to ignore case.
		FormTester.<JTextField>get(dlg, "fldName").setText("such");
		// The birth date is one day off, so nothing matches although the name does.
		FormTester.<JTextField>get(dlg, "fldGeburtsdatum").setText("05.03.1950");
		click(dlg, "cmdFetch");
		assertEquals(0, tabelle.getRowCount());
		FormTester.<JTextField>get(dlg, "fldGeburtsdatum").setText("04.03.1950");
		click(dlg, "cmdFetch");
		tabelle.setRowSelectionInterval(0, 0);
		click(dlg, "cmdSelect");
		// getSelected returns the pat_id of the chosen row.
		assertEquals(Integer.parseInt(patId), dlg.getSelected());
		// No option pane was shown during the whole search.
		assertNull(tester.lastMessage());
	}
}

// Medikamente: add, search, edit, choose and delete a drug; a wrong "Max. Ergebnisse" is reported.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;

public class DlgMedikamenteTest {

	private final FormTester tester = new FormTester();
	private DlgMedikamente dlg;

	@After
	public void tearDown() {
		tester.stop();
		if (dlg != null) dlg.dispose();
	}

	@Test
	public void anlegenSuchenAendernAuswaehlenLoeschen() throws Exception {
		dlg = new DlgMedikamente(null, TestDb.login(), false);
		JTable tbl = get(dlg, "tblMedikamente");
		// The loop fills row 0, so the test takes cmdNew's row to be the first one.
		click(dlg, "cmdNew");
		String[] werte = {"Testamol", "Paracetamol", "Pharma AG", "Schmerz"};
		// Columns 0 to 3 take the four values in order; the query checks that column 1 was stored
		// as wirkstoff.
		for (int iCol = 0; iCol < werte.length; iCol++) tbl.setValueAt(werte[iCol], 0, iCol);
		click(dlg, "cmdPost");
		assertEquals("Paracetamol", query("SELECT wirkstoff FROM medikamente WHERE medikament='Testamol'"));

		// A fragment from inside "Paracetamol", so the search has to match within the ingredient
		// and not only at its start.
		FormTester.<JTextField>get(dlg, "fldWirkstoff").setText("acetamo");
		click(dlg, "cmdFetch");
		assertEquals(1, tbl.getRowCount());
		assertEquals("Testamol", tbl.getValueAt(0, 0));
		// The found row is edited in place and written by the next cmdPost.
		tbl.setValueAt("Paracetamolum", 0, 1);
		click(dlg, "cmdPost");
		assertEquals("Paracetamolum", query("SELECT wirkstoff FROM medikamente WHERE medikament='Testamol'"));

		int[] chosen = {0};
		// The listener receives the medikament_id of the selected row when cmdSelect is clicked.
		dlg.addChooseListener((objId, source) -> chosen[0] = objId);
		tbl.setRowSelectionInterval(0, 0);
		click(dlg, "cmdSelect");
		assertEquals(query("SELECT medikament_id FROM medikamente WHERE medikament='Testamol'"), String.valueOf(chosen[0]));

		// After the delete and cmdPost the drug is gone from the database.
		click(dlg, "cmdDelete");
		click(dlg, "cmdPost");
		assertNull(query("SELECT medikament_id FROM medikamente WHERE medikament='Testamol'"));

		// A value that is not a number makes the fetch report it with a message.
		FormTester.<JTextField>get(dlg, "fldMaxResults").setText("zwanzig");
		click(dlg, "cmdFetch");
		assertEquals("Ungültige Zahl: 'zwanzig'", tester.lastMessage());
	}
}

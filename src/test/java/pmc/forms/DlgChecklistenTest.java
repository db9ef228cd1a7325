// Checklisten: a new box ticked as "Sonstiges" is saved, also after switching lists; closing with unsaved rows is refused.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;
import static pmc.forms.FormTester.select;
import static pmc.forms.FormTester.update;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;

public class DlgChecklistenTest {

	private final FormTester tester = new FormTester();
	/**
	 * Kept in a field so tearDown can dispose the dialog even when an assertion fails halfway.
	 */
	private DlgChecklisten dlg;

	@After
	public void tearDown() throws Exception {
		tester.stop();
		if (dlg != null) dlg.dispose();
		// Undoes the test's database changes: the etc_id links of checklists 9 and 2 are cleared,
		// then every box with one of the test texts is deleted, so the next run starts from the
		// same rows.
		update("UPDATE checklisten SET etc_id=NULL WHERE chkl_id=9");
		update("UPDATE checklisten SET etc_id=NULL WHERE chkl_id=2");
		update("DELETE FROM checkboxen WHERE text IN ('Testbox', 'Offen', 'Später', 'Erste', 'Zweite')");
	}

	@Test
	public void neueSonstigesBoxGespeichertSchliessenMitAenderungenAbgelehnt() throws Exception {
		dlg = new DlgChecklisten(null, TestDb.login());
		JList<?> lstChecklisten = get(dlg, "lstChecklisten");
		select(lstChecklisten, "Team");
		// The chkl_id of "Team" in the test database; the queries below are built with it.
		String chklId = "9";
		JTable tbl = get(dlg, "tblCheckboxen");

		click(dlg, "cmdNeu");
		// The test takes the row that cmdNeu appends to be the last one in the table.
		int iRow = tbl.getRowCount() - 1;
		tbl.setValueAt("Testbox", iRow, 0);
		// Column 1 is the Sonstiges tick; once saved, the checklist's etc_id must equal the
		// chkb_id of the new box.
		tbl.setValueAt(Boolean.TRUE, iRow, 1);
		click(dlg, "cmdPost");
		String chkbId = query("SELECT chkb_id FROM checkboxen WHERE chkl_id=" + chklId + " AND text='Testbox'");
		assertEquals(chkbId, query("SELECT etc_id FROM checklisten WHERE chkl_id=" + chklId));
		assertEquals(Boolean.TRUE, tbl.getValueAt(iRow, 1));

		click(dlg, "cmdNeu");
		tbl.setValueAt("Offen", tbl.getRowCount() - 1, 0);
		// A second new row now holds unsaved text, so the close button only shows the message and
		// nothing reaches the database.
		click(dlg, "btnFensterschliessen");
		assertEquals("Änderungen bitte speichern oder verwerfen.", tester.lastMessage());
		assertNull(query("SELECT chkb_id FROM checkboxen WHERE text='Offen'"));

		// an edit in the table is kept when another checklist is selected before saving
		tbl.setValueAt("Später", tbl.getRowCount() - 1, 0);
		// The first list is selected before cmdPost, yet the query expects "Später" under
		// checklist 9, the list it was typed into.
		lstChecklisten.setSelectedIndex(0);
		click(dlg, "cmdPost");
		assertEquals(chklId, query("SELECT chkl_id FROM checkboxen WHERE text='Später'"));
	}

	@Test
	public void sonstigesBleibtNachWechselAufDerAngekreuztenNeuenBox() throws Exception {
		dlg = new DlgChecklisten(null, TestDb.login());
		JList<?> lstChecklisten = get(dlg, "lstChecklisten");
		int iPflegeprobleme = select(lstChecklisten, "Pflegeprobleme");
		JTable tbl = get(dlg, "tblCheckboxen");

		click(dlg, "cmdNeu");
		click(dlg, "cmdNeu");
		// Two rows were appended, so the first of them is second to last.
		int iRow = tbl.getRowCount() - 2;
		tbl.setValueAt("Erste", iRow, 0);
		tbl.setValueAt(Boolean.TRUE, iRow, 1);
		tbl.setValueAt("Zweite", iRow + 1, 0);
		// Leaving the list and coming back must keep the Sonstiges mark on the ticked row "Erste"
		// and not give it to the other new row.
		lstChecklisten.setSelectedIndex(0);
		lstChecklisten.setSelectedIndex(iPflegeprobleme);
		click(dlg, "cmdPost");
		assertEquals(query("SELECT chkb_id FROM checkboxen WHERE text='Erste'"), query("SELECT etc_id FROM checklisten WHERE chkl_id=2"));
	}
}

// Krankenkassen: add a fund in the editor, refuse a duplicate number, find it by name and number and choose it.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;
import pmc.YPmcSession;
import pmc.panels.dialoge.PanKrankenkassen;

public class DlgKrankenkassenTest {

	private final FormTester tester = new FormTester();
	private DlgKrankenkassen dlg;
	/**
	 * The search dialog opened later in the test; tearDown disposes it as well as the editor.
	 */
	private SDlgKrankenkassen sdlg;

	@After
	public void tearDown() {
		tester.stop();
		if (dlg != null) dlg.dispose();
		if (sdlg != null) sdlg.dispose();
	}

	/** Appends a row through the toolbar and types number and name into the table. */
	private static void neueKasse(PanKrankenkassen pan, JTable tbl, String nummer, String name) throws Exception {
		// The toolbar buttons are fields of the panel, so they are looked up on it and not on the
		// dialog.
		click(pan, "cmdAppendRow");
		int iRow = tbl.getRowCount() - 1;
		tbl.setValueAt(nummer, iRow, 0);
		tbl.setValueAt(name, iRow, 1);
		click(pan, "cmdPost");
	}

	@Test
	public void anlegenDoppelteNummerSuchenAuswaehlen() throws Exception {
		YPmcSession session = TestDb.login();
		dlg = new DlgKrankenkassen(null, session);
		PanKrankenkassen pan = get(dlg, "panKrankenkassen");
		JTable tbl = get(pan, "tblKKSuche");
		// Column 0 must be the number, because neueKasse types the number into it.
		assertEquals("Nummer", tbl.getColumnName(0));
		neueKasse(pan, tbl, "101010101", "AOK Testland");
		assertEquals("AOK Testland", query("SELECT name FROM krankenkassen WHERE kk_nummer='101010101'"));

		// The same number a second time: saving is refused with a message and the count stays at
		// one.
		neueKasse(pan, tbl, "101010101", "BKK Doppelt");
		assertEquals("Es gibt bereits eine Krankenkasse mit dieser Nummer.", tester.lastMessage());
		assertEquals("1", query("SELECT count(*) FROM krankenkassen WHERE kk_nummer='101010101'"));
		// Throws away the refused row so that no pending change is left in the editor.
		click(pan, "cmdRevert");

		// One-element array, since the lambda cannot assign a local variable.
		int[] chosen = {0};
		sdlg = new SDlgKrankenkassen(null, (objId, source) -> chosen[0] = objId, session);
		pan = get(sdlg, "panKrankenkassen");
		tbl = get(pan, "tblKKSuche");
		// A name prefix finds the new fund as the first row.
		FormTester.<JTextField>get(pan, "fldName").setText("AOK Test");
		click(pan, "cmdFetch");
		assertEquals("AOK Testland", tbl.getValueAt(0, 1));
		click(pan, "rbNummer");
		// A prefix of the stored number gives exactly one hit, which is preselected and so enables
		// cmdChoose.
		FormTester.<JTextField>get(pan, "fldNummer").setText("10101");
		click(pan, "cmdFetch");
		assertEquals(1, tbl.getRowCount());
		assertEquals(0, tbl.getSelectedRow());
		assertTrue(FormTester.<JButton>get(pan, "cmdChoose").isEnabled());
		click(pan, "cmdChoose");
		// The listener must get the fund's kk_id; it is compared as text because query returns a
		// string.
		assertEquals(query("SELECT kk_id FROM krankenkassen WHERE kk_nummer='101010101'"), String.valueOf(chosen[0]));
	}
}

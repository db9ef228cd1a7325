// PLZ-Suche: add a row with its streets, find it by place, copy the PLZ; a search without place is refused.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;

public class SFrmPlzTest {

	private final FormTester tester = new FormTester();
	private SFrmPlz frm;

	@After
	public void tearDown() {
		tester.stop();
		if (frm != null) frm.dispose();
	}

	@Test
	public void zeileAnlegenOrtSuchenPlzKopieren() throws Exception {
		frm = new SFrmPlz(TestDb.login());
		JTable tbl = get(frm, "tblPlzsuche");
		JTextArea txtStrassen = get(frm, "txtStrassen");
		click(frm, "cmdAppendRow");
		int iRow = tbl.getRowCount() - 1;
		// Selects the new row so the street text area belongs to it.
		tbl.setRowSelectionInterval(iRow, iRow);
		tbl.setValueAt("Teststadt", iRow, 0);
		tbl.setValueAt("Nord", iRow, 1);
		tbl.setValueAt("99999", iRow, 2);
		// The streets go into the text area, not into the table, and are saved with the row.
		txtStrassen.setText("Hauptstraße\nRingweg");
		click(frm, "cmdPost");
		// plz and strassen are read back as one string, joined by a space.
		assertEquals("99999 Hauptstraße\nRingweg", query("SELECT plz||' '||strassen FROM plz WHERE ort='Teststadt' AND ortsteil='Nord'"));

		// The place prefix "Teststa" finds the new row.
		FormTester.<JTextField>get(frm, "fldOrt").setText("Teststa");
		click(frm, "cmdFetch");
		assertEquals(1, tbl.getRowCount());
		// Label and text area show the place and streets of the found row.
		assertEquals("Teststadt", FormTester.<JLabel>get(frm, "lblOrt").getText());
		assertEquals("Hauptstraße\nRingweg", txtStrassen.getText());
		click(frm, "cmdCopy");
		// cmdCopy puts the PLZ on the system clipboard.
		assertEquals("99999", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		// Without even the start of a place, the search is refused with a message.
		FormTester.<JTextField>get(frm, "fldOrt").setText("");
		click(frm, "cmdFetch");
		assertEquals("Vom Ort muß wenigstens der Anfang angegeben werden.", tester.lastMessage());
	}
}

// Vorgabewerte: a new value is saved; changing a stored Wert is refused when the warning is declined; a new row ticked as "Sonstiges" keeps it after a move.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;
import static pmc.forms.FormTester.select;
import static pmc.forms.FormTester.update;

import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;

public class DlgVorgabewerteTest {

	private final FormTester tester = new FormTester();
	private DlgVorgabewerte dlg;

	@After
	public void tearDown() throws Exception {
		tester.stop();
		if (dlg != null) dlg.dispose();
		// Removes the rows both tests add and clears the etc_id link of vorgabe 5 again.
		update("DELETE FROM vorgabewerte WHERE vorgabe_id=1 AND wert=99");
		update("UPDATE vorgaben SET etc_id=NULL WHERE vorgabe_id=5");
		update("DELETE FROM vorgabewerte WHERE vorgabe_id=5 AND wert IN (95, 96)");
	}

	@Test
	public void neuerWertGespeichertGeaenderterWertNachWarnungAbgelehnt() throws Exception {
		dlg = new DlgVorgabewerte(null, TestDb.login());
		select(get(dlg, "lstVorgaben"), "Religion");
		// The vorgabe_id of "Religion" in the test database.
		String vorgabeId = "1";
		JTable tbl = get(dlg, "tblVorgabewerte");
		// The first stored Wert, used to prove that it is unchanged after the refused save.
		String wert0 = (String) tbl.getValueAt(0, 0);

		click(dlg, "cmdNeu");
		int iRow = tbl.getRowCount() - 1;
		// Column 0 takes the Wert and column 1 the Bedeutung.
		tbl.setValueAt("99", iRow, 0);
		tbl.setValueAt("Testwert", iRow, 1);
		click(dlg, "cmdPost");
		assertEquals("Testwert", query("SELECT bedeutung FROM vorgabewerte WHERE vorgabe_id=" + vorgabeId + " AND wert=99"));

		// The warning about changing stored values is answered No, so the save of Wert 98 is
		// refused.
		tester.answer = JOptionPane.NO_OPTION;
		tbl.setValueAt("98", 0, 0);
		click(dlg, "cmdPost");
		assertTrue(tester.lastMessage().startsWith("Das Ändern oder Löschen von Werten"));
		assertEquals(null, query("SELECT bedeutung FROM vorgabewerte WHERE vorgabe_id=" + vorgabeId + " AND wert=98"));
		// The row at pos_nr 1 still carries its original Wert.
		assertEquals(wert0, query("SELECT wert FROM vorgabewerte WHERE vorgabe_id=" + vorgabeId + " AND pos_nr=1"));

		// closing the save prompt itself keeps the dialog open, as its Abbrechen does
		tbl.setValueAt("Geändert", 0, 1);
		// One-element array written in the callback and checked once setVisible has returned.
		boolean[] offen = new boolean[1];
		// The callback closes the dialog twice: the save prompt answered with CLOSED_OPTION has to
		// leave it visible, and the No answer then lets it close.
		TestSitzung.wennSichtbar(DlgVorgabewerte.class, d -> {
			tester.answer = JOptionPane.CLOSED_OPTION;
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
			offen[0] = d.isVisible();
			tester.answer = JOptionPane.NO_OPTION;
			d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
		});
		dlg.setVisible(true);
		// Shows that the first close, with the prompt closed, kept the dialog open.
		assertTrue(offen[0]);
	}

	@Test
	public void sonstigesBleibtNachVerschiebenAufDerAngekreuztenNeuenZeile() throws Exception {
		dlg = new DlgVorgabewerte(null, TestDb.login());
		// Familienstand is vorgabe 5 in the test database, the id used by the query and by
		// tearDown.
		select(get(dlg, "lstVorgaben"), "Familienstand");
		JTable tbl = get(dlg, "tblVorgabewerte");

		click(dlg, "cmdNeu");
		click(dlg, "cmdNeu");
		int iRow = tbl.getRowCount() - 2;
		tbl.setValueAt("95", iRow, 0);
		tbl.setValueAt("Erste", iRow, 1);
		// Column 2 is the Sonstiges tick, set only on the first of the two new rows.
		tbl.setValueAt(Boolean.TRUE, iRow, 2);
		tbl.setValueAt("96", iRow + 1, 0);
		tbl.setValueAt("Zweite", iRow + 1, 1);
		tbl.getSelectionModel().setSelectionInterval(iRow, iRow);
		// Moves the ticked row up; after saving, vorgabe 5's etc_id must still be the vgw_id of
		// Wert 95 and not that of the row now at its old index.
		click(dlg, "cmdUp");
		click(dlg, "cmdPost");
		assertEquals(query("SELECT vgw_id FROM vorgabewerte WHERE vorgabe_id=5 AND wert=95"), query("SELECT etc_id FROM vorgaben WHERE vorgabe_id=5"));
	}
}

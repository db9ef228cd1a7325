// Auslastung: patients cared for and average stay per station over a date range; a wrong date is reported.
package pmc.stat.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.update;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;
import pmc.forms.FormTester;

public class DlgAuslastungTest {

	/**
	 * Started per test; tearDown stops it, and the wrong-date check reads its lastMessage().
	 */
	private final FormTester tester = new FormTester();
	private DlgAuslastung dlg;

	@After
	public void tearDown() throws Exception {
		tester.stop();
		// dlg stays null if the test failed before building the dialog.
		if (dlg != null) dlg.dispose();
		// The stays go first, then patients, then persons, the reverse of the inserts; deleting by
		// pat_id also removes stays 9003 and 9004.
		update("DELETE FROM aufenthalte WHERE pat_id IN (9001, 9002)");
		update("DELETE FROM patienten WHERE pat_id IN (9001, 9002)");
		update("DELETE FROM personen WHERE pers_id IN (9001, 9002)");
	}

	/** Sets the date range of a statistics panel, searches and returns its table. */
	private static JTable suche(JPanel pan, String ab, String bis) throws Exception {
		FormTester.<JTextField>get(pan, "fldAb").setText(ab);
		FormTester.<JTextField>get(pan, "fldBis").setText(bis);
		// The table is read only after the fetch the click starts.
		click(pan, "cmdFetch");
		return get(pan, "tblPatienten");
	}

	@Test
	public void versorgtePatientenUndVerweildauerImZeitraum() throws Exception {
		update("INSERT INTO personen (pers_id, name, vorname) VALUES (9001, 'Stat', 'Eins'), (9002, 'Stat', 'Zwei')");
		update("INSERT INTO patienten (pat_id, station_id) VALUES (9001, 1), (9002, 1)");
		update("INSERT INTO aufenthalte (aufhlt_id, pat_id, station_id, aufnahmedatum, entlassungsdatum) VALUES"
				+ " (9001, 9001, 1, '2023-03-01', '2023-03-10'), (9002, 9002, 1, '2023-05-01', '2023-05-04'),"
				+ " (9003, 9001, 1, '2023-12-20', NULL), (9004, 9002, 1, '2022-12-30', '2023-01-02')");
		dlg = new DlgAuslastung(null, TestDb.login());
		JPanel versorgte = get(dlg, "panVersorgtePatienten");
		JPanel verweildauer = get(dlg, "panVerweildauer");

		JTable tbl = suche(versorgte, "01.01.2023", "31.12.2023");
		assertEquals("Anzahl Patienten", tbl.getColumnName(1));
		assertEquals(1, tbl.getRowCount());
		assertEquals("Palliativstation", tbl.getValueAt(0, 0));
		// Three of the four stays begin in 2023; 9004 does not.
		assertEquals("3", tbl.getValueAt(0, 1));

		tbl = suche(verweildauer, "01.01.2023", "31.12.2023");
		assertEquals("Palliativstation", tbl.getValueAt(0, 0));
		// 6 equals (9 + 3) / 2, the two stays that both begin and end within 2023.
		assertEquals("6", tbl.getValueAt(0, 1));
		assertTrue(!tbl.isCellEditable(0, 1));

		// Day 32 and month 13 form no valid date, so the message has to quote the text that was
		// entered.
		suche(verweildauer, "01.01.2023", "32.13.2023");
		assertTrue(tester.lastMessage(), tester.lastMessage().contains("32.13.2023"));
	}
}

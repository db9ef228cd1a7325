// Aktivitäten: a ticked cell of the activity matrix and of the role matrix is saved.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import pmc.dbobjects.YMRLAktivitaeten;

public class AktivitaetenTest {
	/**
	 * Collects the dialog messages; tearDown stops it after the test.
	 */
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		tester.stop();
	}

	/** The table column of the sub-activity with that header. */
	private static int spalte(JTable table, String titel) {
		// Looking up columns by header keeps the test independent of column order; a missing
		// header fails with its title.
		for (int iCol = 0; iCol < table.getColumnCount(); iCol++)
			if (titel.equals(table.getColumnName(iCol))) return iCol;
		throw new AssertionError(titel);
	}

	@Test
	public void angekreuzteZelleWirdGespeichert() throws Exception {
		DlgAktivitaeten dlg = new DlgAktivitaeten(null, TestSitzung.admin());
		YMRLAktivitaeten matrix = get(dlg, "aktivitaeten");
		JTable aktivitaeten = get(dlg, "tblAktivitaeten");
		JTable rollen = get(dlg, "tblRollen");
		// Dienstbericht (7) gets Symptomstärken, Pflege (3) loses Dienstberichte
		aktivitaeten.setValueAt(Boolean.TRUE, matrix.findIRow("7"), spalte(aktivitaeten, "Symptomstärken"));
		// Row 2 of the role table is Pflege (3), named above.
		rollen.setValueAt(Boolean.FALSE, 2, spalte(rollen, "Dienstberichte"));
		click(dlg, "cmdPost");
		// No message means the post went through.
		assertNull(tester.lastMessage());
		assertEquals("t", query("SELECT ausfuehren FROM akt_teilakt WHERE akt_id = 7 AND teilakt_id = 17"));
		// Dienstberichte is sub-activity 25 for role 3.
		assertNotEquals("t", query("SELECT berechtigt FROM rolle_teilakt WHERE rolle_id = 3 AND teilakt_id = 25"));
		// The in-memory matrix agrees with what was stored.
		assertTrue(matrix.getAsBool(matrix.findIRow("7"), "symptomstaerken"));
	}
}

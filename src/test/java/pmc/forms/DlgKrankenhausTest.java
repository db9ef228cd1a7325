// Krankenhaus/Stationen: add a station, move it up, reset a patient counter; closing with changes is refused.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;
import static pmc.forms.FormTester.update;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import pmc.YPmcSession;
import pmc.dbobjects.YROKrankenhaus;

public class DlgKrankenhausTest {

	private final FormTester tester = new FormTester();
	private DlgKrankenhaus dlg;

	@After
	public void tearDown() throws Exception {
		tester.stop();
		if (dlg != null) dlg.dispose();
		update("DELETE FROM stationen WHERE name='Ambulanz Süd'");
		// Puts station 1 back at position 1 with counter 0; the test moves it down and sets its
		// counter.
		update("UPDATE stationen SET pos_nr=1, pat_zaehler=0 WHERE station_id=1");
	}

	@Test
	public void stationAnlegenVerschiebenZaehlerZuruecksetzen() throws Exception {
		// A counter above zero, so the reset by cmdZaehlerstart shows up in the database.
		update("UPDATE stationen SET pat_zaehler=7 WHERE station_id=1");
		// the address of the hospital needs the session lists that Main loads
		YPmcSession session = TestSitzung.admin();
		YROKrankenhaus krankenhaus = new YROKrankenhaus(session);
		krankenhaus.fetch(1);
		dlg = new DlgKrankenhaus(null, krankenhaus);
		JTable tbl = get(dlg, "tblStationen");

		click(dlg, "cmdNeu");
		// Row 1 is the row cmdNeu added after station 1; columns 0 to 2 take name, Ambulanz tick
		// and capacity.
		tbl.setValueAt("Ambulanz Süd", 1, 0);
		tbl.setValueAt(Boolean.TRUE, 1, 1);
		tbl.setValueAt("5", 1, 2);
		click(dlg, "cmdPost");
		// The new station is saved at pos_nr 2, behind station 1.
		assertEquals("2", query("SELECT pos_nr FROM stationen WHERE name='Ambulanz Süd' AND ambulanz AND kapazitaet=5"));

		tbl.setRowSelectionInterval(1, 1);
		// Moves the new station above station 1 in the table; the new positions are checked after
		// the next cmdPost.
		click(dlg, "cmdUp");
		assertEquals("Ambulanz Süd", tbl.getValueAt(0, 0));
		tbl.setRowSelectionInterval(1, 1);
		// After the move row 1 holds station 1, so its counter is reset; the query expects counter
		// 0 and zaehlerstart equal to today.
		click(dlg, "cmdZaehlerstart");
		click(dlg, "cmdPost");
		assertEquals("1", query("SELECT pos_nr FROM stationen WHERE name='Ambulanz Süd'"));
		assertEquals("2 10 0 true", query("SELECT pos_nr||' '||kapazitaet||' '||pat_zaehler||' '||(zaehlerstart=current_date)"
				+ " FROM stationen WHERE station_id=1"));

		tbl.setValueAt("Hospiz", 0, 0);
		// The rename is unsaved, so closing is refused and the database still has Ambulanz Süd at
		// position 1.
		click(dlg, "mniSchliessen");
		assertEquals("Änderungen bitte speichern oder verwerfen.", tester.lastMessage());
		assertEquals("Ambulanz Süd", query("SELECT name FROM stationen WHERE pos_nr=1"));
	}
}

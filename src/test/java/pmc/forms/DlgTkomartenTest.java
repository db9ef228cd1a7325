// Telekommunikationsarten: new kinds are saved, one without Technik as "Andere"; unsaved edits are dropped on closing.
package pmc.forms;

import static org.junit.Assert.assertEquals;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;
import static pmc.forms.FormTester.update;

import java.awt.event.WindowEvent;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.TestDb;

public class DlgTkomartenTest {

	private final FormTester tester = new FormTester();
	private DlgTkomarten dlg;

	@After
	public void tearDown() throws Exception {
		tester.stop();
		if (dlg != null) dlg.dispose();
		update("DELETE FROM tkomarten WHERE text IN ('Praxisfax', 'Praxisfunk', 'Praxisfax 2')");
	}

	@Test
	public void neueArtGespeichertUngespeichertesBeimSchliessenVerworfen() throws Exception {
		dlg = new DlgTkomarten(null, TestDb.login());
		JTable tbl = get(dlg, "tblTkomarten");
		// Row 0 holds the stored kind "Telefon"; it is checked again at the end to show that
		// closing dropped the change.
		assertEquals("Telefon", tbl.getValueAt(0, 0));

		click(dlg, "cmdHinzufuegen");
		int iRow = tbl.getRowCount() - 1;
		// Column 0 is Technik and column 1 the text; "Fax" is stored as technik 2, the row with
		// empty Technik as 0.
		tbl.setValueAt("Fax", iRow, 0);
		tbl.setValueAt("Praxisfax", iRow, 1);
		click(dlg, "cmdHinzufuegen"); // Technik left empty: stored as "Andere"
		tbl.setValueAt("Praxisfunk", iRow + 1, 1);
		click(dlg, "cmdPost");
		assertEquals("2", query("SELECT technik FROM tkomarten WHERE text='Praxisfax'"));
		assertEquals("0", query("SELECT technik FROM tkomarten WHERE text='Praxisfunk'"));

		// a cell still being edited is saved too
		while (!"Praxisfax".equals(tbl.getValueAt(iRow, 1))) iRow--;
		tbl.editCellAt(iRow, 1);
		((JTextField) tbl.getEditorComponent()).setText("Praxisfax 2");
		click(dlg, "cmdPost");
		assertEquals("2", query("SELECT technik FROM tkomarten WHERE text='Praxisfax 2'"));

		tbl.setValueAt("Mobil", 0, 1);
		// A window-closing event like the one from the close button; the dialog drops the unsaved
		// change and says so.
		dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
		assertEquals("Alle Änderungen werden verworfen", tester.lastMessage());
		assertEquals("Telefon", query("SELECT text FROM tkomarten WHERE tkom_id=1"));
	}
}

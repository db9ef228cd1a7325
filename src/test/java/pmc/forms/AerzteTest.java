// Ärzte (and DlgArzt from the Stammdaten tab): a doctor is created with its contact, and a duplicate is merged.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pmc.YPmcSession;
import pmc.dbobjects.YROArzt;
import pmc.panels.dialoge.PanArzt;
import pmc.swing.PanCommand;

public class AerzteTest {
	/**
	 * FormTester collects the messages the dialogs show; tearDown stops it after each test.
	 */
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		tester.stop();
	}

	@Test
	public void arztAnlegenUndDubletteErsetzen() throws Exception {
		YPmcSession admin = TestSitzung.admin();
		YROArzt arzt = new YROArzt(admin);
		DlgArzt dlgArzt = new DlgArzt(null, arzt, PanCommand.CommandType.EINZELN_BEARBEITEN, false);
		PanArzt pan = get(dlgArzt, "panArzt");
		FormTester.<JTextField>get(pan, "fldVorname").setText("Hans");
		FormTester.<JTextField>get(pan, "fldOrt").setText("Musterstadt");
		Object panErreichbarkeit = get(pan, "panErreichbarkeit");
		// Row 0 column 1 of the contact table holds the Telefon number, and combo index 1 is
		// stored as tkom_id1 1.
		FormTester.<JTable>get(panErreichbarkeit, "tblTkom").setValueAt("0123 456", 0, 1); // Telefon
		FormTester.<JComboBox>get(panErreichbarkeit, "cmbBevorzugt").setSelectedIndex(1);
		click(get(dlgArzt, "panCommand"), "cmdOK");
		// Without a surname OK shows a message and saves nothing, so the key stays null.
		assertNotNull(tester.lastMessage()); // Nachname fehlt
		assertTrue(arzt.getPkFieldValue().isNull());
		FormTester.<JTextField>get(pan, "fldName").setText("Doppelt");
		click(get(dlgArzt, "panCommand"), "cmdOK");
		// The second OK adds no message, so the save succeeded.
		assertEquals(1, tester.messages.size());
		int dublette = arzt.getPkFieldValueAsInt();
		assertEquals("0123 456", query("SELECT verbindung FROM perstkom WHERE tkom_id = 1 AND pers_id = " + dublette));
		assertEquals("1", query("SELECT tkom_id1 FROM personen WHERE pers_id = " + dublette));

		// the duplicate treats a patient; the original doctor exists as well
		String patId = query("SELECT NextId('personen')"), arztId = query("SELECT NextId('personen')");
		FormTester.update("INSERT INTO personen (pers_id, name, vorname) VALUES (" + patId + ", 'Patient', 'P'), (" + arztId + ", 'Einzig', 'Hans');"
				+ "INSERT INTO patienten (pat_id, station_id) VALUES (" + patId + ", 1);"
				+ "INSERT INTO aerzte (arzt_id) VALUES (" + arztId + ");"
				+ "INSERT INTO behand_aerzte VALUES (" + patId + ", " + dublette + ", 1, 2)");

		DlgAerzte dlgAerzte = new DlgAerzte(null, admin);
		FormTester.<JTextField>get(dlgAerzte, "fldName").setText("Doppelt");
		click(dlgAerzte, "cmdFetch");
		FormTester.<JTable>get(dlgAerzte, "tblErgebnis").setRowSelectionInterval(0, 0);
		// This handler drives the SDlgAerzte search dialog that the Ersetzen button opens,
		// choosing Einzig as the replacement.
		TestSitzung.wennSichtbar(SDlgAerzte.class, sdlg -> {
			try {
				FormTester.<JTextField>get(sdlg, "fldName").setText("Einzig");
				click(sdlg, "cmdFetch");
				FormTester.<JTable>get(sdlg, "tblAerzte").setRowSelectionInterval(0, 0);
				click(sdlg, "cmdSelect");
			} catch (Exception e) {
				// Checked exceptions are wrapped because the lambda cannot throw them.
				throw new IllegalStateException(e);
			}
		});
		// on the event thread, as a user's click: the nested modal dialogs run their own event loops
		JButton ersetzen = button(get(dlgAerzte, "panButtons"), "Ersetzen durch ...");
		SwingUtilities.invokeAndWait(ersetzen::doClick);
		// The patient's link now points to the original doctor instead of the duplicate.
		assertEquals(arztId, query("SELECT arzt_id FROM behand_aerzte WHERE pat_id = " + patId));
	}

	/**
	 * Looks only at the panel's direct children; a missing button fails with its text.
	 */
	private static JButton button(JPanel panel, String text) {
		for (Component c : panel.getComponents())
			if (c instanceof JButton && text.equals(((JButton)c).getText())) return (JButton)c;
		throw new AssertionError(text);
	}
}

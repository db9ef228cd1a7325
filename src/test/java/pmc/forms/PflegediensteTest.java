// Pflegeinstitutionen (and DlgPflegedienst from the Aufnahme and Entlassung tabs): a care service is created with its contact, and a duplicate is merged.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pmc.YPmcSession;
import pmc.dbobjects.YROPflegedienst;
import pmc.panels.dialoge.PanPflegedienst;
import pmc.swing.PanCommand;

public class PflegediensteTest {
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		tester.stop();
	}

	@Test
	public void pflegedienstAnlegenUndDubletteErsetzen() throws Exception {
		YPmcSession admin = TestSitzung.admin();
		YROPflegedienst pflegedienst = new YROPflegedienst(admin);
		// A new, empty YROPflegedienst; saving through the dialog gives it its primary key.
		DlgPflegedienst dlg = new DlgPflegedienst(null, pflegedienst, PanCommand.CommandType.EINZELN_BEARBEITEN, false);
		PanPflegedienst pan = get(dlg, "panPflegedienst");
		FormTester.<JTextField>get(pan, "fldName").setText("Sozialstation Doppelt");
		// Index 1 is stored as pflegeart 1, as the query below checks.
		FormTester.<JComboBox>get(pan, "cmbPflegeart").setSelectedIndex(1); // ambulant
		Object panErreichbarkeit = get(pan, "panErreichbarkeit");
		// Row 0 of the contact table is stored with tkom_id 1; column 1 takes the number.
		FormTester.<JTable>get(panErreichbarkeit, "tblTkom").setValueAt("030 111", 0, 1); // Telefon
		FormTester.<JComboBox>get(panErreichbarkeit, "cmbBevorzugt").setSelectedIndex(1);
		click(get(dlg, "panCommand"), "cmdOK");
		assertNull(tester.lastMessage());
		// The service just saved is the duplicate that gets replaced below.
		int dublette = pflegedienst.getPkFieldValueAsInt();
		assertEquals("1 1 030 111", query("SELECT pflegeart||' '||tkom_id||' '||verbindung FROM pflegedienste"
				+ " JOIN pflegetkom USING (pfldienst_id, tkom_id) WHERE pfldienst_id = " + dublette));

		// The replacement service and a patient linked to the duplicate in pat_pflege are inserted
		// straight into the database.
		String patId = query("SELECT NextId('personen')"), pfldienstId = query("SELECT NextId('pflegedienste')");
		FormTester.update("INSERT INTO personen (pers_id, name, vorname) VALUES (" + patId + ", 'Patient', 'P');"
				+ "INSERT INTO patienten (pat_id, station_id) VALUES (" + patId + ", 1);"
				+ "INSERT INTO pflegedienste (pfldienst_id, name) VALUES (" + pfldienstId + ", 'Sozialstation Einzig');"
				+ "INSERT INTO pat_pflege VALUES (" + patId + ", " + dublette + ", 1)");

		DlgPflegedienste dlgPflegedienste = new DlgPflegedienste(null, admin);
		// The prefix search lists the duplicate first, and that row is selected for the
		// replacement.
		FormTester.<JTextField>get(dlgPflegedienste, "fldName").setText("Sozialstation D");
		click(dlgPflegedienste, "cmdFetch");
		FormTester.<JTable>get(dlgPflegedienste, "tblErgebnis").setRowSelectionInterval(0, 0);
		// The callback picks "Sozialstation Einzig" in the search dialog that the replace action
		// opens.
		TestSitzung.wennSichtbar(SDlgPflegedienste.class, sdlg -> {
			try {
				FormTester.<JTextField>get(sdlg, "fldName").setText("Sozialstation E");
				click(sdlg, "cmdFetch");
				FormTester.<JTable>get(sdlg, "tblErgebnis").setRowSelectionInterval(0, 0);
				click(sdlg, "cmdSelect");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The Ersetzen button is found among panButtons by its text and clicked on the event
		// thread.
		for (Component c : FormTester.<javax.swing.JPanel>get(dlgPflegedienste, "panButtons").getComponents())
			if ("Ersetzen durch ...".equals(((JButton)c).getText()))
				SwingUtilities.invokeAndWait(((JButton)c)::doClick);
		// The patient's link now points to the replacement service instead of the duplicate.
		assertEquals(pfldienstId, query("SELECT pfldienst_id FROM pat_pflege WHERE pat_id = " + patId));
	}
}

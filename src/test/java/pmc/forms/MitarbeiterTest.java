// Mitarbeiter Neu/Bearbeiten, Eigenes Passwort ändern: a staff member's login is created, used, changed by the staff member and dropped.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pmc.DlgPassword;
import pmc.TestDb;
import pmc.YPmcSession;
import pmc.dbobjects.YROMitarbeiter;
import pmc.panels.dialoge.PanMitarbeiter;
import pmc.swing.PanCommand;

import projektY.base.YException;

public class MitarbeiterTest {
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		tester.stop();
	}

	private static void setText(Object o, String field, String text) throws Exception {
		FormTester.<JTextField>get(o, field).setText(text);
	}

	/** The staff member types the new password into DlgPassword and FrmNavigator stores it. */
	private static char[] passwortEingeben(String passwort) throws Exception {
		DlgPassword dlgPassword = new DlgPassword();
		// The callback is set before setVisible, so it types the password and presses OK in the
		// shown dialog.
		TestSitzung.wennSichtbar(DlgPassword.class, d -> {
			try {
				setText(d, "fldPassword", passwort);
				click(d, "cmdOk");
			} catch (Exception e) {
				// Wraps the checked exception, which the callback may not throw.
				throw new IllegalStateException(e);
			}
		});
		dlgPassword.setVisible("Ihr neues Passwort:");
		assertTrue(dlgPassword.OK);
		return dlgPassword.getPassword();
	}

	@Test
	public void loginAnlegenAendernLoeschen() throws Exception {
		YPmcSession admin = TestSitzung.admin();
		// nanoTime makes the login name new on each run, so a role from an earlier run cannot
		// collide with it.
		String user = "pmcforms" + System.nanoTime();

		DlgMitarbeiter dlg = new DlgMitarbeiter(null, new YROMitarbeiter(admin), PanCommand.CommandType.EINZELN_BEARBEITEN, false);
		PanMitarbeiter pan = get(dlg, "panMitarbeiter");
		setText(pan, "fldVorname", "Erika");
		setText(pan, "fldName", "Formtest");
		setText(pan, "fldOrt", "Musterstadt");
		setText(pan, "fldDbuser", user);
		setText(pan, "fldPasswort", "geheim1");
		click(get(dlg, "panCommand"), "cmdOK");
		// A login name without a Berechtigung is refused with this message.
		assertEquals("Zu einem Anmeldenamen muß die  Berechtigung angegeben werden.", tester.lastMessage());

		// Index 3 is the role the later check expects as rolle id 3.
		FormTester.<JComboBox>get(pan, "cmbRolle").setSelectedIndex(3); // Pflege
		click(get(dlg, "panCommand"), "cmdOK");
		// Still only the first message: the second OK showed no pane, so the save went through.
		assertEquals(1, tester.messages.size());
		// Logging in with the new name and password proves the database login was created.
		YPmcSession pflege = TestDb.login(user, "geheim1");
		assertEquals(3, pflege.getRolleId());

		// the new own password logs in
		pflege.alterPasswd(pflege.getUser(), passwortEingeben("neu2"));
		// Each session is disconnected after use.
		pflege.getDatabase().disconnect();
		TestDb.login(user, "neu2").getDatabase().disconnect();

		// Bearbeiten: found by name, the login is dropped by clearing the Anmeldename
		SDlgMitarbeiter sdlg = new SDlgMitarbeiter(null, admin, false);
		setText(sdlg, "fldName", "Formtest");
		click(sdlg, "cmdFetch");
		FormTester.<JTable>get(sdlg, "tblErgebnis").setRowSelectionInterval(0, 0);
		click(sdlg, "cmdSelect");
		YROMitarbeiter mitarbeiter = new YROMitarbeiter(admin);
		mitarbeiter.fetch(sdlg.getSelected());
		// The loaded record still carries the login name.
		assertEquals(user, mitarbeiter.getAsString("dbuser"));
		dlg = new DlgMitarbeiter(null, mitarbeiter, PanCommand.CommandType.EINZELN_BEARBEITEN, false);
		// An empty Anmeldename on saving drops the login; no further message may appear.
		setText(get(dlg, "panMitarbeiter"), "fldDbuser", "");
		click(get(dlg, "panCommand"), "cmdOK");
		assertEquals(1, tester.messages.size());
		// Logging in must now throw YException, and the role must be gone from pg_roles.
		try {
			TestDb.login(user, "neu2");
			fail("Anmeldung nach dem Löschen");
		} catch (YException e) {
			assertNull(FormTester.query("SELECT rolname FROM pg_roles WHERE rolname = '" + user + "'"));
		}
	}
}

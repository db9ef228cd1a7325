// Anmelden: the login dialog Main opens; its values log in, driver/URL/user are remembered, never the password.
package pmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

import pmc.forms.FormTester;
import pmc.forms.TestSitzung;
import projektY.swing.DlgConnect;
import projektY.utils.YConfigFile;

/**
 * Drives the login dialog against the test database, then reads back the config file the dialog
 * was given to check what it kept after a successful login.
 */
public class AnmeldenTest {

	/** Once the modal dialog shows: fills user and password and presses the button. */
	private static void wennSichtbar(String user, String password, String button) {
		// The callback runs once the modal dialog is visible, so it has to be registered before
		// execute() blocks; it fills both fields and presses the named button.
		TestSitzung.wennSichtbar(DlgConnect.class, dlg -> {
			try {
				FormTester.<JTextField>get(dlg, "fldBenutzer").setText(user);
				FormTester.<JTextField>get(dlg, "fldPasswort").setText(password);
				FormTester.click(dlg, button);
			} catch (Exception ex) {
				// The lambda cannot throw checked exceptions, so lookup or click failures come
				// back unchecked and fail the test.
				throw new IllegalStateException(ex);
			}
		});
	}

	@Test
	public void anmeldenMerktTreiberUrlBenutzerAbbruchLiefertFalse() throws Exception {
		// A fresh temp file means every value read back later was written by this dialog; only URL
		// is seeded, so it points to the test database.
		File file = File.createTempFile("PallMedCare", ".conf");
		file.deleteOnExit();
		YConfigFile cfg = new YConfigFile(file.getPath());
		cfg.setEntry("URL", TestDb.url());
		DlgConnect dlg = new DlgConnect(null, "Anmelden", cfg, true);
		assertEquals("org.postgresql.Driver", dlg.getDriver());
		wennSichtbar("pmcadmin", "pmcadmin", "cmdOK");
		assertTrue(dlg.execute());
		YPmcSession session = new YPmcSession(new YPmcDatabase(dlg.getDriver(), dlg.getURL(), Locale.GERMANY),
				dlg.getUser(), dlg.getPassword());
		assertEquals(1, session.getPersonalId());
		YConfigFile saved = new YConfigFile(file.getPath());
		assertEquals("pmcadmin", saved.findValue("USER"));
		assertEquals(TestDb.url(), saved.findValue("URL"));
		String text = Files.readString(file.toPath());
		// User and password are both "pmcadmin" here, so indexOf equals lastIndexOf only if the
		// file holds that text once, i.e. the password was not stored.
		assertEquals("only the user, not the password", text.indexOf("pmcadmin"), text.lastIndexOf("pmcadmin"));

		// A null config file: cancelling must work with no file to write to, and execute() then
		// returns false.
		dlg = new DlgConnect(null, "Anmelden", null, true);
		wennSichtbar("x", "y", "cmdAbbruch");
		assertFalse(dlg.execute());
		dlg.dispose();
	}
}

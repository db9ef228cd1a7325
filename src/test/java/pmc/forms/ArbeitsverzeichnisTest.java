// Arbeitsverzeichnis: the working directory is written to the configuration file; a missing directory is refused.
package pmc.forms;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.click;
import static pmc.forms.FormTester.get;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import projektY.utils.YConfigFile;

public class ArbeitsverzeichnisTest {
	/**
	 * The tester starts its timer when it is built, so every option pane the dialog shows is
	 * answered with its default and its message is kept for lastMessage.
	 */
	private final FormTester tester = new FormTester();

	@After
	public void tearDown() {
		// Stops the tester's timer; a Swing Timer goes on firing until it is stopped.
		tester.stop();
	}

	@Test
	public void verzeichnisWirdGeschrieben() throws Exception {
		File dir = Files.createTempDirectory("pmc").toFile();
		File conf = new File(dir, "PallMedCare.conf");
		DlgArbeitsverzeichnis dlg = new DlgArbeitsverzeichnis(null, "Arbeitsverzeichnis einstellen", new YConfigFile(conf.getPath()), false);
		JTextField fld = get(dlg, "fldVerzeichnis");
		// A path inside the temp directory that is never created, so the dialog has to refuse it.
		fld.setText(new File(dir, "fehlt").getPath());
		click(dlg, "cmdOk");
		assertTrue(tester.lastMessage().contains("gibt es nicht"));
		// After the refusal the configuration file has not even been created.
		assertFalse(conf.exists());
		fld.setText(dir.getPath());
		click(dlg, "cmdOk");
		// A fresh YConfigFile reads the file again, so the assertion checks the value written to
		// disk under WORKINGDirectory.
		assertEquals(dir.getPath(), new YConfigFile(conf.getPath()).findValue("WORKINGDirectory"));
	}
}

// The main window's handlers (admission up to discharge and death, review, Speichern, Verwerfen, Aktualisieren, Pause, Beenden, the about box) on patients of the seeded station, with the tabs as it joins them.
package pmc;

import static org.junit.Assert.*;
import static pmc.forms.FormTester.get;
import static pmc.forms.FormTester.query;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.Predicate;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import pmc.dbobjects.YROArzt;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROPflegedienst;
import pmc.dbobjects.YROVerlauf;
import pmc.forms.ADlgAufenthalte;
import pmc.forms.DlgAngehoeriger;
import pmc.forms.DlgVerlaufNeu;
import pmc.forms.FormTester;
import pmc.forms.SDlgPatienten;
import pmc.forms.TestSitzung;
import pmc.swing.YJRowPanel;

/**
 * Tests the main window's menu and button handlers against the seeded database. The tree clicks
 * are replaced by writing the clicked node into private fields. Dialogs opened by a handler are
 * answered through callbacks registered before the click.
 */
public class FrmNavigatorTest {
	@Rule
	public final TestRule eventThread = FormTester.aufDemEventThread();
	/**
	 * The tester records the messages that handlers show (lastMessage, messages), supplies the
	 * answer to yes/no questions (answer), and is stopped in tearDown.
	 */
	private final FormTester tester = new FormTester();
	private YPmcSession session;
	private FrmNavigator frame;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new frame with an admin session, so tabs and tree start fresh.
		session = TestSitzung.admin();
		frame = new FrmNavigator(session, null);
	}

	@After
	public void tearDown() throws Exception {
		tester.stop();
		frame.dispose();
		// Undoes what ersteAufnahmeSpeichernUndWiederOeffnen changes: the Pager contact type, its
		// perstkom rows, and checklisten row 1, which goes back to etc_id 8. The perstkom rows go
		// first, while the subquery can still find the Pager tkom_id.
		FormTester.update("DELETE FROM perstkom WHERE tkom_id IN (SELECT tkom_id FROM tkomarten WHERE text = 'Pager');"
				+ "DELETE FROM tkomarten WHERE text = 'Pager';UPDATE checklisten SET etc_id = 8 WHERE chkl_id = 1");
	}

	private void klick(String feld) throws Exception {
		FormTester.click(frame, feld);
	}

	private void setze(String feld, Object wert) throws Exception {
		// Writes a private FrmNavigator field by reflection; the handlers read stationClicked and
		// patientendatenClicked to know which node was clicked.
		Field f = FrmNavigator.class.getDeclaredField(feld);
		f.setAccessible(true);
		f.set(frame, wert);
	}

	private String text(String label) throws Exception {
		return FormTester.<JLabel>get(frame, label).getText();
	}

	private DefaultMutableTreeNode station() throws Exception {
		// The station is the first child of the root node ndPmc; the patients of the seeded
		// station hang under it.
		return (DefaultMutableTreeNode) FormTester.<DefaultMutableTreeNode>get(frame, "ndPmc").getChildAt(0);
	}

	/** The user object of the patient's node under the station, or null. */
	private Object knoten(String name) throws Exception {
		for (int i = 0; i < station().getChildCount(); i++) {
			Object o = ((DefaultMutableTreeNode) station().getChildAt(i)).getUserObject();
			// Matching on the name plus a comma keeps "Verlauf" from matching a longer name that
			// starts with the same letters.
			if (o.toString().startsWith(name + ","))
				return o;
		}
		return null;
	}

	private String tabs() throws Exception {
		JTabbedPane tabs = get(frame, "tabPatient");
		StringBuilder s = new StringBuilder();
		// Titles joined by ", ", or "" when no tab is shown, which is how tests check that the
		// panels were cleared.
		for (int i = 0; i < tabs.getTabCount(); i++)
			s.append(i > 0 ? ", " : "").append(tabs.getTitleAt(i));
		return s.toString();
	}

	private Component tab(int i) throws Exception {
		return FormTester.<JTabbedPane>get(frame, "tabPatient").getComponentAt(i);
	}

	/** Shows the shared patient's values in every tab, as showPanels does. */
	private void tabsLaden() throws Exception {
		// Needed after values are set directly on the patient object, so that the checkboxes and
		// fields show them before a test reads or ticks them.
		for (int i = 0; i < FormTester.<JTabbedPane>get(frame, "tabPatient").getTabCount(); i++)
			((YJRowPanel) tab(i)).loadFields();
	}

	private JCheckBox box(String text) throws Exception {
		return (JCheckBox) finde(FormTester.<JTabbedPane>get(frame, "tabPatient"),
				k -> k instanceof JCheckBox && text.equals(((JCheckBox) k).getText()));
	}

	private static Component finde(Container c, Predicate<Component> passt) {
		for (Component k : c.getComponents()) {
			// Depth-first in component order: a matching component is returned without searching
			// inside it, and the first match anywhere wins.
			Component b = passt.test(k) ? k : k instanceof Container ? finde((Container) k, passt) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/** The text area that the Stammdaten tab shows right under the label of that text. */
	private JTextArea unter(String text) throws Exception {
		// The label is searched only in the first tab, Stammdaten; that fails if another tab comes
		// first.
		Component label = finde((Container) tab(0), k -> k instanceof JLabel && text.equals(((JLabel) k).getText()));
		GridBagLayout layout = (GridBagLayout) label.getParent().getLayout();
		GridBagConstraints l = layout.getConstraints(label);
		for (Component k : label.getParent().getComponents()) {
			GridBagConstraints c = layout.getConstraints(k);
			// The text area's scroll pane sits in the same grid column, one row below the label;
			// any other component there throws ClassCastException.
			if (c.gridx == l.gridx && c.gridy == l.gridy + 1)
				return (JTextArea) ((JScrollPane) k).getViewport().getView();
		}
		return null;
	}

	/** "Patient erstmalig aufnehmen" up to Speichern: a new patient on the station with the required data, one relative and symptom Schmerzen. */
	private YROPatient neuerPatient(String name) throws Exception {
		// The admission handler takes its station from stationClicked, so it must be set before
		// the menu click.
		setze("stationClicked", station().getUserObject());
		klick("mniPatientAufnehmen");
		YROPatient p = frame.patient;
		String[][] felder = { { "name", name }, { "vorname", "Otto" }, { "geschlecht", "1" }, { "geburtsdatum", "01.02.1945" },
				{ "alter", "81" }, { "biografie", "Rentner" }, { "ort", "Musterstadt" }, { "erwartungen", "Ruhe" }, { "aufnahmenr", "P-1" } };
		for (String[] f : felder)
			p.setAsString(f[0], f[1]);
		// Row 0 of the relatives list is the single relative that the admission saves (the count
		// checked in the first test is 1).
		p.getAngehoerige().setAsString(0, "name", name);
		p.getAngehoerige().setAsString(0, "vorname", "Erna");
		p.getAngehoerige().setAsString(0, "verhaeltnis", "1");
		tabsLaden();
		box("Schmerzen").setSelected(true);
		return p;
	}

	private int aufnehmen(String name) throws Exception {
		neuerPatient(name);
		klick("cmdSpeichern");
		// After Speichern the patient's key is known; tests use it both as pat_id and as pers_id
		// in their SQL.
		return frame.patient.getPkFieldValueAsInt();
	}

	/** The ticked texts of a checkbox table, joined by verlauf_id to the patient's stays. */
	private static String ticks(String tabelle, String verlaufFk, int patId) throws Exception {
		// Comma-joined in pos_nr order, e.g. "Schmerzen,Übelkeit" when both symptoms are ticked.
		return query("SELECT string_agg(c.text, ',' ORDER BY c.pos_nr) FROM " + tabelle + " t JOIN checkboxen c USING (chkb_id)"
				+ " JOIN aufenthalte a ON a." + verlaufFk + " = t.verlauf_id WHERE a.pat_id = " + patId);
	}

	/** Picks the patient of that name in the next patient search dialog. */
	private static void waehlePatient(String name) {
		TestSitzung.wennSichtbar(SDlgPatienten.class, dlg -> {
			try {
				FormTester.<JTextField>get(dlg, "fldName").setText(name);
				FormTester.click(dlg, "cmdFetch");
				// Always takes the first result row, so the name must find the intended patient
				// first.
				FormTester.<JTable>get(dlg, "tblErgebnis").setRowSelectionInterval(0, 0);
				FormTester.click(dlg, "cmdSelect");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** "Erstellen" > item of the clicked patient, today in that shift. */
	private void verlaufNeu(String aktion, int tageszeit) throws Exception {
		TestSitzung.wennSichtbar(DlgVerlaufNeu.class, dlg -> {
			try {
				// tageszeit is an index into the shift combo box.
				FormTester.<JComboBox>get(dlg, "cmbTageszeit").setSelectedIndex(tageszeit);
				FormTester.click(dlg, "cmdAnlegen");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The callback above must already be registered, since the item opens the modal
		// DlgVerlaufNeu; every item with that text is clicked.
		for (Component c : FormTester.<JMenu>get(frame, "mnuPatientVerlaufNeu").getMenuComponents())
			if (((JMenuItem) c).getText().equals(aktion))
				((JMenuItem) c).doClick();
	}

	@Test
	public void ersteAufnahmeSpeichernUndWiederOeffnen() throws Exception {
		// the free-text symptom (a Checklisten entry) is the first row of the list, not the last
		FormTester.update("UPDATE checklisten SET etc_id = 1 WHERE chkl_id = 1");
		frame.dispose();
		// The frame is built again so that it is constructed after the checklisten update.
		frame = new FrmNavigator(session, null);
		assertTrue(FormTester.<JLabel>get(frame, "lblAdmin").isVisible());
		assertEquals("Palliativstation", station().getUserObject().toString());
		// A physician and a care service posted first, so they can be linked to the new patient
		// through qualify below.
		YROArzt arzt = new YROArzt(session);
		arzt.clear();
		arzt.setAsString("name", "Hausarzt");
		arzt.setAsString("vorname", "Hans");
		arzt.setAsString("fachrichtung", "Allgemeinmedizin");
		arzt.setAsString("ort", "Musterstadt");
		arzt.post();
		YROPflegedienst dienst = new YROPflegedienst(session);
		dienst.clear();
		dienst.setAsString("name", "Sozialstation Nord");
		dienst.setAsString("ort", "Musterstadt");
		dienst.post();

		// a contact type added after the main window was built (Telekommunikationsarten) gets its row in the Erreichbar table
		FormTester.update("INSERT INTO tkomarten VALUES (NextId('tkomarten'), 0, 'Pager')");

		YROPatient p = neuerPatient("Aufnahme");
		assertEquals("Stammdaten, Aufnahme, Checkliste Aufnahme, Zustand pflegerisch/medizinisch, Medikation", tabs());
		// qualify returns the index of the linked physician row, which then gets its rolle.
		p.getBehandAerzte().setAsInt(p.getBehandAerzte().qualify(arzt), "rolle", 2);
		p.getPatPflege().qualify(dienst);
		p.setAsString("aufn_diagnose", "Bronchialkarzinom");
		tabsLaden();
		box("Schmerzen").setSelected(true);
		box("Übelkeit").setSelected(true);
		box("Wertsachen erfasst").setSelected(true);
		box("Rollstuhl").setSelected(true);
		unter("Abneigungen").setText("Fisch");
		unter("Allergien").setText("Penicillin");
		JTable erreichbar = get(tab(0), "tblPerstkom");
		// Pager, added after the frame was built, is expected as the fourth row; column 1 holds
		// the connection.
		assertEquals("Pager", erreichbar.getValueAt(3, 0));
		erreichbar.setValueAt("0171 1234", 3, 1);
		klick("cmdSpeichern");
		// A null last message means saving showed no error or question.
		assertNull(tester.lastMessage());
		int patId = p.getPkFieldValueAsInt();
		assertEquals("Fisch Penicillin", query("SELECT abneigungen||' '||allergien FROM patienten WHERE pat_id = " + patId));
		assertEquals("0171 1234", query("SELECT verbindung FROM perstkom JOIN tkomarten USING (tkom_id) WHERE text = 'Pager' AND pers_id = " + patId));
		String admin = new YROMitarbeiter(session).fetch(session.getPersonalId()).toString();
		// The logged-in admin is recorded as both admitting physician and nurse.
		assertEquals("Aufn.: " + admin + "/" + admin, text("lblAufnahme"));
		assertEquals("(Aufnahmedaten)", text("lblAktivitaet"));
		// The stay holds the diagnosis, admin id 1 for physician and nurse, and exactly one
		// relative.
		assertEquals("Bronchialkarzinom 1 1 1", query("SELECT aufn_diagnose||' '||aufn_arzt_id||' '||aufn_pfleger_id||' '||"
				+ "(SELECT count(*) FROM angehoerige g WHERE g.pat_id = a.pat_id) FROM aufenthalte a JOIN patienten p USING (aufhlt_id)"
				+ " WHERE p.pat_id = " + patId));
		assertEquals("1 1", query("SELECT (SELECT count(*) FROM behand_aerzte WHERE pat_id = " + patId + ")||' '||"
				+ "(SELECT count(*) FROM pat_pflege WHERE pat_id = " + patId + ")"));
		assertEquals("Wertsachen erfasst", ticks("checklisteaufnahme", "aufn_verlauf_id", patId));
		assertEquals("Rollstuhl", ticks("pflegehilfsmittel", "aufn_verlauf_id", patId));
		assertEquals("Schmerzen,Übelkeit", ticks("symptomauswahl", "aufn_verlauf_id", patId));

		klick("mniPause");
		klick("mniBaumAktualisieren");
		// Pause and a tree refresh leave no tab, so reopening below must load the data from the
		// database.
		assertEquals("", tabs());
		setze("patientendatenClicked", knoten("Aufnahme"));
		klick("mniPatientAufnahmedaten");
		assertNull(tester.lastMessage());
		// Checking ticked and unticked boxes together shows that the saved ticks came back, not
		// that every box is set.
		assertTrue(box("Wertsachen erfasst").isSelected() && !box("Hausarzt informiert").isSelected());
		assertTrue(box("Übelkeit").isSelected() && !box("Erbrechen").isSelected());
	}

	@Test
	public void dienstberichtUndTagesbericht() throws Exception {
		int patId = aufnehmen("Verlauf");
		setze("patientendatenClicked", knoten("Verlauf"));
		// Shift index 1; the new report opens as the only tab, Dienstberichte.
		verlaufNeu("Dienstbericht ...", 1);
		assertEquals("Dienstberichte", tabs());
		// The report text goes into column 3 of the first row.
		FormTester.<JTable>get(tab(0), "tblPflegeberichte").setValueAt("Patient ruhig", 0, 3);
		klick("cmdSpeichern");
		assertEquals("Patient ruhig", query("SELECT pflegebericht FROM pflegeberichte JOIN verlauf ON verlauf_id = pflegebericht_id"
				+ " JOIN aufenthalte a USING (aufhlt_id) WHERE a.pat_id = " + patId));

		verlaufNeu("Tagesbericht ...", 2);
		assertEquals("Symptomverlauf, Medikation", tabs());
		FormTester.<JTable>get(tab(0), "tblSymptomverlauf").setValueAt("stark", 0, 3);
		// The medication and its note are set on the stay's current course object, then shown
		// through tabsLaden before saving.
		YROVerlauf verlauf = frame.patient.getAufenthalt().getVerlauf();
		verlauf.getRegelMedikation().setAsString(0, "medikament", "Morphin");
		verlauf.setAsString("hinw_medk", "nach dem Essen");
		tabsLaden();
		klick("cmdSpeichern");
		assertEquals("3 Morphin nach dem Essen", query("SELECT s.staerke||' '||m.medikament||' '||w.hinw_medk FROM verlauf v"
				+ " JOIN aufenthalte a USING (aufhlt_id) JOIN symptomstaerken s USING (verlauf_id) JOIN medikation m USING (verlauf_id)"
				+ " JOIN verlaufswerte w ON w.verlaufsw_id = v.verlauf_id WHERE v.akt_id = 8 AND a.pat_id = " + patId));

		// the next admission starts with an empty symptom course, in the table that the tab was bound to
		aufnehmen("Neuaufnahme");
		// The table is looked up in the panSymptomstaerken panel, so the check holds for the table
		// that panel was bound to.
		assertEquals(0, FormTester.<JTable>get(get(frame, "panSymptomstaerken"), "tblSymptomverlauf").getRowCount());
	}

	@Test
	public void entlassungVorbereitenBearbeitenUndAusfuehren() throws Exception {
		int patId = aufnehmen("Entlassung");
		setze("patientendatenClicked", knoten("Entlassung"));
		klick("mniPatientEntlassenVorbereiten");
		assertEquals("Entlassung, Medikation", tabs());
		frame.patient.setAsInt("entlassungsart", 2);
		tabsLaden();
		box("Arztbrief").setSelected(true);
		// Answering no to "jetzt entlassen ?" saves the discharge data only; the patient stays in
		// the tree.
		tester.answer = JOptionPane.NO_OPTION;
		klick("cmdSpeichern");
		assertEquals("Die Entlassungsdaten wurden gespeichert.\nEntlassung, Otto jetzt entlassen ?", tester.lastMessage());
		assertNotNull(knoten("Entlassung"));

		setze("patientendatenClicked", knoten("Entlassung"));
		klick("mniPatientEntlassungsdaten");
		assertEquals("(Entlassungsdaten)", text("lblAktivitaet"));
		// Reopening the discharge data makes the discharge course the stay's current course.
		assertSame(frame.patient.getAufenthalt().getVerlaufEntlassung(), frame.patient.getAufenthalt().getVerlauf());
		assertTrue(box("Arztbrief").isSelected());

		tester.answer = JOptionPane.YES_OPTION;
		// With the answer set to yes, Entlassen and Speichern remove the patient from the tree and
		// switch to Rückblick.
		klick("mniPatientEntlassen");
		klick("cmdSpeichern");
		assertNull(knoten("Entlassung"));
		assertEquals("(Rückblick)", text("lblAktivitaet"));
		// p.aufhlt_id IS NULL means the patient no longer has a current stay.
		assertEquals("2 Arztbrief", query("SELECT a.entlassungsart||' '||(SELECT c.text FROM entlassen_mit JOIN checkboxen c USING (chkb_id)"
				+ " WHERE verlauf_id = a.entl_verlauf_id) FROM aufenthalte a JOIN patienten p USING (pat_id)"
				+ " WHERE p.aufhlt_id IS NULL AND p.pat_id = " + patId));
	}

	@Test
	public void rueckblickWiederaufnahmeUndVerstorben() throws Exception {
		int patId = aufnehmen("Verstorben");
		setze("patientendatenClicked", knoten("Verstorben"));
		klick("mniPatientEntlassenVorbereiten");
		frame.patient.setAsInt("entlassungsart", 1);
		tabsLaden();
		klick("cmdSpeichern");

		// The search callback is registered before the menu click that opens the search dialog.
		waehlePatient("Verstorben");
		klick("mniPatientRueckblick");
		assertEquals("(Rückblick)", text("lblAktivitaet"));
		assertEquals("Stammdaten, Aufnahme, Symptomverlauf, Dienstberichte, Medikation", tabs());

		// Re-admission needs the station as well as the chosen patient.
		setze("stationClicked", station().getUserObject());
		waehlePatient("Verstorben");
		klick("mniPatientWiederAufnehmen");
		// n_aufnahme counts the admissions: the re-admitted patient is on the second one.
		assertEquals("2", frame.patient.getAsString("n_aufnahme"));
		frame.patient.setAsString("alter", "81");
		frame.patient.setAsString("aufnahmenr", "P-2");
		frame.patient.setAsString("erwartungen", "Ruhe");
		tabsLaden();
		klick("cmdSpeichern");
		setze("patientendatenClicked", knoten("Verstorben"));
		klick("mniPatientVerstorbenVorbereiten");
		assertEquals("Checkliste Verstorben, Entlassung", tabs());
		box("Totenschein ausgestellt").setSelected(true);
		klick("cmdSpeichern");
		assertEquals("Totenschein ausgestellt", ticks("checklisteentlassung", "entl_verlauf_id", patId));
		assertNull(knoten("Verstorben"));

		setze("stationClicked", station().getUserObject());
		waehlePatient("Verstorben");
		klick("mniPatientWiederAufnehmen");
		// After death was recorded, re-admission is refused with a message that holds today's
		// date.
		assertEquals("Verstorben, Otto wurde am " + session.stringToday() + " als verstorben entlassen.", tester.lastMessage());

		// two stays: Enter on the preselected row of the stay table picks it
		waehlePatient("Verstorben");
		// An array, because the lambda can only write to a captured effectively final variable.
		boolean[] offen = { true };
		TestSitzung.wennSichtbar(ADlgAufenthalte.class, dlg -> {
			try {
				JTable tbl = get(dlg, "tblAufenthalte");
				tbl.dispatchEvent(new KeyEvent(tbl, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
				// If Enter did not close the dialog, Cancel closes it so the test does not block;
				// the result is asserted after the menu click returns.
				offen[0] = dlg.isVisible();
				if (offen[0]) FormTester.click(dlg, "cmdCancel");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		klick("mniPatientRueckblick");
		assertFalse(offen[0]);
	}

	@Test
	public void vorgabenVerwerfenAktualisierenUndPause() throws Exception {
		// The admission date is set to a past date first, so the defaults button must visibly
		// reset it to today.
		neuerPatient("Verwerfen").setAsString("aufnahmedatum", "01.01.2020");
		klick("cmdAufnahmeDefaults");
		assertEquals(session.stringToday(), frame.patient.getAsString("aufnahmedatum"));
		klick("mniPause");
		assertEquals("Es gibt ungespeicherte Änderungen an Verwerfen, Otto.\nBitte vorher speichern oder verwerfen.", tester.lastMessage());
		// Cleared so that the count below covers only what Beenden shows: one message.
		tester.messages.clear();
		klick("mniBeenden");
		assertEquals(1, tester.messages.size());
		klick("cmdVerwerfen");
		assertEquals("", tabs());

		int patId = aufnehmen("Aktualisieren");
		// The first name is changed behind the frame's back; Aktualisieren must load it from the
		// database.
		FormTester.update("UPDATE personen SET vorname = 'Karl' WHERE pers_id = " + patId);
		klick("cmdAktualisieren");
		assertEquals("Aktualisieren, Karl", text("lblPatient"));
		klick("mniPause");
		// After Pause the patient label falls back to the application name.
		assertEquals("PallMedCare", text("lblPatient"));
	}

	@Test
	public void ueberPallMedCare() throws Exception {
		String[] texte = new String[1];
		TestSitzung.wennSichtbar(DlgPallMedCareInfo.class, dlg -> {
			try {
				// Both label texts are joined in the callback, then the dialog is closed with OK.
				texte[0] = FormTester.<JLabel>get(dlg, "lblDatenbank").getText() + ", " + FormTester.<JLabel>get(dlg, "lblBenutzer").getText();
				FormTester.click(dlg, "cmdOk");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		klick("mniUeber");
		assertEquals("Datenbankversion 1.1.0, Angemeldet als pmcadmin", texte[0]);
	}

	@Test
	public void angehoerigenImStammdatenTabBearbeiten() throws Exception {
		neuerPatient("Familie");
		// The first relative must be selected before the edit button is pressed; the dialog
		// callback comes first, since the click opens it.
		FormTester.<JTable>get(tab(0), "tblAngehoerige").setRowSelectionInterval(0, 0);
		TestSitzung.wennSichtbar(DlgAngehoeriger.class, dlg -> {
			try {
				FormTester.<JTextField>get(get(dlg, "panAngehoeriger"), "fldOrt").setText("Musterdorf");
				FormTester.click(get(dlg, "panListCommand"), "cmdOK");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		FormTester.click(tab(0), "cmdAngehoerigerBearbeiten");
		// The edit made in the dialog ends up in row 0 of the patient's relatives.
		assertEquals("Musterdorf", frame.patient.getAngehoerige().getAsString(0, "ort"));
	}
}

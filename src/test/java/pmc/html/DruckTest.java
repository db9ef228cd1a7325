// The prints and the relatives of deceased patients: each print fills its template from vorlagen/ with the data of a patient saved through pmc's objects.
package pmc.html;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import pmc.FrmNavigator;
import pmc.YPmcSession;
import pmc.dbobjects.YDLVerlauf;
import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YMLSymptomverlauf;
import pmc.dbobjects.YQLVerstorben;
import pmc.dbobjects.YROAktivitaet.Aktivitaet;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROMitarbeiter;
import pmc.dbobjects.YROPatient;
import pmc.forms.DlgZeitraum;
import pmc.forms.FormTester;
import pmc.forms.TestSitzung;

import projektY.base.YException;
import projektY.html.YHTMLGenerator;
import projektY.html.YHTMLParser;
import projektY.utils.YConfigFile;

public class DruckTest {
	/**
	 * Shared by all tests: the class setup logs in once and saves the patient whose patId and
	 * aufhltId the prints fetch.
	 */
	private static YPmcSession session;
	private static int patId, aufhltId;
	/**
	 * The buffer the latest generator writes to: neu() replaces it and druck() reads it back, so
	 * each print has to run right after the neu() that built its generator.
	 */
	private ByteArrayOutputStream out;

	/**
	 * Admits Erika Drucker (two relatives, symptom Schmerzen), records a Tagesbericht with strength
	 * "stark", then discharges her as deceased with one regular medication, one item of the dying
	 * phase (list and period seeded here, the schema has none) and the period of death.
	 */
	@BeforeClass
	public static void patientAufnehmenUndEntlassen() throws Exception {
		// The sterbeblatt checks below expect exactly this checkbox text and the default value
		// 'nachts'.
		FormTester.update("INSERT INTO checkboxen VALUES (NextId('checkboxen'), 10, 1, 'Seelsorger begleitet');"
				+ "INSERT INTO vorgabewerte VALUES (NextId('vorgabewerte'), 21, 1, 1, 'nachts')");
		session = TestSitzung.admin();
		YROPatient patient = new YROPatient(session);
		patient.clear();
		patient.setAktivitaet(Aktivitaet.AUFNAHME.id());
		YROAufenthalt aufenthalt = patient.getAufenthalt();
		aufenthalt.setVerlaufAufnahme();
		patient.setAsString("station_id", "1");
		patient.setAsString("name", "Drucker");
		patient.setAsString("vorname", "Erika");
		patient.setAsString("geschlecht", "2");
		patient.setAsString("geburtsdatum", "12.05.1940");
		patient.setAsString("erwartungen", "Ruhe");
		patient.setAsString("biografie", "Lehrerin");
		patient.setAsString("ort", "Teststadt");
		aufenthalt.setAsString("aufnahmedatum", "01.03.2024");
		aufenthalt.setAsString("aufnahmenr", "A-17");
		aufenthalt.setAsInt("n_aufnahme", 1);
		aufenthalt.setAsInt("aufnahmeart", 1);
		YEPDLAngehoerige angehoerige = patient.getAngehoerige();
		for (String vorname : new String[] { "Hans", "Klara" }) {
			// Using the row count as the index appends a row each pass, giving two relatives, Hans
			// and Klara; several prints count two angehoeriger rows.
			int iRow = angehoerige.getRowCount();
			angehoerige.setAsString(iRow, "name", "Drucker");
			angehoerige.setAsString(iRow, "vorname", vorname);
			angehoerige.setAsString(iRow, "verhaeltnis", "1");
		}
		// The first symptom, printed as Schmerzen in the stammdatenblatt and atlbeiaufnahme
		// checks.
		aufenthalt.getVerlaufAufnahme().getSymptomauswahl().setChecked(0, true);
		patient.post();
		// Read after post(); the tests fetch the patient and her stay by these two keys.
		patId = patient.getPkFieldValueAsInt();
		aufhltId = aufenthalt.getPkFieldValueAsInt();

		YDLVerlauf verlauf = (YDLVerlauf) aufenthalt.getDetailList("verlauf");
		int iRow = verlauf.getRowCount();
		verlauf.setAsString(iRow, "datum", "02.03.2024");
		verlauf.setAsString(iRow, "tageszeit", "1");
		verlauf.setAsInt(iRow, "akt_id", Aktivitaet.TAGESBERICHT.id());
		// The admin's own staff id; behandlungsplan and teambesprechung print this staff member.
		verlauf.setAsInt(iRow, "personal_id", session.getPersonalId());
		verlauf.post();
		YMLSymptomverlauf symptomverlauf = aufenthalt.getSymptomverlauf();
		// Row 0, first matrix column: the value "3" is printed as "Schmerzen: stark" in the
		// symptom course.
		symptomverlauf.setAsString(0, symptomverlauf.getMatrixColumnDefinition(0).getName(), "3");
		symptomverlauf.post();

		patient.setAktivitaet(Aktivitaet.VERSTORBEN.id());
		aufenthalt.setVerlaufEntlassung();
		aufenthalt.setAsString("entlassungsdatum", "05.03.2024");
		// The prints show entlassungsart 3 as "verstorben", and sterbeblatt shows
		// entl_sterbezeitraum 1 as "nachts", the value seeded above.
		aufenthalt.setAsInt("entlassungsart", 3);
		aufenthalt.setAsInt("entl_sterbezeitraum", 1);
		aufenthalt.getSterbePhase().setChecked(0, true);
		aufenthalt.getVerlaufEntlassung().getRegelMedikation().setAsString(0, "medikament", "Morphin");
		// Angle brackets, ampersand and newline check escaping: schmerztherapie must show &lt;,
		// &gt;, &amp; and <br>.
		aufenthalt.getVerlaufEntlassung().setAsString("hinw_medk", "Dosis <halbieren> & prüfen\nnachts");
		patient.post();
		// The patient row drops its link to the stay and is saved again; the tests still reach the
		// stay through aufhltId.
		patient.modifyToNull("aufhlt_id");
		patient.post();
	}

	private OutputStream neu() {
		// Assigns and returns in one expression, so a generator can be built inline and druck()
		// then reads that same buffer.
		return out = new ByteArrayOutputStream();
	}

	/** Runs the template of vorlagen/ through the parser with the generator writing to neu(). */
	private String druck(String vorlage, YHTMLGenerator generator) throws Exception {
		// The template path is relative, so it resolves against the directory the tests run in.
		new YHTMLParser(new FileInputStream("vorlagen/" + vorlage + ".html")).run(generator);
		// Decoded as UTF-8 so that text such as Frühschicht compares correctly.
		return out.toString(StandardCharsets.UTF_8);
	}

	private static int anzahl(String text, String teil) {
		// Counts the occurrences of teil: quote() makes it literal, and limit -1 keeps trailing
		// empty pieces, so a match at the very end still counts; "a<tr>b<tr>" splits into a, b and
		// "", giving 2.
		return text.split(java.util.regex.Pattern.quote(teil), -1).length - 1;
	}

	@Test
	public void berichteEinesPatienten() throws Exception {
		YROPatient p = new YROPatient(session).fetch(patId, aufhltId);
		String sachbearbeiter = new YROMitarbeiter(session).fetch(session.getPersonalId()).toString();

		String html = druck("stammdatenblatt", new YHTMLStammdatenblatt(neu(), p));
		assertTrue(html.contains("<span id=\"patient\" attrib=\"name_vorname\">Drucker, Erika</span>"));
		assertTrue(html.contains("<span id=\"geburtstag\">12.05.1940</span>") && html.contains(">weiblich<"));
		// No religion was set, so the span is present but empty.
		assertTrue(html.contains("<span id=\"religion\"></span>"));
		assertEquals(2, anzahl(html, "<tr id=\"angehoeriger\">"));
		assertTrue(html.contains("<td id=\"vorname\">Klara</td>"));
		assertTrue(html.contains("<tr id=\"symptom\"><td id=\"symptom\">Schmerzen</td></tr>"));
		// No physician was saved, so there are no arzt rows.
		assertEquals(0, anzahl(html, "<tr id=\"arzt\">"));
		assertTrue(html.contains("<th>Waschen und Kleiden</th>"));

		html = druck("symptomverlauf", new YHTMLSymptomverlauf(neu(), p));
		// Tageszeit 1 prints as Frühschicht, and there is only the one Tagesbericht entry.
		assertTrue(html.contains("<td id=\"datum\">02.03.2024</td><td id=\"tageszeit\">Frühschicht</td>") && html.contains("<td id=\"staerken\">Schmerzen: stark</td>"));
		assertEquals(1, anzahl(html, "<tr id=\"eintrag\">"));

		html = druck("behandlungsplan", new YHTMLBehandlungsplan(neu(), p));
		assertTrue(html.contains("<span id=\"sachbearbeiter\">" + sachbearbeiter + "</span>"));
		html = druck("teambesprechung", new YHTMLTeambesprechnung(neu(), p));
		assertTrue(html.contains("Drucker, Erika") && html.contains(sachbearbeiter));

		html = druck("schmerztherapie", new YHTMLSchmerztherapie(neu(), p));
		assertTrue(html.contains("<span id=\"patient\" attrib=\"entlassungsdatum\">05.03.2024</span>"));
		assertTrue(html.contains("<span id=\"hinweise\" attrib=\"hinw_medk\">Dosis &lt;halbieren&gt; &amp; prüfen<br>nachts</span>"));
		html = druck("atlbeiaufnahme", new YHTMLAtlBeiAufnahme(neu(), p));
		assertTrue(html.contains("Drucker, Erika") && html.contains("<td id=\"symptom\">Schmerzen</td>"));

		html = druck("sterbeblatt", new YHTMLSterbeblatt(neu(), p));
		assertTrue(html.contains("<span id=\"verstorben_am\">05.03.2024</span>") && html.contains("<span id=\"sterbezeitraum\">nachts</span>"));
		assertTrue(html.contains("<tr id=\"sterbephase\"><td id=\"sterbephase\">Seelsorger begleitet</td></tr>"));
		assertEquals(2, anzahl(html, "<tr id=\"angehoeriger\">"));
		html = druck("entlassungsblatt", new YHTMLEntlassung(neu(), p));
		assertTrue(html.contains("<span id=\"entlassungsart\">verstorben</span>") && html.contains("<td id=\"medikament\">Morphin</td>"));
		html = druck("entlmedikation", new YHTMLEntlMedikation(neu(), p));
		// Only the regular medication was filled, so the as-needed list prints no rows.
		assertEquals(1, anzahl(html, "<tr id=\"regelmedikation\">"));
		assertEquals(0, anzahl(html, "<tr id=\"bedarfsmedikation\">"));
		assertTrue(html.contains("<td id=\"medikament\">Morphin</td>"));
	}

	/** Angehörige verstorbener Patienten: the patient cells only in the first of her relatives' rows. */
	@Test
	public void angehoerigeVerstorbenerPatienten() throws Exception {
		YQLVerstorben verstorben = new YQLVerstorben(session);
		verstorben.setFilterValue("name", "Drucker");
		// The date filters take the range of March 2024, which holds the discharge date
		// 05.03.2024.
		verstorben.setFilterValue("verstorben_ab", "01.03.2024");
		verstorben.setFilterValue("verstorben_bis", "31.03.2024");
		verstorben.fetch();
		String html = druck("angehoerigenliste", new YHTMLAngehoerigenliste(neu(), verstorben));
		// One row per relative, but the first name Erika occurs only once, because only the first
		// row carries the patient cells.
		assertEquals(2, anzahl(html, "<tr id=\"zeile\">"));
		assertEquals(1, anzahl(html, ">Erika<"));
		assertTrue(html.contains("<td obj=\"patient\" id=\"verstorben_am\">05.03.2024</td><td obj=\"angehoeriger\" id=\"name\">Drucker</td>"
				+ "<td obj=\"angehoeriger\" id=\"vorname\">Hans</td>"));
		assertTrue(html.contains(">Klara<"));
	}

	/** An element left open is reported, and both streams are closed all the same. */
	@Test
	public void fehlerInDerVorlageSchliesstDieStroeme() throws Exception {
		// Set by the overridden close() methods; index 0 is the input and index 1 the output.
		boolean[] zu = new boolean[2];
		// The template ends while the span is still open.
		ByteArrayInputStream in = new ByteArrayInputStream("<p><span id=\"druckdatum\">".getBytes()) {
			public void close() { zu[0] = true; }
		};
		OutputStream ausgabe = new ByteArrayOutputStream() {
			public void close() { zu[1] = true; }
		};
		try {
			new YHTMLParser(in).run(new YHTMLBehandlungsplan(ausgabe, new YROPatient(session)));
			fail("nicht geschlossenes Element");
		} catch (YException e) {
			assertEquals("Fehler in der Druckvorlage: <span id=\"druckdatum\"> wird nicht mit </span> geschlossen.", e.getMessage());
		}
		// Both streams were closed even though run() threw.
		assertTrue(zu[0] && zu[1]);
	}

	/** Entlassungsmedikation from the toolbar with a working directory that holds no templates. */
	@Test
	public void druckvorlageFehlt() throws Exception {
		// An empty temporary directory as working directory, so the template lookup fails.
		File dir = Files.createTempDirectory("pmc").toFile();
		YConfigFile config = new YConfigFile(new File(dir, "PallMedCare.conf").getPath());
		config.setEntry("WORKINGDirectory", dir.getPath());
		FormTester tester = new FormTester();
		FrmNavigator frm = new FrmNavigator(session, config);
		try {
			try {
				FormTester.click(frm, "mniDruckEntlMedikationA");
			} catch (UnsupportedOperationException e) {
				// no browser to open output.html on this machine
			}
			assertEquals("Ich konnte die Druckvorlage leider nicht finden. Hast Du das Arbeitsverzeichnis richtig eingestellt?", tester.lastMessage());
		} finally {
			frm.dispose();
			tester.stop();
		}
	}

	/** Angehörige verstorbener Patienten from the menu with no dates chosen: the relatives of every deceased patient, also in output.csv. */
	@Test
	public void angehoerigeVerstorbenerOhneZeitraumAlsCsv() throws Exception {
		// Only the angehoerigenliste template is copied, the one this menu item needs.
		YConfigFile config = arbeitsverzeichnis("angehoerigenliste");
		File dir = new File(config.findValue("WORKINGDirectory"));
		FormTester tester = new FormTester();
		FrmNavigator frm = new FrmNavigator(session, config);
		try {
			// Registered before the click, because the menu shows DlgZeitraum modally and blocks;
			// the timer presses cmdPrint with no dates entered.
			TestSitzung.wennSichtbar(DlgZeitraum.class, dlg -> {
				try {
					FormTester.click(dlg, "cmdPrint");
				} catch (Exception e) {
					// Consumer cannot throw checked exceptions, so those from the click are
					// wrapped.
					throw new IllegalStateException(e);
				}
			});
			try {
				FormTester.click(frm, "mniDruckPatientAngehoerige");
			} catch (UnsupportedOperationException e) {
				// no browser to open output.html on this machine
			}
			assertEquals("Die Auswertung wurde in der Datei " + new File(dir, "output.csv").getPath() + " gespeichert.", tester.lastMessage());
			String csv = new String(Files.readAllBytes(new File(dir, "output.csv").toPath()));
			// Passing csv as the message prints the file if the check fails; relationship "1"
			// appears as Ehepartner.
			assertTrue(csv, csv.contains("\nDrucker;Erika;05.03.2024;Drucker;Hans;Ehepartner;") && csv.contains("\nDrucker;Erika;05.03.2024;Drucker;Klara;"));
			assertTrue(new String(Files.readAllBytes(new File(dir, "output.html").toPath()), StandardCharsets.UTF_8).contains(">Klara<"));
		} finally {
			frm.dispose();
			tester.stop();
		}
	}

	/** A configuration whose working directory holds copies of these templates. */
	private static YConfigFile arbeitsverzeichnis(String... vorlagen) throws Exception {
		File dir = Files.createTempDirectory("pmc").toFile();
		for (String vorlage : vorlagen)
			Files.copy(new File("vorlagen/" + vorlage + ".html").toPath(), new File(dir, vorlage + ".html").toPath());
		YConfigFile config = new YConfigFile(new File(dir, "PallMedCare.conf").getPath());
		config.setEntry("WORKINGDirectory", dir.getPath());
		return config;
	}

	/** Behandlungsplan and Teambesprechung from the toolbar print for the open patient, also when no tree node was clicked. */
	@Test
	public void behandlungsplanAusDerWerkzeugleiste() throws Exception {
		YConfigFile config = arbeitsverzeichnis("behandlungsplan", "teambesprechung");
		File dir = new File(config.findValue("WORKINGDirectory"));
		FrmNavigator frm = new FrmNavigator(session, config);
		String bearbeiter = new YROMitarbeiter(session).fetch(session.getPersonalId()).toString();
		try {
			for (String menue : new String[] { "mniDruckBehandlungsplanA", "mniDruckTeambesprechungA" }) {
				// Deleted before each click so that the read below sees this menu's output and not
				// the previous one's.
				new File(dir, "output.html").delete();
				try {
					FormTester.click(frm, menue);
				} catch (UnsupportedOperationException e) {
					// no browser to open output.html on this machine
				}
				// Both prints name the logged-in staff member, so the file proves that this menu
				// item wrote it.
				assertTrue(new String(Files.readAllBytes(new File(dir, "output.html").toPath()), StandardCharsets.UTF_8).contains(bearbeiter));
			}
		} finally {
			frm.dispose();
		}
	}
}

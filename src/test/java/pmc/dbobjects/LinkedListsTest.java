/*
 * Exercises a patient's link lists, the insurer list and the activity and symptom matrices. Each
 * test fills pmc's list objects the way the forms do and posts them. It then reads the rows back,
 * either through a freshly fetched object or with SQL over TestDb.admin. admit builds the unsaved
 * patient with one relative that the patient tests start from. query flattens a one-column result
 * into a single string, and assertPostFails checks the exact message of a refused post.
 */
package pmc.dbobjects;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import pmc.TestDb;
import pmc.YPmcSession;
import pmc.forms.FormTester;
import pmc.forms.TestSitzung;
import projektY.base.YException;

/**
 * Issue 3: link lists (relatives, doctors, care services, checklists, contacts), the insurer grid
 * and the two matrices, on the real schema through pmc's classes.
 */
public class LinkedListsTest {

	/** A patient admitted on station 1 as FrmNavigator does it, with one relative (Telefon). */
	static YROPatient admit(YPmcSession session, String name) throws Exception {
		YROPatient patient = new YROPatient(session);
		// Resets the new patient to an empty record before any field is set.
		patient.silentClear();
		patient.setAsString("station_id", "1");
		YROAufenthalt aufenthalt = patient.getAufenthalt();
		aufenthalt.setAsString("aufnahmedatum", session.stringToday());
		// One more than the stays already listed; for a new patient the count is 0, so this is
		// admission 1.
		aufenthalt.setAsInt("n_aufnahme", patient.getAufenthalte().getRowCount() + 1);
		aufenthalt.setAsInt("aufnahmeart", 1);
		// The activity is set before setVerlaufAufnahme, as FrmNavigator does; later tests reach
		// that admission entry through getVerlaufAufnahme for Hilfsmittel and Symptomauswahl.
		patient.setAktivitaet(YROAktivitaet.Aktivitaet.AUFNAHME.id());
		aufenthalt.setVerlaufAufnahme();
		// Values are display strings, so the birth date uses the German dd.MM.yyyy form.
		String[][] fields = { { "name", name }, { "vorname", "Erna" }, { "geschlecht", "2" },
				{ "geburtsdatum", "01.02.1940" }, { "biografie", "Lehrerin" }, { "str_nr", "Ring 3" },
				{ "plz", "12345" }, { "ort", "Musterstadt" }, { "erwartungen", "Ruhe" }, { "aufnahmenr", "A-1" } };
		for (String[] f : fields)
			patient.setAsString(f[0], f[1]);
		// PanStammdaten's table: name, vorname, verhaeltnis, str_nr, plz, ort, tkom_id1, verbindung1
		String[] relative = { "Meier", "Hans", "2", "Weg 1", "54321", "Anderstadt", "1", "0301111" };
		// Column iCol of row 0 receives the value at the same position in the array, in the table
		// order listed above.
		for (int iCol = 0; iCol < relative.length; iCol++)
			patient.getAngehoerige().setDispString(0, iCol, relative[iCol]);
		return patient;
	}

	/**
	 * Only the first column is read, and rows are joined with '|', so 2 rows give "a|b" and no
	 * rows give "". A SQL NULL is appended by StringBuilder as the text null.
	 */
	private static String query(String sql) throws Exception {
		StringBuilder s = new StringBuilder();
		try (Connection c = TestDb.admin(); ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next())
				s.append(s.length() > 0 ? "|" : "").append(rs.getString(1));
		}
		return s.toString();
	}

	/**
	 * A Runnable cannot throw YException, so this interface lets post method references such as
	 * patient::post be passed.
	 */
	private interface Post {
		void post() throws YException;
	}

	/**
	 * fail throws an AssertionError, which is not caught here. A post that succeeds therefore
	 * fails the test, while exceptions of other types propagate.
	 */
	private static void assertPostFails(String message, Post post) throws Exception {
		try {
			post.post();
			fail("post ohne Fehler");
		} catch (YException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void admittedPatientWithRelativeDoctorCareServiceAndAidsIsReadBackEqual() throws Exception {
		YPmcSession session = TestSitzung.admin();
		YROArzt arzt = new YROArzt(session);
		arzt.clear();
		arzt.setAsString("name", "Schulz");
		arzt.setAsString("vorname", "Anna");
		arzt.setAsString("fachrichtung", "Onkologie");
		arzt.setAsString("ort", "Musterstadt");
		arzt.setAsString("tkom_id1", "1");
		// Row 0 column 1 of the doctor's contact list holds the number for kind 1, which reads
		// back below as Telefon 0301234.
		arzt.getPerson().getPerstkom().setDispString(0, 1, "0301234");
		arzt.post();
		YROPflegedienst dienst = new YROPflegedienst(session);
		dienst.clear();
		dienst.setAsString("name", "Pflege Mobil");
		dienst.setAsString("pflegeart", "1");
		dienst.setAsString("ort", "Musterstadt");
		dienst.setAsString("an_name", "Krause");
		dienst.setAsString("an_vorname", "Eva");
		dienst.post();

		YROPatient patient = admit(session, "Müller");
		YLPDLBehandAerzte aerzte = patient.getBehandAerzte();
		// qualify returns the row index that holds arzt in the patient's doctor list, and role 2
		// is set on that row.
		aerzte.setAsInt(aerzte.qualify(arzt), "rolle", 2);
		YLPDLPatPflege patPflege = patient.getPatPflege();
		// pflegeart_text is already derived from pflegeart 1 before anything is posted.
		assertEquals("ambulant", patPflege.getAsString(patPflege.qualify(dienst), "pflegeart_text"));
		// Row 1 of the admission entry's Hilfsmittel reads back as Rollstuhl, and row 0 stays
		// unticked.
		patient.getAufenthalt().getVerlaufAufnahme().getHilfsmittel().setChecked(1, true);
		patient.getPerson().getPerstkom().setDispString(2, 1, "erna@example.org");
		// One post of the patient saves the relative, doctor link, care service, aids and contacts
		// together.
		patient.post();

		// A fresh object fetched by key, so the assertions see what was stored and not the objects
		// still in memory.
		YROPatient gelesen = new YROPatient(session).silentFetch(patient.getPkFieldValueAsInt());
		assertEquals("Müller, Erna", gelesen.toString());
		assertEquals("Musterstadt", gelesen.getAsString("ort"));
		assertEquals(session.stringToday(), gelesen.getAsString("aufnahmedatum"));
		YEPDLAngehoerige angehoerige = gelesen.getAngehoerige();
		assertEquals(1, angehoerige.getRowCount());
		// verhaeltnis 2 reads back as Kind, and verbindung1 keeps the relative's number.
		assertEquals("Meier Anderstadt Kind 0301111", angehoerige.getAsString(0, "name") + " " + angehoerige.getAsString(0, "ort")
				+ " " + angehoerige.getAsString(0, "verhaeltnis_text") + " " + angehoerige.getAsString(0, "verbindung1"));
		aerzte = gelesen.getBehandAerzte();
		// tkomart and verbindung come from the doctor's own contact list, not from the patient.
		assertEquals("Schulz 2 Telefon 0301234", aerzte.getAsString(0, "name") + " " + aerzte.getAsString(0, "rolle") + " "
				+ aerzte.getAsString(0, "tkomart") + " " + aerzte.getAsString(0, "verbindung"));
		patPflege = gelesen.getPatPflege();
		assertEquals("ambulant Eva Krause", patPflege.getAsString(0, "pflegeart_text") + " "
				+ patPflege.getAsString(0, "an_vorname") + " " + patPflege.getAsString(0, "an_name"));
		YCDLHilfsmittel hilfsmittel = gelesen.getAufenthalt().getVerlaufAufnahme().getHilfsmittel();
		assertEquals("Rollstuhl", hilfsmittel.getDispString(1, 0));
		assertTrue(hilfsmittel.isChecked(1));
		assertFalse(hilfsmittel.isChecked(0));
		YCDLPerstkom perstkom = gelesen.getPerson().getPerstkom();
		assertEquals("E-Mail erna@example.org", perstkom.getDispString(2, 0) + " " + perstkom.getDispString(2, 1));
		assertFalse(perstkom.isChecked(0));
	}

	@Test
	public void relativesRulesAndChangesToStoredRelatives() throws Exception {
		YPmcSession session = TestSitzung.admin();
		YROPatient patient = admit(session, "Schmidt");
		YEPDLAngehoerige angehoerige = patient.getAngehoerige();
		// Kind 1 is already tkom_id1, so choosing it again as tkom_id2 is refused.
		angehoerige.setAsString(0, "tkom_id2", "1");
		assertPostFails("Bei Meier, Hans (Angehörige)\nwurde zweimal dieselbe Art der Erreichbarkeit ausgewählt.", patient::post);
		// A second kind without its verbindung2 is refused as incomplete.
		angehoerige.setAsString(0, "tkom_id2", "2");
		assertPostFails("Die Erreichbarkeit von Meier, Hans\n(Angehörige) ist unvollständig.", patient::post);
		angehoerige.setAsString(0, "verbindung2", "0302222");
		patient.post();
		int patId = patient.getPkFieldValueAsInt();
		int persId = angehoerige.getAsInt(0, "pers_id");
		// The address id is kept to show that changing ort below updates the same address row
		// instead of adding one.
		String anschrId = query("SELECT anschr_id FROM personen WHERE pers_id=" + persId);

		// the two kinds swap places, the address changes, a second relative without address comes first
		patient = new YROPatient(session).silentFetch(patId);
		angehoerige = patient.getAngehoerige();
		// Kinds and numbers are swapped together, so the stored pairs stay 1:0301111 and
		// 2:0302222.
		angehoerige.setAsString(0, "tkom_id1", "2");
		angehoerige.setAsString(0, "tkom_id2", "1");
		angehoerige.setAsString(0, "verbindung1", "0302222");
		angehoerige.setAsString(0, "verbindung2", "0301111");
		angehoerige.setAsString(0, "ort", "Neustadt");
		// A second relative with name, vorname and verhaeltnis only; moveUp(1) returns its new
		// index 0.
		angehoerige.setDispString(1, 0, "Meier");
		angehoerige.setDispString(1, 1, "Jana");
		angehoerige.setDispString(1, 2, "2");
		assertEquals(0, angehoerige.moveUp(1));
		patient.post();
		assertEquals(anschrId, query("SELECT anschr_id FROM personen WHERE pers_id=" + persId));
		// ORDER BY 1 sorts the concatenated strings, so the comparison does not depend on row
		// order in the table.
		assertEquals("1:0301111|2:0302222", query("SELECT tkom_id||':'||verbindung FROM perstkom WHERE pers_id=" + persId + " ORDER BY 1"));

		patient = new YROPatient(session).silentFetch(patId);
		angehoerige = patient.getAngehoerige();
		assertEquals("Jana Hans", angehoerige.getAsString(0, "vorname") + " " + angehoerige.getAsString(1, "vorname"));
		assertEquals("Neustadt 0302222", angehoerige.getAsString(1, "ort") + " " + angehoerige.getAsString(1, "verbindung1"));
		// Clearing Jana's row deletes her on post, and Hans moves back to pos_nr 1, giving
		// "Hans1".
		angehoerige.clearDispValues(0);
		patient.post();
		assertEquals("Hans1", query("SELECT p.vorname||a.pos_nr FROM angehoerige a JOIN personen p USING (pers_id) WHERE pat_id=" + patId));
	}

	@Test
	public void insurersWithUniqueNumberFilteredByNameOrNumberPrefix() throws Exception {
		YRLKrankenkassen kassen = new YRLKrankenkassen(TestSitzung.admin());
		// Column 0 is kk_nummer and column 1 is name in the setDispString calls below.
		kassen.setDispFields(new String[] { "kk_nummer", "name" });
		// The 9753 prefix keeps these rows apart, so the LIKE at the end sees only them.
		for (String[] kasse : new String[][] { { "97531", "Kasse Linked A" }, { "97532", "Kasse Linked B" } }) {
			int iRow = kassen.appendRow();
			kassen.setDispString(iRow, 0, kasse[0]);
			kassen.setDispString(iRow, 1, kasse[1]);
		}
		kassen.post();
		// appendRow returns 2 here because two rows exist, which the next line relies on.
		kassen.setDispString(kassen.appendRow(), 0, "97531");
		kassen.setDispString(2, 1, "Doppelt");
		assertPostFails("Es gibt bereits eine Krankenkasse mit dieser Nummer.", kassen::post);
		// revert drops the refused row so the fetches below start from stored data.
		kassen.revert();

		kassen.setSelectParamValue("name", "Kasse Linked");
		kassen.fetch();
		assertEquals(2, kassen.getRowCount());
		kassen.clearSelectParamValues();
		kassen.setSelectParamValue("kk_nummer", "97532");
		kassen.fetch();
		assertEquals(1, kassen.getRowCount());
		kassen.setActiveRow(0);
		// Clearing the active row deletes 97532 on post, so the single LIKE result "97531" also
		// shows the refused duplicate was never stored.
		kassen.clearActiveDispValues();
		kassen.post();
		assertEquals("97531", query("SELECT kk_nummer FROM krankenkassen WHERE kk_nummer LIKE '9753%'"));
	}

	/** DlgAktivitaeten: one activity row of the matrix, a cell ticked and one unticked. */
	@Test
	public void activityMatrixCellsAreReadAndSaved() throws Exception {
		YPmcSession session = TestSitzung.admin();
		// Activity 90 starts with sub-activity 14 ticked.
		FormTester.update("INSERT INTO aktivitaeten VALUES (90, 90, 'Matrixtest', false); INSERT INTO akt_teilakt VALUES (90, 14, true)");
		// The sub-activity list supplies the matrix columns.
		YMRLAktivitaeten aktivitaeten = new YMRLAktivitaeten(session, new YQLTeilaktivitaeten(session));
		aktivitaeten.fetch();
		int iRow = aktivitaeten.findIRow("90");
		assertTrue(aktivitaeten.getAsBool(iRow, "stammdaten"));
		assertFalse(aktivitaeten.getAsBool(iRow, "atl"));
		assertEquals("ATL", aktivitaeten.getDispColumnDefinition(2).getLabel());
		// Column 2 (ATL) saves as teilakt_id 2, and unticking column 14 clears the row for
		// sub-activity 14 inserted above.
		aktivitaeten.setDispString(iRow, 2, "true");
		aktivitaeten.setDispString(iRow, 14, "false");
		aktivitaeten.post();
		assertEquals("2", query("SELECT teilakt_id FROM akt_teilakt WHERE akt_id=90 AND ausfuehren"));
		aktivitaeten.fetch();
		assertTrue(aktivitaeten.getAsBool(aktivitaeten.findIRow("90"), "atl"));
		// After the refetch the matrix holds no pending changes.
		assertFalse(aktivitaeten.hasChanged());
	}

	/** PanSymptomstaerken: the strength of a symptom of the latest selection, saved with the patient. */
	@Test
	public void symptomStrengthIsSavedWithThePatient() throws Exception {
		YPmcSession session = TestSitzung.admin();
		YROPatient patient = admit(session, "Wagner");
		YCDLSymptomauswahl symptome = patient.getAufenthalt().getVerlaufAufnahme().getSymptomauswahl();
		// Rows 0 and 1 of the admission selection are ticked; chkb_id 1 below is the first of
		// them.
		symptome.setChecked(0, true);
		symptome.setChecked(1, true);
		patient.post();
		int patId = patient.getPkFieldValueAsInt();
		// a "Symptomauswahl ändern" entry of the next day that keeps only the first symptom, and one
		// of another patient at the same time with the second symptom
		YROPatient fremd = admit(session, "Fremd");
		fremd.post();
		// Dated tomorrow with activity 6 and personal_id 1, these become the latest entries. The
		// other patient's entry checks that only this patient's selection counts.
		for (int[] eintrag : new int[][] { { patId, 1 }, { fremd.getPkFieldValueAsInt(), 2 } })
			FormTester.update("WITH v AS (INSERT INTO verlauf (verlauf_id, aufhlt_id, akt_id, datum, personal_id) "
					+ "SELECT NextId('verlauf'), aufhlt_id, 6, current_date + 1, 1 FROM patienten WHERE pat_id=" + eintrag[0]
					+ " RETURNING verlauf_id) INSERT INTO symptomauswahl SELECT verlauf_id, " + eintrag[1] + " FROM v");

		patient = new YROPatient(session).silentFetch(patId);
		// The activity is set before getSymptomverlauf reads the stay's matrix.
		patient.setAktivitaet(YROAktivitaet.Aktivitaet.SYMPTOMAUSWAHL_AENDERN.id());
		YMLSymptomverlauf verlauf = patient.getAufenthalt().getSymptomverlauf();
		// One row: the other patient's entry is not counted.
		assertEquals(1, verlauf.getRowCount());
		// Five columns, where column 2 shows the staff member and columns 3 and 4 the symptoms.
		// Only Schmerzen, kept in the latest selection, is editable; Übelkeit is read-only.
		assertEquals(5, verlauf.getDispColCount());
		assertEquals("PMC Administrator Schmerzen Übelkeit", verlauf.getDispString(0, 2) + " "
				+ verlauf.getDispColumnDefinition(3).getLabel() + " " + verlauf.getDispColumnDefinition(4).getLabel());
		assertTrue(verlauf.isRowEditable(0));
		assertFalse(verlauf.getDispColumnDefinition(3).isReadOnly());
		assertTrue(verlauf.getDispColumnDefinition(4).isReadOnly());
		// "stark" is stored as staerke 3 for chkb_id 1.
		verlauf.setDispString(0, 3, "stark");
		patient.post();
		assertEquals("1:3", query("SELECT chkb_id||':'||staerke FROM symptomstaerken s JOIN verlauf v USING (verlauf_id) "
				+ "JOIN patienten p ON (p.aufhlt_id=v.aufhlt_id) WHERE p.pat_id=" + patId));
		assertFalse(verlauf.hasChanged());
		assertEquals("stark", new YROPatient(session).silentFetch(patId).getAufenthalt().getSymptomverlauf().getDispString(0, 3));
	}
}

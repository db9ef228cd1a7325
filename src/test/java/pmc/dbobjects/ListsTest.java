/*
 * Checks list objects on the real schema. The cases are stored station positions after moves and a
 * delete, a Vorgabe's etc value set through its sub-window, the doctor search's row limit, typed
 * binding of patient search filters, and two evaluations that count stays and average their
 * length. Data enters through the list objects or as SQL through FormTester.update with fixed keys
 * in the 9000s.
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
import projektY.database.YListFkFieldValue;
import projektY.database.YNullValueException;
import pmc.stat.dbobjects.YEVVersorgtePatienten;
import pmc.stat.dbobjects.YEVVerweildauer;

/**
 * Issue 3: lists on the real schema — positions saved, query row limit, evaluations.
 */
public class ListsTest {

	/**
	 * Each row adds its name followed by its pos_nr, so "A1B2C3" shows both the order and the
	 * stored positions.
	 */
	private static String names(YPDLStationen stationen) throws Exception {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < stationen.getRowCount(); i++)
			s.append(stationen.getAsString(i, "name")).append(stationen.getAsString(i, "pos_nr"));
		return s.toString();
	}

	@Test
	public void stationsMovedUpAndDownKeepTheirOrder() throws Exception {
		YPmcSession session = TestSitzung.admin();
		YROKrankenhaus kh = new YROKrankenhaus(session);
		kh.clear();
		kh.setAsString("name", "Klinikum Test");
		kh.setAsString("ort", "Teststadt");
		YPDLStationen stationen = kh.getStationen();
		for (String name : new String[] { "A", "B", "C" })
			stationen.setDispString(stationen.getRowCount(), 0, name);
		kh.post();
		int khId = kh.getPkFieldValueAsInt();

		kh = new YROKrankenhaus(session);
		kh.fetch(khId);
		stationen = kh.getStationen();
		assertEquals("A1B2C3", names(stationen));
		assertEquals("Teststadt", kh.getAsString("ort"));
		// Trace from A B C: moveUp(2) gives A C B and returns 1. moveUp(0) and moveDown(2) cannot
		// move past the ends, so they return their own index. Deleting A leaves C B, renumbered 1
		// and 2.
		assertEquals(1, stationen.moveUp(2));
		assertEquals(0, stationen.moveUp(0));
		assertEquals(2, stationen.moveDown(2));
		stationen.clearDispValues(0);
		kh.post();

		assertEquals("C1B2", names(new YPDLStationen(session, khId)));
		try (Connection c = TestDb.admin();
				ResultSet rs = c.createStatement().executeQuery("SELECT count(*) FROM stationen WHERE kh_id=" + khId)) {
			assertTrue(rs.next());
			// The count of 2 shows the cleared station was deleted from the table, not just
			// hidden.
			assertEquals(2, rs.getInt(1));
		}
	}

	/** DlgVorgabewerte: a value added in the sub-window of a Vorgabe and ticked as "Sonstiges". */
	@Test
	public void vorgabeValueAddedInItsSubWindowBecomesItsEtcValue() throws Exception {
		YRLVorgaben vorgaben = new YRLVorgaben(TestSitzung.admin());
		vorgaben.fetch();
		YSPRLVorgabewerte werte = vorgaben.getVorgabewerte();
		int iVorgabe = vorgaben.find("Testeintrag", "bezeichnung");
		// setSubWindow limits werte to the values of this Vorgabe.
		werte.setSubWindow(vorgaben.getRowId(iVorgabe));
		werte.setDispString(0, 0, "7");
		werte.setDispString(0, 1, "Sonstiges");
		werte.setDispString(1, 0, "8");
		assertEquals(2, werte.getRowCount());
		((YListFkFieldValue) vorgaben.getFieldValue(iVorgabe, "etc_id")).setReferencedRowId(werte.getRowId(0));
		try {
			// Row 1 has wert 8 but no Bedeutung, so post stops with a YNullValueException.
			vorgaben.post();
			fail("Bedeutung fehlt");
		} catch (YNullValueException e) {
			assertEquals("Bedeutung muß angegeben werden.", e.getMessage());
		}
		werte.clearDispValues(1);
		vorgaben.post();
		try (Connection c = TestDb.admin(); ResultSet rs = c.createStatement().executeQuery(
				"SELECT w.wert, w.pos_nr FROM vorgaben v JOIN vorgabewerte w ON (w.vgw_id=v.etc_id AND w.vorgabe_id=v.vorgabe_id)"
						+ " WHERE v.vorgabe_id=100")) {
			assertTrue(rs.next());
			assertEquals(7, rs.getInt(1));
			assertEquals(1, rs.getInt(2));
		}
	}

	@Test
	public void doctorSearchStopsAtTheRowLimit() throws Exception {
		// Three surnames start with Za; Meier does not match.
		FormTester.update("INSERT INTO personen (pers_id, name, vorname) VALUES (9001,'Zahn','Anna'),(9002,'Zahn','Bert'),(9003,'Zander','Carl'),(9004,'Meier','Dora');"
				+ "INSERT INTO aerzte (arzt_id) VALUES (9001),(9002),(9003),(9004)");
		YQLAerzte aerzte = new YQLAerzte(TestSitzung.admin());
		aerzte.setFilterValue("name", "Za");
		// With a limit of 2 the third match is left out and hasMoreRows reports it; setMaxRows(0)
		// below returns all three.
		aerzte.setMaxRows(2);
		aerzte.fetch();
		assertEquals(2, aerzte.getRowCount());
		assertTrue(aerzte.hasMoreRows());
		assertEquals("Zahn", aerzte.getAsString(0, "name"));
		aerzte.setMaxRows(0);
		aerzte.fetch();
		assertEquals(3, aerzte.getRowCount());
		assertFalse(aerzte.hasMoreRows());
	}

	/** A number typed STRING, a quote in the name, a hand-quoted date and a boolean expression. */
	@Test
	public void patientSearchBindsEachFilterByItsType() throws Exception {
		// The quote is doubled inside the SQL literal.
		FormTester.update("INSERT INTO personen (pers_id, name, vorname, geburtsdatum) VALUES (9201,'O''Brien','Eva','1950-02-01');"
				+ "INSERT INTO patienten (pat_id, lfd_nr) VALUES (9201, 17)");
		YQLPatienten patienten = new YQLPatienten(TestSitzung.admin());
		patienten.setFilterValue("lfd_nr", "17");
		// Lower-case "o'b" finds O'Brien, so the quote is passed through to the query intact.
		patienten.setFilterValue("name", "o'b");
		patienten.setFilterValue("geburtsdatum", "01.02.1950");
		patienten.setFilterValue("entlassen", "true");
		patienten.fetch();
		assertEquals(1, patienten.getRowCount());
		assertEquals("Eva O'Brien", patienten.getRowValues(0).toString());
		// A date one day off finds nothing.
		patienten.setFilterValue("geburtsdatum", "02.02.1950");
		patienten.fetch();
		assertEquals(0, patienten.getRowCount());
	}

	@Test
	public void evaluationsCountStaysAndAverageTheirLength() throws Exception {
		// Two March stays on station 1: 1 to 3 March and 10 to 11 March.
		FormTester.update("INSERT INTO personen (pers_id, name) VALUES (9101,'Eins'),(9102,'Zwei');"
				+ "INSERT INTO patienten (pat_id, station_id) VALUES (9101,1),(9102,1);"
				+ "INSERT INTO aufenthalte (aufhlt_id, pat_id, station_id, aufnahmedatum, entlassungsdatum) VALUES"
				+ " (9101,9101,1,'2023-03-01','2023-03-03'),(9102,9102,1,'2023-03-10','2023-03-11')");
		YPmcSession session = TestSitzung.admin();
		YEVVersorgtePatienten versorgt = new YEVVersorgtePatienten(session);
		versorgt.setFilterValue("datum_ab", "01.03.2023");
		versorgt.setFilterValue("datum_bis", "31.03.2023");
		versorgt.fetch();
		assertEquals(1, versorgt.getRowCount());
		assertEquals("Palliativstation", versorgt.getDispString(0, 0));
		assertEquals("2", versorgt.getDispString(0, 1));
		// From 5 March the first stay, which ended on the 3rd, no longer counts.
		versorgt.setFilterValue("datum_ab", "05.03.2023");
		versorgt.fetch();
		assertEquals("1", versorgt.getDispString(0, 1));

		YEVVerweildauer dauer = new YEVVerweildauer(session);
		dauer.setFilterValue("datum_bis", "31.03.2023");
		dauer.fetch();
		// Counting both first and last day gives 3 and 2 days, and (3 + 2) / 2 = 2.5 is shown with
		// a decimal comma.
		assertEquals("2,5", dauer.getDispString(0, 1));
	}
}

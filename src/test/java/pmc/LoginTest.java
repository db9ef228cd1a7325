/*
 * Checks logging in as a staff member against the shared test database. The admin's session
 * carries staff id, role and unit flags. A wrong password is refused with a YException, and so is
 * a login role that has no staff row. nextId hands out keys only inside a transaction. The second
 * test creates its own cluster-wide role and drops it again whatever the outcome.
 */
package pmc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Locale;

import org.junit.Test;

import projektY.base.YException;

/**
 * Issue 2: logging in as a staff member, the refusals, and drawing keys.
 */
public class LoginTest {

	@Test
	public void adminLogsInWithRoleAndUnits() throws Exception {
		// pmcadmin is expected to be staff member 1 with role 1 and to see both stations and
		// outpatient units.
		YPmcSession session = TestDb.login();
		assertEquals(1, session.getPersonalId());
		assertEquals(1, session.getRolleId());
		assertTrue(session.isStationen() && session.isAmbulanzen());
		assertTrue(session.isAdmin());
		try {
			// A second session on the same database with a wrong password must raise a YException
			// carrying a message.
			TestDb.login("pmcadmin", "falsch");
			fail("Anmeldung mit falschem Passwort");
		} catch (YException e) {
			assertNotNull(e.getMessage());
		}
	}

	/** The login role exists (created with a password that needs quoting) but has no staff row. */
	@Test
	public void loginWithoutStaffRowIsRefusedAndClosed() throws Exception {
		YPmcSession admin = TestDb.login();
		// The nanoTime suffix gives each run its own role name, because roles outlive the
		// database.
		String user = "pmct" + System.nanoTime();
		// A single quote, a backslash and a double quote make createUser quote the password, and
		// the login below with the same string shows it was stored unchanged.
		String password = "a'b\\c\"d";
		admin.createUser(user, password.toCharArray());
		try (Connection c = TestDb.admin();
				ResultSet rs = c.createStatement().executeQuery("SELECT pg_has_role('" + user + "', 'pmc_user', 'member')")) {
			// Membership in pmc_user is confirmed first, so the refusal below can only come from
			// the missing staff row.
			assertTrue(rs.next() && rs.getBoolean(1));
			// A bare YPmcDatabase instead of a session lets getConnection be inspected after the
			// refused login.
			YPmcDatabase database = new YPmcDatabase("org.postgresql.Driver", TestDb.url(), Locale.GERMANY);
			try {
				database.login(user, password);
				fail("Anmeldung ohne Mitarbeitereintrag");
			} catch (YException e) {
				assertEquals("Kein Eintrag als berechtigter Mitarbeiter.", e.getMessage());
			}
			assertNull(database.getConnection());
		} finally {
			// In finally so the role is dropped even when an assertion fails.
			admin.dropUser(user);
		}
	}

	@Test
	public void nextIdOnlyInsideTransaction() throws Exception {
		YPmcDatabase database = (YPmcDatabase) TestDb.login().getDatabase();
		try {
			database.nextId("personen");
			fail("nextId ohne Transaktion");
		} catch (YException e) {
			assertEquals("Zur Bereitstellung von next_id muß sich die Datenbank in einer Transaktion befinden.", e.getMessage());
		}
		database.initTransaction();
		int id = database.nextId("personen");
		assertTrue(database.isInTransaction());
		assertTrue(id > 1);
		// Within one transaction successive calls give consecutive keys, and verlauf keeps a
		// counter separate from personen.
		assertEquals(id + 1, database.nextId("personen"));
		assertEquals(1, database.nextId("verlauf"));
		database.rollback();
		assertFalse(database.isInTransaction());
	}
}

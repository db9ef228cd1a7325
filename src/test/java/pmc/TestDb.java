package pmc;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.UUID;

import projektY.base.YException;

/**
 * Test harness: one fresh database per test JVM, built from db/create-login.sql and db/pmc.sql
 * on the server named by PMC_TEST_HOST/PORT/USER/PASSWORD and dropped when the JVM exits.
 */
public final class TestDb {

	/**
	 * Each setting falls back to its default when the variable is unset or empty.
	 */
	private static final String SERVER = "jdbc:postgresql://" + env("PMC_TEST_HOST", "localhost") + ":"
			+ env("PMC_TEST_PORT", "55432") + "/";
	private static final String USER = env("PMC_TEST_USER", "postgres");
	private static final String PASSWORD = env("PMC_TEST_PASSWORD", "postgres");
	private static String url;

	private TestDb() {
	}

	private static String env(String name, String def) {
		String value = System.getenv(name);
		return value == null || value.isEmpty() ? def : value;
	}

	/** The JDBC URL of the test database, built on the first call. */
	public static synchronized String url() {
		if (url == null) {
			// A random name keeps JVMs sharing one server apart; removing the dashes keeps the
			// name a plain identifier.
			String name = "pmc_test_" + UUID.randomUUID().toString().replace("-", "");
			try {
				try (Connection c = DriverManager.getConnection(SERVER + "postgres", USER, PASSWORD);
						Statement s = c.createStatement()) {
					// Roles are cluster-wide: test JVMs running at once create them one after another.
					s.execute("SELECT pg_advisory_lock(55432)");
					s.execute(Files.readString(Path.of("db/create-login.sql")));
					// The advisory lock is session-level and is released when this connection
					// closes at the end of the block.
					s.execute("CREATE DATABASE " + name);
				}
				// The hook is registered before the schema is loaded, so the database is also
				// dropped if pmc.sql fails.
				Runtime.getRuntime().addShutdownHook(new Thread(() -> drop(name)));
				// This is set before admin() runs, because admin() calls url() again and must not
				// re-enter the creation.
				url = SERVER + name;
				try (Connection c = admin(); Statement s = c.createStatement()) {
					// The whole schema is loaded in one transaction, so a failing pmc.sql leaves
					// no half-built schema.
					c.setAutoCommit(false);
					s.execute(Files.readString(Path.of("db/pmc.sql")));
					c.commit();
				}
			} catch (Exception e) {
				throw new IllegalStateException("Testdatenbank " + name + " nicht angelegt: " + e, e);
			}
		}
		return url;
	}

	private static void drop(String name) {
		try (Connection c = DriverManager.getConnection(SERVER + "postgres", USER, PASSWORD);
				Statement s = c.createStatement()) {
			// FORCE ends any sessions that are still connected to the database.
			s.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
		} catch (SQLException e) {
			// A failed drop is only reported, and JVM shutdown goes on.
			System.err.println("Testdatenbank " + name + " nicht gelöscht: " + e);
		}
	}

	/** A new session of the admin staff member pmcadmin. */
	public static YPmcSession login() throws YException {
		return login("pmcadmin", "pmcadmin");
	}

	public static YPmcSession login(String user, String password) throws YException {
		return new YPmcSession(new YPmcDatabase("org.postgresql.Driver", url(), Locale.GERMANY), user, password);
	}

	/** A plain connection as the superuser to the test database, for checking results. */
	public static Connection admin() throws SQLException {
		return DriverManager.getConnection(url(), USER, PASSWORD);
	}
}

package projektY.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import projektY.base.YException;
import projektY.base.YUnimplementedException;

/**
 * One JDBC connection with the transaction state the row objects share. A transaction is first
 * initialized and sent lazily by begin(); commit and rollback end it and return to autocommit.
 * The dialect (user administration, id generation) comes from the subclasses.
 */
public abstract class YDatabase {

	protected YSQLQuery sqlQuery;
	protected YSQLQuery sqlDml;
	protected boolean inTransaction;
	protected boolean initializedTransaction;
	private final String url;
	private final Locale locale;
	private Connection connection;
	private boolean sqlLog;

	/**
	 * Loads the driver class so that DriverManager can find a driver for the url.
	 */
	protected YDatabase(String driver, String url, Locale locale) throws YException {
		try {
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			throw new YException("Datenbanktreiber nicht gefunden: " + driver, e);
		}
		this.url = url;
		this.locale = locale;
		sqlQuery = new YSQLQuery(this);
		sqlDml = new YSQLQuery(this);
	}

	/** SQLSTATE 23505 (unique violation) becomes a YUniqueException. */
	static YException wrap(SQLException e) {
		return "23505".equals(e.getSQLState()) ? new YUniqueException(e.getMessage(), e) : new YException(e.getMessage(), e);
	}

	void log(String sql) {
		if (sqlLog)
			System.out.println(sql);
	}

	public void setSqlLog(boolean sqlLog) {
		this.sqlLog = sqlLog;
	}

	public Connection getConnection() {
		return connection;
	}

	public Locale getLocale() {
		return locale;
	}

	public void connect(String user, String password) throws YException {
		try {
			connection = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	public void disconnect() throws YException {
		try {
			if (connection != null)
				connection.close();
		} catch (SQLException e) {
			throw wrap(e);
		} finally {
			connection = null;
			// The flags are cleared even when close fails, so a later connect starts in autocommit
			// with no pending transaction.
			inTransaction = false;
			initializedTransaction = false;
		}
	}

	/** A new key for the table; the dialect decides how. */
	public int nextId(String tableName) throws YException {
		// The base class has no id scheme; a dialect that supports generated keys overrides this.
		throw new YUnimplementedException(this);
	}

	/** Marks a transaction as wanted; begin() opens it when the first statement needs it. */
	public void initTransaction() {
		initializedTransaction = true;
	}

	public void begin() throws YException {
		try {
			// Autocommit is switched off before the flag is set, so a failing call leaves
			// inTransaction false.
			connection.setAutoCommit(false);
			inTransaction = true;
		} catch (SQLException e) {
			throw wrap(e);
		}
	}

	/**
	 * Opens the transaction at once, not when the first statement needs it.
	 */
	public void startTransaction() throws YException {
		initTransaction();
		begin();
	}

	/** Runs one DML statement with q, inside the open transaction or the initialised one it opens. */
	void execDml(YSQLQuery q, String sql, List<Object> params) throws YException {
		// Without initTransaction each statement runs in autocommit and is committed by itself;
		// begin() is sent only once per transaction.
		if (initializedTransaction && !inTransaction)
			begin();
		q.execute(sql, params.toArray());
	}

	/** INSERT INTO table (cols) VALUES with one parameter a column. */
	static String insertSql(String table, List<String> cols) {
		// Column order and parameter order must match, e.g. table t with cols [a, b] gives "INSERT
		// INTO t (a, b) VALUES (?, ?)".
		return "INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES ("
				+ String.join(", ", Collections.nCopies(cols.size(), "?")) + ")";
	}

	public boolean isInTransaction() {
		return inTransaction;
	}

	public void commit() throws YException {
		end(true);
	}

	public void rollback() throws YException {
		end(false);
	}

	private void end(boolean commit) throws YException {
		try {
			// A transaction that was only initialised sent nothing, so there is nothing to end.
			// Autocommit is restored only after commit or rollback succeeded.
			if (inTransaction) {
				if (commit)
					connection.commit();
				else
					connection.rollback();
				connection.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw wrap(e);
		} finally {
			// Both flags are cleared even when commit or rollback fails.
			inTransaction = false;
			initializedTransaction = false;
		}
	}

	protected abstract void createUser(String user, char[] password) throws YException;

	protected abstract void dropUser(String user) throws YException;

	protected abstract void alterPasswd(String user, char[] password) throws YException;

	protected abstract void grantAdmin(String user) throws YException;

	protected abstract void revokeAdmin(String user) throws YException;
}

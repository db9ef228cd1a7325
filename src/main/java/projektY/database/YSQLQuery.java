/*
 * Runs one SQL statement at a time on the connection of the given database and keeps its result
 * until the next call. execute closes any earlier statement, logs the SQL, then runs it as a plain
 * Statement when there are no parameters or as a PreparedStatement otherwise. It stores the result
 * set and update count. Callers step through rows with next() and read the current row with the
 * getters, then call close().
 */
package projektY.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import projektY.base.YException;

/**
 * Thin JDBC wrapper: runs one statement on the connection of a database and keeps its result set
 * (SELECT) or update count (DML) until the next execute or close.
 */
public class YSQLQuery {

	private final YDatabase database;
	private Statement statement;
	private ResultSet resultSet;
	private int updateCount;

	public YSQLQuery(YDatabase database) {
		this.database = database;
	}

	/**
	 * With parameters a PreparedStatement is used, its ? bound in order (null as NULL).
	 */
	public void execute(String sql, Object... params) throws YException {
		// Releases the previous statement and its result set first, so one query object holds at
		// most one open statement.
		close();
		database.log(sql);
		try {
			if (params.length == 0) {
				statement = database.getConnection().createStatement();
				statement.execute(sql);
			} else {
				PreparedStatement ps = database.getConnection().prepareStatement(sql);
				statement = ps;
				for (int i = 0; i < params.length; i++)
					ps.setObject(i + 1, params[i]);
				ps.execute();
			}
			// By JDBC, a DML statement has no result set (null here, so next() returns false), and
			// a SELECT reports an update count of -1.
			resultSet = statement.getResultSet();
			updateCount = statement.getUpdateCount();
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	public boolean next() throws YException {
		try {
			return resultSet != null && resultSet.next();
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	public int getInt(String column) throws YException {
		try {
			// Reads the current row, so next() must have returned true first.
			return resultSet.getInt(column);
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	public String getString(String column) throws YException {
		try {
			return resultSet.getString(column);
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	public boolean getBoolean(String column) throws YException {
		try {
			return resultSet.getBoolean(column);
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	public Object getObject(String column) throws YException {
		try {
			return resultSet.getObject(column);
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	/** Column index counted from 1. */
	public Object getObject(int column) throws YException {
		try {
			return resultSet.getObject(column);
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	public ResultSetMetaData getMetaData() throws YException {
		try {
			return resultSet.getMetaData();
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		}
	}

	/**
	 * Not reset by close(), so it keeps the count of the last execute.
	 */
	public int getUpdateCount() {
		return updateCount;
	}

	public void close() throws YException {
		try {
			if (statement != null)
				statement.close();
		} catch (SQLException e) {
			throw YDatabase.wrap(e);
		} finally {
			// Runs even when closing fails, so after close() next() returns false.
			statement = null;
			resultSet = null;
		}
	}
}

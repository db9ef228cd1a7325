package projektY.database;

import java.sql.SQLException;
import java.util.Locale;

import org.postgresql.core.BaseConnection;
import org.postgresql.core.Utils;

import projektY.base.YException;

/**
 * PostgreSQL dialect: database users are login roles, administrators are superusers.
 */
public class YPGDatabase extends YDatabase {

	public YPGDatabase(String driver, String url, Locale locale) throws YException {
		super(driver, url, locale);
	}

	@Override
	protected void createUser(String user, char[] password) throws YException {
		// A password is passed only to the commands that set one; the others pass null.
		alterRole("CREATE ROLE ", user, " LOGIN PASSWORD ", password);
	}

	@Override
	protected void dropUser(String user) throws YException {
		alterRole("DROP ROLE ", user, "", null);
	}

	@Override
	protected void alterPasswd(String user, char[] password) throws YException {
		alterRole("ALTER ROLE ", user, " PASSWORD ", password);
	}

	@Override
	protected void grantAdmin(String user) throws YException {
		alterRole("ALTER ROLE ", user, " SUPERUSER", null);
	}

	@Override
	protected void revokeAdmin(String user) throws YException {
		alterRole("ALTER ROLE ", user, " NOSUPERUSER", null);
	}

	/**
	 * Role DDL takes no bind parameters: the name is quoted as an identifier and the password,
	 * if any, as a literal by the driver's own escaping.
	 */
	private void alterRole(String command, String user, String clause, char[] password) throws YException {
		try {
			// escapeIdentifier wraps the name in double quotes, so the role name keeps its exact
			// case and characters.
			StringBuilder sql = Utils.escapeIdentifier(new StringBuilder(command), user).append(clause);
			if (password != null) {
				// How backslashes must be escaped depends on the session's
				// standard_conforming_strings setting, so the setting is read from the connection.
				boolean standard = getConnection().unwrap(BaseConnection.class).getStandardConformingStrings();
				// escapeLiteral only escapes the content; the surrounding quotes are appended
				// here.
				Utils.escapeLiteral(sql.append('\''), new String(password), standard).append('\'');
			}
			sqlDml.execute(sql.toString());
		} catch (SQLException e) {
			throw wrap(e);
		}
	}
}

/*
 * Extends the PostgreSQL database class with id generation, staff login and user creation. login
 * stores the staff member's role and the stationen and ambulanzen flags in fields that the getters
 * return, so those values hold only after a successful login.
 */
package pmc;

import java.util.Locale;

import projektY.base.YException;
import projektY.database.YPGDatabase;

public class YPmcDatabase extends YPGDatabase {

	private int rolleId;
	private boolean stationen;
	private boolean ambulanzen;
	
	public YPmcDatabase(String driver, String URL, Locale locale) throws YException {
		super(driver, URL, locale);
	}
	
	/**
	 * Returns the next id for a table from the NextId database function. A transaction is
	 * required: if none is open, one is begun when initializedTransaction is set; otherwise the
	 * method throws.
	 */
	public int nextId(String tableName) throws YException {

		if(!inTransaction) {
			if(!initializedTransaction) {
				throw new YException("Zur Bereitstellung von next_id muß sich die Datenbank in einer Transaktion befinden.");
			} else {
				begin();
			}
		}
		sqlQuery.execute( "SELECT NextId('" + tableName + "') AS next_id");
		if(sqlQuery.next()) {
			return sqlQuery.getInt("next_id");
		} else {
			throw new YException("next_id für Tabelle " + tableName + " konnte nicht ermittelt werden.");
		}
		
	}
	
	public int login(String yuser, String ypassword) throws YException {
		connect(yuser, ypassword);
		// Single quotes in the user name are doubled for the SQL literal, so o'neil becomes
		// o''neil.
		sqlQuery.execute (
				  "SELECT personal_id, rolle_id, stationen, ambulanzen"
				+ " FROM personal"
				+ " WHERE dbuser='" + String.valueOf(yuser).replace("'", "''") + "'");
		if(sqlQuery.next()) {
			int personalId  = sqlQuery.getInt("personal_id");
			rolleId    		= sqlQuery.getInt("rolle_id");
			stationen  		= sqlQuery.getBoolean("stationen");
			ambulanzen 		= sqlQuery.getBoolean("ambulanzen");
			return(personalId);
		} else {
			// A database account without a personal row is disconnected again before the error is
			// thrown.
			disconnect();
			throw new YException("Kein Eintrag als berechtigter Mitarbeiter.");
		}
		
	}
	
	public int getRolleId() {
		return(rolleId);
	}
	
	public boolean isStationen() {
		return(stationen);
	}
	
	public boolean isAmbulanzen() {
		return(ambulanzen);
	}
	
	@Override
	protected void createUser(String user, char[] password)
			throws YException {
		super.createUser(user, password);
		StringBuilder sql = new StringBuilder();
		// Once the account exists, it is given the pmc_user role.
		sql.append("GRANT pmc_user TO ").append(quoteIdentifier(user));
		sqlDml.execute(sql.toString());
	}
	
	/**
	 * Wraps a name in double quotes and doubles any embedded ones, so a"b becomes "a""b".
	 */
	private static String quoteIdentifier(String identifier) {
		return "\"" + String.valueOf(identifier).replace("\"", "\"\"") + "\"";
	}
}

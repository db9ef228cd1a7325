/*
 * Session that logs the staff member in through YPmcDatabase when it is created and keeps copies
 * of the personal id, the role and the two area flags. isAdmin treats role 1 as admin; for any
 * other role it asks pg_roles whether the database user is a superuser and keeps the answer.
 */
package pmc;

import projektY.base.YException;
import projektY.database.YSQLQuery;
import projektY.database.YSession;

public class YPmcSession extends YSession {

	private YPmcDatabase database;
	private int personalId;
	private int rolleId;
	private boolean isAdmin;
	private boolean checkedAdmin;
	private boolean stationen;
	private boolean ambulanzen;
	
	public YPmcSession(YPmcDatabase database, String dbUser, String dbPassword) throws YException {
		super(database, dbUser, dbPassword);
		this.database = database;
		// login must run before the copies below are taken, since it fills the values the database
		// getters return.
		personalId = database.login(dbUser, dbPassword);
		rolleId    = database.getRolleId();
		stationen  = database.isStationen();
		ambulanzen = database.isAmbulanzen();
		checkedAdmin = false;
	}

	public int getPersonalId() {
		return(personalId);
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
	
	public boolean isAdmin() throws YException {
		if(rolleId == 1) {
			return(true);
		} else {
			// Superuser check is done only once and cached
			if(!checkedAdmin) {
				YSQLQuery sqlQuery = new YSQLQuery(database);
				sqlQuery.execute("SELECT rolname, rolsuper"
						+ " FROM pg_roles"
						+ " WHERE rolname = '" + String.valueOf(getUser()).replace("'", "''") + "'"
						+ " AND rolsuper = TRUE");
				// Any returned row means the user is a superuser; no row means false.
				isAdmin = sqlQuery.next();
				checkedAdmin = true;
				sqlQuery.close();
			}
			return(isAdmin);
		}
	}

}

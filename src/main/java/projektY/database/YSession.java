package projektY.database;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import projektY.base.YException;
import projektY.base.YProgramException;
import projektY.base.YUserException;

/**
 * A user's work with one database: the date format of its locale and the shared row object
 * lists (lookup lists) registered by name. The database is connected by the caller.
 */
public class YSession {

	private final YDatabase database;
	private final String user;
	private final Map<String, YRowObjectList> rowObjectLists = new HashMap<>();

	/**
	 * password is not stored; the database is connected by the caller.
	 */
	public YSession(YDatabase database, String user, String password) {
		this.database = database;
		this.user = user;
	}

	public YDatabase getDatabase() {
		return database;
	}

	public String getUser() {
		return user;
	}

	public Locale getLocale() {
		return database.getLocale();
	}

	/** A new calendar set to now; callers may move it. */
	public GregorianCalendar getCal() {
		return new GregorianCalendar(getLocale());
	}

	public String stringToday() {
		return formatDate(new Date());
	}

	/**
	 * A new DateFormat per call, so callers never share one instance. Non-lenient: a day such as
	 * 31 February is rejected instead of rolling over into March.
	 */
	private DateFormat dateFormat() {
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
		df.setLenient(false);
		return df;
	}

	/** The date as text of the session locale, "" for null. */
	public String formatDate(Date date) {
		return date == null ? "" : dateFormat().format(date);
	}

	/** null for "". */
	public java.sql.Date parseDate(String text) throws YUserException {
		if (text == null || text.isEmpty())
			return null;
		try {
			// The parsed time is midnight of that day in the format's time zone, wrapped as
			// java.sql.Date for use as an SQL DATE.
			return new java.sql.Date(dateFormat().parse(text).getTime());
		} catch (ParseException e) {
			// Only a ParseException becomes a user error, with the rejected text in its message.
			throw new YUserException("Ungültiges Datum: " + text);
		}
	}

	public void addRowObjectList(YRowObjectList list) {
		// Keyed by getName(); a second list with the same name replaces the first.
		rowObjectLists.put(list.getName(), list);
	}

	public YRowObjectList getRowObjectList(String name) throws YException {
		YRowObjectList list = rowObjectLists.get(name);
		// An unknown name is a program error, not a user error: lists must be registered before
		// they are asked for.
		if (list == null)
			throw new YProgramException(this, "Unbekannte Liste: " + name);
		return list;
	}

	public void createUser(String user, char[] password) throws YException {
		database.createUser(user, password);
	}

	public void dropUser(String user) throws YException {
		database.dropUser(user);
	}

	public void alterPasswd(String user, char[] password) throws YException {
		database.alterPasswd(user, password);
	}

	public void grantAdmin(String user) throws YException {
		database.grantAdmin(user);
	}

	public void revokeAdmin(String user) throws YException {
		database.revokeAdmin(user);
	}
}

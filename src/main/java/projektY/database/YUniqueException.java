package projektY.database;

import projektY.base.YException;

/**
 * A write that would break a unique constraint of the database.
 */
public class YUniqueException extends YException {

	private static final long serialVersionUID = 1L;

	/**
	 * cause keeps the underlying database error for the message chain.
	 */
	public YUniqueException(String message, Throwable cause) {
		super(message, cause);
	}
}

package projektY.database;

import projektY.base.YException;

/** A required field has no value; the message names the field's label. */
public class YNullValueException extends YException {
	/**
	 * Thrown by checkNotNull before the row's INSERT or UPDATE is sent.
	 */
	public YNullValueException(String msg) {
		super(msg);
	}
}

package projektY.database;

import projektY.base.YException;

/**
 * Current and original value of one field of one row, as display text ("" and null = NULL).
 * The object is live: it stays the same across fetch and clear and is shared by aliases.
 */
public class YFieldValue {
	protected final YColumnDefinition columnDefinition;
	protected String value, originalValue;

	public YFieldValue(YColumnDefinition columnDefinition) {
		this.columnDefinition = columnDefinition;
	}

	public YColumnDefinition getColumnDefinition() {
		return columnDefinition;
	}

	public String getValue() {
		return value;
	}

	public String getOriginalValue() {
		return originalValue;
	}

	public boolean isNull() {
		return value == null;
	}

	public boolean wasNull() {
		return originalValue == null;
	}

	public boolean hasChanged() {
		// Null-safe comparison; "" never occurs, since modifyValue turns it into null.
		return value == null ? originalValue != null : !value.equals(originalValue);
	}

	/** The value as int, 0 for NULL. */
	public int getValueAsInt() throws YException {
		return getValueAsInt(0);
	}

	public int getValueAsInt(int dflt) throws YException {
		if (value == null)
			return dflt;
		try {
			// Surrounding blanks are ignored. Non-numeric text raises a YException with the
			// field's label.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new YException(columnDefinition.getLabel() + ": keine Zahl: " + value);
		}
	}

	public boolean getValueAsBool(boolean dflt) {
		// Only "true", in any case, gives true.
		return value == null ? dflt : Boolean.parseBoolean(value);
	}

	/** Sets the current value (a change); "" means NULL. */
	public void modifyValue(String value) {
		// "" is stored as null so that the two compare equal in hasChanged.
		this.value = value == null || value.isEmpty() ? null : value;
	}

	public void modifyValue(int value) {
		modifyValue(Integer.toString(value));
	}

	public void modifyToNull() {
		modifyValue((String) null);
	}

	/** Sets the value of a read-only or display field. */
	public void setROValue(String value) {
		// Same as modifyValue, so it counts as a change.
		modifyValue(value);
	}

	/** Sets the value as if it had been fetched (not a change). */
	public void gotROValue(String value) {
		modifyValue(value);
		// Takes this.value, already normalised, so "" fetched becomes a null original too.
		originalValue = this.value;
	}

	/** Current value becomes the original ("posted"). */
	public void setPostMark() {
		originalValue = value;
	}

	public void revert() {
		value = originalValue;
	}
}

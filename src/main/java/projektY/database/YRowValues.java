package projektY.database;

import projektY.base.YException;

/**
 * The field values of one list row, with a row id that stays stable while the list is loaded
 * (moves, sub-windows). toString() joins the list's toString fields.
 */
public class YRowValues {
	protected final YDatabaseList list;
	protected final int rowId;
	protected final YFieldValue[] values;

	public YRowValues(YDatabaseList list, int rowId) {
		this.list = list;
		this.rowId = rowId;
		// One value per column. The list creates each one, so an FK column can get a
		// YListFkFieldValue.
		values = new YFieldValue[list.columns.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = list.createFieldValue(list.columns.get(i));
	}

	public int getRowId() {
		return rowId;
	}

	public YFieldValue getFieldValue(int iField) {
		return values[iField];
	}

	public YFieldValue getFieldValue(String field) throws YException {
		return values[list.getFieldValueIndex(field)];
	}

	/** The primary key, null if the list has none. */
	public YFieldValue getPkFieldValue() {
		// Callers must handle null for a keyless list.
		return list.pkIndex < 0 ? null : values[list.pkIndex];
	}

	public String getAsString(String field) throws YException {
		String v = getFieldValue(field).getValue();
		// Null is returned as "".
		return v == null ? "" : v;
	}

	public int getAsInt(String field) throws YException {
		return getFieldValue(field).getValueAsInt();
	}

	public int getAsInt(String field, int dflt) throws YException {
		return getFieldValue(field).getValueAsInt(dflt);
	}

	/** True for a row that is not stored yet: its key was null, or (keyless) it has no original values. */
	public boolean isNew() {
		if (getPkFieldValue() != null)
			return getPkFieldValue().wasNull();
		// A keyless row counts as stored once any field has an original value.
		for (YFieldValue fv : values)
			if (fv.getOriginalValue() != null)
				return false;
		return true;
	}

	public boolean hasChanged() {
		for (YFieldValue fv : values)
			if (fv.hasChanged())
				return true;
		return false;
	}

	public void revert() {
		for (YFieldValue fv : values)
			fv.revert();
	}

	/** Current values become the original ones ("posted"). */
	public void setPostMark() {
		for (YFieldValue fv : values)
			fv.setPostMark();
	}

	@Override
	public String toString() {
		return list.toStringOf(this);
	}
}

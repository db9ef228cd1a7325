package projektY.database;

/**
 * Value of a foreign key into the rows of another list (YColumnDefinition.refList). It may
 * point at a row by its row id before that row has a key; post resolves it to the key.
 */
public class YListFkFieldValue extends YFieldValue {
	/**
	 * The row id is set only by setReferencedRowId or looked up from the key; 0 means none is
	 * known yet.
	 */
	private int referencedRowId, originalReferencedRowId;

	public YListFkFieldValue(YColumnDefinition columnDefinition) {
		super(columnDefinition);
	}

	public void setReferencedRowId(int rowId) {
		referencedRowId = rowId;
		YRowValues row = columnDefinition.refList.findRowId(rowId);
		modifyValue(row == null ? null : row.getPkFieldValue().getValue());
	}

	/** The row id of the referenced row, 0 if none. */
	public int getReferencedRowId() {
		// A loaded value has only a key. The row id is found on first request and also stored as
		// the original, so the lookup alone does not count as a change.
		if (referencedRowId == 0 && value != null) {
			YRowValues row = columnDefinition.refList.findPk(value);
			if (row != null)
				originalReferencedRowId = referencedRowId = row.getRowId();
		}
		return referencedRowId;
	}

	/** Takes the key of the referenced row, which may have been inserted meanwhile. */
	void resolve() {
		// With no row id (0) the stored key is kept as it is.
		if (referencedRowId != 0)
			setReferencedRowId(referencedRowId);
	}

	@Override
	public boolean hasChanged() {
		return super.hasChanged() || referencedRowId != originalReferencedRowId;
	}

	@Override
	public void gotROValue(String value) {
		super.gotROValue(value);
		// A loaded value drops any earlier row id; getReferencedRowId looks it up again from the
		// new key.
		referencedRowId = originalReferencedRowId = 0;
	}

	@Override
	public void setPostMark() {
		super.setPostMark();
		originalReferencedRowId = referencedRowId;
	}

	@Override
	public void revert() {
		super.revert();
		referencedRowId = originalReferencedRowId;
	}
}

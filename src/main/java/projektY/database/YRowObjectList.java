package projektY.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDBOChangeEvent.ChangeEventType;

/**
 * Editable rows of one table with a generated key. post() writes every row in one transaction:
 * a blank row (all editable display fields empty) is deleted, or dropped if new; new rows are
 * inserted with a key from nextId, changed rows updated. Also the position field (moveUp/Down,
 * renumbered on post), the sub-window on the rows of one master-list row, and sub-lists that join
 * post/revert/hasChanged. Subclasses hook into writeRow/insertRow/updateRow/deleteRow,
 * keyCondition, beforeRow/afterRow, store, setPosted/unsetPosted.
 */
public class YRowObjectList extends YDatabaseList {
	/** Index of the position field and of the FK to the master list row, -1 if none. */
	protected int posIndex = -1, masterFkIndex = -1;
	/** The list whose rows the master FK points at (sub-position lists). */
	protected YRowObjectList masterList;
	/** Row id of the master row whose rows are shown, 0 = all rows. */
	protected int subWindow;
	/**
	 * Sub-lists are stored after the own rows, in the order they were added.
	 */
	protected final List<YDatabaseList> subLists = new ArrayList<>();
	/** Keys given by nextId in the running post; unsetPosted empties them again. */
	protected final List<YFieldValue> generatedKeys = new ArrayList<>();
	/** Blank rows deleted or dropped by the running post; setPosted removes them. */
	protected final List<YRowValues> removedRows = new ArrayList<>();

	public YRowObjectList(YSession session, int nFields) {
		super(session, nFields);
	}

	// ---------------------------------------------------------------- definition

	/** The primary key, generated on insert. */
	public YColumnDefinition addPkField(String name) {
		YColumnDefinition cd = new YColumnDefinition(name, FieldType.INT);
		cd.key = true;
		return addField(cd);
	}

	/** The position column: default order, max+1 for new rows, renumbered by moves and on post. */
	public YColumnDefinition addPosField(String name) throws YException {
		// The index the new field will get, since addField appends to columns.
		posIndex = columns.size();
		addField(new YColumnDefinition(name, FieldType.SHORT));
		setOrder(new String[] { name }, false);
		return columns.get(posIndex);
	}

	/** FK to the row of the master list (see setSubWindow). */
	public YColumnDefinition addMasterFkField(String name) {
		masterFkIndex = columns.size();
		YColumnDefinition cd = new YColumnDefinition(name, FieldType.INT);
		// masterList is read at this call, so it must be set before the field is added.
		cd.refList = masterList;
		return addField(cd);
	}

	/** FK into a row of sub, valued by YListFkFieldValue. */
	public YColumnDefinition addSubRowFkField(String name, YRowObjectList sub) {
		YColumnDefinition cd = new YColumnDefinition(name, FieldType.INT);
		cd.refList = sub;
		return addField(cd);
	}

	/** The sub-list joins post, revert and hasChanged. */
	public void addSubRowList(YDatabaseList sub) {
		subLists.add(sub);
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public boolean hasMoreRows() {
		return moreRows;
	}

	@Override
	public YRowObjectList fetch() throws YException {
		super.fetch();
		return this;
	}

	// ---------------------------------------------------------------- rows

	/** Shows only the rows of the master row with that row id. */
	public void setSubWindow(int masterRowId) throws YException {
		subWindow = masterRowId;
		fireChange(ChangeEventType.DATACHANGED, -1);
	}

	@Override
	protected List<YRowValues> visibleRows() {
		// Without a master FK or sub-window, the full rows list itself is returned, not a copy.
		if (masterFkIndex < 0 || subWindow == 0)
			return rows;
		List<YRowValues> v = new ArrayList<>();
		for (YRowValues row : rows)
			if (((YListFkFieldValue) row.values[masterFkIndex]).getReferencedRowId() == subWindow)
				v.add(row);
		return v;
	}

	@Override
	protected YRowValues newRow() throws YException {
		// The next position is the maximum in the visible window plus 1. Positions 1, 2, 5 give 6;
		// an empty window gives 1.
		int pos = 0;
		if (posIndex >= 0)
			for (YRowValues row : visibleRows())
				pos = Math.max(pos, row.values[posIndex].getValueAsInt(0));
		YRowValues row = super.newRow();
		if (masterFkIndex >= 0 && subWindow != 0)
			((YListFkFieldValue) row.values[masterFkIndex]).setReferencedRowId(subWindow);
		if (posIndex >= 0)
			row.values[posIndex].modifyValue(pos + 1);
		return row;
	}

	/** Appends a row; returns its index. */
	public int appendRow() throws YException {
		int iRow = getRowCount();
		rowForWrite(iRow);
		return iRow;
	}

	public int getAbsRowCount() {
		return rows.size();
	}

	public YRowValues getAbsRowValues(int iAbsRow) {
		return rows.get(iAbsRow);
	}

	public int getPkAsInt(int iRow) throws YException {
		return getRowValues(iRow).getPkFieldValue().getValueAsInt();
	}

	/** The object the row stands for: its key. */
	public int getObjIdAsInt(int iRow) throws YException {
		return getPkAsInt(iRow);
	}

	/** A stable id (> 0) of the row, unchanged by moves. */
	public int getRowId(int iRow) throws YException {
		return getRowValues(iRow).getRowId();
	}

	public void setAsInt(int iRow, String field, int value) throws YException {
		setAsString(iRow, field, Integer.toString(value));
	}

	public void setAsBool(int iRow, String field, boolean value) throws YException {
		setAsString(iRow, field, Boolean.toString(value));
	}

	public void modifyToNull(int iRow, String field) throws YException {
		setAsString(iRow, field, null);
	}

	/** Blanks the editable display fields: the row is deleted on post. */
	public void clearDispValues(int iRow) throws YException {
		YRowValues row = getRowValues(iRow);
		// Only stored fields are blanked, which is exactly what isBlank tests.
		for (String f : dispFields)
			if (row.getFieldValue(f).getColumnDefinition().isStored())
				row.getFieldValue(f).modifyToNull();
		fireChange(ChangeEventType.DATACHANGED, iRow);
	}

	/** True if all editable display fields are empty (at least one exists). */
	protected boolean isBlank(YRowValues row) throws YException {
		boolean editable = false;
		for (String f : dispFields) {
			YFieldValue fv = row.getFieldValue(f);
			if (fv.getColumnDefinition().isStored()) {
				if (!fv.isNull())
					return false;
				editable = true;
			}
		}
		// A row with no editable display field is never blank, so it is never deleted.
		return editable;
	}

	/** True if some row survives the post. */
	public boolean hasRowsToStore() throws YException {
		for (YRowValues row : rows)
			if (!isBlank(row))
				return true;
		return false;
	}

	public int moveUp(int iRow) throws YException {
		// The first row, or an index out of range, stays where it is.
		if (iRow <= 0 || iRow >= getRowCount())
			return iRow;
		swap(iRow - 1);
		return iRow - 1;
	}

	public int moveDown(int iRow) throws YException {
		if (iRow < 0 || iRow >= getRowCount() - 1)
			return iRow;
		swap(iRow);
		return iRow + 1;
	}

	/** Swaps the visible rows iRow and iRow+1 and renumbers. */
	private void swap(int iRow) throws YException {
		// iRow counts visible rows. The swap happens at their places in the full list, so rows of
		// other master rows keep their places.
		YRowValues r0 = visibleRows().get(iRow), r1 = visibleRows().get(iRow + 1);
		int a = rows.indexOf(r0), b = rows.indexOf(r1);
		rows.set(a, r1);
		rows.set(b, r0);
		renumber();
		fireChange(ChangeEventType.DATACHANGED, iRow);
	}

	/** Numbers the positions of the non-blank rows 1..n per master row, in list order. */
	protected void renumber() throws YException {
		if (posIndex < 0)
			return;
		Map<Integer, Integer> next = new HashMap<>();
		for (YRowValues row : rows)
			if (!isBlank(row)) {
				// Positions are counted per master row id (one group without a master FK). Blank
				// rows take no number: A, blank, B become 1 and 2.
				int group = masterFkIndex < 0 ? 0 : ((YListFkFieldValue) row.values[masterFkIndex]).getReferencedRowId();
				int pos = next.merge(group, 1, Integer::sum);
				// Only differing positions are set, so a row whose position is unchanged does not
				// count as changed.
				if (row.values[posIndex].getValueAsInt(0) != pos)
					row.values[posIndex].modifyValue(pos);
			}
	}

	// ---------------------------------------------------------------- post

	/**
	 * Writes all changes in one transaction, commits and marks the rows posted; on failure rolls
	 * back and unsetPosted(). Inside an open (or initialised) transaction it only writes: the
	 * owner marks the rows posted.
	 */
	@Override
	public void post() throws YException {
		YDatabase db = session.getDatabase();
		// Nested post: this call only writes. Commit and setPosted are left to the owner of the
		// transaction.
		if (db.initializedTransaction || db.inTransaction) {
			store();
			return;
		}
		db.initTransaction();
		try {
			store();
			db.commit();
		} catch (YException | RuntimeException e) {
			// Rolled back first; unsetPosted then empties the generated keys, so a retry draws new
			// ones.
			db.rollback();
			unsetPosted();
			throw e;
		}
		// Only after a successful commit are the current values made original and removed rows
		// dropped.
		setPosted();
		fireChange(ChangeEventType.DATACHANGED, -1);
	}

	/** The writes of post(): own rows, sub-lists, then FKs to rows the sub-lists just inserted. */
	protected void store() throws YException {
		// Own rows are written first, then the sub-lists. Only after both are the FKs to sub-list
		// rows updated, since those keys may be new.
		postThis();
		for (YDatabaseList sub : subLists)
			if (sub instanceof YRowObjectList)
				((YRowObjectList) sub).store();
			else
				sub.post();
		for (YRowValues row : rows)
			if (!removedRows.contains(row) && row.getPkFieldValue() != null && !row.getPkFieldValue().isNull()) {
				List<String> set = new ArrayList<>();
				List<Object> params = new ArrayList<>();
				for (int i = 0; i < row.values.length; i++)
					if (row.values[i] instanceof YListFkFieldValue && i != masterFkIndex && columns.get(i).isStored()) {
						YListFkFieldValue fv = (YListFkFieldValue) row.values[i];
						// The value is read before resolve, so that only a key resolve just
						// produced leads to an update.
						String v = fv.getValue();
						fv.resolve();
						// Null-safe comparison of the key before and after resolve.
						if (v == null ? !fv.isNull() : !v.equals(fv.getValue())) {
							set.add(columns.get(i).getName() + "=?");
							params.add(YParamSql.toJdbc(fv.getValue(), FieldType.INT, session));
						}
					}
				if (!set.isEmpty())
					updateSql(row, set, params);
			}
	}

	/** Writes the list's own rows (renumbered positions, NOT NULL checks, beforeRow/afterRow). */
	public void postThis() throws YException {
		// Renumbered first, so the stored positions run 1..n without gaps.
		renumber();
		for (int i = 0; i < rows.size(); i++)
			writeRow(i, rows.get(i));
	}

	/** Before a row is written (new rows have no key yet); it may change the row. */
	protected void beforeRow(int iRow, YRowValues row) throws YException {
	}

	/** After a row was written; a new key is readable. */
	protected void afterRow(int iRow, YRowValues row) throws YException {
	}

	/** Deletes a blank row, inserts a new one, updates a changed one. */
	protected void writeRow(int iRow, YRowValues row) throws YException {
		if (isBlank(row)) {
			if (!row.isNew())
				deleteRow(row);
			// New blank rows are listed too, so setPosted removes them from the list as well.
			removedRows.add(row);
			return;
		}
		beforeRow(iRow, row);
		// FKs are resolved before the change check, so a key that became known counts as a change.
		for (YFieldValue fv : row.values)
			if (fv instanceof YListFkFieldValue)
				((YListFkFieldValue) fv).resolve();
		// An unchanged stored row sends no SQL, but afterRow still runs for it.
		if (row.isNew() || row.hasChanged()) {
			checkNotNull(row);
			if (row.isNew())
				insertRow(row);
			else
				updateRow(row);
		}
		afterRow(iRow, row);
	}

	protected void checkNotNull(YRowValues row) throws YNullValueException {
		for (YFieldValue fv : row.values)
			if (fv.isNull() && fv.getColumnDefinition().isNotNull())
				throw new YNullValueException(fv.getColumnDefinition().getLabel() + " muß angegeben werden.");
	}

	/** INSERT of the non-null stored fields; a missing generated key comes from nextId. */
	protected void insertRow(YRowValues row) throws YException {
		YFieldValue pk = row.getPkFieldValue();
		// A shared key is not generated; if it is null, the INSERT leaves the key column out.
		if (pk != null && pk.isNull() && !pk.getColumnDefinition().sharedKey) {
			pk.modifyValue(session.getDatabase().nextId(tableName));
			// Recorded so that unsetPosted can empty the key after a rollback.
			generatedKeys.add(pk);
		}
		List<String> cols = new ArrayList<>();
		List<Object> params = new ArrayList<>();
		for (YFieldValue fv : row.values)
			if (!fv.isNull() && (fv.getColumnDefinition().isStored() || fv == pk)) {
				cols.add(fv.getColumnDefinition().getName());
				params.add(YParamSql.toJdbc(fv.getValue(), fv.getColumnDefinition().getFieldType(), session));
			}
		execDml(YDatabase.insertSql(tableName, cols), params);
	}

	/** UPDATE of the changed stored fields. */
	protected void updateRow(YRowValues row) throws YException {
		List<String> set = new ArrayList<>();
		List<Object> params = new ArrayList<>();
		for (YFieldValue fv : row.values)
			if (fv.hasChanged() && fv.getColumnDefinition().isStored()) {
				set.add(fv.getColumnDefinition().getName() + "=?");
				params.add(YParamSql.toJdbc(fv.getValue(), fv.getColumnDefinition().getFieldType(), session));
			}
		// With no changed stored field, no UPDATE is sent.
		if (!set.isEmpty())
			updateSql(row, set, params);
	}

	private void updateSql(YRowValues row, List<String> set, List<Object> params) throws YException {
		List<String> conds = new ArrayList<>();
		keyCondition(row, conds, params);
		execDml("UPDATE " + tableName + " SET " + String.join(", ", set) + " WHERE " + String.join(" AND ", conds), params);
	}

	protected void deleteRow(YRowValues row) throws YException {
		List<String> conds = new ArrayList<>();
		List<Object> params = new ArrayList<>();
		keyCondition(row, conds, params);
		execDml("DELETE FROM " + tableName + " WHERE " + String.join(" AND ", conds), params);
	}

	/** The condition that selects the stored row (key = its original value). */
	protected void keyCondition(YRowValues row, List<String> conds, List<Object> params) throws YException {
		YFieldValue pk = row.getPkFieldValue();
		conds.add(pk.getColumnDefinition().getName() + "=?");
		// If the key was cleared, the original value still finds the stored row.
		params.add(YParamSql.toJdbc(pk.isNull() ? pk.getOriginalValue() : pk.getValue(), pk.getColumnDefinition().getFieldType(), session));
	}

	/** After a successful post: deleted rows are gone, current values become the original ones. */
	protected void setPosted() throws YException {
		// Rows are removed only after the commit; a failed post leaves them in the list.
		rows.removeAll(removedRows);
		for (YRowValues row : rows)
			row.setPostMark();
		removedRows.clear();
		generatedKeys.clear();
		for (YDatabaseList sub : subLists)
			if (sub instanceof YRowObjectList)
				((YRowObjectList) sub).setPosted();
	}

	/** After a failed post: the generated keys are emptied again. */
	protected void unsetPosted() throws YException {
		for (YFieldValue pk : generatedKeys)
			pk.modifyToNull();
		generatedKeys.clear();
		// The rows recorded as removed are forgotten but stay in rows, so the next post writes
		// them again.
		removedRows.clear();
		for (YDatabaseList sub : subLists)
			if (sub instanceof YRowObjectList)
				((YRowObjectList) sub).unsetPosted();
	}

	/** Drops new rows and restores the original values, also of the sub-lists. */
	@Override
	public void revert() throws YException {
		// New rows are dropped rather than reverted, since they have no stored original.
		rows.removeIf(YRowValues::isNew);
		for (YRowValues row : rows)
			row.revert();
		for (YDatabaseList sub : subLists)
			sub.revert();
		fireChange(ChangeEventType.DATACHANGED, -1);
	}

	@Override
	public boolean hasChanged() throws YException {
		for (YRowValues row : rows)
			if (row.isNew() ? !isBlank(row) : row.hasChanged())
				return true;
		for (YDatabaseList sub : subLists)
			if (sub.hasChanged())
				return true;
		return false;
	}
}

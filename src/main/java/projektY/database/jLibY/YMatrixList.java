package projektY.database.jLibY;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDBOChangeEvent.ChangeEventType;
import projektY.database.YDatabase;
import projektY.database.YParamSql;
import projektY.database.YRowValues;
import projektY.database.YSession;

/**
 * The pivot of a parameterised SELECT with one record per left row and right column: one row per
 * left FK value and, in place of the matrix column definition among the display fields, one
 * column per row of the column list (keyed by the right FK). The cells are edited where
 * isRowEditable and the column allow it; post writes the changed ones to the matrix table.
 */
public class YMatrixList extends YParamDBList {
	private String leftFk, rightFk, matrixTableName, columnsKeyField;
	private YColumnDefinition matrixColumnDefinition;
	private YParamDBList columnsList;
	/** The matrix columns of the last fetch; allColumns holds every one created so far, by key. */
	private final List<YColumnDefinition> matrixColumns = new ArrayList<>();
	private final Map<String, YColumnDefinition> allColumns = new HashMap<>();
	/**
	 * Empty until setDispFields is called; fetch reapplies it so the matrix field expands to the
	 * columns of that fetch.
	 */
	private String[] ownDispFields = {};

	public YMatrixList(YSession session, int nFields) {
		super(session, nFields);
	}

	public YColumnDefinition addLeftFkField(String name) {
		leftFk = name;
		return addDBField(name, FieldType.INT);
	}

	public YColumnDefinition addRightFkField(String name) {
		rightFk = name;
		return addDBField(name, FieldType.INT);
	}

	/** The field of the records holding the cell value; it stands for the matrix columns. */
	public void setMatrixColumnDefinition(YColumnDefinition cd) {
		matrixColumnDefinition = cd;
	}

	/** The list of the matrix columns (fetched with the same object id) and its key field. */
	public void setMatrixColumnsDefinitionList(YParamDBList list, String keyField) {
		columnsList = list;
		columnsKeyField = keyField;
	}

	public void setMatrixTableName(String name) {
		matrixTableName = name;
	}

	public int getMatrixColumnCount() {
		return matrixColumns.size();
	}

	public YColumnDefinition getMatrixColumnDefinition(int iColumn) {
		return matrixColumns.get(iColumn);
	}

	@Override
	public void setDispFields(String[] fields) throws YException {
		// The unexpanded fields are kept so that each later fetch can expand the matrix field
		// again against its new columns.
		ownDispFields = fields;
		List<String> all = new ArrayList<>();
		for (String f : fields)
			if (f.equals(matrixColumnDefinition.getName()))
				for (YColumnDefinition cd : matrixColumns)
					all.add(cd.getName());
			else
				all.add(f);
		super.setDispFields(all.toArray(new String[0]));
	}

	/** Loads the columns and the records, and folds the records of one left row into one row. */
	@Override
	public YParamDBList fetch() throws YException {
		// The column list is fetched with the same object id as this list.
		columnsList.fetch(objId);
		matrixColumns.clear();
		for (int i = 0; i < columnsList.getRowCount(); i++) {
			String key = columnsList.getAsString(i, columnsKeyField);
			// One definition per key, created once and reused; a key missing from this fetch stays
			// in allColumns but leaves matrixColumns. A key that is not an integer makes parseInt
			// throw.
			YColumnDefinition cd = allColumns.get(key);
			if (cd == null) {
				cd = addROField(matrixColumnDefinition.getName() + "_" + key, matrixColumnDefinition.getFieldType())
						.setLookUpDomain(matrixColumnDefinition.getLookUpDomain()).setSelected(false).setColumnId(Integer.parseInt(key));
				allColumns.put(key, cd);
			}
			// The label is refreshed from the column row's text on every fetch.
			matrixColumns.add(cd.setLabel(columnsList.getRowValues(i).toString()));
		}
		// Paired in finally, so a failing fetch does not leave the change block open.
		startChangeBlock();
		try {
			super.fetch();
		} finally {
			endChangeBlock();
		}
		Map<String, YRowValues> byLeft = new LinkedHashMap<>();
		for (YRowValues record : rows) {
			// The first record of each left FK becomes the row; later records only fill cells of
			// it. LinkedHashMap keeps the order of first appearance. E.g. (L1,R3,a), (L1,R7,b),
			// (L2,R3,c) give row L1 with _3=a, _7=b and row L2 with _3=c.
			YRowValues row = byLeft.computeIfAbsent(record.getAsString(leftFk), k -> record);
			YColumnDefinition cd = allColumns.get(record.getAsString(rightFk));
			// A record whose right FK has no column sets no cell.
			if (cd != null)
				row.getFieldValue(cd.getName()).gotROValue(record.getFieldValue(matrixColumnDefinition.getName()).getValue());
		}
		rows.clear();
		rows.addAll(byLeft.values());
		afterFetch(objId);
		setDispFields(ownDispFields); // tells the listeners: the columns may have changed
		return this;
	}

	/** Hook at the end of fetch. */
	protected void afterFetch(int objId) throws YException {
	}

	/**
	 * Writes the changed cells; inside a begun transaction it joins it and the owner marks them
	 * posted (YROAufenthalt.beforeCommit; an initialised one not yet begun has written nothing).
	 */
	@Override
	public void post() throws YException {
		YDatabase db = session.getDatabase();
		// A transaction is begun, committed and rolled back here only when none is running;
		// otherwise its owner does that and marks the cells posted.
		boolean outer = !db.isInTransaction();
		if (outer)
			db.startTransaction();
		try {
			for (YRowValues row : rows)
				for (YColumnDefinition cd : matrixColumns)
					if (row.getFieldValue(cd.getName()).hasChanged())
						writeMatrixCell(matrixTableName, leftFk, rightFk, matrixColumnDefinition.getName(), row.getAsInt(leftFk),
								cd.getColumnId(), YParamSql.toJdbc(row.getFieldValue(cd.getName()).getValue(), cd.getFieldType(), session));
			if (outer)
				db.commit();
		} catch (YException | RuntimeException e) {
			if (outer)
				db.rollback();
			throw e;
		}
		// Marked posted only after an own commit; inside an outer transaction the cells stay
		// changed until the owner calls setPosted.
		if (outer)
			setPosted();
	}

	/** The current values become the original ones; true if there were changes. */
	protected boolean setPosted() throws YException {
		// Read before the post marks are set.
		boolean changed = hasChanged();
		for (YRowValues row : rows)
			row.setPostMark();
		fireChange(ChangeEventType.DATACHANGED, -1);
		return changed;
	}

	/** After a failed post of the owner: post changed nothing in memory. */
	protected void unsetPosted() throws YException {
	}

	@Override
	public void revert() throws YException {
		for (YRowValues row : rows)
			row.revert();
		fireChange(ChangeEventType.DATACHANGED, -1);
	}

	@Override
	public boolean hasChanged() throws YException {
		for (YRowValues row : rows)
			if (row.hasChanged())
				return true;
		return false;
	}
}

package projektY.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;

/**
 * Rows of the list's own table, and one matrix column per row of a column list: the cell is the
 * value field of the matrix table row (row FK, column FK). The matrix columns are shown after the
 * display fields and named by the column list's code field. Post writes the own rows, then the
 * changed cells: a cell with a value (not false) is a row of the matrix table, other cells have none.
 */
public class YMatrixRowList extends YRowObjectList {
	private final YRowObjectList columnList;
	private String matrixTableName, rowFk, columnFk, valueField, labelField, codeField;
	private FieldType valueType;
	/** The matrix columns by the key of their column-list row. */
	private final Map<String, YColumnDefinition> matrixColumns = new LinkedHashMap<>();
	/**
	 * The caller's own display fields, kept so each fetch can append the matrix columns again.
	 */
	private String[] ownDispFields = {};

	public YMatrixRowList(YSession session, int nFields, YRowObjectList columnDefinition) {
		super(session, nFields);
		columnList = columnDefinition;
	}

	/** The matrix-table column holding the key of the own row. */
	public YColumnDefinition addRowFkField(String name) {
		rowFk = name;
		return new YColumnDefinition(name, FieldType.INT);
	}

	/** The matrix-table column holding the key of the column-list row. */
	public YColumnDefinition addColumnFkField(String name) {
		columnFk = name;
		return new YColumnDefinition(name, FieldType.INT);
	}

	/** The matrix-table column holding the cell value. */
	public YColumnDefinition addValueField(String name, FieldType type) {
		valueField = name;
		valueType = type;
		return new YColumnDefinition(name, type);
	}

	public void setMatrixTableName(String name) {
		matrixTableName = name;
	}

	/** Column-list field giving the column labels. */
	public void setLabelField(String field) {
		labelField = field;
	}

	/** Column-list field giving the column names (else the key). */
	public void setCodeField(String field) {
		codeField = field;
	}

	@Override
	public void setDispFields(String[] fields) throws YException {
		// Remembered so that fetch can rebuild the display fields after it adds new matrix
		// columns.
		ownDispFields = fields;
		List<String> all = new ArrayList<>(Arrays.asList(fields));
		for (YColumnDefinition cd : matrixColumns.values())
			all.add(cd.getName());
		super.setDispFields(all.toArray(new String[0]));
	}

	/** Loads the column list (a new column becomes a field), the own rows, then the cells. */
	@Override
	public YRowObjectList fetch() throws YException {
		columnList.fetch();
		for (int i = 0; i < columnList.getRowCount(); i++) {
			String key = columnList.getAsString(i, columnList.columns.get(columnList.pkIndex).getName());
			// Matrix columns are only ever added, so a repeated fetch keeps the existing fields.
			// The key must be integer text, because it becomes the column id through
			// Integer.parseInt.
			if (!matrixColumns.containsKey(key))
				matrixColumns.put(key, addROField(codeField == null ? key : columnList.getAsString(i, codeField), valueType)
						.setSelected(false).setColumnId(Integer.parseInt(key)).setLabel(columnList.getAsString(i, labelField)));
		}
		// Rebuilt here so that columns added just now are shown after the own display fields.
		setDispFields(ownDispFields);
		// Own rows are loaded before the cells, because findPk below looks the cell's row up among
		// them.
		super.fetch();
		sqlQuery.execute("SELECT " + rowFk + ", " + columnFk + ", " + valueField + " FROM " + matrixTableName);
		try {
			while (sqlQuery.next()) {
				YRowValues row = findPk(sqlQuery.getString(rowFk));
				YColumnDefinition cd = matrixColumns.get(sqlQuery.getString(columnFk));
				// A cell whose row or column is not loaded is skipped.
				if (row != null && cd != null)
					row.getFieldValue(cd.getName()).gotROValue(YParamSql.toText(sqlQuery.getObject(valueField), session));
			}
		} finally {
			// Closed in finally, so a failing conversion of a cell value still releases the
			// statement.
			sqlQuery.close();
		}
		return this;
	}

	/** The index of the row with that key, -1 if none. */
	public int findIRow(String pk) throws YException {
		return find(pk, columns.get(pkIndex).getName());
	}

	public boolean getAsBool(int iRow, String columnCode) throws YException {
		return getFieldValue(iRow, columnCode).getValueAsBool(false);
	}

	/** Writes the changed cells of the row just written. */
	@Override
	protected void afterRow(int iRow, YRowValues row) throws YException {
		// Runs after the own row was written, so a new row already has its generated key here.
		for (YColumnDefinition cd : matrixColumns.values()) {
			YFieldValue fv = row.getFieldValue(cd.getName());
			// Only changed cells are written; the others keep their matrix-table rows.
			if (!fv.hasChanged())
				continue;
			// "false" is passed as null, like an empty value, which per the class rule means the
			// cell has no matrix-table row.
			writeMatrixCell(matrixTableName, rowFk, columnFk, valueField, row.getPkFieldValue().getValueAsInt(), cd.getColumnId(),
					"false".equals(fv.getValue()) ? null : YParamSql.toJdbc(fv.getValue(), valueType, session));
		}
	}
}

package projektY.database;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YProgramException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDBOChangeEvent.ChangeEventType;

/**
 * Abstract root of every list: field definitions, the SELECT built from table or custom SQL,
 * filters (`:value:`), and-condition, GROUP BY and ORDER BY, the loaded rows (each with a stable
 * row id), the display columns of the table grid, the active row and the change events.
 * Subclasses hook into buildSelect/addConditions (SQL), readRow (one result row), newRow (a new
 * row) and visibleRows (the rows shown).
 */
public abstract class YDatabaseList {
	/**
	 * A named filter: expr holds the :value: placeholder. A null value means the filter adds no
	 * condition.
	 */
	private static class Flt {
		final String expr;
		final FieldType type;
		String value;

		Flt(String expr, FieldType type) {
			this.expr = expr;
			this.type = type;
		}
	}

	protected final YSession session;
	protected final YSQLQuery sqlQuery, sqlDml;
	protected final List<YColumnDefinition> columns = new ArrayList<>();
	/**
	 * Field name to position in columns; the same index addresses row.values.
	 */
	private final Map<String, Integer> fieldIndex = new HashMap<>();
	/** Index of the primary key field, -1 if none. */
	protected int pkIndex = -1;
	protected String tableName, tableAlias, sqlSelect, andWhere, name, label;
	protected String[] order, groupBy;
	protected boolean orderDesc;
	private final Map<String, Flt> filters = new LinkedHashMap<>();
	/** All loaded rows (getAbsRowValues); visibleRows() may show a part of them. */
	protected final List<YRowValues> rows = new ArrayList<>();
	/**
	 * Never reset, so row ids stay unique across fetches and clears.
	 */
	private int nextRowId = 1;
	/** 0 = no limit; moreRows tells that the last fetch stopped there. */
	protected int maxRows;
	protected boolean moreRows;
	protected String[] dispFields;
	private String[] panelFields = {}, toStringFields;
	private String toStringSep = " ";
	private final List<YDBOChangeEventListener> listeners = new ArrayList<>();
	/**
	 * A counter, so blocks can nest; events are dropped while it is above 0, and endChangeBlock
	 * fires nothing itself.
	 */
	private int changeBlock;
	private int activeRow = -1;

	protected YDatabaseList(YSession session, int nFields) {
		this.session = session;
		sqlQuery = new YSQLQuery(session.getDatabase());
		sqlDml = new YSQLQuery(session.getDatabase());
	}

	// ---------------------------------------------------------------- definition

	/** Registers a field; every add...Field ends here. */
	protected YColumnDefinition addField(YColumnDefinition cd) {
		// The index is taken before the add, so it equals the field's position. A name added twice
		// maps to the later field, and the last key field sets pkIndex.
		fieldIndex.put(cd.getName(), columns.size());
		if (cd.key)
			pkIndex = columns.size();
		columns.add(cd);
		return cd;
	}

	public YColumnDefinition addDBField(String name, FieldType type) {
		return addField(new YColumnDefinition(name, type));
	}

	/** Read from the SELECT, never written. */
	public YColumnDefinition addROField(String name, FieldType type) {
		return addField(new YColumnDefinition(name, type).setStored(false));
	}

	/** A SHORT field whose value comes from a fixed domain, displayed by label. */
	public YColumnDefinition addLookUpDomainField(String name, YLookUpDomain domain) {
		return addField(new YColumnDefinition(name, FieldType.SHORT).setLookUpDomain(domain));
	}

	/** A field storing column keyField of a row of list, displayed as that row's toString(). */
	public YColumnDefinition addLookUpDBField(String name, YRowObjectList list, String keyField) throws YException {
		return addField(new YColumnDefinition(name, list.getColumnDefinition(keyField).getFieldType())
				.setLookUpList(list, keyField));
	}

	protected YFieldValue createFieldValue(YColumnDefinition cd) {
		return cd.refList != null ? new YListFkFieldValue(cd) : new YFieldValue(cd);
	}

	public void addFilter(String name, String expr, FieldType type) {
		filters.put(name, new Flt(expr, type));
	}

	/** Filters never set or cleared add no condition; "" compares with NULL. */
	public void setFilterValue(String name, String value) throws YException {
		Flt f = filters.get(name);
		if (f == null)
			throw new YProgramException(this, "Unbekannter Filter: " + name);
		f.value = value;
	}

	public void clearFilterValues() {
		for (Flt f : filters.values())
			f.value = null;
	}

	public void setSQLSelect(String sql) {
		sqlSelect = sql;
	}

	public void setAndWhere(String condition) {
		andWhere = condition;
	}

	public void setOrder(String[] order) throws YException {
		setOrder(order, false);
	}

	public void setOrder(String[] order, boolean desc) throws YException {
		this.order = order;
		orderDesc = desc;
	}

	public void setGroupBy(String[] groupBy) {
		this.groupBy = groupBy;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setTableName(String tableName, String alias) {
		this.tableName = tableName;
		tableAlias = alias;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label == null ? getName() : label;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The key of the list in the session; defaults to the table name. */
	public String getName() {
		return name == null ? tableName : name;
	}

	public void setToStringField(String field) {
		setToStringFields(new String[] { field });
	}

	public void setToStringFields(String[] fields) {
		toStringFields = fields;
	}

	public void setToStringFields(String[] fields, boolean blankSeparated) {
		setToStringFields(fields, " ");
	}

	public void setToStringFields(String[] fields, String separator) {
		toStringFields = fields;
		toStringSep = separator;
	}

	public void setDispFields(String[] fields) throws YException {
		dispFields = fields;
		fireChange(ChangeEventType.STRUCTURECHANGED, -1);
	}

	/** Table columns and the fields of the row panel. */
	public void setDispFields(String[] fields, String[] panelFields) throws YException {
		// Set before setDispFields so that listeners of STRUCTURECHANGED already see the panel
		// fields.
		this.panelFields = panelFields;
		setDispFields(fields);
	}

	public String[] getPanelFields() {
		return panelFields;
	}

	/** Ends the definition: without setDispFields all fields but the key are shown. */
	public void finalizeDefinition() throws YException {
		// Display fields set explicitly are kept as they are.
		if (dispFields == null) {
			List<String> f = new ArrayList<>();
			for (YColumnDefinition cd : columns)
				if (!cd.key)
					f.add(cd.getName());
			dispFields = f.toArray(new String[0]);
		}
	}

	// ---------------------------------------------------------------- SQL

	/** The SELECT with its WHERE, GROUP BY and ORDER BY; the parameters are appended to params. */
	protected String buildSelect(List<Object> params) throws YException {
		StringBuilder sql = new StringBuilder(sqlSelect != null ? sqlSelect
				: "SELECT * FROM " + tableName + (tableAlias == null ? "" : " " + tableAlias));
		List<String> conds = new ArrayList<>();
		addConditions(conds, params);
		if (!conds.isEmpty())
			sql.append(hasWhere(sql) ? " AND " : " WHERE ").append(String.join(" AND ", conds));
		if (groupBy != null)
			sql.append(" GROUP BY ").append(String.join(", ", groupBy));
		if (order != null && order.length > 0)
			sql.append(" ORDER BY ").append(String.join(orderDesc ? " DESC, " : ", ", order)).append(orderDesc ? " DESC" : "");
		return sql.toString();
	}

	/** True if sql has a WHERE outside parentheses. */
	static boolean hasWhere(CharSequence sql) {
		// Parentheses are counted so that a WHERE inside a subquery does not count. The
		// letter-or-digit check keeps a word merely ending in WHERE from matching.
		int depth = 0;
		String s = sql.toString().toUpperCase();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (depth == 0 && s.startsWith("WHERE", i) && (i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1))))
				return true;
		}
		return false;
	}

	/** Adds the conditions (ANDed), each with its parameters: active filters, then setAndWhere. */
	protected void addConditions(List<String> conds, List<Object> params) throws YException {
		for (Flt f : filters.values())
			if (f.value != null)
				conds.add(YParamSql.toJdbc(f.expr, null, Collections.singletonMap("value", f.value), f.type, session, params));
		if (andWhere != null)
			conds.add(andWhere);
	}

	/** Reads the current result row into a new row; fields not in the result stay null. */
	protected YRowValues readRow(YSQLQuery q, Set<String> resultColumns) throws YException {
		YRowValues row = new YRowValues(this, nextRowId++);
		for (int i = 0; i < columns.size(); i++) {
			YColumnDefinition cd = columns.get(i);
			// The result names are lower case, so the field name is matched without regard to
			// case; fields not selected or not in the result stay null.
			if (cd.selected && resultColumns.contains(cd.getName().toLowerCase()))
				row.values[i].gotROValue(YParamSql.toText(q.getObject(cd.getName()), session));
		}
		return row;
	}

	/** The (lower-case) column names of the current result. */
	static Set<String> resultColumns(YSQLQuery q) throws YException {
		Set<String> cols = new HashSet<>();
		try {
			// JDBC columns count from 1. Labels are used, so a column alias in the SELECT is what
			// counts.
			for (int i = 1; i <= q.getMetaData().getColumnCount(); i++)
				cols.add(q.getMetaData().getColumnLabel(i).toLowerCase());
		} catch (SQLException e) {
			throw new YException(e.getMessage(), e);
		}
		return cols;
	}

	/** Loads the rows with the current filters (and master, params); fires DATACHANGED. */
	public YDatabaseList fetch() throws YException {
		List<Object> params = new ArrayList<>();
		String sql = buildSelect(params);
		rows.clear();
		moreRows = false;
		sqlQuery.execute(sql, params.toArray());
		try {
			Set<String> resultColumns = resultColumns(sqlQuery);
			while (sqlQuery.next()) {
				// One row past the limit is read only to learn that more exist, e.g. with maxRows
				// 50 a 51st row sets moreRows and is not kept.
				if (maxRows > 0 && rows.size() == maxRows) {
					moreRows = true;
					break;
				}
				rows.add(readRow(sqlQuery, resultColumns));
			}
		} finally {
			// Closed even when reading a row fails.
			sqlQuery.close();
		}
		// The old index would point into rows that no longer exist.
		activeRow = -1;
		fireChange(ChangeEventType.DATACHANGED, -1);
		return this;
	}

	/** Runs one DML statement, inside the open or initialised transaction. */
	protected void execDml(String sql, List<Object> params) throws YException {
		session.getDatabase().execDml(sqlDml, sql, params);
	}

	/** One cell of a matrix table: its row is deleted, and written again when value is not null. */
	protected void writeMatrixCell(String table, String rowFk, String columnFk, String valueField, int rowId, int columnId,
			Object value) throws YException {
		// A modifiable list, because the INSERT reuses both key parameters and appends the value,
		// matching its column order.
		List<Object> params = new ArrayList<>(List.of(rowId, columnId));
		// Delete then insert, so a cell that does not exist yet needs no separate case, and a null
		// value just removes it.
		execDml("DELETE FROM " + table + " WHERE " + rowFk + "=? AND " + columnFk + "=?", params);
		if (value != null) {
			params.add(value);
			execDml("INSERT INTO " + table + " (" + rowFk + ", " + columnFk + ", " + valueField + ") VALUES (?, ?, ?)", params);
		}
	}

	// ---------------------------------------------------------------- rows

	/** Empties the list (the master row was cleared). */
	void clearRows() throws YException {
		rows.clear();
		activeRow = -1;
		fireChange(ChangeEventType.DATACHANGED, -1);
	}

	/** The rows shown (all rows unless a subclass limits them). */
	protected List<YRowValues> visibleRows() {
		return rows;
	}

	/** Appends a new row with the field defaults (not yet shown in a sub-window). */
	protected YRowValues newRow() throws YException {
		YRowValues row = new YRowValues(this, nextRowId++);
		for (int i = 0; i < columns.size(); i++)
			row.values[i].modifyValue(columns.get(i).getDefault());
		rows.add(row);
		return row;
	}

	public YRowValues findRowId(int rowId) {
		for (YRowValues row : rows)
			if (row.rowId == rowId)
				return row;
		return null;
	}

	/** The row with that primary key, null if none is loaded. */
	public YRowValues findPk(String pk) {
		// pk must not be null. Rows without a key value never match.
		for (YRowValues row : rows)
			if (pk.equals(row.getPkFieldValue().getValue()))
				return row;
		return null;
	}

	public int getRowCount() {
		return visibleRows().size();
	}

	public YRowValues getRowValues(int iRow) throws YException {
		if (iRow < 0 || iRow >= getRowCount())
			throw new YProgramException(this, "Ungültige Zeile " + iRow + " in " + getLabel());
		return visibleRows().get(iRow);
	}

	public int getFieldValueIndex(String field) throws YException {
		Integer i = fieldIndex.get(field);
		if (i == null)
			throw new YProgramException(this, "Unbekanntes Feld " + field + " in " + getLabel());
		return i;
	}

	public YColumnDefinition getColumnDefinition(String field) throws YException {
		return columns.get(getFieldValueIndex(field));
	}

	public YFieldValue getFieldValue(int iRow, String field) throws YException {
		return getRowValues(iRow).getFieldValue(field);
	}

	public String getAsString(int iRow, String field) throws YException {
		return getRowValues(iRow).getAsString(field);
	}

	public int getAsInt(int iRow, String field) throws YException {
		return getRowValues(iRow).getAsInt(field);
	}

	public int getAsInt(int iRow, String field, int dflt) throws YException {
		return getRowValues(iRow).getAsInt(field, dflt);
	}

	/** Sets a field; iRow == getRowCount() appends a row. */
	public void setAsString(int iRow, String field, String value) throws YException {
		rowForWrite(iRow).getFieldValue(field).modifyValue(value);
	}

	/** The row iRow, appended first if iRow == getRowCount(). */
	protected YRowValues rowForWrite(int iRow) throws YException {
		// Only the index just past the end appends; any larger index fails in getRowValues.
		if (iRow == getRowCount()) {
			newRow();
			fireChange(ChangeEventType.DATACHANGED, iRow);
		}
		return getRowValues(iRow);
	}

	/** First row whose field has that text, else -1. */
	public int find(String value, String field) throws YException {
		for (int i = 0; i < getRowCount(); i++)
			if (getAsString(i, field).equals(value))
				return i;
		return -1;
	}

	String toStringOf(YRowValues row) {
		StringBuilder s = new StringBuilder();
		// Field order: the toString fields, else the display fields, else none. Empty texts are
		// skipped so separators never double; an unknown field name is appended as it stands.
		for (String f : toStringFields != null ? toStringFields : dispFields != null ? dispFields : new String[0]) {
			try {
				String v = displayText(row.getFieldValue(f));
				if (!v.isEmpty())
					s.append(s.length() > 0 ? toStringSep : "").append(v);
			} catch (YException e) {
				s.append(f);
			}
		}
		return s.toString();
	}

	public YSession getSession() {
		return session;
	}

	/** Writes the changes; lists that cannot be edited have none. */
	public void post() throws YException {
	}

	public void revert() throws YException {
	}

	public boolean hasChanged() throws YException {
		return false;
	}

	// ---------------------------------------------------------------- grid protocol

	public int getDispColCount() {
		// dispFields is null until setDispFields or finalizeDefinition.
		return dispFields.length;
	}

	public YColumnDefinition getDispColumnDefinition(int iCol) throws YException {
		return getColumnDefinition(dispFields[iCol]);
	}

	public YFieldValue getDispValue(int iRow, int iCol) throws YException {
		return getFieldValue(iRow, dispFields[iCol]);
	}

	/** The text of a cell: the label of domain and lookup fields, numbers in the column format. */
	public String getDispString(int iRow, int iCol) throws YException {
		return displayText(getDispValue(iRow, iCol));
	}

	static String displayText(YFieldValue fv) throws YException {
		YColumnDefinition cd = fv.getColumnDefinition();
		String v = fv.getValue();
		if (v == null)
			return "";
		if (cd.getLookUpDomain() != null) {
			String l = cd.getLookUpDomain().getLabel(v);
			// A code the domain has no label for is shown as stored.
			return l == null ? v : l;
		}
		if (cd.getLookUpList() != null) {
			YRowObjectList l = cd.getLookUpList();
			int i = l.find(v, cd.getLookUpKey());
			// A key whose row is not loaded in the lookup list is shown as stored.
			return i < 0 ? v : l.getRowValues(i).toString();
		}
		if (cd.getNumFormat() != null)
			return new DecimalFormat(cd.getNumFormat()).format(Double.parseDouble(v));
		return v;
	}

	/** Sets a cell from its text; for domain and lookup fields the label or the code. */
	public void setDispString(int iRow, int iCol, String text) throws YException {
		YColumnDefinition cd = getColumnDefinition(dispFields[iCol]);
		YLookUpDomain d = cd.getLookUpDomain();
		// A matching label is replaced by its code; text that matches no label is kept, so the
		// code itself can be typed.
		if (d != null)
			for (int i = 0; i < d.size(); i++)
				if (d.get(i).toString().equals(text))
					text = d.getValue(i);
		YRowObjectList l = cd.getLookUpList();
		if (l != null)
			for (int i = 0; i < l.getRowCount(); i++)
				if (l.getRowValues(i).toString().equals(text))
					text = l.getAsString(i, cd.getLookUpKey());
		rowForWrite(iRow).getFieldValue(dispFields[iCol]).modifyValue(text);
	}

	public boolean isRowEditable(int iRow) throws YException {
		return true;
	}

	public int getActiveRow() {
		return activeRow;
	}

	public void setActiveRow(int iRow) throws YException {
		// No range check; -1 means no active row.
		activeRow = iRow;
		fireChange(ChangeEventType.ROWSELECTED, iRow);
	}

	// ---------------------------------------------------------------- events

	public void addChangeEventListener(YDBOChangeEventListener l) {
		listeners.add(l);
	}

	public void startChangeBlock() {
		changeBlock++;
	}

	public void endChangeBlock() {
		changeBlock--;
	}

	/** Tells the listeners, unless inside a change block. */
	protected void fireChange(ChangeEventType type, int iRow) throws YException {
		if (changeBlock > 0)
			return;
		YDBOChangeEvent e = new YDBOChangeEvent(this, type, iRow);
		// Iterates a copy so a listener may add listeners while being notified.
		for (YDBOChangeEventListener l : new ArrayList<>(listeners))
			l.DBObjectChanged(e);
	}
}

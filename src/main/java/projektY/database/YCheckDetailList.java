package projektY.database;

import java.util.List;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;

/**
 * Every row of the detail table (every checkbox of one checklist, or every kind of a table without
 * checklist), in a stable order, ticked when the master has a link row for it. Post inserts the
 * link rows of newly ticked rows, deletes those of unticked ones and updates changed link fields.
 */
public class YCheckDetailList extends YLinkedDetailList {
	private static final String CHECKED = "checked";
	private final int checklistId;
	private String checklistIdField;
	/** fetchBlank: no link rows are read. */
	private boolean blank;

	public YCheckDetailList(YSession session, int nFields, YRowObject rowObject, int checklistId) {
		super(session, nFields, rowObject);
		this.checklistId = checklistId;
		// A computed, read-only flag on every row, filled by the query as whether a link row
		// exists.
		addROField(CHECKED, FieldType.BOOLEAN);
	}

	public YCheckDetailList(YSession session, int nFields, int objId, int checklistId) {
		super(session, nFields, objId);
		this.checklistId = checklistId;
		addROField(CHECKED, FieldType.BOOLEAN);
	}

	public YCheckDetailList(YSession session, int nFields, YRowObject rowObject) {
		// Checklist 0 matters only once addChecklistIdField is set; without it, no checklist
		// condition is added.
		this(session, nFields, rowObject, 0);
	}

	/** The column of the detail table naming its checklist; only rows of this list's checklist are shown. */
	public void addChecklistIdField(String name) {
		checklistIdField = name;
	}

	/** The detail rows left joined with the link rows of the master, the link columns named as fields. */
	@Override
	public void finalizeDefinition() throws YException {
		// fk is the detail key shared by the detail and link tables; rowFk links the link row to
		// the master.
		String fk = columns.get(pkIndex).getName(), rowFk = columns.get(rowObjectFkIndex).getName();
		StringBuilder sql = new StringBuilder("SELECT d.*");
		for (YColumnDefinition cd : columns)
			if (cd.isStored() && cd != columns.get(pkIndex))
				sql.append(", l.").append(cd.getName());
		// Gives SELECT d.*, l.a, l.fk IS NOT NULL AS checked FROM detail d LEFT JOIN link l ON
		// (l.fk=d.fk AND l.rowFk=?). With the master in ON, unlinked detail rows stay in the
		// result, unticked.
		sqlSelect = sql.append(", l.").append(fk).append(" IS NOT NULL AS ").append(CHECKED).append(" FROM ")
				.append(detailName).append(" d LEFT JOIN ").append(tableName).append(" l ON (l.").append(fk)
				.append("=d.").append(fk).append(" AND l.").append(rowFk).append("=?)").toString();
		super.finalizeDefinition();
	}

	@Override
	protected String buildSelect(List<Object> params) throws YException {
		// Added first because the join's ? comes before any WHERE parameter. With null,
		// l.rowFk=NULL is never true, so no link row joins and all rows come back unticked.
		params.add(blank ? null : YParamSql.toJdbc(getObjId(), FieldType.INT, session));
		return super.buildSelect(params);
	}

	/** The checklist condition; the master condition is part of the join. */
	@Override
	protected void addConditions(List<String> conds, List<Object> params) throws YException {
		// Without a checklist field, every row of the detail table is listed.
		if (checklistIdField != null) {
			conds.add("d." + checklistIdField + "=?");
			params.add(checklistId);
		}
	}

	@Override
	public YCheckDetailList fetch() throws YException {
		super.fetch();
		return this;
	}

	/** All rows unticked, for a master that is not stored yet. */
	public void fetchBlank() throws YException {
		blank = true;
		try {
			fetch();
		} finally {
			blank = false;
		}
	}

	/** Cleared with its master, the list keeps its boxes, all unticked. */
	@Override
	void clearRows() throws YException {
		fetchBlank();
	}

	public boolean isChecked(int iRow) throws YException {
		return getFieldValue(iRow, CHECKED).getValueAsBool(false);
	}

	public void setChecked(int iRow, boolean checked) throws YException {
		getFieldValue(iRow, CHECKED).modifyValue(Boolean.toString(checked));
	}

	/** A value in a link field ticks the row, an empty one unticks it. */
	@Override
	public void setDispString(int iRow, int iCol, String text) throws YException {
		super.setDispString(iRow, iCol, text);
		// Only stored link fields tick or untick the row; display-only columns leave the tick as
		// it is.
		if (getDispColumnDefinition(iCol).isStored())
			setChecked(iRow, !getDispValue(iRow, iCol).isNull());
	}

	@Override
	protected void writeRow(int iRow, YRowValues row) throws YException {
		YFieldValue checked = row.getFieldValue(CHECKED);
		// Sets the current master id on every written row, so a master first stored after
		// fetchBlank gets its id on its link rows.
		row.values[rowObjectFkIndex].modifyValue(getObjId());
		boolean isChecked = checked.getValueAsBool(false);
		// A newly ticked row is inserted and a newly unticked one is deleted; a row still ticked
		// is updated, and a row still unticked writes nothing.
		if (isChecked != Boolean.parseBoolean(checked.getOriginalValue())) {
			if (isChecked)
				insertRow(row);
			else
				deleteRow(row);
		} else if (isChecked)
			updateRow(row);
	}
}

package projektY.database;

import java.util.ArrayList;
import java.util.List;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDBOChangeEvent.ChangeEventType;

/**
 * Rows of a link table (setTableName) between the master row and rows of a detail table
 * (setDetailName). A link row is keyed by the row-object FK and the detail FK; only the link
 * columns are written, the detail fields are read from the SELECT. A row whose display fields are
 * all empty is deleted on post.
 */
public class YLinkedDetailList extends YDetailList {
	protected String detailName;
	/** The detail fields (read from the SELECT, not columns of the link table). */
	protected final List<YColumnDefinition> detailFields = new ArrayList<>();

	public YLinkedDetailList(YSession session, int nFields) {
		super(session, nFields);
	}

	public YLinkedDetailList(YSession session, int nFields, int objId) {
		super(session, nFields, objId);
	}

	public YLinkedDetailList(YSession session, int nFields, YRowObject rowObject) {
		super(session, nFields, rowObject);
	}

	/** The link column pointing at the detail row; with the row-object FK the key of a link row. */
	public YColumnDefinition addDetailFkField(String name) {
		YColumnDefinition cd = new YColumnDefinition(name, FieldType.INT);
		// With the row-object FK, this column forms the key of a link row.
		cd.key = true;
		cd.sharedKey = true;
		return addField(cd);
	}

	/** The key of the detail row: the detail FK of the same name. */
	public YColumnDefinition addDetailPkField(String name) throws YException {
		// Adds no field; name must already be defined with addDetailFkField.
		return getColumnDefinition(name);
	}

	public YColumnDefinition addDetailROField(String name, FieldType type) {
		return addDetailDBField(name, type).setReadOnly();
	}

	/** A detail field that may be edited (YExtendedPosDetailList writes it to the detail table). */
	public YColumnDefinition addDetailDBField(String name, FieldType type) {
		// Added as read-only so the link table never receives it; kept in detailFields for writing
		// to the detail table.
		YColumnDefinition cd = addROField(name, type);
		detailFields.add(cd);
		return cd;
	}

	public YColumnDefinition addLinkDBField(String name, FieldType type) {
		return addDBField(name, type);
	}

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	@Override
	protected boolean isBlank(YRowValues row) throws YException {
		// Only display fields count; dispFields must be set.
		for (String f : dispFields)
			if (!row.getFieldValue(f).isNull())
				return false;
		return true;
	}

	/** Blanks all display fields: the link row is deleted on post. */
	@Override
	public void clearDispValues(int iRow) throws YException {
		for (String f : dispFields)
			getFieldValue(iRow, f).modifyToNull();
		fireChange(ChangeEventType.DATACHANGED, iRow);
	}

	@Override
	protected void keyCondition(YRowValues row, List<String> conds, List<Object> params) throws YException {
		for (YFieldValue fv : new YFieldValue[] { row.values[rowObjectFkIndex], row.getPkFieldValue() }) {
			conds.add(fv.getColumnDefinition().getName() + "=?");
			// A stored row is found by its original key, so a changed FK still hits the old link
			// row. A new row, with a null original, uses the current value.
			params.add(YParamSql.toJdbc(fv.wasNull() ? fv.getValue() : fv.getOriginalValue(), FieldType.INT, session));
		}
	}
}

package projektY.database;

import java.util.ArrayList;
import java.util.List;

import projektY.base.YException;
import projektY.base.YProgramException;
import projektY.database.YDBOChangeEvent.ChangeEventType;

/**
 * A link list in the order of its position field (moveUp/moveDown, saved as positions). A detail
 * row object is added by qualify, which appends a link row with its values.
 */
public class YLinkedPosDetailList extends YLinkedDetailList {

	public YLinkedPosDetailList(YSession session, int nFields) {
		super(session, nFields);
	}

	public YLinkedPosDetailList(YSession session, int nFields, int objId) {
		super(session, nFields, objId);
	}

	public YLinkedPosDetailList(YSession session, int nFields, YRowObject rowObject) {
		super(session, nFields, rowObject);
	}

	/** Appends a link row for the detail row object with its values; returns the new index. */
	public int qualify(YRowObject detail) throws YException {
		int iRow = appendRow();
		transferDetailValues(iRow, detail);
		return iRow;
	}

	/**
	 * Copies the detail key and those detail fields the row object has into row iRow; a stored row
	 * takes them as read, not as a change.
	 */
	public void transferDetailValues(int iRow, YRowObject detail) throws YException {
		YRowValues row = getRowValues(iRow);
		// A row is stored when its detail key has an original value.
		boolean stored = !row.getPkFieldValue().wasNull();
		List<YColumnDefinition> fields = new ArrayList<>(detailFields);
		// The detail key is copied too; pkIndex must be set, normally by addDetailFkField.
		fields.add(columns.get(pkIndex));
		for (YColumnDefinition cd : fields) {
			YFieldValue fv = row.getFieldValue(cd.getName());
			try {
				String value = detail.getFieldValue(cd.getName()).getValue();
				// Taken as read in a stored row, so values that the link row only displays are
				// never posted as changes.
				if (stored)
					fv.gotROValue(value);
				else
					fv.modifyValue(value);
			} catch (YProgramException e) {
				// a field the detail row object does not have (computed by the SELECT)
			}
		}
		fireChange(ChangeEventType.DATACHANGED, iRow);
	}
}

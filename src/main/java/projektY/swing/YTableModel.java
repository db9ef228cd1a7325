// Table model over the display fields of a list; refreshes itself on the list's change events.
package projektY.swing;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YDBOChangeEvent;
import projektY.database.YDBOChangeEventListener;
import projektY.database.YDatabaseList;

/**
 * Row i of the table is row i of the list (no sorting), the columns are its display fields with
 * their labels as headers. BOOLEAN columns are shown as check boxes, all others as the display
 * text. Edits go back through setDispString.
 */
@SuppressWarnings("serial")
public class YTableModel extends AbstractTableModel implements YDBOChangeEventListener {

	private YDatabaseList list;
	/** Set by YJTableManager: no cell editable. */
	boolean readOnly;
	/** Set by YJTableManager: the table whose selection follows the list's active row. */
	JTable table;
	/** True while the model changes the table's selection itself. */
	boolean adjusting;

	public YTableModel(YDatabaseList list) {
		// The model is registered on this list only. exchangeData does not move the registration,
		// and the model never removes itself.
		this.list = list;
		list.addChangeEventListener(this);
	}

	/** Shows another list with the same display fields; the caller registers the model on it. */
	public void exchangeData(YDatabaseList list) {
		// Until the caller registers the model on the new list, that list's events do not reach
		// it, and the old list still does.
		this.list = list;
		fireTableDataChanged();
	}

	YDatabaseList getList() {
		return list;
	}

	public int getRowCount() {
		return list.getRowCount();
	}

	public int getColumnCount() {
		return list.getDispColCount();
	}

	private YColumnDefinition column(int iCol) {
		try {
			return list.getDispColumnDefinition(iCol);
		} catch (YException e) {
			// YException is checked, so it is wrapped unchecked because the TableModel methods
			// cannot declare it.
			throw new IllegalStateException(e.toString(), e);
		}
	}

	@Override
	public String getColumnName(int iCol) {
		return column(iCol).getLabel();
	}

	@Override
	public Class<?> getColumnClass(int iCol) {
		return isBoolean(iCol) ? Boolean.class : String.class;
	}

	private boolean isBoolean(int iCol) {
		return column(iCol).getFieldType() == YColumnDefinition.FieldType.BOOLEAN;
	}

	public Object getValueAt(int iRow, int iCol) {
		try {
			String text = list.getDispString(iRow, iCol);
			// Empty text becomes null, which is shown as an unticked box. Other text goes through
			// Boolean.valueOf, so anything but "true" in any case is false.
			if (isBoolean(iCol)) return text.length() == 0 ? null : Boolean.valueOf(text);
			return text;
		} catch (YException e) {
			throw new IllegalStateException(e.toString(), e);
		}
	}

	@Override
	public boolean isCellEditable(int iRow, int iCol) {
		try {
			return !readOnly && !list.getDispColumnDefinition(iCol).isReadOnly() && list.isRowEditable(iRow);
		} catch (YException e) {
			// A row or column the list cannot answer for is treated as read-only rather than as an
			// error.
			return false;
		}
	}

	@Override
	public void setValueAt(Object value, int iRow, int iCol) {
		try {
			// Null, e.g. from a cleared cell, is written as "". A Boolean from a check box is
			// written as "true" or "false".
			list.setDispString(iRow, iCol, value == null ? "" : value.toString());
			fireTableRowsUpdated(iRow, iRow);
		} catch (YException e) {
			JOptionPane.showMessageDialog(table, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Refreshes on data and structure changes; with a table, its selection shows the active row. */
	public void DBObjectChanged(YDBOChangeEvent evt) throws YException {
		// While this is set, YJTableManager.valueChanged ignores the selection changes below, so
		// the row the list reports is not set back on the list.
		adjusting = true;
		try {
			// ROWSELECTED only moves the selection, so the data is not refreshed for it.
			if (evt.getType() == YDBOChangeEvent.ChangeEventType.STRUCTURECHANGED) fireTableStructureChanged();
			else if (evt.getType() != YDBOChangeEvent.ChangeEventType.ROWSELECTED) fireTableDataChanged();
			if (table != null) {
				int iRow = list.getActiveRow();
				// After rows are removed the active row may be -1 or past the end. In that case
				// the selection is cleared instead.
				if (iRow >= 0 && iRow < getRowCount()) {
					table.setRowSelectionInterval(iRow, iRow);
					table.scrollRectToVisible(table.getCellRect(iRow, 0, true));
				} else {
					table.clearSelection();
				}
			}
		} finally {
			// This is reset even when firing throws, otherwise later user selections would be
			// ignored.
			adjusting = false;
		}
	}
}

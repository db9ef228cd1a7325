// Combo box model over the rows of a list or the values of a lookup domain.
package projektY.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.database.YDatabaseList;

/**
 * The items are the YRowValues of the list rows (shown by their toString()) or the YLookUpValues
 * of the domain. Without notNull, index 0 is the blank entry null and row r sits at index r+1.
 */
@SuppressWarnings({"rawtypes", "serial"})
public class YComboBoxModel extends AbstractListModel implements ComboBoxModel {

	private final List<Object> items = new ArrayList<Object>();
	private Object selected;

	public YComboBoxModel(YDatabaseList list, boolean notNull) throws YException {
		// The blank entry comes first, so row r sits at index r + 1.
		if (!notNull) items.add(null);
		for (int iRow = 0; iRow < list.getRowCount(); iRow++) {
			items.add(list.getRowValues(iRow));
		}
		// Preselected: the blank entry without notNull, otherwise the first row; an empty list
		// with notNull leaves nothing selected.
		if (!items.isEmpty()) selected = items.get(0);
	}

	public YComboBoxModel(YDatabaseList list) throws YException {
		this(list, true);
	}

	public YComboBoxModel(YLookUpDomain domain, boolean notNull) {
		if (!notNull) items.add(null);
		for (int i = 0; i < domain.size(); i++) {
			items.add(domain.get(i));
		}
		if (!items.isEmpty()) selected = items.get(0);
	}

	public int getSize() {
		return items.size();
	}

	public Object getElementAt(int index) {
		return items.get(index);
	}

	public void setSelectedItem(Object item) {
		// Any object is accepted, also one that is not among the items.
		selected = item;
		// Indexes -1, -1 are the Swing convention for a change of the selection rather than of the
		// items.
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return selected;
	}
}

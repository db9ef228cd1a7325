// Binds a JTable to a list: model, selection = active row, read-only painting, domain editors.
package projektY.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.database.YDatabaseList;

/**
 * A row selected in the table becomes the list's active row, and the list's ROWSELECTED events
 * move the table selection. Columns of a lookup domain get a combo box with the labels as editor.
 */
public class YJTableManager implements ListSelectionListener {

	/** Renderer for right-aligned texts and numbers. */
	@SuppressWarnings("serial")
	public static class AlignRightCellRenderer extends DefaultTableCellRenderer {
		public AlignRightCellRenderer() {
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	private final JTable table;
	private final YTableModel model;

	/**
	 * The table's selection model notifies this manager, and the model registers itself on the
	 * list. No path shown ever removes either listener.
	 */
	private YJTableManager(JTable table, YDatabaseList list, YJTableCellProperties properties, boolean readOnly) throws YException {
		this.table = table;
		model = new YTableModel(list);
		model.readOnly = readOnly;
		model.table = table;
		table.setModel(model);
		// Single selection means getSelectedRow in valueChanged is the one row that becomes the
		// list's active row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		for (int iCol = 0; iCol < list.getDispColCount(); iCol++) {
			YLookUpDomain domain = list.getDispColumnDefinition(iCol).getLookUpDomain();
			if (domain == null) continue;
			JComboBox<String> cmbDomain = new JComboBox<String>();
			// The empty first item lets the user clear a lookup value. setValueAt passes it on as
			// "".
			cmbDomain.addItem("");
			for (int i = 0; i < domain.size(); i++) cmbDomain.addItem(domain.get(i).toString());
			table.getColumnModel().getColumn(iCol).setCellEditor(new DefaultCellEditor(cmbDomain));
		}
		// Without properties the default renderers stay, and read-only cells are not coloured.
		if (properties != null) {
			// This wraps whatever String and Boolean renderer the table has at this point.
			table.setDefaultRenderer(String.class, readOnlyRenderer(table.getDefaultRenderer(String.class), properties.readOnlyBackground));
			table.setDefaultRenderer(Boolean.class, readOnlyRenderer(table.getDefaultRenderer(Boolean.class), properties.readOnlyBackground));
		}
	}

	public static YJTableManager createTableManager(JTable table, YDatabaseList list) throws YException {
		return new YJTableManager(table, list, null, false);
	}

	public static YJTableManager createTableManager(JTable table, YDatabaseList list, boolean readOnly) throws YException {
		return new YJTableManager(table, list, null, readOnly);
	}

	public static YJTableManager createTableManager(JTable table, YDatabaseList list, YJTableCellProperties properties,
			boolean readOnly) throws YException {
		return new YJTableManager(table, list, properties, readOnly);
	}

	/** Paints cells that cannot be edited with the given background (the renderers are components). */
	private static TableCellRenderer readOnlyRenderer(final TableCellRenderer renderer, final Color background) {
		return new TableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				// Selected cells keep the selection colour even when they cannot be edited.
				boolean grey = !isSelected && !table.isCellEditable(row, column);
				// set before as well, because DefaultTableCellRenderer keeps it as its unselected background
				((Component) renderer).setBackground(grey ? background : null);
				Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// This is set again after the call, because a renderer that takes its background
				// from the table during the call would otherwise lose the grey.
				if (grey) c.setBackground(background);
				return c;
			}
		};
	}

	/** The selected table row becomes the active row of the list. */
	public void valueChanged(ListSelectionEvent evt) {
		// Skips drag events and the selection changes the model makes while following the list.
		// Acting on those would set the active row back to the list in a loop.
		if (evt.getValueIsAdjusting() || model.adjusting) return;
		// This is -1 when nothing is selected, and it is passed to setActiveRow as is.
		int iRow = table.getSelectedRow();
		try {
			// Only a real change reaches the list, so reselecting the active row sends no event.
			if (iRow != model.getList().getActiveRow()) model.getList().setActiveRow(iRow);
		} catch (YException e) {
			// The error is only shown. The table selection is not reset here.
			JOptionPane.showMessageDialog(table, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}

// Binds the named components of a panel to the fields of a list's active row.
package projektY.swing;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import projektY.base.YException;
import projektY.database.YDBOChangeEvent;
import projektY.database.YDBOChangeEventListener;
import projektY.database.YDatabaseList;

/**
 * A component belongs to a panel or display field of the list when its getName() equals the field
 * name (searched recursively, scroll pane viewports included). Labels and text components show
 * the active row and are refreshed on every change event; typed text is written back into the
 * active row. Without an active row the texts are empty and cannot be edited.
 */
public class YJPanelManager implements YDBOChangeEventListener {

	private final YDatabaseList list;
	private final List<Component> components = new ArrayList<Component>();
	private boolean loading;

	private YJPanelManager(JPanel panel, YDatabaseList list) throws YException {
		this.list = list;
		// Panel fields first, then display fields; a field without a component of that name is
		// skipped.
		List<String> fields = new ArrayList<String>(Arrays.asList(list.getPanelFields()));
		for (int iCol = 0; iCol < list.getDispColCount(); iCol++) fields.add(list.getDispColumnDefinition(iCol).getName());
		for (String field : fields) {
			Component c = find(panel, field);
			if (c == null) continue;
			components.add(c);
			if (c instanceof JTextComponent) {
				final JTextComponent text = (JTextComponent) c;
				text.getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(DocumentEvent e) {
						store(text);
					}

					public void removeUpdate(DocumentEvent e) {
						store(text);
					}

					// Attribute changes do not alter the text, so nothing is stored.
					public void changedUpdate(DocumentEvent e) {
					}
				});
			}
		}
		// Registered before the first load; every change event reloads all components.
		list.addChangeEventListener(this);
		load();
	}

	public static YJPanelManager createPanelManager(JPanel panel, YDatabaseList list) throws YException {
		return new YJPanelManager(panel, list);
	}

	private static Component find(Container container, String name) {
		for (Component c : container.getComponents()) {
			// Depth-first: the first component with the name wins, and the children of a match are
			// not searched.
			if (name.equals(c.getName())) return c;
			if (c instanceof Container) {
				Component found = find((Container) c, name);
				if (found != null) return found;
			}
		}
		return null;
	}

	public void DBObjectChanged(YDBOChangeEvent evt) throws YException {
		load();
	}

	/** Shows the fields of the active row, or empty texts when there is none. */
	private void load() throws YException {
		int iRow = list.getActiveRow();
		boolean hasRow = iRow >= 0 && iRow < list.getRowCount();
		// Stops the document listeners from writing the texts set here back into the row.
		loading = true;
		try {
			for (Component c : components) {
				String value = hasRow ? list.getAsString(iRow, c.getName()) : "";
				// Set only when the text differs, so an unchanged field fires no document events
				// and keeps its caret.
				if (c instanceof JLabel && !value.equals(((JLabel) c).getText())) ((JLabel) c).setText(value);
				if (c instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) c;
					if (!value.equals(text.getText())) text.setText(value);
					// Read-only while there is no active row.
					text.setEditable(hasRow);
				}
			}
		} finally {
			loading = false;
		}
	}

	private void store(JTextComponent text) {
		int iRow = list.getActiveRow();
		// Ignored while load sets the texts and when there is no active row.
		if (loading || iRow < 0) return;
		try {
			// Every edit writes the whole text; a value setAsString rejects is reported but stays
			// in the field.
			list.setAsString(iRow, text.getName(), text.getText());
		} catch (YException e) {
			JOptionPane.showMessageDialog(text, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}

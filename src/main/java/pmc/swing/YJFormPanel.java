package pmc.swing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import projektY.base.YException;
import projektY.database.YDatabaseList;
import projektY.swing.YComboBoxModel;

/**
 * Titled input panel of the record and search dialogs: every zeile() puts a label and its input in
 * a new row of a GridBagLayout. The static helpers fill and read lookup combos, whose index 0 is
 * the blank entry of YComboBoxModel(list, false), so list row r sits at index r + 1.
 */
@SuppressWarnings("serial")
public class YJFormPanel extends JPanel {
	/**
	 * The next free row starts at 0 and advances once per zeile.
	 */
	private int gridy;

	public YJFormPanel(String titel) {
		setLayout(new GridBagLayout());
		if (titel != null)
			setBorder(BorderFactory.createTitledBorder(titel));
	}

	/**
	 * Adds the row "label input" and returns the input; without a label the input spans both
	 * columns.
	 */
	public <T extends JComponent> T zeile(String label, T input) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// The label takes the default column; because the row is still empty, it lands in column
		// 0.
		gridBagConstraints.gridy = gridy;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		if (label != null)
			add(new JLabel(label), gridBagConstraints);
		// Fresh constraints, so the label's anchor does not carry over; the input fills its cell
		// and takes the extra width.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = label == null ? 0 : 1;
		// Advanced only here, so the label and the input share one row.
		gridBagConstraints.gridy = gridy++;
		gridBagConstraints.gridwidth = label == null ? 2 : 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		add(input, gridBagConstraints);
		return input;
	}

	/** Combo over the rows of list, with a blank entry first. */
	public static JComboBox combo(YDatabaseList list) throws YException {
		// With false, index 0 is the blank entry; list row r then sits at index r + 1.
		return new JComboBox(new YComboBoxModel(list, false));
	}

	/** Geschlecht: the index is the stored code (blank, 1 männlich, 2 weiblich), as in PanStammdaten. */
	public static JComboBox geschlecht() {
		return new JComboBox(new DefaultComboBoxModel(new String[]{"", "m\u00e4nnlich", "weiblich"}));
	}

	/** Selects the row whose field equals value; no match selects the blank entry. */
	public static void select(JComboBox cmb, YDatabaseList list, String field, String value) throws YException {
		// For example, a match in row 2 selects index 3; no match gives -1 and selects index 0,
		// the blank entry.
		cmb.setSelectedIndex(list.find(value, field) + 1);
	}

	/** The field of the selected row, "" (NULL) for the blank entry. */
	public static String value(JComboBox cmb, YDatabaseList list, String field) throws YException {
		int iSelected = cmb.getSelectedIndex();
		// No selection (-1) or the blank entry (0) gives ""; for example, index 3 reads list row
		// 2.
		return iSelected <= 0 ? "" : list.getAsString(iSelected - 1, field);
	}
}

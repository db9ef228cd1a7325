package pmc.panels.dialoge;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pmc.swing.YJFormPanel;

import projektY.base.YException;
import projektY.database.YDatabaseList;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

/**
 * "Erreichbar..." block of the doctor and care-service panels: one row per kind of
 * telecommunication with its connection (a YCDLPerstkom or YCDLPflegetkom, edited like the
 * contact table of PanStammdaten) and the preferred kind, which the patient tables show.
 */
@SuppressWarnings("serial")
public class PanErreichbarkeit extends JPanel {
	private YRowObjectList tkomarten;
	private DefaultTableModel tmTkom;

	public PanErreichbarkeit(YSession session) throws YException {
		tkomarten = session.getRowObjectList("tkomarten");
		initComponents();
		// The cast holds only after initComponents has installed the DefaultTableModel subclass,
		// so these two lines keep this order.
		tmTkom = (DefaultTableModel)tblTkom.getModel();
	}

	/** Shows the connections of liste and selects the preferred kind tkomId. */
	public void loadFields(YDatabaseList liste, String tkomId) throws YException {
		// Grows or shrinks the table to exactly the list's rows; rows added here start empty and
		// are filled below.
		tmTkom.setRowCount(liste.getRowCount());
		for (int iRow = 0; iRow < liste.getRowCount(); iRow++) {
			tmTkom.setValueAt(liste.getDispString(iRow, 0), iRow, 0);
			tmTkom.setValueAt(liste.getDispString(iRow, 1), iRow, 1);
		}
		// A tkomId that is not in tkomarten selects the blank entry, and getBevorzugt then returns
		// "".
		YJFormPanel.select(cmbBevorzugt, tkomarten, "tkom_id", tkomId);
	}

	/** Writes the connections back into liste (column 1 = verbindung). */
	public void storeFields(YDatabaseList liste) throws YException {
		// Commits a connection still being typed; without this the last edit would not reach the
		// model and would be lost.
		if (tblTkom.isEditing())
			tblTkom.getCellEditor().stopCellEditing();
		// Reads table row iRow for list row iRow, so liste must be the list last passed to
		// loadFields, with an unchanged row count.
		for (int iRow = 0; iRow < liste.getRowCount(); iRow++) {
			Object verbindung = tmTkom.getValueAt(iRow, 1);
			liste.setDispString(iRow, 1, verbindung == null ? "" : verbindung.toString());
		}
	}

	/** tkom_id of the preferred kind, "" when none is chosen. */
	public String getBevorzugt() throws YException {
		return YJFormPanel.value(cmbBevorzugt, tkomarten, "tkom_id");
	}

	private void initComponents() throws YException {
		scrlTkom = new JScrollPane();
		tblTkom = new JTable();
		YJFormPanel panBevorzugt = new YJFormPanel(null);

		setBorder(BorderFactory.createTitledBorder("Erreichbar..."));
		setLayout(new BorderLayout());

		scrlTkom.setPreferredSize(new Dimension(250, 100));
		tblTkom.setModel(new DefaultTableModel(new Object[0][], new String[]{"... \u00fcber", ""}) {
			// only the connection is typed in
			public boolean isCellEditable(int row, int column) {
				// Column 0 shows the kind from the list and is never written back.
				return column == 1;
			}
		});
		scrlTkom.setViewportView(tblTkom);
		add(scrlTkom, BorderLayout.CENTER);

		cmbBevorzugt = panBevorzugt.zeile("Bevorzugt:", YJFormPanel.combo(tkomarten));
		add(panBevorzugt, BorderLayout.SOUTH);
	}

	private JComboBox cmbBevorzugt;
	private JScrollPane scrlTkom;
	private JTable tblTkom;
}

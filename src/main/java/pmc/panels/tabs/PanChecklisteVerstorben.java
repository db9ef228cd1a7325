package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pmc.dbobjects.YCDLChecklisteVerstorben;
import pmc.dbobjects.YROPatient;
import pmc.swing.YJRowPanel;

import projektY.base.YException;

/**
 * Tab "Checkliste Verstorben": one check box per entry of the checklist VERSTORBEN. The ticks
 * belong to the discharge course of the stay (table checklisteEntlassung) and are saved with the
 * patient.
 */
public class PanChecklisteVerstorben extends YJRowPanel
{
	private YCDLChecklisteVerstorben checklisteVerstorben;
	private Vector<JCheckBox> checkBoxenChecklisteVerstorben;

	private JPanel panChecklisteVerstorben;
	private JPanel panMitte;
	private JScrollPane scrlChecklisteVerstorben;

	public PanChecklisteVerstorben(Frame frame, YROPatient patient) throws YException
	{
		super(frame, patient);
		// Runs first because the check boxes below are added to panChecklisteVerstorben, which it
		// creates.
		initComponents();
		// One check box per row, added in row order; the vector index is the row index used in
		// loadFields and storeFields.
		checkBoxenChecklisteVerstorben = new Vector<JCheckBox>(40);
		// The box count is fixed here; clearing with the master refetches the list blank, which
		// keeps the same rows, now unticked.
		checklisteVerstorben = patient.getAufenthalt().getVerlaufEntlassung().getChecklisteVerstorben();
		for (int iRow = 0; iRow < checklisteVerstorben.getRowCount(); iRow++)
		{
			// Column 0 of the row is the checklist entry's text, used as the box label.
			JCheckBox checkBox = new JCheckBox(checklisteVerstorben.getDispString(iRow, 0));
			panChecklisteVerstorben.add(checkBox);
			checkBoxenChecklisteVerstorben.add(checkBox);
		}
	}

	@Override
	public void loadFields() throws YException
	{
		for (int iRow = 0; iRow < checklisteVerstorben.getRowCount(); iRow++)
		{
			// A row without a link row reads as unticked.
			checkBoxenChecklisteVerstorben.get(iRow).setSelected(checklisteVerstorben.isChecked(iRow));
		}
	}

	@Override
	public void storeFields() throws YException
	{
		for (int iRow = 0; iRow < checklisteVerstorben.getRowCount(); iRow++)
		{
			// Only the tick is changed here; the link rows are inserted or deleted when the list
			// is posted with the patient.
			checklisteVerstorben.setChecked(iRow, checkBoxenChecklisteVerstorben.get(iRow).isSelected());
		}
	}

	private void initComponents()
	{//GEN-BEGIN:initComponents
		scrlChecklisteVerstorben = new JScrollPane();
		panMitte = new JPanel();
		panChecklisteVerstorben = new JPanel();

		setLayout(new BorderLayout());

		panMitte.setLayout(new BorderLayout());

		panChecklisteVerstorben.setBorder(BorderFactory.createTitledBorder("Checkliste Verstorben"));
		// Two columns and as many rows as needed: for example, 5 boxes fill 3 rows.
		panChecklisteVerstorben.setLayout(new GridLayout(0, 2));
		// In NORTH the grid keeps its preferred height instead of being stretched over the scroll
		// view.
		panMitte.add(panChecklisteVerstorben, BorderLayout.NORTH);

		scrlChecklisteVerstorben.setViewportView(panMitte);

		add(scrlChecklisteVerstorben, BorderLayout.CENTER);
	}//GEN-END:initComponents
}

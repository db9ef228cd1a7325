package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pmc.dbobjects.YCDLChecklisteAufnahme;
import pmc.dbobjects.YROPatient;
import pmc.swing.YJRowPanel;

import projektY.base.YException;

/**
 * Tab "Checkliste Aufnahme": one check box per entry of the checklist AUFNAHME. The ticks belong
 * to the admission course of the stay (table checklisteaufnahme) and are saved with the patient.
 */
public class PanChecklisteAufnahme extends YJRowPanel
{
	private YCDLChecklisteAufnahme checklisteAufnahme;
	private Vector<JCheckBox> checkBoxenChecklisteAufnahme;

	private JPanel panChecklisteAufnahme;
	private JPanel panMitte;
	private JScrollPane scrlChecklisteAufnahme;

	public PanChecklisteAufnahme(Frame frame, YROPatient patient) throws YException
	{
		super(frame, patient);
		// Runs first because the check boxes below are added to panChecklisteAufnahme, which it
		// creates.
		initComponents();
		// One check box per row, added in row order; the vector index is the row index used in
		// loadFields and storeFields.
		checkBoxenChecklisteAufnahme = new Vector<JCheckBox>(40);
		// The box count is fixed here; clearing with the master refetches the list blank, which
		// keeps the same rows, now unticked.
		checklisteAufnahme = patient.getAufenthalt().getVerlaufAufnahme().getChecklisteAufnahme();
		for (int iRow = 0; iRow < checklisteAufnahme.getRowCount(); iRow++)
		{
			// Column 0 of the row is the checklist entry's text, used as the box label.
			JCheckBox checkBox = new JCheckBox(checklisteAufnahme.getDispString(iRow, 0));
			panChecklisteAufnahme.add(checkBox);
			checkBoxenChecklisteAufnahme.add(checkBox);
		}
	}

	@Override
	public void loadFields() throws YException
	{
		for (int iRow = 0; iRow < checklisteAufnahme.getRowCount(); iRow++)
		{
			// A row without a link row reads as unticked.
			checkBoxenChecklisteAufnahme.get(iRow).setSelected(checklisteAufnahme.isChecked(iRow));
		}
	}

	@Override
	public void storeFields() throws YException
	{
		for (int iRow = 0; iRow < checklisteAufnahme.getRowCount(); iRow++)
		{
			// Only the tick is changed here; the link rows are inserted or deleted when the list
			// is posted with the patient.
			checklisteAufnahme.setChecked(iRow, checkBoxenChecklisteAufnahme.get(iRow).isSelected());
		}
	}

	private void initComponents()
	{//GEN-BEGIN:initComponents
		scrlChecklisteAufnahme = new JScrollPane();
		panMitte = new JPanel();
		panChecklisteAufnahme = new JPanel();

		setLayout(new BorderLayout());

		panMitte.setLayout(new BorderLayout());

		panChecklisteAufnahme.setBorder(BorderFactory.createTitledBorder("Checkliste Aufnahme"));
		// Two columns and as many rows as needed: for example, 5 boxes fill 3 rows.
		panChecklisteAufnahme.setLayout(new GridLayout(0, 2));
		// In NORTH the grid keeps its preferred height instead of being stretched over the scroll
		// view.
		panMitte.add(panChecklisteAufnahme, BorderLayout.NORTH);

		scrlChecklisteAufnahme.setViewportView(panMitte);

		add(scrlChecklisteAufnahme, BorderLayout.CENTER);
	}//GEN-END:initComponents
}

package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import pmc.dbobjects.YDLPflegeberichte;
import pmc.dbobjects.YROPatient;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.swing.YJTableCellProperties;
import projektY.swing.YJTableManager;

/**
 * Tab "Dienstberichte": one row per shift report of the stay (date, shift, staff member), the
 * report text is edited in its cell and saved with the patient (table pflegeberichte).
 */
public class PanDienstberichte extends YJRowPanel
{
	private YDLPflegeberichte pflegeberichte;
	private JScrollPane scrlPflegeberichte;
	private JTable tblPflegeberichte;

	public PanDienstberichte(Frame frame, YROPatient patient) throws YException
	{
		super(frame, patient);
		// Creates tblPflegeberichte, which the table manager binds below.
		initComponents();
		// The stay's detail list stays the same object when the shared patient is refetched, so
		// the table is bound once; read-only cells get a grey background.
		pflegeberichte = (YDLPflegeberichte)patient.getAufenthalt().getDetailList("pflegeberichte");
		// These are the table columns, in this order; the report text is the last one.
		pflegeberichte.setDispFields(new String[] {"datum", "tageszeit", "mitarbeiter", "pflegebericht"});
		YJTableManager.createTableManager(tblPflegeberichte, pflegeberichte, new YJTableCellProperties()
		{
			// Grey 204, 204, 204 marks the cells that cannot be edited.
			protected void setProperties(){readOnlyBackground = new Color(204, 204, 204);}
		}, false);
	}

	/**
	 * The table follows the list's change events itself.
	 */
	@Override
	public void loadFields() throws YException {}

	/**
	 * A report still in the cell editor is written into the list first.
	 */
	@Override
	public void storeFields() throws YException
	{
		if (tblPflegeberichte.isEditing()) tblPflegeberichte.getCellEditor().stopCellEditing();
	}

	private void initComponents()
	{//GEN-BEGIN:initComponents
		scrlPflegeberichte = new JScrollPane();
		tblPflegeberichte = new JTable();

		setLayout(new BorderLayout());

		scrlPflegeberichte.setViewportView(tblPflegeberichte);

		add(scrlPflegeberichte, BorderLayout.CENTER);
	}//GEN-END:initComponents
}

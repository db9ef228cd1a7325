/*
 * Shows a patient's symptom course for the stay as a table, with a non-editable text area
 * underneath for the symptoms entered under "Zusätzlich". The constructor builds the components
 * and then passes the table and the stay's YMLSymptomverlauf to YJTableManager, with read-only
 * cells drawn on a grey background. loadFields copies the extra-symptom text into the text area;
 * storeFields writes nothing back, so this panel changes no data itself.
 */
package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import pmc.dbobjects.YMLSymptomverlauf;
import pmc.dbobjects.YROPatient;

import projektY.base.YException;
import projektY.swing.YJTableCellProperties;
import projektY.swing.YJTableManager;

public class PanSymptomstaerken extends pmc.swing.YJRowPanel
{
	private YMLSymptomverlauf symptomverlauf;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JPanel panZusaetzlich;
    private JScrollPane scrlEtcSymptome;
    private JScrollPane scrlSymptomverlauf;
    private JTable      tblSymptomverlauf;
    private JTextArea txtEtcSymptome;

    
    /**
     * initComponents must run first, because the table handed to the table manager is created
     * there.
     */
    public PanSymptomstaerken(Frame frame, YROPatient patient)
      throws YException
    {
        initComponents();
        this.symptomverlauf  = patient.getAufenthalt().getSymptomverlauf();
        YJTableManager.createTableManager(tblSymptomverlauf, symptomverlauf, new YJTableCellProperties()
        {
        	// Cells the manager treats as read-only are painted grey (RGB 204, 204, 204) to set
        	// them apart from editable ones.
        	protected void setProperties(){readOnlyBackground = new java.awt.Color(204, 204, 204);}
        }, false);
        
    }
    
	@Override
	public void loadFields() throws YException 
	{
		// Refreshes only the extra-symptom text; the table is kept up to date by its manager.
		txtEtcSymptome.setText(symptomverlauf.getEtcSymptome());
	}

	/**
	 * Empty because the text area is not editable and the table is handled by its manager, so
	 * there is nothing to save.
	 */
	@Override
	public void storeFields() throws YException {}

	/**
	 * The table fills the center; the extra-symptom area sits along the bottom, with its two
	 * labels stacked on the left.
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
		scrlSymptomverlauf = new JScrollPane();
		tblSymptomverlauf = new JTable();
		panZusaetzlich = new JPanel();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		scrlEtcSymptome = new JScrollPane();
		txtEtcSymptome = new JTextArea();

		setLayout(new BorderLayout());

		scrlSymptomverlauf.setViewportView(tblSymptomverlauf);

		add(scrlSymptomverlauf, BorderLayout.CENTER);

		panZusaetzlich.setLayout(new BorderLayout());

		jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

		jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel1.setText(" Symptome für \"Zusätzlich\":");
		jPanel2.add(jLabel1);

		jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel2.setText("(falls benutzt)");
		jPanel2.add(jLabel2);

		panZusaetzlich.add(jPanel2, BorderLayout.WEST);

		txtEtcSymptome.setColumns(20);
		// Display only, which matches the empty storeFields.
		txtEtcSymptome.setEditable(false);
		txtEtcSymptome.setRows(5);
		txtEtcSymptome.setName("etc_symptome");

		scrlEtcSymptome.setViewportView(txtEtcSymptome);

		panZusaetzlich.add(scrlEtcSymptome, BorderLayout.CENTER);

		add(panZusaetzlich, BorderLayout.PAGE_END);

	}//GEN-END:initComponents

}

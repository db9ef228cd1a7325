/*
 * Shows and edits a patient's admission diagnosis, metastasis and tumour site choices, symptom
 * checklist and palliative therapy checklist inside one scrollable panel. The constructor first
 * builds the fixed layout, then fills the two combo boxes from session value lists and creates one
 * checkbox per row of the symptom and palliative therapy lists of the admission course record.
 * loadFields copies stored values into these controls and storeFields writes them back, pairing
 * checkboxes with list rows by index, so both rely on the lists having the rows the constructor
 * built checkboxes for. The enableAktivitaet overloads switch each section on or off, and the one
 * taking a YROAktivitaet also chooses between the admission and discharge course records.
 */
package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pmc.dbobjects.YCDLApplikation;
import pmc.dbobjects.YCDLPalliativtherapie;
import pmc.dbobjects.YCDLSchmerzen;
import pmc.dbobjects.YCDLSymptomauswahl;
import pmc.dbobjects.YDLChecklisten;
import pmc.dbobjects.YEVTeilaktivitaeten;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROAktivitaet;
import pmc.dbobjects.YROCheckliste;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVerlauf;
import pmc.dbobjects.YROVerlaufswerte;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.swing.YComboBoxModel;

public class PanZustandpflegerischmedizinisch extends YJRowPanel
{
	private YROPatient 					    patient;
	/**
	 * Course record whose lists feed the checkboxes; reassigned by enableAktivitaet(YROAktivitaet)
	 * and again by every loadFields call.
	 */
	private YROVerlauf 						verlauf;
	private YPDLVorgabewerte				metastasierung, tumorlokalisation, voraufnahme, vas;
	private YCDLSchmerzen 					schmerzen;
	private Vector<JCheckBox>				checkboxenSchmerzen;
	private YPDLVorgabewerte				schmerzsituation, schmerzstabilitaet, symptomverlauf, symptomstabilitaet;
	private YPDLVorgabewerte				anzahl, therapiehaeufigkeit, whoStufe, art;
	private YCDLApplikation 				applikation;
	private Vector<JCheckBox>				checkboxenApplikation;
	private YPDLVorgabewerte 				adjuvantien, schmerzreduktion;
	private YROCheckliste 					checkListeSymptomauswahl;
	private YCDLSymptomauswahl 				symptomauswahl;
	/**
	 * One checkbox per row of symptomauswahl, in row order and including the etc row, so index i
	 * here matches list row i in loadFields and storeFields.
	 */
	private Vector<JCheckBox>				checkboxenSymptomauswahl;
	/**
	 * Checkbox of the etc row, or null when no row key equals the checklist's etc_id; every use of
	 * it and of txtSymptomauswahlEtc sits behind that null check.
	 */
	private JCheckBox						cbSymptomauswahlEtc;
	/**
	 * Free-text field for further symptoms; created only together with cbSymptomauswahlEtc and
	 * starts hidden.
	 */
	private JTextArea						txtSymptomauswahlEtc;
	private YCDLPalliativtherapie 			palliativtherapie;
	/**
	 * One checkbox per palliative therapy row, in row order, paired with list rows by index like
	 * checkboxenSymptomauswahl.
	 */
	private Vector<JCheckBox>				checkboxenPalliativtherapie;
	/**
	 * Holds etc_symptome; assigned only in loadFields, so storeFields needs an earlier loadFields
	 * call whenever the etc row exists.
	 */
	private YROVerlaufswerte 				verlaufswerte;	
	private YPDLVorgabewerte 				schmerzhaeufigkeit;
	private JCheckBox                       schmerzBox;
	private JComboBox                       cmbMetastasierung;
    private JComboBox                       cmbTumorlokalisation;
    private JTextArea                       fldDiagnose;
    private JTextArea                       fldNebendiagnose;
    private JLabel                          jLabel1;
    private JLabel                          jLabel2;
    private JScrollPane                     jScrollPane1;
    private JLabel                          lblMetastasierung;
    private JLabel                          lblTumorlokalisation;
    private JPanel                          panDiagnose;
    private JPanel                          panLinks;
    private JPanel                          panMitte;
    private JPanel                          panPalliativtherapie;
    private JPanel                          panRechts;
    private JPanel                          panSymptomauswahl;
    private JScrollPane                     scrPane;
    private JScrollPane                     scrlDiagnose;

	public PanZustandpflegerischmedizinisch(Frame frame, YROPatient patient) throws YException
	{
		super(frame, patient);
		
		this.patient = patient;
		verlauf = patient.getAufenthalt().getVerlaufAufnahme();

		// Must run before the code below, because it creates the combo boxes and panels that the
		// models and checkboxes are added to.
		initComponents();
		// session comes from the superclass; loadFields and storeFields treat combo index i as
		// list row i - 1, leaving index 0 for no value.
		metastasierung = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.METASTASIERUNG.toString());
		cmbMetastasierung.setModel(new YComboBoxModel(metastasierung, false));
		tumorlokalisation = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.TUMORLOKALISATION.toString());
		cmbTumorlokalisation.setModel(new YComboBoxModel(tumorlokalisation, false));
		int iRow = 0;
		checkboxenSchmerzen = new Vector<JCheckBox>(40);
		
		checkListeSymptomauswahl = new YROCheckliste(session);
		// This checklist record supplies etc_id, the key of the symptom row that gets the
		// free-text field.
		checkListeSymptomauswahl.fetch(YDLChecklisten.Checkliste.SYMPTOMAUSWAHL.id());
		checkboxenSymptomauswahl = new Vector<JCheckBox>(40);
		cbSymptomauswahlEtc = null;
		
		// Replaces the BorderLayout set in initComponents so each symptom checkbox can be placed
		// in its own grid cell.
		panSymptomauswahl.setLayout(new GridBagLayout());
		// Checkboxes are built from the admission record's list; any record used later must have
		// the same rows in the same order.
		symptomauswahl = patient.getAufenthalt().getVerlaufAufnahme().getSymptomauswahl();
		for (iRow = 0; iRow < symptomauswahl.getRowCount(); iRow++)
		{
			JCheckBox checkBox = new JCheckBox();
			checkBox.setFont(new Font("Dialog", Font.PLAIN, 12));
			checkBox.setText(symptomauswahl.getDispString(iRow, 0));
			checkBox.setFocusPainted(false);
			
			// The row whose key equals the checklist's "etc_id" is held back from the two-column
			// grid and placed after all other rows; its checkbox still takes its row's place in
			// checkboxenSymptomauswahl, which loadFields and storeFields read by row index.
			checkboxenSymptomauswahl.add(checkBox);
			if (symptomauswahl.getPkAsInt(iRow) == checkListeSymptomauswahl.getAsInt("etc_id", 0))
			{
				cbSymptomauswahlEtc = checkBox;
				continue; // anderer Layout-Mechanismus!
			}
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.5;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 8, 0, 0);
			// Cells follow the row index, two per grid row: row 5 goes to column 1, grid row 2;
			// the skipped etc row leaves its own cell empty.
			gridBagConstraints.gridx = iRow % 2;
			gridBagConstraints.gridy = iRow / 2;
			panSymptomauswahl.add(checkBox, gridBagConstraints);
		}
		// "Sonstige" kommt in eine eigene Zeile, darunter das Freitextfeld
		if (cbSymptomauswahlEtc != null)
		{
			// After the loop iRow equals the row count; an odd count is rounded up so the etc
			// checkbox starts a fresh grid row, e.g. 7 rows give iRow 8, column 0, grid row 4.
			if ((iRow % 2) == 1) iRow += 1;
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.5;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints.gridx = iRow % 2;
			gridBagConstraints.gridy = iRow / 2;
			panSymptomauswahl.add(cbSymptomauswahlEtc, gridBagConstraints);
			// Fires on every selection change, including changes made by setSelected in
			// loadFields.
			cbSymptomauswahlEtc.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent evt)
				{
					checkBoxSonstigeItemStateChanged(evt);
				}
			});
			
			// iRow is even before this step, so the text field lands one cell to the right of the
			// etc checkbox: with iRow 8 it goes to column 1, grid row 4.
			iRow += 1;
			
			JScrollPane scrlTxtEtc = new JScrollPane();
			txtSymptomauswahlEtc = new JTextArea();
	        txtSymptomauswahlEtc.setColumns(20);
	        txtSymptomauswahlEtc.setRows(3);
	        // Hidden until the etc checkbox first changes state; the scroll pane around it stays
	        // visible.
	        txtSymptomauswahlEtc.setVisible(false);
	        scrlTxtEtc.setViewportView(txtSymptomauswahlEtc);

			gridBagConstraints = new GridBagConstraints();
	        gridBagConstraints.weightx = 0.5;
	        gridBagConstraints.anchor = GridBagConstraints.WEST;
	        gridBagConstraints.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints.gridx = iRow % 2;
			gridBagConstraints.gridy = iRow / 2;
			panSymptomauswahl.add(scrlTxtEtc, gridBagConstraints);
		}
		checkboxenPalliativtherapie = new Vector<JCheckBox>(40);
		
		palliativtherapie = patient.getAufenthalt().getVerlaufAufnahme().getPalliativtherapie();
		for (iRow = 0; iRow < palliativtherapie.getRowCount(); iRow++)
		{
			JCheckBox checkBox = new JCheckBox();
 			checkBox.setFont(new Font("Dialog", Font.PLAIN, 12));
 			checkBox.setText(palliativtherapie.getDispString(iRow, 0));
 			checkBox.setFocusPainted(false);
 			
 			// The GridLayout(0, 2) set in initComponents flows these checkboxes into two columns
 			// with as many rows as needed.
 			panPalliativtherapie.add(checkBox);
 			checkboxenPalliativtherapie.add(checkBox);
		}
	}

	private void checkBoxSonstigeItemStateChanged(ItemEvent evt)
	{
		// Ignores evt and flips the current visibility; since the field starts hidden and
		// selection changes alternate, it is shown exactly while the etc checkbox is selected, as
		// long as nothing else changes its visibility.
		if (! txtSymptomauswahlEtc.isVisible())
		{
			txtSymptomauswahlEtc.setVisible(true);
		}
		else
		{
			txtSymptomauswahlEtc.setVisible(false);
		}
	}

	public void enableAktivitaet(YROAktivitaet aktivitaet) throws YException
	{
		// Each flag enables or disables one whole section through the superclass's enableSubPanel.
		enableSubPanel(panDiagnose, aktivitaet.getAsBool    ("diagnose"));
		enableSubPanel(panSymptomauswahl, aktivitaet.getAsBool    ("symptomauswahl"));
		enableSubPanel(panPalliativtherapie, aktivitaet.getAsBool    ("palliativtherapie"));
		
		// The discharge record is used when entlassung is set, otherwise the admission record; the
		// four list references are refreshed from it, though loadFields later reassigns them from
		// getVerlauf().
		if (aktivitaet.getAsBool("entlassung"))
		{
			verlauf = patient.getAufenthalt().getVerlaufEntlassung();
		}
		else
		{
			verlauf = patient.getAufenthalt().getVerlaufAufnahme();
		}
		
		schmerzen        = verlauf.getSchmerzen();
		symptomauswahl   = verlauf.getSymptomauswahl();
		palliativtherapie = verlauf.getPalliativtherapie();
		applikation      = verlauf.getApplikation();
	}
	@Override
	public void enableAktivitaet(YEVTeilaktivitaeten teilaktivitaeten) throws YException
	{
		// Only toggles the three sections; unlike the overload above, it leaves verlauf and the
		// list references unchanged.
		enableSubPanel(panDiagnose, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.diagnose));
		enableSubPanel(panSymptomauswahl, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.symptomauswahl));
		enableSubPanel(panPalliativtherapie, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.palliativtherapie));
	}
	@Override
	public void loadFields() throws YException
	{
		// Reads the course record afresh on each call, replacing any record chosen by
		// enableAktivitaet.
		verlauf = patient.getAufenthalt().getVerlauf();
		
		schmerzen        = verlauf.getSchmerzen();
		symptomauswahl   = verlauf.getSymptomauswahl();
		palliativtherapie = verlauf.getPalliativtherapie();
		applikation      = verlauf.getApplikation();
		verlaufswerte    = verlauf.getVerlaufswerte();
		// Diagnosis text and the two combo values are kept on the patient record, not on the
		// course record.
		fldDiagnose.setText(patient.getAsString("aufn_diagnose"));
		fldNebendiagnose.setText(patient.getAsString("aufn_nebendiagnose"));
		// The combo index is the matching list row plus one, e.g. row 2 selects index 3; a find
		// result of -1 selects index 0, the no-value entry.
		cmbMetastasierung.setSelectedIndex(metastasierung.find(patient.getAsString("aufn_metasta"), "wert") + 1);
		cmbTumorlokalisation.setSelectedIndex(tumorlokalisation.find(patient.getAsString("aufn_tumorlok"), "wert") + 1);
		int iRow;
		// Indexes checkboxenSymptomauswahl by row, so the list must not have more rows than
		// checkboxes were built, or get throws ArrayIndexOutOfBoundsException.
		for (iRow = 0; iRow < symptomauswahl.getRowCount(); iRow++)
		{
			checkboxenSymptomauswahl  .get(iRow).setSelected (symptomauswahl .isChecked(iRow));
		}
		
		// Runs after the checkbox loop so the etc checkbox already holds the stored state, and its
		// selection change has already toggled the text field's visibility.
		if (cbSymptomauswahlEtc != null)
		{
			if (cbSymptomauswahlEtc.isSelected())
			{
				txtSymptomauswahlEtc.setText(verlaufswerte.getAsString("etc_symptome"));
			}
			else
			{
				// Clears text left over from an earlier record when the etc row is not checked.
				txtSymptomauswahlEtc.setText("");
			}
		}
		for (iRow = 0; iRow < palliativtherapie.getRowCount(); iRow++)
		{
 			checkboxenPalliativtherapie  .get(iRow).setSelected (palliativtherapie .isChecked(iRow));
		}
	}

	@Override
	public void storeFields() throws YException
	{
		  patient.setAsString("aufn_diagnose", fldDiagnose.getText());
		  patient.setAsString("aufn_nebendiagnose", fldNebendiagnose.getText());
		  // getSelectedIndex returns -1 when nothing is selected; both -1 and 0 store null, and
		  // index i otherwise stores the wert of list row i - 1.
		  int iSelected = cmbMetastasierung.getSelectedIndex();
		  
		  if (iSelected <= 0) patient.modifyToNull("aufn_metasta");
		  else                patient.setAsInt ("aufn_metasta", metastasierung.getAsInt(iSelected - 1, "wert"));
		  
		  iSelected = cmbTumorlokalisation.getSelectedIndex();
		  
		  if (iSelected <= 0) patient.modifyToNull("aufn_tumorlok");
		  else				  patient.setAsInt("aufn_tumorlok", tumorlokalisation.getAsInt(iSelected - 1, "wert"));
		// Writes each checkbox state back to the list row with the same index, so the row count
		// must fit the checkboxes built in the constructor.
		for (int iRow = 0; iRow < symptomauswahl.getRowCount(); iRow++)
		{
			symptomauswahl.setChecked(iRow, checkboxenSymptomauswahl.get(iRow).isSelected());
		}
		
		if (cbSymptomauswahlEtc != null)
		{
			// The free text is kept only while the etc row is checked; unchecking stores null and
			// drops whatever was typed.
			if (cbSymptomauswahlEtc.isSelected())
			{
				verlaufswerte.setAsString("etc_symptome", txtSymptomauswahlEtc.getText());
			}
			else
			{
				verlaufswerte.modifyToNull("etc_symptome");
			}
		}
		// Same index pairing as for the symptom rows.
		for (int iRow = 0; iRow < palliativtherapie.getRowCount(); iRow++)
		{
			palliativtherapie.setChecked(iRow, checkboxenPalliativtherapie.get(iRow).isSelected());
		}
	}
    @SuppressWarnings("unchecked")
	private void initComponents()//GEN-BEGIN:initComponents
    {
        java.awt.GridBagConstraints gridBagConstraints;

        scrPane = new JScrollPane();
        panMitte = new JPanel();
        panLinks = new JPanel();
        panDiagnose = new JPanel();
        scrlDiagnose = new JScrollPane();
        fldDiagnose = new JTextArea();
        lblMetastasierung = new JLabel();
        cmbMetastasierung = new JComboBox();
        lblTumorlokalisation = new JLabel();
        cmbTumorlokalisation = new JComboBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        fldNebendiagnose = new JTextArea();
        panRechts = new JPanel();
        panSymptomauswahl = new JPanel();
        panPalliativtherapie = new JPanel();

        setLayout(new GridBagLayout());

        panMitte.setLayout(new GridBagLayout());

        panLinks.setLayout(new GridBagLayout());

        panDiagnose.setBorder(BorderFactory.createTitledBorder("Diagnose"));
        panDiagnose.setLayout(new GridBagLayout());

        // The Hauptdiagnose field wraps at word boundaries; the Nebendiagnose field further down
        // does not turn on line wrap.
        fldDiagnose.setColumns(20);
        fldDiagnose.setLineWrap(true);
        fldDiagnose.setRows(5);
        fldDiagnose.setWrapStyleWord(true);
        scrlDiagnose.setViewportView(fldDiagnose);

        // Grid rows in the diagnosis section are 0 Hauptdiagnose, 1 Nebendiagnose, 2
        // Metastasierung and 3 Tumorlokalisation, with labels in column 0 and inputs in column 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panDiagnose.add(scrlDiagnose, gridBagConstraints);

        lblMetastasierung.setText("Metastasierung");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        panDiagnose.add(lblMetastasierung, gridBagConstraints);

        // Empty placeholder model, replaced in the constructor with the metastasis value list.
        cmbMetastasierung.setModel(new DefaultComboBoxModel(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panDiagnose.add(cmbMetastasierung, gridBagConstraints);

        lblTumorlokalisation.setText("Tumorlokalisation");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        panDiagnose.add(lblTumorlokalisation, gridBagConstraints);

        cmbTumorlokalisation.setModel(new DefaultComboBoxModel(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panDiagnose.add(cmbTumorlokalisation, gridBagConstraints);

        jLabel1.setText("Nebendiagnose");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        panDiagnose.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Hauptdiagnose");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        panDiagnose.add(jLabel2, gridBagConstraints);

        fldNebendiagnose.setColumns(20);
        fldNebendiagnose.setRows(5);
        jScrollPane1.setViewportView(fldNebendiagnose);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panDiagnose.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panDiagnose, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // weighty 1.0 gives the left column the extra height, while anchor NORTH keeps the
        // diagnosis section at its top.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        panMitte.add(panLinks, gridBagConstraints);

        panRechts.setLayout(new GridBagLayout());

        panSymptomauswahl.setBorder(BorderFactory.createTitledBorder("Symptome"));
        // Overwritten with a GridBagLayout in the constructor before any checkbox is added.
        panSymptomauswahl.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // gridy 3 and 4 stack symptoms above palliative therapy; rows 0 to 2 hold no components,
        // so GridBagLayout gives them no height.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        panRechts.add(panSymptomauswahl, gridBagConstraints);

        panPalliativtherapie.setBorder(BorderFactory.createTitledBorder("Palliativtherapie"));
        panPalliativtherapie.setLayout(new GridLayout(0, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        panRechts.add(panPalliativtherapie, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        panMitte.add(panRechts, gridBagConstraints);

        // The whole form scrolls as one unit inside scrPane, which fills this panel in both
        // directions.
        scrPane.setViewportView(panMitte);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(scrPane, gridBagConstraints);
    }//GEN-END:initComponents
}

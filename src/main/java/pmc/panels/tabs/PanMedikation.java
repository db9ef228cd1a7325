/*
 * Shows and edits a patient's regular and as-needed medication lists, plus a free-text note on how
 * to take them, as two table sections stacked vertically. The constructor binds each table to a
 * YTableModel over the lists of the admission course and fills four editable combo boxes with
 * preset values, which serve as cell editors for fixed columns. enableAktivitaet reads the lists
 * again from the current course and swaps them into the same models. Adding goes through one
 * lazily built DlgMedikamente per list, which reports the chosen id back through objChosen.
 * Removing clears the selected row. The note is stored in the course values under the key
 * hinw_medk.
 */
package pmc.panels.tabs;

import java.awt.Frame;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import pmc.dbobjects.YDLBedarfsMedikation;
import pmc.dbobjects.YDLRegelMedikation;
import pmc.dbobjects.YEVTeilaktivitaeten;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROMedikament;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVerlauf;
import pmc.dbobjects.YROVerlaufswerte;
import pmc.forms.DlgMedikamente;

import projektY.base.YException;
import projektY.swing.YTableModel;

public class PanMedikation extends pmc.swing.YJRowPanel
  implements projektY.swing.ChooseListener
{
    private Frame               owner;
	/**
	 * One YROMedikament object serves every pick: objChosen fetches the chosen id into it and then
	 * appends it to one of the lists.
	 */
	private YROMedikament       medikament;
    private YROPatient          patient;
    /**
     * Course the lists come from: the constructor sets it to the admission course, and
     * enableAktivitaet replaces it with the current course.
     */
    private YROVerlauf          verlauf;
    private YDLRegelMedikation  regelMedikation;
    private YDLBedarfsMedikation  bedarfsMedikation;
    /**
     * storeFields and loadFields read and write the hint text here, so they follow whichever
     * course was loaded most recently.
     */
    private YROVerlaufswerte      verlaufswerte;
    /**
     * Preset value lists for the combo-box editors, each read once in the constructor.
     */
    private YPDLVorgabewerte    applikationen;
    private YPDLVorgabewerte    applikationsarten;
    private YPDLVorgabewerte    einheiten;
    private YPDLVorgabewerte    einnahmearten;
    /**
     * The models are kept as fields so that enableAktivitaet can register them as listeners and
     * swap their data without replacing the tables' models.
     */
    private YTableModel         tmRegelMedikation;
    private YTableModel         tmBedarfsMedikation;
    private JComboBox           cmbApplikationen;
    /**
     * One editor instance is shared by column 2 of both tables, so both tables edit that column
     * through the same combo box.
     */
    private DefaultCellEditor   ceApplikationen;
    private JComboBox           cmbApplikationsarten;
    private JComboBox           cmbEinheiten;
    /**
     * Shared in the same way as the application editor, for column 4 of both tables.
     */
    private DefaultCellEditor   ceEinheiten;
    private JComboBox           cmbEinnahmearten;
    /**
     * Each stays null until its add button is first clicked and is reused after that; objChosen
     * tells the two apart by object identity.
     */
    private DlgMedikamente      dlgRegelmedikation;
    private DlgMedikamente      dlgBedarfsmedikation;
    private javax.swing.JButton cmdBedarfsmedEntfernen;
    private javax.swing.JButton cmdBedarfsmedNeu;
    private javax.swing.JButton cmdRegelmedEntfernen;
    private javax.swing.JButton cmdRegelmedNeu;
    private javax.swing.JPanel panBedarfsmedikation;
    private javax.swing.JPanel panHinweise;
    private javax.swing.JPanel panRegelmedikation;
    private javax.swing.JScrollPane scrlBedarfsmedikation;
    private javax.swing.JScrollPane scrlHinweise;
    private javax.swing.JScrollPane scrlRegelmedikation;
    private javax.swing.JToolBar tbBedarfsmedikation;
    private javax.swing.JToolBar tbRegelmedikation;
    private javax.swing.JTable tblBedarfsmedikation;
    private javax.swing.JTable tblRegelmedikation;
    private javax.swing.JTextArea txtHinweise;

    /**
     * Builds the components first, then binds data and editors; a YException from any of the
     * lookups aborts construction.
     */
    public PanMedikation(Frame frame, YROPatient patient)
      throws YException
    {
    	super(frame, patient);
        this.patient = patient;
        this.medikament = new YROMedikament(patient.getSession());
        this.owner = frame;
        
        // Must run before anything below, because the tables and their column models used
        // afterwards are created here.
        initComponents();
        
        // Starts from the admission course; enableAktivitaet may later point the panel at a
        // different course.
        verlauf = patient.getAufenthalt().getVerlaufAufnahme();
        regelMedikation = verlauf.getRegelMedikation();
        bedarfsMedikation = verlauf.getBedarfsMedikation();
        verlaufswerte = verlauf.getVerlaufswerte();
        
        tmRegelMedikation = new YTableModel(regelMedikation);
        tblRegelmedikation.setModel(tmRegelMedikation);
        tmBedarfsMedikation = new YTableModel(bedarfsMedikation);
        tblBedarfsmedikation.setModel(tmBedarfsMedikation);
        
        // `session` is inherited and is not set in this class. Each preset row becomes one combo
        // entry via toString, in row order: a list of three rows gives an array of length three.
        // An empty list gives an empty combo box, which still accepts typed input.
        applikationen = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.APPLIKATION);
        String eintraege[] = new String[applikationen.getRowCount()];
        for (int iRow = 0; iRow < applikationen.getRowCount(); iRow++)
          eintraege[iRow] = applikationen.getRowValues(iRow).toString();
        cmbApplikationen = new JComboBox(eintraege);
        // Editable, so a user may type a value that is not in the preset list.
        cmbApplikationen.setEditable(true);
        ceApplikationen = new DefaultCellEditor(cmbApplikationen);
        // The column indexes are fixed, so they depend on the column order that YTableModel takes
        // from the medication lists.
        tblRegelmedikation.getColumnModel().getColumn(2).setCellEditor(ceApplikationen); 
        tblBedarfsmedikation.getColumnModel().getColumn(2).setCellEditor(ceApplikationen); 

        applikationsarten = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.APPLIKATIONSART);
        eintraege = new String[applikationsarten.getRowCount()];
        for (int iRow = 0; iRow < applikationsarten.getRowCount(); iRow++)
          eintraege[iRow] = applikationsarten.getRowValues(iRow).toString();
        cmbApplikationsarten = new JComboBox(eintraege);
        cmbApplikationsarten.setEditable(true);
        // Only the regular-medication table gets this editor (column 5); the as-needed table has
        // no combo editor on that column.
        tblRegelmedikation.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(cmbApplikationsarten)); 

        einheiten = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.EINHEIT);
        eintraege = new String[einheiten.getRowCount()];
        for (int iRow = 0; iRow < einheiten.getRowCount(); iRow++)
          eintraege[iRow] = einheiten.getRowValues(iRow).toString();
        cmbEinheiten = new JComboBox(eintraege);
        cmbEinheiten.setEditable(true);
        ceEinheiten = new DefaultCellEditor(cmbEinheiten);
        tblRegelmedikation.getColumnModel().getColumn(4).setCellEditor(ceEinheiten); 
        tblBedarfsmedikation.getColumnModel().getColumn(4).setCellEditor(ceEinheiten); 

        einnahmearten = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.EINNAHME);
        eintraege = new String[einnahmearten.getRowCount()];
        for (int iRow = 0; iRow < einnahmearten.getRowCount(); iRow++)
          eintraege[iRow] = einnahmearten.getRowValues(iRow).toString();
        cmbEinnahmearten = new JComboBox(eintraege);
        cmbEinnahmearten.setEditable(true);
        // Intake type is likewise only offered for column 7 of the regular-medication table.
        tblRegelmedikation.getColumnModel().getColumn(7).setCellEditor(new DefaultCellEditor(cmbEinnahmearten)); 
    }
    
    /**
     * The teilaktivitaeten argument is not read; the method always switches to the course returned
     * by getVerlauf.
     */
    @Override
	public void enableAktivitaet(YEVTeilaktivitaeten teilaktivitaeten) throws YException 
    {
    	// Unlike the constructor, this takes getVerlauf rather than getVerlaufAufnahme. The
    	// hint-text source, verlaufswerte, moves to the new course as well.
    	verlauf = patient.getAufenthalt().getVerlauf();
        regelMedikation = verlauf.getRegelMedikation();
        bedarfsMedikation = verlauf.getBedarfsMedikation();
        verlaufswerte = verlauf.getVerlaufswerte();
        
        // The model subscribes to the list's change events so that later appends and removals show
        // up in the table. exchangeData then points the same model at this list, so the column
        // editors installed in the constructor stay in place.
        regelMedikation.addChangeEventListener(tmRegelMedikation);
        tmRegelMedikation.exchangeData(regelMedikation);
        
        bedarfsMedikation.addChangeEventListener(tmBedarfsMedikation);
        tmBedarfsMedikation.exchangeData(bedarfsMedikation);
	}
    
    /**
     * Lays out the regular section above the as-needed section. The as-needed section puts its
     * table and the hint area side by side under one toolbar.
     */
    private void initComponents(){//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        panRegelmedikation = new javax.swing.JPanel();
        tbRegelmedikation = new javax.swing.JToolBar();
        cmdRegelmedNeu = new javax.swing.JButton();
        cmdRegelmedEntfernen = new javax.swing.JButton();
        scrlRegelmedikation = new javax.swing.JScrollPane();
        tblRegelmedikation = new javax.swing.JTable();
        panBedarfsmedikation = new javax.swing.JPanel();
        tbBedarfsmedikation = new javax.swing.JToolBar();
        cmdBedarfsmedNeu = new javax.swing.JButton();
        cmdBedarfsmedEntfernen = new javax.swing.JButton();
        panHinweise = new javax.swing.JPanel();
        scrlHinweise = new javax.swing.JScrollPane();
        txtHinweise = new javax.swing.JTextArea();
        scrlBedarfsmedikation = new javax.swing.JScrollPane();
        tblBedarfsmedikation = new javax.swing.JTable();

        setLayout(new java.awt.GridBagLayout());

        panRegelmedikation.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Regelmedikation", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
        // Both sections ask for 800x300; with equal weights below, extra height is split evenly
        // between them.
        panRegelmedikation.setPreferredSize(new java.awt.Dimension(800, 300));
        panRegelmedikation.setLayout(new java.awt.GridBagLayout());

        tbRegelmedikation.setBorder(null);
        // The toolbar cannot be dragged out of its panel.
        tbRegelmedikation.setFloatable(false);
        tbRegelmedikation.setRollover(true);
        tbRegelmedikation.setMargin(new java.awt.Insets(5, 0, 5, 0));
        tbRegelmedikation.setOpaque(false);
        // Icon loaded from the classpath; the same two images are used for both toolbars.
        cmdRegelmedNeu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif")));
        cmdRegelmedNeu.setToolTipText("Medikament suchen/hinzufügen");
        cmdRegelmedNeu.setFocusPainted(false);
        cmdRegelmedNeu.setFocusable(false);
        cmdRegelmedNeu.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdRegelmedNeu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each button forwards to its private handler, which runs on the event thread.
        cmdRegelmedNeu.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                cmdRegelmedNeuActionPerformed(evt);
            }
        });

        tbRegelmedikation.add(cmdRegelmedNeu);

        cmdRegelmedEntfernen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif")));
        cmdRegelmedEntfernen.setToolTipText("Medikament entfernen");
        cmdRegelmedEntfernen.setFocusable(false);
        cmdRegelmedEntfernen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdRegelmedEntfernen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdRegelmedEntfernen.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                cmdRegelmedEntfernenActionPerformed(evt);
            }
        });

        tbRegelmedikation.add(cmdRegelmedEntfernen);

        // With no gridx/gridy set, the toolbar takes the first cell, above the table at row 1.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        panRegelmedikation.add(tbRegelmedikation, gridBagConstraints);

        scrlRegelmedikation.setMinimumSize(new java.awt.Dimension(453, 100));
        tblRegelmedikation.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scrlRegelmedikation.setViewportView(tblRegelmedikation);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panRegelmedikation.add(scrlRegelmedikation, gridBagConstraints);

        // The regular section has no grid position set, so it takes the first cell, above the
        // as-needed section placed at row 1.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(panRegelmedikation, gridBagConstraints);

        panBedarfsmedikation.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Bedarfsmedikation", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
        panBedarfsmedikation.setPreferredSize(new java.awt.Dimension(800, 300));
        panBedarfsmedikation.setLayout(new java.awt.GridBagLayout());

        tbBedarfsmedikation.setBorder(null);
        tbBedarfsmedikation.setFloatable(false);
        tbBedarfsmedikation.setRollover(true);
        tbBedarfsmedikation.setMargin(new java.awt.Insets(5, 5, 5, 0));
        tbBedarfsmedikation.setOpaque(false);
        cmdBedarfsmedNeu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif")));
        cmdBedarfsmedNeu.setToolTipText("Medikament suchen/hinzufügen");
        cmdBedarfsmedNeu.setFocusable(false);
        cmdBedarfsmedNeu.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdBedarfsmedNeu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdBedarfsmedNeu.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                cmdBedarfsmedNeuActionPerformed(evt);
            }
        });

        tbBedarfsmedikation.add(cmdBedarfsmedNeu);

        cmdBedarfsmedEntfernen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif")));
        cmdBedarfsmedEntfernen.setToolTipText("Medikament entfernen");
        cmdBedarfsmedEntfernen.setFocusable(false);
        cmdBedarfsmedEntfernen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdBedarfsmedEntfernen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdBedarfsmedEntfernen.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                cmdBedarfsmedEntfernenActionPerformed(evt);
            }
        });

        tbBedarfsmedikation.add(cmdBedarfsmedEntfernen);

        // Spans both columns, so it sits over the table (column 0) and the hint panel (column 1).
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panBedarfsmedikation.add(tbBedarfsmedikation, gridBagConstraints);

        panHinweise.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Hinweise zur Medikamenteneinnahme", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
        panHinweise.setLayout(new java.awt.GridBagLayout());

        txtHinweise.setColumns(20);
        // Wraps at word boundaries, so the note never needs a horizontal scrollbar.
        txtHinweise.setLineWrap(true);
        txtHinweise.setRows(5);
        txtHinweise.setWrapStyleWord(true);
        scrlHinweise.setViewportView(txtHinweise);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 2, 5);
        panHinweise.add(scrlHinweise, gridBagConstraints);

        // Placed right of the as-needed table with the same weights, so the two share the width
        // equally.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panBedarfsmedikation.add(panHinweise, gridBagConstraints);

        // Minimum width is only 22, much smaller than the 453 of the regular table, so the table
        // can shrink a long way before the hint panel does.
        scrlBedarfsmedikation.setMinimumSize(new java.awt.Dimension(22, 100));
        tblBedarfsmedikation.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scrlBedarfsmedikation.setViewportView(tblBedarfsmedikation);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(7, 4, 7, 4);
        panBedarfsmedikation.add(scrlBedarfsmedikation, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(panBedarfsmedikation, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Opens the search dialog for regular medication; the choice arrives later through objChosen.
     */
    private void cmdRegelmedNeuActionPerformed(java.awt.event.ActionEvent evt)
    {
      //.GEN-FIRST:event_cmdRegelmedNeuActionPerformed
      try 
      {
        // Built once and kept, so the dialog keeps its state between clicks and this panel is
        // registered as its listener only once.
        if (this.dlgRegelmedikation == null)
        {
          dlgRegelmedikation = new DlgMedikamente(this.owner, session, false, "Regelmedikation");
          dlgRegelmedikation.addChooseListener(this);
        }
        dlgRegelmedikation.setVisible(true);
      }
      catch (YException ye)
      {
        // The error is shown in a dialog instead of being thrown, because an event handler has no
        // caller to pass it to.
        JOptionPane.showMessageDialog(null, ye.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }
      catch (java.lang.AssertionError ae)
      {
        JOptionPane.showMessageDialog(null, ae.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }    
    }//GEN-LAST:event_cmdRegelmedNeuActionPerformed

    /**
     * Same flow as the regular button, with its own dialog, so objChosen can tell which list to
     * append to.
     */
    private void cmdBedarfsmedNeuActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_cmdBedarfsmedNeuActionPerformed
      try 
      {
        if (this.dlgBedarfsmedikation == null)
        {
          dlgBedarfsmedikation = new DlgMedikamente(this.owner, session, false, "Bedarfsmedikation");
          dlgBedarfsmedikation.addChooseListener(this);
        }
        dlgBedarfsmedikation.setVisible(true);
      }
      catch (YException ye)
      {
        JOptionPane.showMessageDialog(null, ye.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }
      catch (java.lang.AssertionError ae)
      {
        JOptionPane.showMessageDialog(null, ae.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }    
    }//GEN-LAST:event_cmdBedarfsmedNeuActionPerformed

    /**
     * Removes the selected regular medication, or shows a hint and returns if no row is selected.
     */
    private void cmdRegelmedEntfernenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cmdRegelmedEntfernenActionPerformed
    {
      try 
      {
    	  // getSelectedRow returns -1 when nothing is selected; single-selection mode means at
    	  // most one row is affected.
    	  int iRow = tblRegelmedikation.getSelectedRow();
          if (iRow < 0)
          {
            JOptionPane.showMessageDialog(null, "Bitte zuerst das zu entfernende Medikament auswählen.","Hinweis", JOptionPane.INFORMATION_MESSAGE);        
            return;
          }
          // The note is written into the course values before the row is cleared and read back
          // afterwards, so the text area shows whatever verlaufswerte holds after the change.
          storeFields();
          // The table's selected view row is passed straight to the list, which relies on table
          // rows matching list rows one-to-one.
          regelMedikation.clearDispValues(iRow);
          loadFields();          
      }
      catch (YException ye)
      {
        JOptionPane.showMessageDialog(null, ye.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }
      catch (java.lang.AssertionError ae)
      {
        JOptionPane.showMessageDialog(null, ae.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }    
    }//GEN-LAST:event_cmdRegelmedEntfernenActionPerformed

    /**
     * Mirror of the regular-medication removal, acting on the as-needed table and list.
     */
    private void cmdBedarfsmedEntfernenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cmdBedarfsmedEntfernenActionPerformed
    {
      try 
      {
          int iRow = tblBedarfsmedikation.getSelectedRow();
          if (iRow < 0)
          {
            JOptionPane.showMessageDialog(null, "Bitte zuerst das zu entfernende Medikament auswählen.","Hinweis", JOptionPane.INFORMATION_MESSAGE);        
            return;
          }
          storeFields();
          bedarfsMedikation.clearDispValues(iRow);
          loadFields();
      }
      catch (YException ye)
      {
        JOptionPane.showMessageDialog(null, ye.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }
      catch (java.lang.AssertionError ae)
      {
        JOptionPane.showMessageDialog(null, ae.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }    
    }//GEN-LAST:event_cmdBedarfsmedEntfernenActionPerformed

    /**
     * Writes the hint text into the course value hinw_medk of the course currently loaded.
     */
    @Override
	public void storeFields() throws YException
    {
      verlaufswerte.setAsString("hinw_medk", txtHinweise.getText());
    }

    /**
     * Replaces the text area content with the stored hinw_medk value of the current course.
     */
    @Override
	public void loadFields() throws YException
    {
      txtHinweise.setText(verlaufswerte.getAsString("hinw_medk"));
    }

// Implementierung der projektY.swing.ChooseListener-Methode
public void objChosen(int medikamentId, java.awt.Component source)
{
  try 
  {
    // Loads the chosen drug into the shared object before deciding which list gets it, so a failed
    // fetch appends nothing.
    medikament.fetch(medikamentId);
    // The source is compared by identity with the two dialogs. Any other source appends nothing,
    // even though the drug was already fetched.
    if (source == dlgRegelmedikation)
      regelMedikation.append(medikament);
    else if (source == dlgBedarfsmedikation)
      bedarfsMedikation.append(medikament);
  }
  catch (YException ye)
  {
    // Fetch or append errors are shown to the user; the dialog that made the choice is not
    // informed.
    JOptionPane.showMessageDialog(null, ye.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
  }    
}

}

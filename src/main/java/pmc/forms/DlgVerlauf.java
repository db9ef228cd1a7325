/*
 * Shows the progress entries of a patient's stay in a table and lets the user either add a new
 * entry or pick an existing one for editing. The constructor takes the stay's detail list
 * "verlauf" and binds it to the table through YJTableManager. It fills the time-of-day and
 * activity combo boxes, and disables the create controls once entl_verlauf_id is set on the stay.
 * Creating writes the date, an optional time of day and the activity into a new row of that list,
 * posts it and selects that row. "Bearbeiten" stores the selected row's primary key and hides the
 * dialog, so a caller that showed it modally reads that key through getVerlaufId afterwards.
 */
package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import pmc.dbobjects.YDLVerlauf;
import pmc.dbobjects.YPRLAktivitaeten;
import pmc.dbobjects.YROAktivitaet;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVerlauf;

import projektY.base.YException;
import projektY.base.YLookUpValue;
import projektY.database.YRowValues;
import projektY.swing.Utils;
import projektY.swing.YComboBoxModel;
import projektY.swing.YJTableManager;

/**
 * Dialog zum Anzeigen und Anlegen von Verlaufseintr&auml;gen eines Aufenthalts.
 */
public class DlgVerlauf extends JDialog {
    
    /**
     * Activity list fetched once in the constructor; it is also the data model of cmbAktivitaet,
     * whose items are its rows.
     */
    private YPRLAktivitaeten aktivitaten;
    private YROPatient patient;
    /**
     * Stay taken from the patient; its list "verlauf" feeds the table, and its entl_verlauf_id
     * decides whether new entries may be created.
     */
    private YROAufenthalt aufenthalt;
    /**
     * Shared by the table, the selection listener and both action handlers; table row indices are
     * used directly as row indices into this list.
     */
    private YDLVerlauf verlauf;
    /**
     * Result for the caller: set only by the edit handler, so it stays 0 when the dialog is closed
     * with the close button.
     */
    private int verlaufId;

    /**
     * Creates new form DlgVerlauf
     */
    public DlgVerlauf(Frame parent, YROPatient patient, boolean modal) throws YException {
        super(parent, modal);

        this.patient = patient;

        // Must run before anything below, because the listener, the combo models and the enabling
        // all use components that are null until it has created them.
        initComponents();
        
        aufenthalt = patient.getAufenthalt();

        // Windows-Title setzen
        setTitle(patient.toString() + " Verlauf ab " +
                aufenthalt.getAsString("aufnahmedatum"));
        
        // Verlauf-Liste holen
        verlauf = (YDLVerlauf)patient.getAufenthalt().getDetailList("verlauf");
        
        // Anzuzeigende Felder festlegen
        verlauf.setDispFields(new String[] {"datum", "tageszeit", "akt_id"});

        // Datenmanager erzeugen
        YJTableManager.createTableManager(tblVerlauf, verlauf, true);
        // Recomputes whether the edit button is enabled on every finished selection change,
        // including the programmatic selection after creating an entry.
        tblVerlauf.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Skips intermediate events while the selection is still being dragged, so the
                // check runs once per final selection.
                if (!e.getValueIsAdjusting()) {
                    int iRow = tblVerlauf.getSelectedRow();
                    int aktId = 0;
                    boolean enabled = true;

                    try {
                        // Reads the activity id of the selected row, with 0 as the default; any
                        // YException while reading disables the edit button.
                        aktId = verlauf.getAsInt(iRow, "akt_id", 0);
                    }
                    catch (YException ex) {
                        enabled = false;
                    }

                    // Eintraege mit vordefinierten Aktivitaeten NICHT editieren
                    for (YROAktivitaet.Aktivitaet a : YROAktivitaet.Aktivitaet.values()) {
                        // A match against any id of the predefined activity enum disables editing,
                        // even if the row was read without error.
                        if (aktId == a.id()) {
                            enabled = false;
                            break;
                        }
                    }

                    cmdEdit.setEnabled(enabled);
                }
            }
        });

        // Tageszeiten fuellen
        cmbTageszeit.setModel(new YComboBoxModel(YROVerlauf.getTageszeiten(), false));

        // Aktivitaeten fullen
        aktivitaten = new YPRLAktivitaeten(patient.getSession());
        // The filter must be set before fetch() so that only activities flagged for "verlauf" are
        // loaded into the combo box.
        aktivitaten.setFilterValue("verlauf", "true");
        aktivitaten.fetch();
        cmbAktivitaet.setModel(new YComboBoxModel(aktivitaten));

        // Defaults fuer Anlegen
        fldDatum.setText(patient.getSession().stringToday());

        // Wenn Aufenthalt schon entlassen, darf kein Verlauf angelegt werden
        boolean neuErlaubt = aufenthalt.getFieldValue("entl_verlauf_id").isNull();

        // All four create controls share one flag, while the table stays usable, so entries of a
        // discharged stay can still be viewed and picked for editing.
        fldDatum.setEnabled(neuErlaubt);
        cmbTageszeit.setEnabled(neuErlaubt);
        cmbAktivitaet.setEnabled(neuErlaubt);
        cmdAnlegen.setEnabled(neuErlaubt);

        // Defaults Returnwert
        verlaufId = 0;

        // Fenster zentrieren
        Utils.centerWindow(this);
    }

    /**
     * <p>Damit der Aufrufer ermitteln kann, welcher Verlauf ausgew&auml;hlt wurde.
     * Wenn keiner ausgew&auml;hlt wurde, dann wird 0 zur&uuml;ckgeliefert</p>
     */
    public int getVerlaufId() {
        // Returns the primary key stored by the edit handler, or 0 if that handler never ran.
        return verlaufId;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        panMain = new JPanel();
        panVerlauf = new JPanel();
        scrlVerlauf = new JScrollPane();
        tblVerlauf = new JTable();
        panVerlaufControl = new JPanel();
        cmdEdit = new JButton();
        panNeu = new JPanel();
        panNeuDaten = new JPanel();
        jLabel1 = new JLabel();
        fldDatum = new JTextField();
        jLabel2 = new JLabel();
        cmbTageszeit = new JComboBox<>();
        jLabel3 = new JLabel();
        cmbAktivitaet = new JComboBox<>();
        panNeuControl = new JPanel();
        cmdAnlegen = new JButton();
        panControl = new JPanel();
        cmdClose = new JButton();

        // Closing via the window frame disposes the dialog, whereas the close button only hides
        // it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        panMain.setLayout(new GridBagLayout());

        panVerlauf.setBorder(BorderFactory.createTitledBorder("Verlauf"));
        panVerlauf.setLayout(new BorderLayout());

        scrlVerlauf.setPreferredSize(new Dimension(240, 180));

        // Single selection guarantees that getSelectedRow identifies exactly the one entry the
        // handlers work on.
        tblVerlauf.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        scrlVerlauf.setViewportView(tblVerlauf);

        panVerlauf.add(scrlVerlauf, BorderLayout.CENTER);

        panVerlaufControl.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdEdit.setText("Bearbeiten");
        // Starts disabled and is enabled only by the selection listener once a suitable row is
        // chosen.
        cmdEdit.setEnabled(false);
        cmdEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdEditActionPerformed(evt);
            }
        });
        panVerlaufControl.add(cmdEdit);

        panVerlauf.add(panVerlaufControl, BorderLayout.SOUTH);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panMain.add(panVerlauf, gridBagConstraints);

        panNeu.setBorder(BorderFactory.createTitledBorder("Neu anlegen:"));
        panNeu.setLayout(new BorderLayout());

        jLabel1.setForeground(Color.red);
        jLabel1.setText("Datum:");

        jLabel2.setText("Tageszeit:");

        jLabel3.setForeground(Color.red);
        jLabel3.setText("Aktion:");

        GroupLayout panNeuDatenLayout = new GroupLayout(panNeuDaten);
        panNeuDaten.setLayout(panNeuDatenLayout);
        // Labels form one left-aligned column, followed by a fixed 14-pixel gap and a field column
        // that starts at 262 pixels and may grow without limit.
        panNeuDatenLayout.setHorizontalGroup(
            panNeuDatenLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panNeuDatenLayout.createSequentialGroup()
                .addContainerGap()
                .add(panNeuDatenLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel3)
                    .add(jLabel2))
                .add(14, 14, 14)
                .add(panNeuDatenLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(cmbTageszeit, 0, 262, Short.MAX_VALUE)
                    .add(cmbAktivitaet, 0, 262, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, fldDatum, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are aligned on their baselines with gaps of 13 pixels at the top, the
        // related-component spacing, and 10 pixels, and at least 181 pixels of free space below.
        panNeuDatenLayout.setVerticalGroup(
            panNeuDatenLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panNeuDatenLayout.createSequentialGroup()
                .add(13, 13, 13)
                .add(panNeuDatenLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(fldDatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panNeuDatenLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(cmbTageszeit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(panNeuDatenLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(cmbAktivitaet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(181, Short.MAX_VALUE))
        );

        panNeu.add(panNeuDaten, BorderLayout.CENTER);

        panNeuControl.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdAnlegen.setText("Anlegen");
        cmdAnlegen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdAnlegenActionPerformed(evt);
            }
        });
        panNeuControl.add(cmdAnlegen);

        panNeu.add(panNeuControl, BorderLayout.SOUTH);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Extra width is split between the two panels in the ratio 1.0 : 0.6, so 160 spare pixels
        // give the table panel 100 and the create panel 60.
        gridBagConstraints.weightx = 0.6;
        gridBagConstraints.weighty = 1.0;
        panMain.add(panNeu, gridBagConstraints);

        getContentPane().add(panMain, BorderLayout.CENTER);

        panControl.setLayout(new FlowLayout(FlowLayout.RIGHT));

        cmdClose.setText("Schlie\u00dfen");
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        panControl.add(cmdClose);

        getContentPane().add(panControl, BorderLayout.SOUTH);

        // Sizes the dialog to its preferred layout; this must happen before the constructor
        // centres the window, since centring needs the final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        // Only hides the dialog, which lets a modal setVisible(true) call in the caller return
        // while the dialog object and its state remain readable.
        setVisible(false);
    }//GEN-LAST:event_cmdCloseActionPerformed

    private void cmdAnlegenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdAnlegenActionPerformed
        try {
            String datum = fldDatum.getText();
            // The time of day may be null, since it is optional, whereas date and activity are
            // required and are checked next.
            YLookUpValue tageszeit = (YLookUpValue)cmbTageszeit.getSelectedItem();
            YRowValues aktivitaet = (YRowValues)cmbAktivitaet.getSelectedItem();

            // Stops before any row is written, so a rejected input leaves the list unchanged.
            if (datum.length() == 0 || aktivitaet == null) {
                JOptionPane.showMessageDialog(
                        this,
                        "Datum und Aktivit\u00e4t m\u00fcssen angegeben werden.",
                        "Fehler",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The new row gets the index one past the last one: with 5 entries at rows 0 to 4, the
            // values go to row 5.
            int iRow = verlauf.getRowCount();
            verlauf.setAsString(iRow, "datum", datum);

            // Wenn Tageszeit explizit angegeben wurde, speichern
            if (tageszeit != null) {
                // Stores the lookup's value and not its display text; without a selection the
                // column is simply not set.
                verlauf.setAsString(iRow, "tageszeit", tageszeit.getValue());
            }

            // The entry references the activity by the primary key of the selected activity row.
            verlauf.setAsInt(iRow, "akt_id", aktivitaet.getPkFieldValue().getValueAsInt());
            
            // Saves the new row; a YException from here or from the setters above goes to the
            // catch block.
            verlauf.post();

            // Neuen Eintrag direkt auswaehlen
            tblVerlauf.getSelectionModel().setSelectionInterval(iRow, iRow);
        }
        catch (YException e) {
            // The error is shown first, then revert is attempted, so the partly filled row is not
            // kept.
            JOptionPane.showMessageDialog(
                    this,
                    e.toString(),
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);

            // Aenderungen verwerfen
            try {
                // A failure of revert itself is only reported, and the list may then still contain
                // the unsaved values.
                verlauf.revert();
            }
            catch (YException e2) {
                JOptionPane.showMessageDialog(
                        this,
                        e2.toString(),
                        "Fehler",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (AssertionError e) {
            // Damit werden verletzte Zusicherungen gemeldet
            JOptionPane.showMessageDialog(
                    this,
                    e.toString(),
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdAnlegenActionPerformed

    private void cmdEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdEditActionPerformed
        try {
            int iRow = tblVerlauf.getSelectedRow();
            // Stores the primary key of the selected row as the dialog result before hiding it; if
            // reading fails, the dialog stays open and shows the error.
            verlaufId = verlauf.getPkAsInt(iRow);

            setVisible(false);
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(
                    this,
                    e.toString(),
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdEditActionPerformed
                                     
    // Variables declaration//GEN-BEGIN:variables
    private JComboBox cmbAktivitaet;
    /**
     * Holds the YLookUpValue items built from YROVerlauf.getTageszeiten().
     */
    private JComboBox cmbTageszeit;
    private JButton cmdAnlegen;
    private JButton cmdClose;
    private JButton cmdEdit;
    /**
     * Preset to today's date from the session, and passed on as a plain string without any parsing
     * here.
     */
    private JTextField fldDatum;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel panControl;
    private JPanel panMain;
    private JPanel panNeu;
    private JPanel panNeuControl;
    private JPanel panNeuDaten;
    private JPanel panVerlauf;
    private JPanel panVerlaufControl;
    private JScrollPane scrlVerlauf;
    /**
     * Data is supplied by the table manager created in the constructor from the "verlauf" list.
     */
    private JTable tblVerlauf;
    // End of variables declaration//GEN-END:variables

}

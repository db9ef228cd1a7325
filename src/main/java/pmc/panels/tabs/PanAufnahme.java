/*
 * Shows and edits a patient's admission data in one scrollable Swing tab. The constructor builds
 * the widgets first. It then loads eleven lookup lists into combo boxes, each list behind a
 * leading empty entry, and creates one checkbox per mitgebrachtes Hilfsmittel. It binds the
 * external partner table to the patient's patPflege rows and finally calls loadFields. loadFields
 * and storeFields move values between the patient record and the widgets, and both depend on combo
 * index = lookup row + 1. The toolbar handlers search, create, edit, clear and reorder patPflege
 * rows, and enableAktivitaet switches four sub-panels on or off.
 */
package pmc.panels.tabs;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import pmc.dbobjects.YCDLChecklisteAufnahme;
import pmc.dbobjects.YCDLHilfsmittel;
import pmc.dbobjects.YCDLPflegeprobleme;
import pmc.dbobjects.YEVTeilaktivitaeten;
import pmc.dbobjects.YLPDLPatPflege;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROPflegedienst;
import pmc.forms.DlgPflegedienst;
import pmc.forms.SDlgPflegedienste;
import pmc.swing.PanCommand;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.base.YStringObject;
import projektY.swing.YTableModel;

/**
 * Tab panel for one patient. session and frame are used here without being declared, so they are
 * inherited from YJRowPanel along with the constructor arguments passed to super. The panel
 * overrides enableAktivitaet, storeFields and loadFields, so the surrounding framework decides
 * when values are shown, saved or locked.
 */
public class PanAufnahme extends YJRowPanel {
    
    /**
     * Record that loadFields reads from and storeFields writes into. It also supplies the
     * aufenthalt, the aids list and the patPflege rows used by the constructor and the up/down
     * handlers.
     */
    private YROPatient patient; 
    /**
     * Lookup list for one combo box, loaded once in the constructor. Row i of the list is combo
     * entry i + 1, and storeFields reads the stored "wert" back from the same row, so the list
     * must not be reloaded or reordered while the panel is alive.
     */
    private YPDLVorgabewerte einweisungdurch;
    private YPDLVorgabewerte einweisungals;
    private YPDLVorgabewerte einweisungwoher;
    private YPDLVorgabewerte pflegestufebeantragt;
    private YPDLVorgabewerte pflegestufevorhanden;
    private YPDLVorgabewerte patientenverfuegung;
    private YPDLVorgabewerte vorsorgevollmacht;
    private YPDLVorgabewerte kleiderpaket;
    private YPDLVorgabewerte angehoerigenmitwirkung;
    private YPDLVorgabewerte begleitungdurchseelsorger;
    private YPDLVorgabewerte verabschiedungsritual;
    /**
     * Partner record created lazily by the search handler and then reused. Each later search calls
     * fetch on this same object instead of creating a new one.
     */
    private YROPflegedienst pflegedienst;
    /**
     * Rows of external care partners for this patient, taken from the patient in the constructor.
     * The table model wraps this object, so changes made through it show in tblPatPflege.
     */
    private YLPDLPatPflege patPflege;
    /**
     * Search dialog created on the first click of the search button and kept for later clicks, so
     * it is built only once per panel.
     */
    private SDlgPflegedienste sdlgPflegedienste;
    /**
     * Aids of the admission stay. Row i is paired by index with checkbox i in
     * checkBoxenHilfsmittel, and this pairing is set once in the constructor.
     */
    private YCDLHilfsmittel hilfsmittel;
    /**
     * Checkboxes in the same order as the rows of hilfsmittel. The initial capacity of 40 only
     * sizes the vector and does not limit the number of aids.
     */
    private Vector<JCheckBox> checkBoxenHilfsmittel;
    private YCDLChecklisteAufnahme checklisteAufnahme;
    private Vector<JCheckBox> checkBoxenChecklisteAufnahme;
    private YCDLPflegeprobleme schmerzen;
    private Vector<JCheckBox> checkboxenSchmerzen;
    private YStringObject soNull;  
    
    /**
     * Each combo box below is paired with the lookup field of the same name, for example
     * cmbEinweisungdurch with einweisungdurch. initComponents creates them and the constructor
     * fills them.
     */
    private javax.swing.JComboBox cmbAngehoerigenmitwirkung;
    private javax.swing.JComboBox cmbBegleitungdurchseelsorger;
    private javax.swing.JComboBox cmbEinweisungals;
    private javax.swing.JComboBox cmbEinweisungdurch;
    private javax.swing.JComboBox cmbEinweisungwoher;
    private javax.swing.JComboBox cmbKleiderpaket;
    private javax.swing.JComboBox cmbPatientenverfuegung;
    private javax.swing.JComboBox cmbPflegestufeBeantragt;
    private javax.swing.JComboBox cmbPflegestufeVorhanden;
    private javax.swing.JComboBox cmbVerabschiedungsritual;
    private javax.swing.JComboBox cmbVorsorgeVollmacht;
    /**
     * Toolbar buttons of the external partner section, wired in initComponents to the matching
     * ActionPerformed handlers.
     */
    private javax.swing.JButton cmdPflegedienstBearbeiten;
    private javax.swing.JButton cmdPflegedienstDown;
    private javax.swing.JButton cmdPflegedienstHinzufuegen;
    private javax.swing.JButton cmdPflegedienstLoeschen;
    private javax.swing.JButton cmdPflegedienstNeu;
    private javax.swing.JButton cmdPflegedienstUp;
    /**
     * Admission text fields. fldAufnahmeart and fldNAufnahme are set non-editable in
     * initComponents, and fldAufnahmeart shows a text label rather than the stored code.
     */
    private javax.swing.JTextField fldAufnahmeart;
    private javax.swing.JTextField fldAufnahmedatum;
    private javax.swing.JTextField fldAufnahmenr;
    private javax.swing.JTextField fldNAufnahme;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JLabel lblAngehoerigenmitwirkung;
    private javax.swing.JLabel lblAufnahmeart;
    private javax.swing.JLabel lblAufnahmedatum;
    private javax.swing.JLabel lblAufnahmenr;
    private javax.swing.JLabel lblBeantragt;
    private javax.swing.JLabel lblBegleitungdurchseelsorger;
    private javax.swing.JLabel lblEinweisungals;
    private javax.swing.JLabel lblEinweisungdurch;
    private javax.swing.JLabel lblKleiderpaket;
    /**
     * Value label filled by loadFields with "lfd_nr". lblLfdnr, with a lower-case n, is only the
     * caption next to it.
     */
    private javax.swing.JLabel lblLfdNr;
    private javax.swing.JLabel lblLfdnr;
    private javax.swing.JLabel lblPatientenverfuegung;
    private javax.swing.JLabel lblVerabschiedungsritual;
    private javax.swing.JLabel lblVorhanden;
    private javax.swing.JLabel lblWievielteaufn;
    private javax.swing.JPanel panAufnahme;
    private javax.swing.JPanel panBasisdaten;
    private javax.swing.JPanel panEinweisung;
    private javax.swing.JPanel panLinks;
    private javax.swing.JPanel panPatientenverfuegung;
    private javax.swing.JPanel panPflegedienste;
    private javax.swing.JPanel panPflegestufe;
    private javax.swing.JPanel panRechts;
    private javax.swing.JPanel panUnten;
    private javax.swing.JPanel panVorhandeneHilfsmittel;
    private javax.swing.JPanel panVorsorgewuensche;
    /**
     * scrlAufnahme wraps the whole form so it scrolls when the tab is smaller than the form.
     * scrlPatPflege holds the partner table.
     */
    private javax.swing.JScrollPane scrlAufnahme;
    private javax.swing.JScrollPane scrlPatPflege;
    private javax.swing.JToolBar tbPflegedienste;
    /**
     * Partner table. Its selected row index is passed unchanged as a patPflege row index by every
     * handler, which holds only while the table has no sorter or filter.
     */
    private javax.swing.JTable tblPatPflege;      

    // <editor-fold defaultstate="collapsed" desc="public PanAufnahme(Frame frame, YROPatient patient) throws YException">
    public PanAufnahme(Frame frame, YROPatient patient) throws YException {
        // The super call must come first. It hands frame and patient to YJRowPanel, which is where
        // the inherited session and frame come from.
        super(frame, patient);
        int iRow;
        YStringObject soEintrag;
        JCheckBox checkBox;
        this.patient = patient;
        // Must run before anything else touches a widget. Every combo box, panel and the table are
        // null until initComponents creates them.
        initComponents();
        // Cached here because the add, new, edit and clear handlers work on this object, and the
        // table model built below wraps it.
        patPflege = patient.getPatPflege();
        soNull = new YStringObject(0, "");
        // Only administrators see the button that creates a brand-new partner record. Other users
        // can still search for, edit, clear and reorder partners.
        boolean isAdmin = session.isAdmin();
        cmdPflegedienstNeu.setVisible(isAdmin);
        
        
        // Each of the eleven blocks below follows the same pattern. It loads one lookup list
        // through the session, adds an empty string as entry 0, then appends one YStringObject per
        // row, pairing the integer "wert" with its "bedeutung" text. The cast to
        // DefaultComboBoxModel is valid because initComponents either sets one explicitly or
        // leaves the default model of a JComboBox, which is a DefaultComboBoxModel.
        einweisungdurch = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.EINWEISUNGDURCH);
        DefaultComboBoxModel comboBoxModel = 
                (DefaultComboBoxModel) cmbEinweisungdurch.getModel();
        // Entry 0 means "no value". storeFields turns index 0 into a null column, and loadFields
        // relies on it for the shift by one. Example: lookup row 0 becomes combo entry 1.
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < einweisungdurch.getRowCount(); iRow++) {
            // The combo box shows the YStringObject built from "bedeutung", while the integer
            // "wert" is what ends up in the patient record. Only the list row index links the two,
            // not the object.
            soEintrag = new YStringObject(einweisungdurch.getAsInt(iRow, "wert"), einweisungdurch.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        // Same pattern for "Einweisung als". It must stay in step with the einweisungals reads in
        // loadFields and storeFields.
        einweisungals = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.EINWEISUNGALS);
        comboBoxModel = 
                (DefaultComboBoxModel) cmbEinweisungals.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < einweisungals.getRowCount(); iRow++) {
            soEintrag = new YStringObject(einweisungals.getAsInt(iRow, "wert"), einweisungals.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }

        // Same pattern for "Einweisung woher". cmbEinweisungwoher keeps the default model of
        // JComboBox, since initComponents sets none for it.
        einweisungwoher = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.EINWEISUNGWOHER);
        comboBoxModel = 
                (DefaultComboBoxModel) cmbEinweisungwoher.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < einweisungwoher.getRowCount(); iRow++) {
            soEintrag = new YStringObject(einweisungwoher.getAsInt(iRow, "wert"), einweisungwoher.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        // The requested care grade goes to cmbPflegestufeBeantragt. storeFields later writes it to
        // "pflegestufe_antrag", not to "pflegestufe".
        pflegestufebeantragt = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.PFLEGESTUFEBEANTRAGT);
        comboBoxModel = 
                (DefaultComboBoxModel) cmbPflegestufeBeantragt.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < pflegestufebeantragt.getRowCount(); iRow++) {
            soEintrag = new YStringObject(pflegestufebeantragt.getAsInt(iRow, "wert"), pflegestufebeantragt.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        // The existing care grade goes to cmbPflegestufeVorhanden. storeFields writes it to the
        // "pflegestufe" column.
        pflegestufevorhanden = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.PFLEGESTUFEVORHANDEN);
        comboBoxModel = (DefaultComboBoxModel) cmbPflegestufeVorhanden.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < pflegestufevorhanden.getRowCount(); iRow++) {
            soEintrag = new YStringObject(pflegestufevorhanden.getAsInt(iRow, "wert"), pflegestufevorhanden.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        // The two Verfügungen lists follow. Their panel is one of the four that enableAktivitaet
        // can disable.
        patientenverfuegung = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.PATIENTENVERFUEGUNG);
        comboBoxModel = (DefaultComboBoxModel) cmbPatientenverfuegung.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < patientenverfuegung.getRowCount(); iRow++) {
            soEintrag = new YStringObject(patientenverfuegung.getAsInt(iRow, "wert"), patientenverfuegung.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        vorsorgevollmacht = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.VORSORGEVOLLMACHT);
        comboBoxModel = (DefaultComboBoxModel) cmbVorsorgeVollmacht.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < vorsorgevollmacht.getRowCount(); iRow++) {
            soEintrag = new YStringObject(vorsorgevollmacht.getAsInt(iRow, "wert"), vorsorgevollmacht.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        // The four lists of the end-of-life wishes section follow. Their panel is not touched by
        // enableAktivitaet, so these combos stay in whatever enabled state they have.
        kleiderpaket = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.KLEIDERPAKET_IM_SCHRANK);
        comboBoxModel = (DefaultComboBoxModel) cmbKleiderpaket.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < kleiderpaket.getRowCount(); iRow++) {
            soEintrag = new YStringObject(kleiderpaket.getAsInt(iRow, "wert"), kleiderpaket.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        angehoerigenmitwirkung = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.MITWIRKUNG_DER_ANGEHOERIGEN);
        comboBoxModel = (DefaultComboBoxModel) cmbAngehoerigenmitwirkung.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < angehoerigenmitwirkung.getRowCount(); iRow++) {
            soEintrag = new YStringObject(angehoerigenmitwirkung.getAsInt(iRow, "wert"), angehoerigenmitwirkung.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        begleitungdurchseelsorger = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.BEGLEITUNGDURCHSEELSORGER);
        comboBoxModel = (DefaultComboBoxModel) cmbBegleitungdurchseelsorger.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < begleitungdurchseelsorger.getRowCount(); iRow++) {
            soEintrag = new YStringObject(begleitungdurchseelsorger.getAsInt(iRow, "wert"), begleitungdurchseelsorger.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        verabschiedungsritual = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.VERABSCHIEDUNGSRITUAL);
        comboBoxModel = (DefaultComboBoxModel) cmbVerabschiedungsritual.getModel();
        comboBoxModel.addElement("");
        for (iRow = 0; iRow < verabschiedungsritual.getRowCount(); iRow++) {
            soEintrag = new YStringObject(verabschiedungsritual.getAsInt(iRow, "wert"), verabschiedungsritual.getAsString(iRow, "bedeutung"));
            comboBoxModel.addElement(soEintrag);
        }
        // One checkbox is created per aid row, in row order, so checkbox i always stands for
        // hilfsmittel row i. storeFields and loadFields index both by the same iRow.
        checkBoxenHilfsmittel = new Vector<JCheckBox>(40);
        // The aids come through the aufenthalt and its admission course entry. Each link of the
        // chain must return an object, or the constructor fails here.
        hilfsmittel = patient.getAufenthalt().getVerlaufAufnahme().getHilfsmittel();
        for (iRow = 0; iRow < hilfsmittel.getRowCount(); iRow++) {
            checkBox = new JCheckBox();
            // The checkbox caption is the display string of column 0 of the row.
            checkBox.setText(hilfsmittel.getDispString(iRow, 0));
            // The panel uses GridLayout(0, 2), so checkboxes fill two columns, left to right, and
            // add as many rows as needed. For example, 5 aids give 3 rows, the last one half
            // filled.
            panVorhandeneHilfsmittel.add(checkBox);
            checkBoxenHilfsmittel.add(checkBox);
        }

        // The table shows patPflege through YTableModel. Changes to patPflege are expected to
        // reach the table through this model, without a manual refresh in the handlers.
        tblPatPflege.setModel(new YTableModel(patPflege));
        // Called last because it needs every lookup list, every combo model and every checkbox to
        // exist. Called earlier, it would select indexes in empty combo boxes or read a null
        // hilfsmittel.
        loadFields();
        // Hides the new-partner button for non-administrators. The visibility set from isAdmin
        // above already has the same effect.
        if (!session.isAdmin()){
            cmdPflegedienstNeu.setVisible(false); 
        }
            
    } // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="private void initComponents()">
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the widget tree: a left column of titled panels, a right column with the aids
        // checkboxes and a bottom partner section, all inside one scroll pane. It only creates and
        // lays out widgets. Lookup data and patient values are added later by the constructor and
        // loadFields.
        scrlAufnahme = new javax.swing.JScrollPane();
        panAufnahme = new javax.swing.JPanel();
        panLinks = new javax.swing.JPanel();
        panPflegestufe = new javax.swing.JPanel();
        cmbPflegestufeBeantragt = new javax.swing.JComboBox();
        lblBeantragt = new javax.swing.JLabel();
        lblVorhanden = new javax.swing.JLabel();
        cmbPflegestufeVorhanden = new javax.swing.JComboBox();
        panPatientenverfuegung = new javax.swing.JPanel();
        lblPatientenverfuegung = new javax.swing.JLabel();
        cmbPatientenverfuegung = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        cmbVorsorgeVollmacht = new javax.swing.JComboBox();
        panBasisdaten = new javax.swing.JPanel();
        lblAufnahmeart = new javax.swing.JLabel();
        lblAufnahmedatum = new javax.swing.JLabel();
        fldAufnahmedatum = new javax.swing.JTextField();
        lblAufnahmenr = new javax.swing.JLabel();
        fldAufnahmenr = new javax.swing.JTextField();
        lblLfdnr = new javax.swing.JLabel();
        lblWievielteaufn = new javax.swing.JLabel();
        lblLfdNr = new javax.swing.JLabel();
        fldNAufnahme = new javax.swing.JTextField();
        fldAufnahmeart = new javax.swing.JTextField();
        panEinweisung = new javax.swing.JPanel();
        lblEinweisungdurch = new javax.swing.JLabel();
        cmbEinweisungdurch = new javax.swing.JComboBox();
        lblEinweisungals = new javax.swing.JLabel();
        cmbEinweisungals = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        cmbEinweisungwoher = new javax.swing.JComboBox();
        panVorsorgewuensche = new javax.swing.JPanel();
        lblKleiderpaket = new javax.swing.JLabel();
        lblAngehoerigenmitwirkung = new javax.swing.JLabel();
        cmbKleiderpaket = new javax.swing.JComboBox();
        cmbAngehoerigenmitwirkung = new javax.swing.JComboBox();
        lblBegleitungdurchseelsorger = new javax.swing.JLabel();
        lblVerabschiedungsritual = new javax.swing.JLabel();
        cmbBegleitungdurchseelsorger = new javax.swing.JComboBox();
        cmbVerabschiedungsritual = new javax.swing.JComboBox();
        panRechts = new javax.swing.JPanel();
        panVorhandeneHilfsmittel = new javax.swing.JPanel();
        panUnten = new javax.swing.JPanel();
        panPflegedienste = new javax.swing.JPanel();
        tbPflegedienste = new javax.swing.JToolBar();
        cmdPflegedienstHinzufuegen = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        cmdPflegedienstNeu = new javax.swing.JButton();
        cmdPflegedienstLoeschen = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        cmdPflegedienstBearbeiten = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        cmdPflegedienstUp = new javax.swing.JButton();
        cmdPflegedienstDown = new javax.swing.JButton();
        scrlPatPflege = new javax.swing.JScrollPane();
        tblPatPflege = new javax.swing.JTable();

        // The panel holds only the scroll pane, placed in the CENTER region so it takes all space.
        setLayout(new java.awt.BorderLayout());

        panAufnahme.setLayout(new java.awt.GridBagLayout());

        panLinks.setLayout(new java.awt.GridBagLayout());

        // Care grade panel. "vorhanden" is placed in grid row 0 and "beantragt" in row 1, even
        // though the beantragt widgets are added first, because gridy and not the order of adding
        // decides the rows.
        panPflegestufe.setBorder(javax.swing.BorderFactory.createTitledBorder("Pflegegrade"));
        panPflegestufe.setLayout(new java.awt.GridBagLayout());

        // Starts empty. The constructor appends the empty entry and the lookup rows after
        // initComponents returns.
        cmbPflegestufeBeantragt.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
        // Combo boxes go in column 1 with weightx 1.0 and HORIZONTAL fill, so they take the extra
        // width while the labels in column 0 keep their preferred width.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 5);
        panPflegestufe.add(cmbPflegestufeBeantragt, gridBagConstraints1);

        lblBeantragt.setText("beantragt");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        panPflegestufe.add(lblBeantragt, gridBagConstraints1);

        lblVorhanden.setText("vorhanden");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 10);
        panPflegestufe.add(lblVorhanden, gridBagConstraints1);

        cmbPflegestufeVorhanden.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panPflegestufe.add(cmbPflegestufeVorhanden, gridBagConstraints1);

        // In panLinks the panels are stacked by gridy: Einweisung at 1, Pflegegrade at 2,
        // Verfügungen at 3 and the end-of-life wishes at 4. Each is anchored NORTH and stretched
        // across the width.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panPflegestufe, gridBagConstraints);

        // Titled border with a bold 10-point Dialog font. This font is set only for the
        // Verfügungen and Einweisung borders, while the others use the default title font.
        panPatientenverfuegung.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Verfügungen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
        panPatientenverfuegung.setLayout(new java.awt.GridBagLayout());

        lblPatientenverfuegung.setText("Patientenverfügung");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        panPatientenverfuegung.add(lblPatientenverfuegung, gridBagConstraints1);

        cmbPatientenverfuegung.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 5);
        panPatientenverfuegung.add(cmbPatientenverfuegung, gridBagConstraints1);

        jLabel1.setText("Vorsorgevollmacht");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        panPatientenverfuegung.add(jLabel1, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 5, 5);
        panPatientenverfuegung.add(cmbVorsorgeVollmacht, gridBagConstraints1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panPatientenverfuegung, gridBagConstraints);

        // Admission data panel. Its constraints set no gridx or gridy, so GridBagLayout places it
        // by relative placement, and its weighty of 1.0 lets it take extra vertical space in
        // panLinks.
        panBasisdaten.setBorder(javax.swing.BorderFactory.createTitledBorder("Aufnahmedaten"));
        panBasisdaten.setLayout(new java.awt.GridBagLayout());

        // Labels and field borders in this panel use the same red (255, 0, 51) to mark the
        // admission fields as one group. lblLfdnr is left in the default colour.
        lblAufnahmeart.setForeground(new java.awt.Color(255, 0, 51));
        lblAufnahmeart.setText("Aufnahmeart");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 0);
        panBasisdaten.add(lblAufnahmeart, gridBagConstraints1);

        lblAufnahmedatum.setForeground(new java.awt.Color(255, 0, 51));
        lblAufnahmedatum.setText("Aufnahmedatum");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 10);
        panBasisdaten.add(lblAufnahmedatum, gridBagConstraints1);

        fldAufnahmedatum.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 51)));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panBasisdaten.add(fldAufnahmedatum, gridBagConstraints1);

        lblAufnahmenr.setForeground(new java.awt.Color(255, 0, 51));
        lblAufnahmenr.setText("Patienten Id");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 0);
        panBasisdaten.add(lblAufnahmenr, gridBagConstraints1);

        fldAufnahmenr.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 51)));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panBasisdaten.add(fldAufnahmenr, gridBagConstraints1);

        lblLfdnr.setText("lfd. Nr");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 0);
        panBasisdaten.add(lblLfdnr, gridBagConstraints1);

        lblWievielteaufn.setForeground(new java.awt.Color(255, 0, 51));
        lblWievielteaufn.setText("Wievielte Aufn.");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 0);
        panBasisdaten.add(lblWievielteaufn, gridBagConstraints1);

        // Placeholder text, replaced by the "lfd_nr" value each time loadFields runs.
        lblLfdNr.setText("<lfd. Nr>");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panBasisdaten.add(lblLfdNr, gridBagConstraints1);

        // Read-only. loadFields fills it from "n_aufnahme" and storeFields writes its text back,
        // so the stored value goes back unchanged unless the text is set elsewhere.
        fldNAufnahme.setEditable(false);
        fldNAufnahme.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 51)));
        fldNAufnahme.setMinimumSize(new java.awt.Dimension(30, 20));
        fldNAufnahme.setPreferredSize(new java.awt.Dimension(30, 20));
        // Wires the field to fldNAufnahmeActionPerformed, whose body is empty.
        fldNAufnahme.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fldNAufnahmeActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panBasisdaten.add(fldNAufnahme, gridBagConstraints1);

        // Read-only display of the admission type as a word, set by loadFields. storeFields never
        // writes "aufnahmeart", so this text is not parsed back.
        fldAufnahmeart.setEditable(false);
        fldAufnahmeart.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 51)));
        fldAufnahmeart.setMinimumSize(new java.awt.Dimension(30, 20));
        fldAufnahmeart.setPreferredSize(new java.awt.Dimension(120, 20));
        fldAufnahmeart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fldAufnahmeartActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panBasisdaten.add(fldAufnahmeart, gridBagConstraints1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panLinks.add(panBasisdaten, gridBagConstraints);

        // Einweisung panel with three rows (durch, als, woher), each a label in column 0 and a
        // stretching combo box in column 1.
        panEinweisung.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Einweisung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 10)));
        panEinweisung.setLayout(new java.awt.GridBagLayout());

        lblEinweisungdurch.setText("Einweisung durch");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 5);
        panEinweisung.add(lblEinweisungdurch, gridBagConstraints1);

        cmbEinweisungdurch.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panEinweisung.add(cmbEinweisungdurch, gridBagConstraints1);

        lblEinweisungals.setText("Einweisung als");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 2);
        panEinweisung.add(lblEinweisungals, gridBagConstraints1);

        cmbEinweisungals.setModel(new javax.swing.DefaultComboBoxModel(new String[] { }));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panEinweisung.add(cmbEinweisungals, gridBagConstraints1);

        jLabel2.setText("Einweisung woher");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 2);
        panEinweisung.add(jLabel2, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panEinweisung.add(cmbEinweisungwoher, gridBagConstraints1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panEinweisung, gridBagConstraints);

        // Panel for the four end-of-life wishes, laid out like the Einweisung panel with labels at
        // column 0 and combo boxes at column 1 in rows 0 to 3.
        panVorsorgewuensche.setBorder(javax.swing.BorderFactory.createTitledBorder("Versorgungswünsche nach dem Versterben"));
        panVorsorgewuensche.setLayout(new java.awt.GridBagLayout());

        lblKleiderpaket.setText("Kleiderpaket im Schrank?");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 5);
        panVorsorgewuensche.add(lblKleiderpaket, gridBagConstraints1);

        // This label sets no anchor, so it is centred in its cell by the CENTER default, while the
        // other three labels in this panel are anchored LINE_START.
        lblAngehoerigenmitwirkung.setText("Mitwirkung der Angehörigen?");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 5);
        panVorsorgewuensche.add(lblAngehoerigenmitwirkung, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panVorsorgewuensche.add(cmbKleiderpaket, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panVorsorgewuensche.add(cmbAngehoerigenmitwirkung, gridBagConstraints1);

        lblBegleitungdurchseelsorger.setText("Begleitung durch Seelsorger?");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 5);
        panVorsorgewuensche.add(lblBegleitungdurchseelsorger, gridBagConstraints1);

        lblVerabschiedungsritual.setText("Verabschiedungsritual?");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 2, 5);
        panVorsorgewuensche.add(lblVerabschiedungsritual, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panVorsorgewuensche.add(cmbBegleitungdurchseelsorger, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 2, 5);
        panVorsorgewuensche.add(cmbVerabschiedungsritual, gridBagConstraints1);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panLinks.add(panVorsorgewuensche, gridBagConstraints);

        // Top-level grid of panAufnahme: panLinks at column 0, row 0, panRechts at column 1, row
        // 0, and panUnten at row 1 spanning both columns. Both upper columns have weightx 1.0, so
        // they share extra width equally.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 0, 5);
        panAufnahme.add(panLinks, gridBagConstraints1);

        panRechts.setLayout(new java.awt.GridBagLayout());

        panVorhandeneHilfsmittel.setBorder(javax.swing.BorderFactory.createTitledBorder("Mitgebrachte Hilfsmittel"));
        // A row count of 0 with 2 columns lets the grid grow one row per two checkboxes added by
        // the constructor.
        panVorhandeneHilfsmittel.setLayout(new java.awt.GridLayout(0, 2));

        // Only fill, ipadx, anchor and weightx are set, so the panel lands in the first free cell
        // of panRechts by relative placement.
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 1;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints6.weightx = 1.0;
        panRechts.add(panVorhandeneHilfsmittel, gridBagConstraints6);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 0, 0, 5);
        panAufnahme.add(panRechts, gridBagConstraints1);

        panUnten.setLayout(new java.awt.GridBagLayout());

        // Partner section: toolbar in grid row 0, table in row 1. Only the table row has weighty,
        // so it absorbs all extra height.
        panPflegedienste.setBorder(javax.swing.BorderFactory.createTitledBorder("Externe Kooperationspartner"));
        panPflegedienste.setLayout(new java.awt.GridBagLayout());

        // The toolbar cannot be dragged out, has no border and is transparent, so it blends into
        // the titled panel.
        tbPflegedienste.setBorder(null);
        tbPflegedienste.setFloatable(false);
        tbPflegedienste.setRollover(true);
        tbPflegedienste.setOpaque(false);

        // Icons are loaded from the classpath under /pmc/pictures, and the buttons show only icons
        // plus tool tips.
        cmdPflegedienstHinzufuegen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/suchen.gif")));
        cmdPflegedienstHinzufuegen.setToolTipText("Pflegedienst suchen");
        cmdPflegedienstHinzufuegen.setFocusable(false);
        cmdPflegedienstHinzufuegen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdPflegedienstHinzufuegen.setMaximumSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstHinzufuegen.setMinimumSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstHinzufuegen.setPreferredSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstHinzufuegen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdPflegedienstHinzufuegen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPflegedienstHinzufuegenActionPerformed(evt);
            }
        });

        tbPflegedienste.add(cmdPflegedienstHinzufuegen);

        // The empty panels jPanel2, jPanel1 and jPanel3, each 14 pixels wide, act as spacers
        // between the button groups: search, new/clear, edit, and up/down.
        jPanel2.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel2.setPreferredSize(new java.awt.Dimension(14, 0));
        tbPflegedienste.add(jPanel2);

        cmdPflegedienstNeu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neu.png")));
        cmdPflegedienstNeu.setToolTipText("Neuen Pflegedienst anlegen und hinzufügen ...");
        cmdPflegedienstNeu.setFocusable(false);
        cmdPflegedienstNeu.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdPflegedienstNeu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdPflegedienstNeu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPflegedienstNeuActionPerformed(evt);
            }
        });

        tbPflegedienste.add(cmdPflegedienstNeu);

        cmdPflegedienstLoeschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/loeschen.png")));
        cmdPflegedienstLoeschen.setToolTipText("Pflegedienst entfernen");
        cmdPflegedienstLoeschen.setFocusable(false);
        cmdPflegedienstLoeschen.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdPflegedienstLoeschen.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdPflegedienstLoeschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPflegedienstLoeschenActionPerformed(evt);
            }
        });

        tbPflegedienste.add(cmdPflegedienstLoeschen);

        jPanel1.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel1.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel1.setPreferredSize(new java.awt.Dimension(14, 0));
        tbPflegedienste.add(jPanel1);

        cmdPflegedienstBearbeiten.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/edit.gif")));
        cmdPflegedienstBearbeiten.setToolTipText("Pflegedienst bearbeiten");
        cmdPflegedienstBearbeiten.setFocusable(false);
        cmdPflegedienstBearbeiten.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdPflegedienstBearbeiten.setMaximumSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstBearbeiten.setMinimumSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstBearbeiten.setPreferredSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstBearbeiten.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdPflegedienstBearbeiten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPflegedienstBearbeitenActionPerformed(evt);
            }
        });

        tbPflegedienste.add(cmdPflegedienstBearbeiten);

        jPanel3.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel3.setPreferredSize(new java.awt.Dimension(14, 0));
        tbPflegedienste.add(jPanel3);

        // The up and down buttons have no tool tip and only an arrow icon. Their handlers move the
        // selected partner row by one place.
        cmdPflegedienstUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/uparrow.gif")));
        cmdPflegedienstUp.setFocusable(false);
        cmdPflegedienstUp.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdPflegedienstUp.setMaximumSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstUp.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdPflegedienstUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPflegedienstUpActionPerformed(evt);
            }
        });

        tbPflegedienste.add(cmdPflegedienstUp);

        cmdPflegedienstDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/downarrow.gif")));
        cmdPflegedienstDown.setFocusable(false);
        cmdPflegedienstDown.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        cmdPflegedienstDown.setMaximumSize(new java.awt.Dimension(76, 76));
        cmdPflegedienstDown.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        cmdPflegedienstDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPflegedienstDownActionPerformed(evt);
            }
        });

        tbPflegedienste.add(cmdPflegedienstDown);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 3, 2, 0);
        panPflegedienste.add(tbPflegedienste, gridBagConstraints1);

        // A preferred size of 600 by 100 gives the partner table an initial height of about a few
        // rows, and it scrolls beyond that.
        scrlPatPflege.setPreferredSize(new java.awt.Dimension(600, 100));

        scrlPatPflege.setViewportView(tblPatPflege);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 3, 2, 3);
        panPflegedienste.add(scrlPatPflege, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        panUnten.add(panPflegedienste, gridBagConstraints2);

        // panUnten spans both upper columns and has weighty 1.0, so the partner table grows when
        // the tab gets taller.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 5, 5, 5);
        panAufnahme.add(panUnten, gridBagConstraints1);

        // The whole form sits in the scroll pane, so a tab smaller than the form's preferred size
        // shows scroll bars instead of squeezing the fields.
        scrlAufnahme.setViewportView(panAufnahme);

        add(scrlAufnahme, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

    // <editor-fold defaultstate="collapsed" desc="private void cmdPflegedienstNeuActionPerformed(java.awt.event.ActionEvent evt)">
    private void cmdPflegedienstNeuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstNeuActionPerformed
        // Creates an empty partner record and opens DlgPflegedienst for it. The code reads the
        // record right after setVisible, so it relies on the dialog blocking until it is closed.
        try {
            YROPflegedienst pflegedienst = new YROPflegedienst(session);
            DlgPflegedienst dlgPflegedienst = 
                    new DlgPflegedienst(frame, pflegedienst, 
                    PanCommand.CommandType.EINZELN_BEARBEITEN, true);
            dlgPflegedienst.setTitle("Neuen Pflegedienst anlegen");
            dlgPflegedienst.setVisible(true);
            // A null primary key after the dialog closes means the record was never stored, for
            // example when the user cancels, and then nothing is added. Otherwise the record is
            // requeried and passed to patPflege.qualify, which feeds the table.
            if (!pflegedienst.getPkFieldValue().isNull()) {
                pflegedienst.requery();
                patPflege.qualify(pflegedienst);
            }
        }
        catch (YException e) {
            // Errors go into a message box instead of leaving the event handler. AssertionError is
            // caught too, so a failed assertion in the called code shows as a dialog rather than
            // an uncaught error on the event thread.
            JOptionPane.showMessageDialog(null,
                    e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (AssertionError e) {
            JOptionPane.showMessageDialog(null,
                    e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdPflegedienstNeuActionPerformed
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private void cmdPflegedienstLoeschenActionPerformed(java.awt.event.ActionEvent evt)">
    private void cmdPflegedienstLoeschenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstLoeschenActionPerformed
        // getSelectedRow returns -1 when no row is selected. That case only shows a hint and
        // changes nothing.
        int iRow = tblPatPflege.getSelectedRow();
        try {
            if (iRow < 0) {
                JOptionPane.showMessageDialog(null,
                        "Bitte erst einen Pflegedienst auswählen !",
                        "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                return; // Bitte erst eine Zeile auswählen !
            }
            // The view row is passed straight to patPflege.clearDispValues, which works on that
            // row of the model behind the table.
            patPflege.clearDispValues(iRow);
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(null,
                        e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (AssertionError e) {
            JOptionPane.showMessageDialog(null,
                        e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdPflegedienstLoeschenActionPerformed
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private void cmdPflegedienstBearbeitenActionPerformed(java.awt.event.ActionEvent evt)">
    private void cmdPflegedienstBearbeitenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstBearbeitenActionPerformed
        // Edits the partner behind the selected row. The row's "pfldienst_id" is used to fetch a
        // fresh YROPflegedienst, which is then opened in the same dialog used for creating a new
        // one.
        int iRow = tblPatPflege.getSelectedRow();
        try {
            if (iRow < 0) {
                JOptionPane.showMessageDialog(null,
                        "Bitte erst einen Pflegedienst auswählen !",
                        "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                return; // Bitte erst eine Zeile auswählen !
            }
            YROPflegedienst pflegedienst = new YROPflegedienst(session);
            // A new record object is used here, not the shared pflegedienst field, so editing does
            // not disturb the object reused by the search handler.
            pflegedienst.fetch(patPflege.getAsInt(iRow, "pfldienst_id"));
            DlgPflegedienst dlgPflegedienst = 
                    new DlgPflegedienst(frame, pflegedienst, 
                    PanCommand.CommandType.EINZELN_BEARBEITEN, true);
            // The dialog title is the record's own toString text, set after fetch so it reflects
            // the loaded partner.
            dlgPflegedienst.setTitle(pflegedienst.toString());
            dlgPflegedienst.setVisible(true);
            // Only a record that still has a primary key after the dialog is requeried and copied
            // back. transferDetailValues writes its values into the same patPflege row, so the
            // table shows the edited partner at its old position.
            if (!pflegedienst.getPkFieldValue().isNull()) {
                pflegedienst.requery();
                patPflege.transferDetailValues(iRow, pflegedienst);
            }
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(null,
                        e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (AssertionError e) {
            JOptionPane.showMessageDialog(null,
                        e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdPflegedienstBearbeitenActionPerformed
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private void cmdPflegedienstHinzufuegenActionPerformed(java.awt.event.ActionEvent evt)">
    private void cmdPflegedienstHinzufuegenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstHinzufuegenActionPerformed
        // Opens the search dialog, takes the chosen partner id and adds that partner to patPflege
        // through qualify.
        try {
            // The search dialog is created on first use and kept in a field, so later clicks reuse
            // the same instance.
            if (sdlgPflegedienste == null) {
                sdlgPflegedienste = new SDlgPflegedienste(frame, session, true);
            }
            sdlgPflegedienste.setVisible(true);
            // An id of 0 is treated as "nothing chosen", and the handler returns before any record
            // is fetched or added.
            int pfldienstId = sdlgPflegedienste.getSelected();
            if (pfldienstId ==  0) return; // das war nichts ...
            // The shared pflegedienst object is created once and refetched for each chosen id, so
            // its contents always reflect the last selection.
            if (pflegedienst == null) {
                pflegedienst = new YROPflegedienst(session);
            }
            pflegedienst.fetch(pfldienstId);
            patPflege.qualify(pflegedienst);
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(null,
                    e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (AssertionError e) {
            JOptionPane.showMessageDialog(null,
                    e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdPflegedienstHinzufuegenActionPerformed
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private void cmdPflegedienstUpActionPerformed(java.awt.event.ActionEvent evt)">
    private void cmdPflegedienstUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstUpActionPerformed
        // Moves the selected partner one place up. iRow > 0 skips both "no selection" (-1) and the
        // first row, which has no row above it.
        int iRow = tblPatPflege.getSelectedRow();
        try {
            if (iRow > 0) {
                // moveUp returns the row's new index. For example, selecting row 3 gives 2, and
                // reselecting it keeps the same partner highlighted so repeated clicks keep moving
                // it.
                iRow = patient.getPatPflege().moveUp(iRow);
                tblPatPflege.getSelectionModel().setSelectionInterval(iRow, iRow);
            }
        }
        catch (YException e) {
            // Unlike the other handlers, the error dialog here uses the panel as its parent, so it
            // is placed relative to this tab.
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdPflegedienstUpActionPerformed
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="private void cmdPflegedienstDownActionPerformed(java.awt.event.ActionEvent evt)">
    private void cmdPflegedienstDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstDownActionPerformed
        // Moves the selected partner one place down. Only "no selection" is filtered here, so the
        // last row is passed to moveDown, which must handle having no row below.
        int iRow = tblPatPflege.getSelectedRow();
        try {
            if (iRow >= 0) {
                // The returned index is reselected for the same reason as in the up handler. For
                // example, row 1 moved down becomes row 2 and stays selected.
                iRow = patient.getPatPflege().moveDown(iRow);
                tblPatPflege.getSelectionModel().setSelectionInterval(iRow, iRow);
            }
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch (AssertionError e) {
            JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdPflegedienstDownActionPerformed
    // </editor-fold>

    private void fldAufnahmeartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fldAufnahmeartActionPerformed
    }//GEN-LAST:event_fldAufnahmeartActionPerformed

    private void fldNAufnahmeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fldNAufnahmeActionPerformed
    }//GEN-LAST:event_fldNAufnahmeActionPerformed
    
    /**
     * Enables or disables four sub-panels, each according to whether its Teilaktivitaet is in the
     * given set: aids for hilfsmittel, partners for pflegedienste, care grades for pflegestufe and
     * Verfügungen for patverfuegung. The admission data, Einweisung and end-of-life panels are
     * never changed here. For example, a set holding only pflegestufe leaves the care grade panel
     * enabled and disables the other three.
     */
    @Override
    // <editor-fold defaultstate="collapsed" desc="public void enableAktivitaet(YEVTeilaktivitaeten teilaktivitaeten) throws YException">
    public void enableAktivitaet(YEVTeilaktivitaeten teilaktivitaeten) 
            throws YException {
        enableSubPanel(panVorhandeneHilfsmittel,
                teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.hilfsmittel));
        enableSubPanel(panPflegedienste,
                teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.pflegedienste));
        enableSubPanel(panPflegestufe,
                teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.pflegestufe));
        enableSubPanel(panPatientenverfuegung,
                teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.patverfuegung));
    } // </editor-fold>
    
    /**
     * Writes every editable widget back into the patient record and the aids list. It does not
     * write "aufnahmeart" or "lfd_nr", which are shown only as display text. Errors from the
     * setters leave the method as YException.
     */
    @Override
    // <editor-fold defaultstate="collapsed" desc="public void storeFields() throws YException">
    public void storeFields() throws YException {
        int iSelected, iRow;

        // Set the changed values into patient ...
        // Index 0 of each combo box is the empty entry, so value rows are shifted by one
        patient.setAsString("aufnahmenr", fldAufnahmenr.getText());
        // The three admission texts are stored as entered, with no parsing or format check in this
        // method.
        patient.setAsString("aufnahmedatum", fldAufnahmedatum.getText());
        patient.setAsString("n_aufnahme", fldNAufnahme.getText());
        // Worked example of the mapping: selecting combo entry 3 reads "wert" from einweisungdurch
        // row 2, and entry 0 stores null. The same pattern repeats for each combo box below, each
        // with its own lookup list and column.
        iSelected = cmbEinweisungdurch.getSelectedIndex();
        if (iSelected == 0)
            patient.modifyToNull("einweisung_durch");
        else 
            patient.setAsInt("einweisung_durch", einweisungdurch.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbEinweisungals.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("einweisung_als");
        else 
            patient.setAsInt("einweisung_als", einweisungals.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbEinweisungwoher.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("einweisung_woher");
        else 
            patient.setAsInt("einweisung_woher", einweisungwoher.getAsInt(iSelected - 1, "wert"));
        // The "vorhanden" combo feeds the "pflegestufe" column, and the "beantragt" combo below
        // feeds "pflegestufe_antrag". Swapping the pairs would store each grade in the other
        // column.
        iSelected = cmbPflegestufeVorhanden.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("pflegestufe");
        else 
            patient.setAsInt("pflegestufe", pflegestufevorhanden.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbPflegestufeBeantragt.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("pflegestufe_antrag");
        else 
            patient.setAsInt("pflegestufe_antrag", pflegestufebeantragt.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbPatientenverfuegung.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("patientenverfuegung");
        else 
            patient.setAsInt("patientenverfuegung", patientenverfuegung.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbVorsorgeVollmacht.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("vorsorgevollmacht");
        else 
            patient.setAsInt("vorsorgevollmacht", vorsorgevollmacht.getAsInt(iSelected - 1, "wert"));
        // The four end-of-life columns follow, using the same index rule as the combo boxes above.
        iSelected = cmbKleiderpaket.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("kleiderpaket");
        else 
            patient.setAsInt("kleiderpaket", kleiderpaket.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbAngehoerigenmitwirkung.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("angehoerigenmitwirkung");
        else 
            patient.setAsInt("angehoerigenmitwirkung", angehoerigenmitwirkung.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbBegleitungdurchseelsorger.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("begleitungdurchseelsorger");
        else 
            patient.setAsInt("begleitungdurchseelsorger", begleitungdurchseelsorger.getAsInt(iSelected - 1, "wert"));
        iSelected = cmbVerabschiedungsritual.getSelectedIndex();
        if (iSelected == 0) 
            patient.modifyToNull("verabschiedungsritual");
        else 
            patient.setAsInt("verabschiedungsritual", verabschiedungsritual.getAsInt(iSelected - 1, "wert"));
        // Copies each checkbox state into the aids row with the same index. This relies on
        // hilfsmittel having the same row count it had when the constructor built the checkboxes.
        for (iRow = 0; iRow < hilfsmittel.getRowCount(); iRow++) {
            hilfsmittel.setChecked(iRow, checkBoxenHilfsmittel.get(iRow).isSelected());
        }
    } // </editor-fold>
    
    /**
     * Fills every widget from the patient record and the aids list. It is called at the end of the
     * constructor and can be called again to discard unsaved edits in the widgets.
     */
    @Override
    // <editor-fold defaultstate="collapsed" desc="public void loadFields() throws YException">
    public void loadFields() throws YException {
        int iRow;
        // Text values are shown as the strings returned by getAsString, without formatting in this
        // method.
        fldAufnahmenr.setText(patient.getAsString("aufnahmenr"));
        fldAufnahmedatum.setText(patient.getAsString("aufnahmedatum"));
        // lfd_nr goes into a label, so it cannot be edited and is never written back by
        // storeFields.
        lblLfdNr.setText(patient.getAsString("lfd_nr"));
        // When "aufnahmeart" is null, the default 0 is used. Only ERSTAUFNAHME and WIEDERAUFNAHME
        // get a label; 0 and every other code clear the field.
        switch (patient.getAsInt("aufnahmeart", 0)) {
            case YROAufenthalt.ERSTAUFNAHME : 
                fldAufnahmeart.setText("Erstaufnahme");
                break;
            case YROAufenthalt.WIEDERAUFNAHME : 
                fldAufnahmeart.setText("Wiederaufnahme");
                break;
            default :
                fldAufnahmeart.setText("");
        }
        // n_aufnahme goes into the read-only field, and storeFields writes the same text back.
        fldNAufnahme.setText(patient.getAsString("n_aufnahme"));
        // find looks up the patient's stored value, as a string, in the "wert" column, and the row
        // index is shifted by one past the empty entry. For example, a value found in lookup row 4
        // selects combo entry 5. A result of -1 would select entry 0, the empty entry.
        cmbEinweisungals.setSelectedIndex(
                einweisungals.find(patient.getAsString("einweisung_als"), "wert") + 1);
        cmbEinweisungdurch.setSelectedIndex(
                einweisungdurch.find(patient.getAsString("einweisung_durch"), "wert") + 1);
        cmbEinweisungwoher.setSelectedIndex(
                einweisungwoher.find(patient.getAsString("einweisung_woher"), "wert") + 1);
        cmbPflegestufeVorhanden.setSelectedIndex(
                pflegestufevorhanden.find(patient.getAsString("pflegestufe"), "wert") + 1);
        cmbPflegestufeBeantragt.setSelectedIndex(
                pflegestufebeantragt.find(patient.getAsString("pflegestufe_antrag"), "wert") + 1);
        cmbPatientenverfuegung.setSelectedIndex(
                patientenverfuegung.find(patient.getAsString("patientenverfuegung"), "wert") + 1);
        cmbVorsorgeVollmacht.setSelectedIndex(
                vorsorgevollmacht.find(patient.getAsString("vorsorgevollmacht"), "wert") + 1);
        cmbKleiderpaket.setSelectedIndex(
                kleiderpaket.find(patient.getAsString("kleiderpaket"), "wert") + 1);
        cmbAngehoerigenmitwirkung.setSelectedIndex(
                angehoerigenmitwirkung.find(patient.getAsString("angehoerigenmitwirkung"), "wert") + 1);
        cmbBegleitungdurchseelsorger.setSelectedIndex(
                begleitungdurchseelsorger.find(patient.getAsString("begleitungdurchseelsorger"), "wert") + 1);
        cmbVerabschiedungsritual.setSelectedIndex(
                verabschiedungsritual.find(patient.getAsString("verabschiedungsritual"), "wert") + 1);
        // Sets checkbox i from the checked flag of aids row i, the reverse of the loop at the end
        // of storeFields.
        for (iRow = 0; iRow < hilfsmittel.getRowCount(); iRow++) {
            checkBoxenHilfsmittel.get(iRow).setSelected(hilfsmittel.isChecked(iRow));
        }
        
    } // </editor-fold>

}

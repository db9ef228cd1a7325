/*
 * Shows and edits the medical condition of one patient stay: diagnosis, pain, other symptoms, pain
 * therapy and palliative therapy. Values are split between columns of the patient row and a course
 * (Verlauf) row. The constructor builds the form and fills each combo box from a value list
 * fetched through session. It also creates one check box per row of four course lists: pains,
 * symptoms, palliative therapies and application forms. loadFields copies stored values into the
 * widgets and storeFields writes them back, both walking each list and its check box vector by the
 * same row index. enableAktivitaet switches sections on or off, and its YROAktivitaet variant also
 * chooses between the admission and discharge course.
 */
package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

public class PanZustandmedizinisch extends YJRowPanel {

    /**
     * Patient row; the diagnosis text and the metastasis, tumour site, pain-before-admission and
     * VAS combos are stored in its aufn_ columns, not in the course.
     */
    private YROPatient patient;
    /**
     * Course row that receives the remaining combo values and owns the four check lists. It is set
     * to the admission course in the constructor, may be switched by the YROAktivitaet variant of
     * enableAktivitaet, and is reassigned from getAufenthalt().getVerlauf() in every loadFields.
     */
    private YROVerlauf verlauf;

    /**
     * Value lists behind the combo boxes, one per combo. Combo index i shows list row i-1, and the
     * row's "wert" column is the value read and written.
     */
    private YPDLVorgabewerte metastasierung;
    private YPDLVorgabewerte tumorlokalisation;
    private YPDLVorgabewerte voraufnahme;
    private YPDLVorgabewerte vas;
    /**
     * Pain rows of the current course; checkboxenSchmerzen holds the box for row r at index r, and
     * the other three list and vector pairs follow the same rule.
     */
    private YCDLSchmerzen schmerzen;
    private Vector<JCheckBox> checkboxenSchmerzen;
    private YPDLVorgabewerte schmerzsituation;
    private YPDLVorgabewerte schmerzstabilitaet;
    private YPDLVorgabewerte symptomverlauf;
    private YPDLVorgabewerte symptomstabilitaet;
    private YPDLVorgabewerte anzahl;
    private YPDLVorgabewerte therapiehaeufigkeit;
    private YPDLVorgabewerte whoStufe;
    private YPDLVorgabewerte art;
    private YCDLApplikation applikation;
    private Vector<JCheckBox> checkboxenApplikation;
    private YPDLVorgabewerte adjuvantien;
    private YPDLVorgabewerte schmerzreduktion;
    /**
     * Checklist row fetched in the constructor only to read its etc_id, which marks the symptom
     * row that gets the free-text field.
     */
    private YROCheckliste checkListeSymptomauswahl;
    private YCDLSymptomauswahl symptomauswahl;
    private Vector<JCheckBox> checkboxenSymptomauswahl;
    /**
     * Box of the symptom row whose key equals etc_id, or null when no row matches. Every use of it
     * or of txtSymptomauswahlEtc is guarded by this null test.
     */
    private JCheckBox cbSymptomauswahlEtc;
    /**
     * Free text for further symptoms; created only when cbSymptomauswahlEtc is set, starts hidden
     * and is shown or hidden on each state change of that box.
     */
    private JTextArea txtSymptomauswahlEtc;
    private YCDLPalliativtherapie palliativtherapie;
    private Vector<JCheckBox> checkboxenPalliativtherapie;
    /**
     * Holds the etc_symptome column; it is assigned only in loadFields, so storeFields needs a
     * prior loadFields whenever the etc box exists.
     */
    private YROVerlaufswerte verlaufswerte;
    private YPDLVorgabewerte schmerzhaeufigkeit;

    private JCheckBox schmerzBox;
    private JComboBox cmbAdjuvantien;
    private JComboBox cmbAnzahl;
    private JComboBox cmbArt;
    private JComboBox cmbMetastasierung;
    private JComboBox cmbSchmerzreduktion;
    private JComboBox cmbSchmerzsituation;
    private JComboBox cmbStabilitaetSchmerzen;
    private JComboBox cmbStabilitaetSymptome;
    private JComboBox cmbSymptomverlauf;
    private JComboBox cmbTherapiehaeufigkeit;
    private JComboBox cmbTumorlokalisation;
    private JComboBox cmbVasWennMoeglich;
    private JComboBox cmbVoraufnahme;
    private JComboBox cmbWhostufe;
    private JTextArea fldDiagnose;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JLabel lblAdjevantien;
    private JLabel lblAnzahl;
    private JLabel lblArt;
    private JLabel lblBeiaufnahme;
    private JLabel lblMetastasierung;
    private JLabel lblSchmerzreduktion;
    private JLabel lblSchmerzsituation;
    private JLabel lblStabilitaetSchmerzen;
    private JLabel lblStabilitaetSymptome;
    private JLabel lblSymptomverlauf;
    private JLabel lblTherapiehaeufigkeit;
    private JLabel lblTumorlokalisation;
    private JLabel lblVasWennMoeglich;
    private JLabel lblVoraufnahme;
    private JLabel lblWhostufe;
    private JPanel panAdjuvantien;
    private JPanel panAndereSymptome;
    private JPanel panApplikation;
    private JPanel panDiagnose;
    private JPanel panLinks;
    private JPanel panMitte;
    private JPanel panPalliativtherapie;
    private JPanel panRechts;
    private JPanel panSchmertzsituation;
    private JPanel panSchmerzen;
    private JPanel panSchmerzenChkbox;
    private JPanel panSchmerztherapie;
    private JPanel panSymptomauswahl;
    private JScrollPane scrPane;
    private JScrollPane scrlDiagnose;



    /**
     * initComponents must run first, because every panel and combo box used below is created
     * there. Each combo then gets a YComboBoxModel over its value list, replacing the empty
     * placeholder model. Check box rows are built from the lists of the admission course, and the
     * four vectors created here are the ones loadFields and storeFields index later. Any
     * YException from the fetches ends construction.
     */
    public PanZustandmedizinisch(Frame frame, YROPatient patient) throws YException {
        super(frame, patient);

        this.patient = patient;
        // The admission course is the starting point; all check box rows below are taken from its
        // lists.
        this.verlauf = patient.getAufenthalt().getVerlaufAufnahme();

        initComponents();

        // Each list is fetched by the name of a YRLVorgaben.Vorgabe constant and cast to
        // YPDLVorgabewerte; the field keeps it for the index-to-value mapping in loadFields and
        // storeFields.
        this.metastasierung = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.METASTASIERUNG.toString());
        cmbMetastasierung.setModel(new YComboBoxModel(metastasierung, false));
        this.tumorlokalisation = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.TUMORLOKALISATION.toString());
        cmbTumorlokalisation.setModel(new YComboBoxModel(tumorlokalisation, false));
        this.whoStufe = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.WHO_STUFEN.toString());
        cmbWhostufe.setModel(new YComboBoxModel(whoStufe, false));
        this.voraufnahme = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.VORAUFNAHME.toString());
        cmbVoraufnahme.setModel(new YComboBoxModel(voraufnahme, false));
        this.vas = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.VAS.toString());
        cmbVasWennMoeglich.setModel(new YComboBoxModel(vas, false));
        this.schmerzsituation = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.SCHMERZSITUATION.toString());
        cmbSchmerzsituation.setModel(new YComboBoxModel(schmerzsituation, false));
        this.symptomverlauf = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.SYMPTOMVERLAUF.toString());
        cmbSymptomverlauf.setModel(new YComboBoxModel(symptomverlauf, false));
        this.schmerzstabilitaet = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.SCHMERZSTABILITAET.toString());
        cmbStabilitaetSchmerzen.setModel(new YComboBoxModel(schmerzstabilitaet, false));
        this.symptomstabilitaet = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.SYMPTOMSTABILITAET.toString());
        cmbStabilitaetSymptome.setModel(new YComboBoxModel(symptomstabilitaet, false));
        this.anzahl = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.ANZAHL.toString());
        cmbAnzahl.setModel(new YComboBoxModel(anzahl, false));
        this.therapiehaeufigkeit = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.THERAPIEHAEUFIGKEIT.toString());
        cmbTherapiehaeufigkeit.setModel(new YComboBoxModel(therapiehaeufigkeit, false));
        this.art = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.ART.toString());
        cmbArt.setModel(new YComboBoxModel(art, false));
        this.adjuvantien = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.ADJUVANTIEN.toString());
        cmbAdjuvantien.setModel(new YComboBoxModel(adjuvantien, false));
        this.schmerzreduktion = (YPDLVorgabewerte)session.getRowObjectList(YRLVorgaben.Vorgabe.SCHMERZREDUKTION.toString());
        cmbSchmerzreduktion.setModel(new YComboBoxModel(schmerzreduktion, false));

        // Schmerzen aufbauen
        checkboxenSchmerzen = new Vector<>(40);
        // One box per pain row, labelled with column 0 of the row. The GridLayout(0, 2) of
        // panSchmerzenChkbox places them two per line in row order, so no constraints are needed.
        schmerzen = patient.getAufenthalt().getVerlaufAufnahme().getSchmerzen();
        int iRow = 0;
        while (iRow < schmerzen.getRowCount()) {
            JCheckBox checkBox = new JCheckBox();
            checkBox.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkBox.setText(schmerzen.getDispString(iRow, 0));
            checkBox.setFocusPainted(false);
            panSchmerzenChkbox.add(checkBox);
            checkboxenSchmerzen.add(checkBox);
            iRow++;
        }

        // The checklist is fetched before the symptom loop because each row's key is compared with
        // its etc_id inside the loop.
        checkListeSymptomauswahl = new YROCheckliste(session);
        checkListeSymptomauswahl.fetch(YDLChecklisten.Checkliste.SYMPTOMAUSWAHL.id());
        checkboxenSymptomauswahl = new Vector<>(40);
        // Reset so the test after the loop can tell whether any row matched etc_id.
        cbSymptomauswahlEtc = null;
        // Replaces the BorderLayout set in initComponents so each box can be placed in an explicit
        // grid cell.
        panSymptomauswahl.setLayout(new GridBagLayout());
        symptomauswahl = patient.getAufenthalt().getVerlaufAufnahme().getSymptomauswahl();
        iRow = 0;
        while (iRow < symptomauswahl.getRowCount()) {
            JCheckBox checkBox = new JCheckBox();
            checkBox.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkBox.setText(symptomauswahl.getDispString(iRow, 0));
            checkBox.setFocusPainted(false);
            // The matching row is not placed here. It is kept back so it can be added after all
            // the other rows, at the start of a fresh grid line. Its box still takes its row's
            // place in checkboxenSymptomauswahl, which loadFields and storeFields read by row index.
            checkboxenSymptomauswahl.add(checkBox);
            if (symptomauswahl.getPkAsInt(iRow) == checkListeSymptomauswahl.getAsInt("etc_id", 0)) {
                cbSymptomauswahlEtc = checkBox;
            } else {
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.weightx = 0.5;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(0, 8, 0, 0);
                gridBagConstraints.gridx = iRow % 2;
                gridBagConstraints.gridy = iRow / 2;
                panSymptomauswahl.add(checkBox, gridBagConstraints);
            }
            iRow++;
        }

        // After the loop iRow equals the row count. An odd count is rounded up so the etc box
        // starts in column 0. Continuing the example, 5 becomes 6, the box goes to (0,3), and
        // after the increment the text area goes beside it at (1,3). With four rows iRow stays 4
        // and the pair lands at (0,2) and (1,2).
        if (cbSymptomauswahlEtc != null) {
            if (iRow%2==1) iRow++;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.5;
            // NORTHWEST keeps the box at the top of its line when the three-row text area beside
            // it makes that line taller.
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(0, 8, 0, 0);
            gridBagConstraints.gridx = iRow % 2;
            gridBagConstraints.gridy = iRow / 2;
            panSymptomauswahl.add(cbSymptomauswahlEtc, gridBagConstraints);
            // The listener is attached only to this box; the other symptom boxes have none.
            cbSymptomauswahlEtc.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    checkBoxSonstigeItemStateChanged(evt);
                }
            });
            iRow++;
            JScrollPane scrlTxtEtc = new JScrollPane();
            txtSymptomauswahlEtc = new JTextArea();
            txtSymptomauswahlEtc.setColumns(20);
            txtSymptomauswahlEtc.setRows(3);
            // Hidden at first to match the unchecked box, since the listener toggles visibility
            // rather than reading the box's state.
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

        // Palliative therapy boxes follow the pain pattern: column 0 as label, appended to a
        // two-column GridLayout in row order.
        checkboxenPalliativtherapie = new Vector<>(40);
        palliativtherapie = patient.getAufenthalt().getVerlaufAufnahme().getPalliativtherapie();
        iRow = 0;
        while (iRow < palliativtherapie.getRowCount()) {
            JCheckBox checkBox = new JCheckBox();
            checkBox.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkBox.setText(palliativtherapie.getDispString(iRow, 0));
            checkBox.setFocusPainted(false);
            panPalliativtherapie.add(checkBox);
            checkboxenPalliativtherapie.add(checkBox);
            iRow++;
        }

        // Application boxes likewise go into panApplikation, which sits inside the Schmerztherapie
        // section.
        checkboxenApplikation = new Vector<>(40);
        applikation = patient.getAufenthalt().getVerlaufAufnahme().getApplikation();
        iRow = 0;
        while (iRow < applikation.getRowCount()) {
            JCheckBox checkBox = new JCheckBox();
            checkBox.setFont(new Font("Dialog", Font.PLAIN, 12));
            checkBox.setText(applikation.getDispString(iRow, 0));
            checkBox.setFocusPainted(false);
            panApplikation.add(checkBox);
            checkboxenApplikation.add(checkBox);
            iRow++;
        }
   }

    /**
     * Flips visibility instead of reading evt. This matches the box only because both start off
     * (unchecked and hidden) and Swing fires one item event per real state change, whether from a
     * click or from setSelected in loadFields.
     */
    private void checkBoxSonstigeItemStateChanged(ItemEvent evt) {
        if (! txtSymptomauswahlEtc.isVisible()) {
            txtSymptomauswahlEtc.setVisible(true);
        } else {
            txtSymptomauswahlEtc.setVisible(false);
        }
    }


    /**
     * Enables each section from a boolean column of the activity row. It then points verlauf at
     * the discharge course when the entlassung flag is set, else at the admission course, and
     * refreshes the four list references from it. verlaufswerte is left as it was, and the next
     * loadFields reassigns all of these from getVerlauf().
     */
    public void enableAktivitaet(YROAktivitaet aktivitaet) throws YException {
        enableSubPanel(panDiagnose,        aktivitaet.getAsBool("diagnose"));
        enableSubPanel(panSchmerzen,       aktivitaet.getAsBool("schmerzen"));
        enableSubPanel(panSchmertzsituation, aktivitaet.getAsBool("schmerzsituation"));
        enableSubPanel(panAndereSymptome,  aktivitaet.getAsBool("andere_symptome"));
        enableSubPanel(panSchmerztherapie, aktivitaet.getAsBool("schmerztherapie"));
        enableSubPanel(panSymptomauswahl,  aktivitaet.getAsBool("symptomauswahl"));
        enableSubPanel(panPalliativtherapie, aktivitaet.getAsBool("palliativtherapie"));
        if ( aktivitaet.getAsBool("entlassung")) {
            this.verlauf = patient.getAufenthalt().getVerlaufEntlassung();
        } else {
            this.verlauf = patient.getAufenthalt().getVerlaufAufnahme();
        }
        // The check box vectors are not rebuilt. The lists taken here are read against the boxes
        // built from admission rows, index for index, and so must not have more rows than those
        // boxes.
        this.schmerzen = verlauf.getSchmerzen();
        this.symptomauswahl = verlauf.getSymptomauswahl();
        this.palliativtherapie = verlauf.getPalliativtherapie();
        this.applikation = verlauf.getApplikation();
   }

    @Override
    public void enableAktivitaet(YEVTeilaktivitaeten teilaktivitaeten) throws YException {
        enableSubPanel(panDiagnose,        teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.diagnose));
        enableSubPanel(panSchmerzen,       teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.schmerzen));
        enableSubPanel(panSchmertzsituation, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.schmerzsituation));
        enableSubPanel(panAndereSymptome,  teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.andere_symptome));
        enableSubPanel(panSchmerztherapie, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.schmerztherapie));
        enableSubPanel(panSymptomauswahl,  teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.symptomauswahl));
        enableSubPanel(panPalliativtherapie, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.palliativtherapie));
   }


    @Override
    public void loadFields() throws YException {
        // Course and lists are read again on every load, so the widgets always show the course
        // returned by getVerlauf() at that moment.
        this.verlauf = this.patient.getAufenthalt().getVerlauf();
        this.schmerzen = verlauf.getSchmerzen();
        this.symptomauswahl = verlauf.getSymptomauswahl();
        this.palliativtherapie = verlauf.getPalliativtherapie();
        this.applikation = verlauf.getApplikation();
        this.verlaufswerte = verlauf.getVerlaufswerte();

        // The diagnosis text and the next four combos come from the patient row; everything after
        // the pain boxes comes from the course.
        fldDiagnose.setText(patient.getAsString("aufn_diagnose"));
        // find locates the list row whose wert matches the stored string, and +1 skips index 0,
        // which storeFields treats as no value. Example: a match at row 2 selects index 3, while a
        // result of -1 selects index 0.
        cmbMetastasierung.setSelectedIndex(metastasierung.find(patient.getAsString("aufn_metasta"), "wert") + 1);
        cmbTumorlokalisation.setSelectedIndex(tumorlokalisation.find(patient.getAsString("aufn_tumorlok"), "wert") + 1);
        cmbVoraufnahme.setSelectedIndex(voraufnahme.find(patient.getAsString("aufn_schmerzen"), "wert") + 1);
        cmbVasWennMoeglich.setSelectedIndex(vas.find(patient.getAsString("aufn_vas"), "wert") + 1);
        int iRow = 0;
        // get(iRow) requires the list to have no more rows than the boxes built in the
        // constructor.
        while (iRow < schmerzen.getRowCount()) {
            checkboxenSchmerzen.get(iRow).setSelected(schmerzen.isChecked(iRow));
            iRow++;
        }
        cmbSchmerzsituation.setSelectedIndex(schmerzsituation.find(verlauf.getAsString("schmerzsituation"), "wert") + 1);
        cmbStabilitaetSchmerzen.setSelectedIndex(schmerzstabilitaet.find(verlauf.getAsString("schmerzstabilitaet"), "wert") + 1);
        cmbSymptomverlauf.setSelectedIndex(symptomverlauf.find(verlauf.getAsString("symptomverlauf"), "wert") + 1);
        cmbStabilitaetSymptome.setSelectedIndex(symptomstabilitaet.find(verlauf.getAsString("symptomstabilitaet"), "wert") + 1);
        cmbAnzahl.setSelectedIndex(anzahl.find(verlauf.getAsString("symptomanzahl"), "wert") + 1);
        cmbTherapiehaeufigkeit.setSelectedIndex(therapiehaeufigkeit.find(verlauf.getAsString("therapiehaeufigkeit"), "wert") + 1);
        cmbWhostufe.setSelectedIndex(whoStufe.find(verlauf.getAsString("whostufe"), "wert") + 1);
        cmbArt.setSelectedIndex(art.find(verlauf.getAsString("therapieart"), "wert") + 1);
        iRow = 0;
        while (iRow < applikation.getRowCount()) {
            checkboxenApplikation.get(iRow).setSelected(applikation.isChecked(iRow));
            iRow++;
        }
        cmbAdjuvantien.setSelectedIndex(adjuvantien.find(verlauf.getAsString("adjuvantien"), "wert") + 1);
        cmbSchmerzreduktion.setSelectedIndex(schmerzreduktion.find(verlauf.getAsString("schmerzreduktion"), "wert") + 1);
        // Symptom boxes are set before the etc text below, because loading that text depends on
        // the etc box's new state. Setting the box also fires its listener, which shows or hides
        // the text area.
        iRow = 0;
        while (iRow < symptomauswahl.getRowCount()) {
            checkboxenSymptomauswahl.get(iRow).setSelected(symptomauswahl.isChecked(iRow));
            iRow++;
        }
        if (cbSymptomauswahlEtc != null) {
            // Text is loaded only for a checked box; an unchecked box clears the area so no text
            // from an earlier load stays in it.
            if (cbSymptomauswahlEtc.isSelected()) {
                txtSymptomauswahlEtc.setText(verlaufswerte.getAsString("etc_symptome"));
            } else {
                txtSymptomauswahlEtc.setText("");
            }
        }
        iRow = 0;
        while (iRow < palliativtherapie.getRowCount()) {
            checkboxenPalliativtherapie.get(iRow).setSelected(palliativtherapie.isChecked(iRow));
            iRow++;
        }
    }

    @Override
    public void storeFields() throws YException {
        int iSelected;
        int iRow;

        // The diagnosis text and the next four combos go to the patient row's aufn_ columns; the
        // rest go to the course row.
        patient.setAsString("aufn_diagnose", fldDiagnose.getText());
        iSelected = cmbMetastasierung.getSelectedIndex();
        if (iSelected<=0) patient.modifyToNull("aufn_metasta"); else patient.setAsInt("aufn_metasta", metastasierung.getAsInt(iSelected-1,"wert"));
        iSelected = cmbTumorlokalisation.getSelectedIndex();
        if (iSelected<=0) patient.modifyToNull("aufn_tumorlok"); else patient.setAsInt("aufn_tumorlok", tumorlokalisation.getAsInt(iSelected-1, "wert"));
        iSelected = cmbVoraufnahme.getSelectedIndex();
        if (iSelected<=0) patient.modifyToNull("aufn_schmerzen"); else patient.setAsInt("aufn_schmerzen", voraufnahme.getAsInt(iSelected-1, "wert"));
        iSelected = cmbVasWennMoeglich.getSelectedIndex();
        if (iSelected<=0) patient.modifyToNull("aufn_vas"); else patient.setAsInt("aufn_vas", vas.getAsInt(iSelected-1, "wert"));
        iRow = 0;
        // Walks the list's rows, not the vector, so a list with fewer rows than boxes leaves the
        // extra boxes unread.
        while (iRow < schmerzen.getRowCount()) {
            schmerzen.setChecked(iRow, checkboxenSchmerzen.get(iRow).isSelected());
            iRow++;
        }
        iSelected = cmbSchmerzsituation.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("schmerzsituation"); else verlauf.setAsInt("schmerzsituation", schmerzsituation.getAsInt(iSelected-1, "wert"));
        iSelected = cmbStabilitaetSchmerzen.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("schmerzstabilitaet"); else verlauf.setAsInt("schmerzstabilitaet", schmerzstabilitaet.getAsInt(iSelected-1, "wert"));
        iSelected = cmbSymptomverlauf.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("symptomverlauf"); else verlauf.setAsInt("symptomverlauf", symptomverlauf.getAsInt(iSelected-1, "wert"));
        iSelected = cmbStabilitaetSymptome.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("symptomstabilitaet"); else verlauf.setAsInt("symptomstabilitaet", symptomstabilitaet.getAsInt(iSelected-1, "wert"));
        iSelected = cmbAnzahl.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("symptomanzahl"); else verlauf.setAsInt("symptomanzahl", anzahl.getAsInt(iSelected-1, "wert"));
        iSelected = cmbTherapiehaeufigkeit.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("therapiehaeufigkeit"); else verlauf.setAsInt("therapiehaeufigkeit", therapiehaeufigkeit.getAsInt(iSelected-1, "wert"));
        iSelected = cmbWhostufe.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("whostufe"); else verlauf.setAsInt("whostufe", whoStufe.getAsInt(iSelected-1, "wert"));
        iSelected = cmbArt.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("therapieart"); else verlauf.setAsInt("therapieart", art.getAsInt(iSelected-1, "wert"));
        iRow = 0;
        while (iRow < applikation.getRowCount()) {
            applikation.setChecked(iRow, checkboxenApplikation.get(iRow).isSelected());
            iRow++;
        }
        iSelected = cmbAdjuvantien.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("adjuvantien"); else verlauf.setAsInt("adjuvantien", adjuvantien.getAsInt(iSelected-1, "wert"));
        iSelected = cmbSchmerzreduktion.getSelectedIndex();
        if (iSelected<=0) verlauf.modifyToNull("schmerzreduktion"); else verlauf.setAsInt("schmerzreduktion", schmerzreduktion.getAsInt(iSelected-1, "wert"));
        iRow = 0;
        // Includes the etc row, whose box sits in checkboxenSymptomauswahl at that row's index.
        while (iRow < symptomauswahl.getRowCount()) {
            symptomauswahl.setChecked(iRow, checkboxenSymptomauswahl.get(iRow).isSelected());
            iRow++;
        }
        if (cbSymptomauswahlEtc != null) {
            // etc_symptome is kept only while the etc box is checked; an unchecked box nulls it,
            // whatever the area still contains.
            if (cbSymptomauswahlEtc.isSelected()) {
                verlaufswerte.setAsString("etc_symptome", txtSymptomauswahlEtc.getText());
            } else {
                verlaufswerte.modifyToNull("etc_symptome");
            }
        }
        iRow = 0;
        while (iRow < palliativtherapie.getRowCount()) {
            palliativtherapie.setChecked(iRow, checkboxenPalliativtherapie.get(iRow).isSelected());
            iRow++;
        }
    }



    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every widget is created before any is configured. The constructor relies on all of them
        // existing once this returns.
        scrPane = new JScrollPane();
        panMitte = new JPanel();
        panLinks = new JPanel();
        panDiagnose = new JPanel();
        scrlDiagnose = new JScrollPane();
        fldDiagnose = new JTextArea();
        lblMetastasierung = new JLabel();
        cmbMetastasierung = new JComboBox<>();
        lblTumorlokalisation = new JLabel();
        cmbTumorlokalisation = new JComboBox<>();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        panSchmerzen = new JPanel();
        lblVoraufnahme = new JLabel();
        cmbVoraufnahme = new JComboBox<>();
        lblBeiaufnahme = new JLabel();
        lblVasWennMoeglich = new JLabel();
        cmbVasWennMoeglich = new JComboBox<>();
        panSchmerzenChkbox = new JPanel();
        panSchmertzsituation = new JPanel();
        lblSchmerzsituation = new JLabel();
        cmbSchmerzsituation = new JComboBox<>();
        lblStabilitaetSchmerzen = new JLabel();
        cmbStabilitaetSchmerzen = new JComboBox<>();
        lblSchmerzreduktion = new JLabel();
        cmbSchmerzreduktion = new JComboBox<>();
        panAndereSymptome = new JPanel();
        lblStabilitaetSymptome = new JLabel();
        cmbStabilitaetSymptome = new JComboBox<>();
        lblSymptomverlauf = new JLabel();
        lblAnzahl = new JLabel();
        cmbAnzahl = new JComboBox<>();
        cmbSymptomverlauf = new JComboBox<>();
        panRechts = new JPanel();
        panSchmerztherapie = new JPanel();
        cmbWhostufe = new JComboBox<>();
        cmbTherapiehaeufigkeit = new JComboBox<>();
        lblTherapiehaeufigkeit = new JLabel();
        lblWhostufe = new JLabel();
        lblArt = new JLabel();
        cmbArt = new JComboBox<>();
        panAdjuvantien = new JPanel();
        cmbAdjuvantien = new JComboBox<>();
        lblAdjevantien = new JLabel();
        panApplikation = new JPanel();
        panSymptomauswahl = new JPanel();
        panPalliativtherapie = new JPanel();

        // Nesting: this panel holds scrPane, whose view is panMitte; panMitte holds panLinks and
        // panRechts side by side, each a column of titled sections.
        setLayout(new GridBagLayout());

        panMitte.setLayout(new GridBagLayout());

        panLinks.setLayout(new GridBagLayout());

        panDiagnose.setBorder(BorderFactory.createTitledBorder("Diagnose"));
        panDiagnose.setLayout(new GridBagLayout());

        // Word wrapping with five visible rows lets the main diagnosis grow downward inside its
        // scroll pane instead of widening the form.
        fldDiagnose.setColumns(20);
        fldDiagnose.setLineWrap(true);
        fldDiagnose.setRows(5);
        fldDiagnose.setWrapStyleWord(true);
        scrlDiagnose.setViewportView(fldDiagnose);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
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

        // Empty placeholder model. The constructor replaces it, as it does for every combo box in
        // this method.
        cmbMetastasierung.setModel(new DefaultComboBoxModel<>(new String[] {}));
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

        cmbTumorlokalisation.setModel(new DefaultComboBoxModel<>(new String[] {}));
        // Minimum and preferred sizes start the combo at 100 by 20. GridBagLayout does not use the
        // maximum size, and the HORIZONTAL fill below can still widen the combo to its column.
        cmbTumorlokalisation.setMaximumSize(new Dimension(100, 20));
        cmbTumorlokalisation.setMinimumSize(new Dimension(100, 20));
        cmbTumorlokalisation.setPreferredSize(new Dimension(100, 20));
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

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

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

        panSchmerzen.setBorder(BorderFactory.createTitledBorder("Schmerzen"));
        // Swing's setEnabled on a container does not reach its children, so only the panel itself
        // starts disabled.
        panSchmerzen.setEnabled(false);
        panSchmerzen.setLayout(new GridBagLayout());

        lblVoraufnahme.setText("vor Aufnahme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        panSchmerzen.add(lblVoraufnahme, gridBagConstraints);

        cmbVoraufnahme.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spanning both columns puts the pain-before-admission combo on its own full-width line
        // under its label.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        panSchmerzen.add(cmbVoraufnahme, gridBagConstraints);

        lblBeiaufnahme.setText("bei Aufnahme");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        panSchmerzen.add(lblBeiaufnahme, gridBagConstraints);

        lblVasWennMoeglich.setText("VAS (wenn mgl.)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 10);
        panSchmerzen.add(lblVasWennMoeglich, gridBagConstraints);

        cmbVasWennMoeglich.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        panSchmerzen.add(cmbVasWennMoeglich, gridBagConstraints);

        panSchmerzenChkbox.setBorder(BorderFactory.createTitledBorder("Schmerzauswahl"));
        // Zero rows and two columns: the pain boxes added by the constructor wrap into as many
        // lines as needed, two per line.
        panSchmerzenChkbox.setLayout(new GridLayout(0, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 2, 5);
        panSchmerzen.add(panSchmerzenChkbox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panSchmerzen, gridBagConstraints);

        // Titled as a comparison with admission, yet the pain reduction combo stored in the course
        // also sits here.
        panSchmertzsituation.setBorder(BorderFactory.createTitledBorder("Schmerzsituation gegenüber Aufnahme"));
        panSchmertzsituation.setLayout(new GridBagLayout());

        lblSchmerzsituation.setText("Schmerzsituation");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 10);
        panSchmertzsituation.add(lblSchmerzsituation, gridBagConstraints);

        cmbSchmerzsituation.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panSchmertzsituation.add(cmbSchmerzsituation, gridBagConstraints);

        lblStabilitaetSchmerzen.setText("Stabilität");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        panSchmertzsituation.add(lblStabilitaetSchmerzen, gridBagConstraints);

        cmbStabilitaetSchmerzen.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panSchmertzsituation.add(cmbStabilitaetSchmerzen, gridBagConstraints);

        lblSchmerzreduktion.setText("Schmerzreduktion");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        panSchmertzsituation.add(lblSchmerzreduktion, gridBagConstraints);

        cmbSchmerzreduktion.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panSchmertzsituation.add(cmbSchmerzreduktion, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panSchmertzsituation, gridBagConstraints);

        panAndereSymptome.setBorder(BorderFactory.createTitledBorder("Andere Symptome gegenüber Aufnahme"));
        panAndereSymptome.setLayout(new GridBagLayout());

        lblStabilitaetSymptome.setText("Stabilität");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        panAndereSymptome.add(lblStabilitaetSymptome, gridBagConstraints);

        cmbStabilitaetSymptome.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panAndereSymptome.add(cmbStabilitaetSymptome, gridBagConstraints);

        lblSymptomverlauf.setText("Symptomverlauf");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 10);
        panAndereSymptome.add(lblSymptomverlauf, gridBagConstraints);

        lblAnzahl.setText("Anzahl");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        panAndereSymptome.add(lblAnzahl, gridBagConstraints);

        cmbAnzahl.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panAndereSymptome.add(cmbAnzahl, gridBagConstraints);

        cmbSymptomverlauf.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panAndereSymptome.add(cmbSymptomverlauf, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        panLinks.add(panAndereSymptome, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // weighty 1.0 lets panLinks take spare height in panMitte, and NORTH keeps its sections at
        // the top.
        panMitte.add(panLinks, gridBagConstraints);

        panRechts.setLayout(new GridBagLayout());

        panSchmerztherapie.setBorder(BorderFactory.createTitledBorder("Schmerztherapie"));
        panSchmerztherapie.setLayout(new GridBagLayout());

        cmbWhostufe.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panSchmerztherapie.add(cmbWhostufe, gridBagConstraints);

        cmbTherapiehaeufigkeit.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panSchmerztherapie.add(cmbTherapiehaeufigkeit, gridBagConstraints);

        lblTherapiehaeufigkeit.setText("Häufigkeit");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 10);
        panSchmerztherapie.add(lblTherapiehaeufigkeit, gridBagConstraints);

        lblWhostufe.setText("WHO-Stufe");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 5, 0);
        panSchmerztherapie.add(lblWhostufe, gridBagConstraints);

        lblArt.setText("Art");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        panSchmerztherapie.add(lblArt, gridBagConstraints);

        cmbArt.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panSchmerztherapie.add(cmbArt, gridBagConstraints);

        panAdjuvantien.setLayout(new GridBagLayout());

        cmbAdjuvantien.setModel(new DefaultComboBoxModel<>(new String[] {}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panAdjuvantien.add(cmbAdjuvantien, gridBagConstraints);

        lblAdjevantien.setText("Adjuvantien");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 2, 5);
        panAdjuvantien.add(lblAdjevantien, gridBagConstraints);

        panApplikation.setBorder(BorderFactory.createTitledBorder("Applikation"));
        // Same two-column wrapping as the pain boxes, here for the application boxes.
        panApplikation.setLayout(new GridLayout(0, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 3, 2, 3);
        panAdjuvantien.add(panApplikation, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        panSchmerztherapie.add(panAdjuvantien, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        panRechts.add(panSchmerztherapie, gridBagConstraints);

        panSymptomauswahl.setBorder(BorderFactory.createTitledBorder("Symptome"));
        // This BorderLayout is replaced by GridBagLayout in the constructor before any symptom box
        // is added.
        panSymptomauswahl.setLayout(new BorderLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        panRechts.add(panSymptomauswahl, gridBagConstraints);

        panPalliativtherapie.setBorder(BorderFactory.createTitledBorder("Palliativtherapie"));
        // Palliative therapy boxes also wrap two per line, in the order the constructor adds them.
        panPalliativtherapie.setLayout(new GridLayout(0, 2));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        panRechts.add(panPalliativtherapie, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        panMitte.add(panRechts, gridBagConstraints);

        scrPane.setViewportView(panMitte);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The scroll pane fills the whole tab with both weights at 1.0, so panMitte scrolls once
        // its sections exceed the visible area.
        add(scrPane, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents


}

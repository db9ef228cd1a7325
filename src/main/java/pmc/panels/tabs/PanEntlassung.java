/*
 * Swing tab that edits a patient's discharge data: the constructor builds the widgets, fills combo
 * boxes from lookup tables, creates one checkbox per row of two checked lists, binds a table to
 * the patient's care-service rows and finally calls loadFields. loadFields copies patient values
 * into the widgets and storeFields writes them back. Both rely on each lookup combo holding a
 * blank entry at index 0, so combo index = lookup row + 1, and on each checkbox vector matching
 * its list row for row. enableAktivitaet switches sub-panels on or off per activity and swaps the
 * Entlassungsart model. Toolbar handlers add, create, edit, clear and reorder rows of patPflege,
 * and two address buttons copy an address into the address fields.
 */
package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import pmc.dbobjects.YCDLEntlassenMit;
import pmc.dbobjects.YCDLHilfsmittel;
import pmc.dbobjects.YEVTeilaktivitaeten;
import pmc.dbobjects.YLPDLPatPflege;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROAktivitaet;
import pmc.dbobjects.YROAnschrift;
import pmc.dbobjects.YROAufenthalt;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROPflegedienst;
import pmc.forms.DlgPflegedienst;
import pmc.forms.SDlgPflegedienste;
import pmc.swing.PanCommand;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YStringObject;
import projektY.swing.YComboBoxModel;
import projektY.swing.YTableModel;

/**
 * Discharge tab bound to one patient, whose values it reads in loadFields and writes in
 * storeFields.
 */
public class PanEntlassung extends YJRowPanel {

  /**
   * The patient passed to the constructor; it is the source and target of every load and store.
   */
  private YROPatient patient;
  /**
   * After the constructor this holds the domain created with true, i.e. the one behind
   * cmEntlassungsartenVerstorben, because the second createEntlassungsarten call overwrites the
   * first.
   */
  private YLookUpDomain entlassungsarten;
  /**
   * Combo model used when the activity is ENTLASSUNG; enableAktivitaet installs it.
   */
  private YComboBoxModel cmEntlassungsarten;
  /**
   * Combo model used for every other activity, and the initial model set in the constructor.
   */
  private YComboBoxModel cmEntlassungsartenVerstorben;
  /**
   * Lookup rows for cmbEntlassennach; combo index i maps to row i-1 because of the leading blank
   * entry.
   */
  private YPDLVorgabewerte entlassennach;
  /**
   * Lookup rows for cmbPflegestufe, offset by one in the combo like entlassennach.
   */
  private YPDLVorgabewerte pflegestufe;
  private YPDLVorgabewerte patientenverfuegung;
  private YPDLVorgabewerte vorsorgevollmacht;
  /**
   * Created lazily and reused by both search handlers, which re-fetch it by id on each use.
   */
  private YROPflegedienst pflegedienst;
  /**
   * Lookup rows for cmbRegion; matched by "bedeutung", not "wert", when loading or copying an
   * address.
   */
  private YPDLVorgabewerte region;
  /**
   * Lookup rows for cmbLand, matched by "bedeutung" like region.
   */
  private YPDLVorgabewerte land;
  /**
   * Care-service rows of the patient; the table shows them and the toolbar handlers change them by
   * selected row index.
   */
  private YLPDLPatPflege patPflege;
  private YCDLHilfsmittel hilfsmittel;
  /**
   * One checkbox per hilfsmittel row, in row order; storeFields and loadFields pair them by index.
   */
  private Vector<JCheckBox> checkBoxenHilfsmittel;
  private YCDLEntlassenMit entlassenMit;
  /**
   * One checkbox per entlassenMit row, in row order, paired by index like checkBoxenHilfsmittel.
   */
  private Vector<JCheckBox> checkboxenEntlassenMit;
  /**
   * Search dialog created on first use and shared by cmdPflegedienstHinzufuegen and
   * cmdPflegeanschrift.
   */
  private SDlgPflegedienste sdlgPflegedienste;


  /** Creates new form PanEntlassung */
  public PanEntlassung(java.awt.Frame frame, YROPatient patient) throws YException {
    // session and frame used below are taken from the superclass, which this call sets up.
    super(frame, patient);
    this.patient = patient;
    // Must run before the rest of the constructor: every combo model, panel and table used below
    // is created here, so calling getModel earlier would hit null fields.
    initComponents();

    // Cached so the toolbar handlers work on the same list the table model was built from.
    patPflege = patient.getPatPflege();

    // Entlassungsarten
    entlassungsarten = YROAufenthalt.createEntlassungsarten(false);
    // false and true pick two variants of the discharge types; the domain of the second call stays
    // in the field.
    cmEntlassungsarten = new YComboBoxModel(entlassungsarten, false);
    // das gleiche für 'Verstorben'
    entlassungsarten = YROAufenthalt.createEntlassungsarten(true);
    cmEntlassungsartenVerstorben = new YComboBoxModel(entlassungsarten, false);
    // Starts with the Verstorben model; enableAktivitaet swaps it in when the activity is known.
    cmbEntlassungsart.setModel(cmEntlassungsartenVerstorben);
    
    // entlassennach
    entlassennach = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.ENTLASSENNACH);
    // The cast holds because initComponents installed a DefaultComboBoxModel on each combo.
    DefaultComboBoxModel comboBoxModel = (DefaultComboBoxModel)cmbEntlassennach.getModel();
    // Blank entry at index 0 means "no value": storeFields maps index 0 to null and loadFields
    // maps row r to index r+1, e.g. lookup row 2 shows at index 3.
    comboBoxModel.addElement("");
    int iRow;
    for (iRow = 0; iRow < entlassennach.getRowCount(); iRow++) {
      // Each entry pairs the numeric "wert" with its "bedeutung" text; only the position is used
      // later, since storeFields reads "wert" again by index.
      YStringObject soEintrag = new YStringObject(entlassennach.getAsInt(iRow, "wert"), entlassennach.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // pflegestufe
    pflegestufe = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.PFLEGESTUFEVORHANDEN);
    comboBoxModel = (DefaultComboBoxModel)cmbPflegestufe.getModel();
    // Same blank-first layout as entlassennach, so the same index arithmetic applies in load and
    // store.
    comboBoxModel.addElement("");
    for (iRow = 0; iRow < pflegestufe.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(pflegestufe.getAsInt(iRow, "wert"), pflegestufe.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // patientenverfügung
    patientenverfuegung = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.PATIENTENVERFUEGUNG);
    comboBoxModel = (DefaultComboBoxModel)cmbPatientenverfuegung.getModel();
    // Blank-first layout; storeFields stores the "wert" of row index-1.
    comboBoxModel.addElement("");
    for (iRow = 0; iRow < patientenverfuegung.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(patientenverfuegung.getAsInt(iRow, "wert"), patientenverfuegung.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // vorsorgevollmacht
    vorsorgevollmacht = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.VORSORGEVOLLMACHT);
    comboBoxModel = (DefaultComboBoxModel)cmbVorsorgevollmacht.getModel();
    // Blank-first layout; storeFields stores the "wert" of row index-1.
    comboBoxModel.addElement("");
    for (iRow = 0; iRow < vorsorgevollmacht.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(vorsorgevollmacht.getAsInt(iRow, "wert"), vorsorgevollmacht.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // Region
    region = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.REGION);
    comboBoxModel = (DefaultComboBoxModel) cmbRegion.getModel();
    // Blank-first layout, but the stored value is the selected item's text, not a "wert".
    comboBoxModel.addElement("");
    for (iRow = 0; iRow < region.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(region.getAsInt(iRow, "wert"), region.getAsString(iRow, "bedeutung"));
      // Unlike the other combos, region gets the string form of the entry, so
      // getSelectedItem().toString() in storeFields yields that text.
      comboBoxModel.addElement("" + soEintrag);
    }

    // Land
    land = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.LAND);
    comboBoxModel = (DefaultComboBoxModel) cmbLand.getModel();
    // Blank-first layout; land stores the selected item's text like region, but its items are the
    // YStringObject entries themselves.
    comboBoxModel.addElement("");
    for (iRow = 0; iRow < land.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(land.getAsInt(iRow, "wert"), land.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }
    
    // notwendige Hilfsmittel
    checkBoxenHilfsmittel = new Vector<JCheckBox>(40);
    // One checkbox per row, added in row order, so checkbox index equals list row index; the
    // GridLayout(0, 2) of the panel arranges them in two columns.
    hilfsmittel = patient.getAufenthalt().getVerlaufEntlassung().getHilfsmittel();
    for (iRow = 0; iRow < hilfsmittel.getRowCount(); iRow++) {
      JCheckBox checkBox = new JCheckBox();
      checkBox.setText(hilfsmittel.getDispString(iRow, 0));
      panNotwendigeHilfsmittel.add(checkBox);
      checkBoxenHilfsmittel.add(checkBox);
    }

    // entlassenMit
    checkboxenEntlassenMit = new Vector<JCheckBox>(40);
    // Same row-to-checkbox pairing as hilfsmittel, kept in checkboxenEntlassenMit.
    entlassenMit = patient.getAufenthalt().getVerlaufEntlassung().getEntlassenMit();
    for (iRow = 0; iRow < entlassenMit.getRowCount(); iRow++) {
      JCheckBox checkBox = new JCheckBox();
      checkBox.setText(entlassenMit.getDispString(iRow, 0));
      panEntlassenmit.add(checkBox);
      checkboxenEntlassenMit.add(checkBox);
    }

    // die PatientenPflege
    tblPatPflege.setModel(new YTableModel(patient.getPatPflege()));

    // Runs last, after every combo is filled and every checkbox exists, because it selects by
    // index and reads the checkbox vectors.
    loadFields();
  }

  /**
   * Enables the sub-panels whose sub-activity is in teilaktivitaeten and chooses the
   * Entlassungsart list for the activity; the combo is disabled only for VERSTORBEN.
   */
  public void enableAktivitaet(YROAktivitaet aktivitaet, YEVTeilaktivitaeten teilaktivitaeten) throws YException {
    // Activity id compared below with the ENTLASSUNG and VERSTORBEN ids.
    int iAktId = aktivitaet.getPkFieldValueAsInt();
    enableSubPanel(panEntlNach, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.entlanschrift));
    enableSubPanel(panNotwendigeHilfsmittel, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.hilfsmittel));
    // Both checkbox panels follow the same hilfsmittel sub-activity flag.
    enableSubPanel(panEntlassenmit, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.hilfsmittel));
    enableSubPanel(panPflegedienste, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.pflegedienste));
    enableSubPanel(panPflegestufe, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.pflegestufe));
    enableSubPanel(panPatientenverfuegung, teilaktivitaeten.contains(YEVTeilaktivitaeten.Teilaktivitaet.patverfuegung));
    // ENTLASSUNG gets the plain list; any other activity, VERSTORBEN included, gets the Verstorben
    // list.
    if (iAktId == YROAktivitaet.Aktivitaet.ENTLASSUNG.id()) {
      cmbEntlassungsart.setModel(cmEntlassungsarten);
    } else {
      // After the model swap, the setEnabled call below locks the combo only when the activity is
      // VERSTORBEN.
      cmbEntlassungsart.setModel(cmEntlassungsartenVerstorben);
    }

    // entlassungsart
    // enablen/disablen der Enlassungsart-Combo nach der Aktivitaet
    cmbEntlassungsart.setEnabled(iAktId != YROAktivitaet.Aktivitaet.VERSTORBEN.id());
  }

  /**
   * Writes every widget back into the patient; hilfsmittel and entlassenMit get only their checked
   * flags. The address combos store display text, the other combos a "wert" or domain value.
   */
  @Override
  public void storeFields() throws YException {
    int iSelected;
    // entlassungsart
    iSelected = cmbEntlassungsart.getSelectedIndex();
    // Index 0 is the blank entry and -1 is no selection; both store null.
    if (iSelected <= 0) {
      patient.modifyToNull("entlassungsart");
    } else {
      // Subtracts one for the blank entry, e.g. index 2 reads domain value 1.
      patient.setAsString("entlassungsart", entlassungsarten.getValue(iSelected-1));
    }
    
    // entlassen nach
    iSelected = cmbEntlassennach.getSelectedIndex();
    // Only exactly 0 stores null here; any other index goes to the lookup with index-1.
    if (iSelected == 0) {
      patient.modifyToNull("entlassen_nach");
    } else {
      // Example: index 3 selected reads "wert" of lookup row 2.
      patient.setAsInt("entlassen_nach", entlassennach.getAsInt(iSelected-1, "wert"));
    }

    // pflegestufe
    iSelected = cmbPflegestufe.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("pflegestufe");
    } else {
      // Same offset: combo index i stores the "wert" of pflegestufe row i-1.
      patient.setAsInt("pflegestufe", pflegestufe.getAsInt(iSelected-1, "wert"));
    }

    // patientenverfügung
    iSelected = cmbPatientenverfuegung.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("patientenverfuegung");
    } else {
      // Same offset: combo index i stores the "wert" of patientenverfuegung row i-1.
      patient.setAsInt("patientenverfuegung", patientenverfuegung.getAsInt(iSelected-1, "wert"));
    }

    // vorsorgevollmacht
    iSelected = cmbVorsorgevollmacht.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("vorsorgevollmacht");
    } else {
      // Same offset: combo index i stores the "wert" of vorsorgevollmacht row i-1.
      patient.setAsInt("vorsorgevollmacht", vorsorgevollmacht.getAsInt(iSelected-1, "wert"));
    }
    
    // entlassungsdatum
    patient.setAsString("entlassungsdatum", fldEntlassungsdatum.getText());

    // entl_plz
    patient.setAsString("entl_plz", fldPlz.getText());

    // entl_str_nr
    patient.setAsString("entl_str_nr", fldStrNr.getText());

    // entl_ort
    patient.setAsString("entl_ort", fldOrt.getText());

    // region
    patient.setAsString("entl_region", cmbRegion.getSelectedItem().toString());

    // land
    patient.setAsString("entl_land", cmbLand.getSelectedItem().toString());

    // hilfsmittel
    for (int iRow = 0; iRow < hilfsmittel.getRowCount(); iRow++) {
      // Pairs row iRow with checkbox iRow; the loop bound is the list's row count at store time.
      hilfsmittel.setChecked(iRow, checkBoxenHilfsmittel.get(iRow).isSelected());
    }

    // entlassen mit
    for (int iRow = 0; iRow < entlassenMit.getRowCount(); iRow++) {
      // Same row-to-checkbox pairing for entlassenMit.
      entlassenMit.setChecked(iRow, checkboxenEntlassenMit.get(iRow).isSelected());
    }



  }

  /**
   * Fills the widgets from the patient. Lookup combos are selected at find(...)+1, so a find
   * result of -1 selects the blank entry at index 0. Entlassungsart is selected directly by the
   * stored int with 0 as default, and region and land are matched by their "bedeutung" text.
   */
  @Override
  public void loadFields() throws YException {

    // entlassungsart
    cmbEntlassungsart.setSelectedIndex(patient.getAsInt("entlassungsart", 0));
    // entlassennach
    cmbEntlassennach.setSelectedIndex(entlassennach.find(patient.getAsString("entlassen_nach"), "wert") + 1);
    // pflegestufe
    cmbPflegestufe.setSelectedIndex(pflegestufe.find(patient.getAsString("pflegestufe"), "wert") + 1);
    // patientenverfügung
    cmbPatientenverfuegung.setSelectedIndex(patientenverfuegung.find(patient.getAsString("patientenverfuegung"), "wert") + 1);
    // vorsorgevollmacht
    cmbVorsorgevollmacht.setSelectedIndex(vorsorgevollmacht.find(patient.getAsString("vorsorgevollmacht"), "wert") + 1);
    // entlassungsdatum
    fldEntlassungsdatum.setText(patient.getAsString("entlassungsdatum"));
    // entl_plz
    fldPlz.setText(patient.getAsString("entl_plz"));
    // entl_str_nr
    fldStrNr.setText(patient.getAsString("entl_str_nr"));
    // entl_ort
    fldOrt.setText(patient.getAsString("entl_ort"));

    // entl_region
    String value = patient.getAsString("entl_region");
    // Region is stored as text, so it is matched against "bedeutung" rather than "wert".
    int iRow = region.find(value, "bedeutung");
    // A negative result means the stored text is not a lookup row; the raw text is then passed to
    // setSelectedItem.
    if (iRow < 0) {
      cmbRegion.setSelectedItem(value);
    } else {
      // Plus one skips the blank entry, e.g. row 0 selects index 1.
      cmbRegion.setSelectedIndex(iRow + 1);
    }

    // entl_land
    value = patient.getAsString("entl_land");
    // Land is matched by "bedeutung", the same as region.
    iRow = land.find(value, "bedeutung");
    if (iRow < 0) {
      cmbLand.setSelectedItem(value);
    } else {
      // Plus one skips the blank entry at index 0.
      cmbLand.setSelectedIndex(iRow + 1);
    }

    // hilfsmittel, entlassenMit
    for (iRow = 0; iRow < hilfsmittel.getRowCount(); iRow++) {
      // Checkbox iRow mirrors row iRow, relying on the order set up in the constructor.
      checkBoxenHilfsmittel.get(iRow).setSelected(hilfsmittel.isChecked(iRow));
    }
    // Same index pairing for entlassenMit.
    for (iRow = 0; iRow < entlassenMit.getRowCount(); iRow++) {
      checkboxenEntlassenMit.get(iRow).setSelected(entlassenMit.isChecked(iRow));
    }

  }

  /**
   * Copies street, postcode, town, region and country from an address into the fields; nothing
   * reaches the patient until storeFields runs.
   */
  private void copyAnschrift(YROAnschrift anschrift) throws YException {
    // anschrift
    // strNr
    fldStrNr.setText(anschrift.getAsString("str_nr"));
    // plz
    fldPlz.setText(anschrift.getAsString("plz"));
    // ort
    fldOrt.setText(anschrift.getAsString("ort"));
    // region
    String value = anschrift.getAsString("region");
    // Same text match and blank offset as in loadFields: a negative result hands the raw text to
    // setSelectedItem, otherwise row+1 is selected.
    int iRow = region.find(value, "bedeutung");
    if (iRow < 0) {
      cmbRegion.setSelectedItem(value);
    } else {
      cmbRegion.setSelectedIndex(iRow + 1);
    }
    // land
    value = anschrift.getAsString("land");
    // Country follows the same match and offset rule as region.
    iRow = land.find(value, "bedeutung");
    if (iRow < 0) {
      cmbLand.setSelectedItem(value);
    } else {
      cmbLand.setSelectedIndex(iRow + 1);
    }



  }



  /** This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {
    // Creates every component first; layout and listener wiring below reference these fields.
    scrlEntlassung = new JScrollPane();
    jPanel4 = new JPanel();
    panLinks = new JPanel();
    panOrganistation = new JPanel();
    lblEntlassungsart = new JLabel();
    cmbEntlassungsart = new JComboBox<>();
    lblEntlassungsdatum = new JLabel();
    fldEntlassungsdatum = new JTextField();
    panEntlNach = new JPanel();
    lblEntlassennach = new JLabel();
    cmbEntlassennach = new JComboBox<>();
    panUebernahme = new JPanel();
    cmdPatientenanschrift = new JButton();
    cmdPflegeanschrift = new JButton();
    lblStrNr = new JLabel();
    fldStrNr = new JTextField();
    lblPlz = new JLabel();
    fldPlz = new JTextField();
    lblOrt = new JLabel();
    fldOrt = new JTextField();
    lblRegion = new JLabel();
    cmbRegion = new JComboBox<>();
    lblLand = new JLabel();
    cmbLand = new JComboBox<>();
    panPatientenverfuegung = new JPanel();
    cmbPatientenverfuegung = new JComboBox<>();
    jLabel1 = new JLabel();
    cmbVorsorgevollmacht = new JComboBox<>();
    jLabel2 = new JLabel();
    panPflegestufe = new JPanel();
    cmbPflegestufe = new JComboBox<>();
    panRechts = new JPanel();
    panNotwendigeHilfsmittel = new JPanel();
    panEntlassenmit = new JPanel();
    panEntlassung = new JPanel();
    panUnten = new JPanel();
    panPflegedienste = new JPanel();
    tbPflegedienste = new JToolBar();
    cmdPflegedienstHinzufuegen = new JButton();
    jPanel2 = new JPanel();
    cmdPflegedienstNeu = new JButton();
    cmdPflegedienstLoeschen = new JButton();
    jPanel1 = new JPanel();
    cmdPflegedienstBearbeiten = new JButton();
    jPanel3 = new JPanel();
    cmdPflegedienstUp = new JButton();
    cmdPflegedienstDown = new JButton();
    scrlPatPflege = new JScrollPane();
    tblPatPflege = new JTable();

    // The whole form sits in one scroll pane placed in CENTER at the end of this method.
    setLayout(new BorderLayout());

    jPanel4.setLayout(new GridBagLayout());

    panLinks.setLayout(new GridBagLayout());

    panOrganistation.setBorder(BorderFactory.createTitledBorder("Organisation"));
    panOrganistation.setLayout(new GridBagLayout());

    // Entlassungsart and Entlassungsdatum get red labels and red borders, which sets them apart
    // from the other fields.
    lblEntlassungsart.setForeground(Color.red);
    lblEntlassungsart.setText("Entlassungsart");
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    panOrganistation.add(lblEntlassungsart, gridBagConstraints);

    cmbEntlassungsart.setBackground(new Color(255, 255, 255));
    // Placeholder model; the constructor later installs one of the two Entlassungsart models.
    cmbEntlassungsart.setModel(new DefaultComboBoxModel<>(new String[] {  }));
    cmbEntlassungsart.setBorder(BorderFactory.createLineBorder(Color.red));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panOrganistation.add(cmbEntlassungsart, gridBagConstraints);

    lblEntlassungsdatum.setForeground(Color.red);
    lblEntlassungsdatum.setText("Entlassungsdatum");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 10);
    panOrganistation.add(lblEntlassungsdatum, gridBagConstraints);

    fldEntlassungsdatum.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 51)));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 0);
    panOrganistation.add(fldEntlassungsdatum, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    panLinks.add(panOrganistation, gridBagConstraints);

    panEntlNach.setBorder(BorderFactory.createTitledBorder("Entlassen nach ..."));
    panEntlNach.setLayout(new GridBagLayout());

    lblEntlassennach.setText("Entlassen nach");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 10);
    panEntlNach.add(lblEntlassennach, gridBagConstraints);

    // Empty placeholder model; the constructor appends the blank entry and the lookup rows to it.
    cmbEntlassennach.setModel(new DefaultComboBoxModel<>(new String[] {  }));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panEntlNach.add(cmbEntlassennach, gridBagConstraints);

    // Holds the two address-copy buttons, left-aligned under the Entlassen nach combo.
    panUebernahme.setLayout(new FlowLayout(FlowLayout.LEFT));

    cmdPatientenanschrift.setText("= G\u00e4steanschrift");
    cmdPatientenanschrift.setMargin(new Insets(2, 4, 2, 4));
    // The listener only forwards to the handler method, which catches its own errors.
    cmdPatientenanschrift.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPatientenanschriftActionPerformed(evt);
      }
    });
    panUebernahme.add(cmdPatientenanschrift);

    cmdPflegeanschrift.setText("Pflegeanschrift ...");
    cmdPflegeanschrift.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegeanschriftActionPerformed(evt);
      }
    });
    panUebernahme.add(cmdPflegeanschrift);

    // Column 1, row 1: the buttons sit under the combo, above the address rows 2 to 6.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    panEntlNach.add(panUebernahme, gridBagConstraints);

    lblStrNr.setText("Stra\u00dfe/Nr");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    panEntlNach.add(lblStrNr, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panEntlNach.add(fldStrNr, gridBagConstraints);

    lblPlz.setText("Postleitzahl");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    panEntlNach.add(lblPlz, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panEntlNach.add(fldPlz, gridBagConstraints);

    lblOrt.setText("Ort");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    panEntlNach.add(lblOrt, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panEntlNach.add(fldOrt, gridBagConstraints);

    lblRegion.setText("Region");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    panEntlNach.add(lblRegion, gridBagConstraints);

    // Empty model; the constructor fills it with strings, unlike the other lookup combos.
    cmbRegion.setModel(new DefaultComboBoxModel<>(new String[] {  }));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 5;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panEntlNach.add(cmbRegion, gridBagConstraints);

    lblLand.setText("Land");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 5, 2, 0);
    panEntlNach.add(lblLand, gridBagConstraints);

    cmbLand.setModel(new DefaultComboBoxModel<>(new String[] {  }));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 6;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 0, 2, 5);
    panEntlNach.add(cmbLand, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    panLinks.add(panEntlNach, gridBagConstraints);

    panPatientenverfuegung.setBorder(BorderFactory.createTitledBorder("Verf\u00fcgungen"));
    panPatientenverfuegung.setLayout(new GridBagLayout());

    cmbPatientenverfuegung.setModel(new DefaultComboBoxModel<>(new String[] {  }));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 2, 5);
    panPatientenverfuegung.add(cmbPatientenverfuegung, gridBagConstraints);

    // Labels sit in column 0 and combos in column 1; Patientenverfügung is row 0 and
    // Vorsorgevollmacht row 1, whatever order they are added in.
    jLabel1.setText("Vorsorgevollmacht");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    panPatientenverfuegung.add(jLabel1, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 2, 5);
    panPatientenverfuegung.add(cmbVorsorgevollmacht, gridBagConstraints);

    jLabel2.setText("Patientenverf\u00fcgung");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    panPatientenverfuegung.add(jLabel2, gridBagConstraints);

    // gridy 3 puts Verfügungen below Pflegestufe (gridy 2) even though it is added first;
    // panOrganistation and panEntlNach take rows 0 and 1.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    panLinks.add(panPatientenverfuegung, gridBagConstraints);

    panPflegestufe.setBorder(BorderFactory.createTitledBorder("Pflegestufe"));
    panPflegestufe.setLayout(new GridBagLayout());

    cmbPflegestufe.setModel(new DefaultComboBoxModel<>(new String[] {  }));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 2, 5);
    panPflegestufe.add(cmbPflegestufe, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    panLinks.add(panPflegestufe, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    jPanel4.add(panLinks, gridBagConstraints);

    panRechts.setLayout(new GridBagLayout());

    panNotwendigeHilfsmittel.setBorder(BorderFactory.createTitledBorder("Notwendige Hilfsmittek"));
    // GridLayout(0, 2) gives two columns and as many rows as needed, e.g. 5 checkboxes lay out in
    // 3 rows.
    panNotwendigeHilfsmittel.setLayout(new GridLayout(0, 2));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    panRechts.add(panNotwendigeHilfsmittel, gridBagConstraints);

    panEntlassenmit.setBorder(BorderFactory.createTitledBorder("Entlassen mit"));
    panEntlassenmit.setLayout(new GridLayout(0, 2));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    panRechts.add(panEntlassenmit, gridBagConstraints);

    // Added in row 3 of the right column without any children.
    panEntlassung.setLayout(new GridBagLayout());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    panRechts.add(panEntlassung, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(5, 0, 0, 5);
    jPanel4.add(panRechts, gridBagConstraints);

    panUnten.setLayout(new GridBagLayout());

    panPflegedienste.setBorder(BorderFactory.createTitledBorder("Kooperationen / Bestattungen"));
    panPflegedienste.setLayout(new GridBagLayout());

    // Borderless, non-floating, transparent toolbar so it blends into the titled panel.
    tbPflegedienste.setBorder(null);
    tbPflegedienste.setFloatable(false);
    tbPflegedienste.setRollover(true);
    tbPflegedienste.setOpaque(false);

    // Icon loaded from the classpath path given here; the button shows no text, only the icon and
    // tooltip.
    cmdPflegedienstHinzufuegen.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/suchen.gif"))); // NOI18N
    cmdPflegedienstHinzufuegen.setToolTipText("Pflegedienst suchen");
    cmdPflegedienstHinzufuegen.setFocusable(false);
    cmdPflegedienstHinzufuegen.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPflegedienstHinzufuegen.setMaximumSize(new Dimension(64, 64));
    cmdPflegedienstHinzufuegen.setMinimumSize(new Dimension(64, 64));
    cmdPflegedienstHinzufuegen.setPreferredSize(new Dimension(64, 64));
    cmdPflegedienstHinzufuegen.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPflegedienstHinzufuegen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegedienstHinzufuegenActionPerformed(evt);
      }
    });
    tbPflegedienste.add(cmdPflegedienstHinzufuegen);

    // Empty 14-pixel-wide panel used as a spacer between toolbar button groups.
    jPanel2.setMaximumSize(new Dimension(14, 0));
    jPanel2.setPreferredSize(new Dimension(14, 0));
    tbPflegedienste.add(jPanel2);

    cmdPflegedienstNeu.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif"))); // NOI18N
    cmdPflegedienstNeu.setToolTipText("Neuen Pflegedienst anlegen und hinzuf\u00fcgen ...");
    cmdPflegedienstNeu.setFocusable(false);
    cmdPflegedienstNeu.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPflegedienstNeu.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPflegedienstNeu.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegedienstNeuActionPerformed(evt);
      }
    });
    tbPflegedienste.add(cmdPflegedienstNeu);

    cmdPflegedienstLoeschen.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif"))); // NOI18N
    cmdPflegedienstLoeschen.setToolTipText("Pflegedienst entfernen");
    cmdPflegedienstLoeschen.setFocusable(false);
    cmdPflegedienstLoeschen.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPflegedienstLoeschen.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPflegedienstLoeschen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegedienstLoeschenActionPerformed(evt);
      }
    });
    tbPflegedienste.add(cmdPflegedienstLoeschen);

    jPanel1.setMaximumSize(new Dimension(14, 0));
    jPanel1.setMinimumSize(new Dimension(14, 0));
    jPanel1.setPreferredSize(new Dimension(14, 0));
    tbPflegedienste.add(jPanel1);

    cmdPflegedienstBearbeiten.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/edit.gif"))); // NOI18N
    cmdPflegedienstBearbeiten.setToolTipText("Pflegedienst bearbeiten");
    cmdPflegedienstBearbeiten.setFocusable(false);
    cmdPflegedienstBearbeiten.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPflegedienstBearbeiten.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPflegedienstBearbeiten.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegedienstBearbeitenActionPerformed(evt);
      }
    });
    tbPflegedienste.add(cmdPflegedienstBearbeiten);

    jPanel3.setMaximumSize(new Dimension(14, 0));
    jPanel3.setPreferredSize(new Dimension(14, 0));
    tbPflegedienste.add(jPanel3);

    cmdPflegedienstUp.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/uparrow.gif"))); // NOI18N
    cmdPflegedienstUp.setFocusable(false);
    cmdPflegedienstUp.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPflegedienstUp.setMaximumSize(new Dimension(76, 76));
    cmdPflegedienstUp.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPflegedienstUp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegedienstUpActionPerformed(evt);
      }
    });
    tbPflegedienste.add(cmdPflegedienstUp);

    cmdPflegedienstDown.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/downarrow.gif"))); // NOI18N
    cmdPflegedienstDown.setFocusable(false);
    cmdPflegedienstDown.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPflegedienstDown.setMaximumSize(new Dimension(76, 76));
    cmdPflegedienstDown.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPflegedienstDown.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdPflegedienstDownActionPerformed(evt);
      }
    });
    tbPflegedienste.add(cmdPflegedienstDown);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 3, 2, 0);
    panPflegedienste.add(tbPflegedienste, gridBagConstraints);

    // Preferred size gives the table room for about a few rows before the scroll pane scrolls.
    scrlPatPflege.setPreferredSize(new Dimension(600, 100));

    scrlPatPflege.setViewportView(tblPatPflege);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 3, 2, 3);
    panPflegedienste.add(scrlPatPflege, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    panUnten.add(panPflegedienste, gridBagConstraints);

    // gridwidth 2 spans both the left and right columns, so the care-service section runs the full
    // width below them.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(0, 5, 5, 5);
    jPanel4.add(panUnten, gridBagConstraints);

    // Everything is placed in jPanel4, which becomes the scroll pane's view.
    scrlEntlassung.setViewportView(jPanel4);

    add(scrlEntlassung, BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Creates an empty care-service record, lets the user fill it in a dialog and, if it got a
   * primary key, adds it to patPflege. The result is read right after setVisible, so this relies
   * on the dialog blocking until it closes.
   */
  private void cmdPflegedienstNeuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstNeuActionPerformed
    try {
      YROPflegedienst pflegedienst = new YROPflegedienst(session);
      DlgPflegedienst dlgPflegedienst = new DlgPflegedienst(frame, pflegedienst, PanCommand.CommandType.EINZELN_BEARBEITEN, true);
      dlgPflegedienst.setTitle("Neuen Pflegedienst anlegen");
      dlgPflegedienst.setVisible(true);
      // A null primary key means the record was never saved, so nothing is added.
      if (pflegedienst.getPkFieldValue().isNull()) return;
      // Reloads the saved record before patPflege.qualify uses its values.
      pflegedienst.requery();
      patPflege.qualify(pflegedienst);
    } catch (YException e) {
      // Errors are shown in a message box instead of propagating out of the event handler.
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }

  }//GEN-LAST:event_cmdPflegedienstNeuActionPerformed

  /**
   * Removes the selected care-service row by clearing its display values.
   */
  private void cmdPflegedienstLoeschenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstLoeschenActionPerformed
    // -1 when no table row is selected; the table row index is used directly as the patPflege row.
    int iRow = tblPatPflege.getSelectedRow();
    try {
      if (iRow < 0) {
        JOptionPane.showMessageDialog(null, "Bitte erst einen Pflegedienst ausw\u00e4hlen !", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      // Acts on patPflege in place.
      patPflege.clearDispValues(iRow);
    } catch (YException ym) {
      JOptionPane.showMessageDialog(null, ym.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (java.lang.AssertionError e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }


  }//GEN-LAST:event_cmdPflegedienstLoeschenActionPerformed

  /**
   * Opens the shared search dialog and adds the chosen service to patPflege via qualify.
   */
  private void cmdPflegedienstHinzufuegenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstHinzufuegenActionPerformed
    try {
      // Created once and then reused for later clicks here and in cmdPflegeanschrift.
      if (sdlgPflegedienste == null) {
        sdlgPflegedienste = new SDlgPflegedienste(frame, session, true);
      }
      sdlgPflegedienste.setVisible(true);

      // 0 is treated as "nothing chosen" and ends the handler.
      int pfldienstId = sdlgPflegedienste.getSelected();
      if (pfldienstId == 0) return;

      // The shared record is created once; fetch reloads it with the chosen id each time.
      if (pflegedienst == null) {
        pflegedienst = new YROPflegedienst(session);
      }
      pflegedienst.fetch(pfldienstId);

      patPflege.qualify(pflegedienst);

    } catch (YException ex) {
      JOptionPane.showMessageDialog(null, ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (java.lang.AssertionError ae) {
      JOptionPane.showMessageDialog(null, ae.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_cmdPflegedienstHinzufuegenActionPerformed

  /**
   * Loads the service behind the selected row, edits it in a dialog and copies its values back
   * into that row.
   */
  private void cmdPflegedienstBearbeitenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstBearbeitenActionPerformed
    int iRow = tblPatPflege.getSelectedRow();
    try {
      if (iRow < 0) {
        JOptionPane.showMessageDialog(null, "Bitte erst einen Pflegedienst ausw\u00e4hlen !", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      YROPflegedienst pflegedienst = new YROPflegedienst(session);
      // The row's "pfldienst_id" selects which service record is loaded.
      pflegedienst.fetch(patPflege.getAsInt(iRow, "pfldienst_id"));
      DlgPflegedienst dlgPflegedienst = new DlgPflegedienst(frame, pflegedienst, PanCommand.CommandType.EINZELN_BEARBEITEN, true);
      dlgPflegedienst.setTitle(pflegedienst.toString());
      dlgPflegedienst.setVisible(true);
      // A null key after the dialog means nothing to transfer, so the row stays unchanged.
      if (pflegedienst.getPkFieldValue().isNull()) return;
      pflegedienst.requery();
      // Writes the reloaded values into the same row instead of adding a new one.
      patPflege.transferDetailValues(iRow, pflegedienst);
    } catch (YException e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }

  }//GEN-LAST:event_cmdPflegedienstBearbeitenActionPerformed

  /**
   * Moves the selected row one up; row 0 is skipped since it is already first, and -1 (no
   * selection) too.
   */
  private void cmdPflegedienstUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstUpActionPerformed
    int iRow = tblPatPflege.getSelectedRow();
    try {
      if (iRow > 0) {
        // moveUp returns the row's new index, which is reselected so repeated clicks keep moving
        // the same entry.
        iRow = patient.getPatPflege().moveUp(iRow);
        tblPatPflege.getSelectionModel().setSelectionInterval(iRow, iRow);
      }
    } catch (YException e) {
      // Errors here use this panel as the dialog parent, unlike the null parent in the other
      // handlers.
      JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
      JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }

  }//GEN-LAST:event_cmdPflegedienstUpActionPerformed

  /**
   * Moves the selected row one down; any selected row, including the last, is passed to moveDown,
   * which returns the new index.
   */
  private void cmdPflegedienstDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegedienstDownActionPerformed
    int iRow = tblPatPflege.getSelectedRow();
    try {
      if (iRow >= 0) {
        iRow = patient.getPatPflege().moveDown(iRow);
        // Reselecting the returned index keeps the moved entry highlighted for the next click.
        tblPatPflege.getSelectionModel().setSelectionInterval(iRow, iRow);
      }
    } catch (YException e) {
      JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
      JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }

  }//GEN-LAST:event_cmdPflegedienstDownActionPerformed

  /**
   * Copies the patient person's own address into the discharge address fields.
   */
  private void cmdPatientenanschriftActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPatientenanschriftActionPerformed
    try {
      YROAnschrift anschrift = patient.getPerson().getAnschrift();
      copyAnschrift(anschrift);
    } catch (YException e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }

  }//GEN-LAST:event_cmdPatientenanschriftActionPerformed

  /**
   * Lets the user pick a service with the shared search dialog and copies that service's address
   * into the fields; patPflege is not changed.
   */
  private void cmdPflegeanschriftActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPflegeanschriftActionPerformed
    try {
      if (sdlgPflegedienste == null) {
        sdlgPflegedienste = new SDlgPflegedienste(frame, session, true);
      }
      sdlgPflegedienste.setVisible(true);

      int pfldienstId = sdlgPflegedienste.getSelected();
      // 0 means no service was chosen, so the fields keep their current text.
      if (pfldienstId == 0) return;

      // Reuses the same lazily created record as cmdPflegedienstHinzufuegen.
      if (pflegedienst == null) {
        pflegedienst = new YROPflegedienst(session);
      }
      pflegedienst.fetch(pfldienstId);

      // Address of the fetched service, passed to copyAnschrift.
      YROAnschrift anschrift = pflegedienst.getAnschrift();
      copyAnschrift(anschrift);
    } catch (YException e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_cmdPflegeanschriftActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton cmdPatientenanschrift;
  private JButton cmdPflegeanschrift;
  private JButton cmdPflegedienstBearbeiten;
  private JButton cmdPflegedienstDown;
  private JButton cmdPflegedienstHinzufuegen;
  private JButton cmdPflegedienstLoeschen;
  private JButton cmdPflegedienstNeu;
  private JButton cmdPflegedienstUp;
  /**
   * Raw combo types; the constructor casts their models to DefaultComboBoxModel to append entries.
   */
  private JComboBox cmbEntlassennach;
  private JComboBox cmbEntlassungsart;
  private JComboBox cmbLand;
  private JComboBox cmbPatientenverfuegung;
  private JComboBox cmbPflegestufe;
  private JComboBox cmbRegion;
  private JComboBox cmbVorsorgevollmacht;
  private JTextField fldEntlassungsdatum;
  private JTextField fldOrt;
  private JTextField fldPlz;
  private JTextField fldStrNr;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JLabel lblEntlassennach;
  private JLabel lblEntlassungsart;
  private JLabel lblEntlassungsdatum;
  private JLabel lblLand;
  private JLabel lblOrt;
  private JLabel lblPlz;
  private JLabel lblRegion;
  private JLabel lblStrNr;
  private JPanel panEntlNach;
  private JPanel panEntlassenmit;
  /**
   * Empty panel placed in the right column; nothing is added to it.
   */
  private JPanel panEntlassung;
  private JPanel panLinks;
  private JPanel panNotwendigeHilfsmittel;
  private JPanel panOrganistation;
  private JPanel panPatientenverfuegung;
  private JPanel panPflegedienste;
  private JPanel panPflegestufe;
  private JPanel panRechts;
  private JPanel panUebernahme;
  private JPanel panUnten;
  private JScrollPane scrlEntlassung;
  private JScrollPane scrlPatPflege;
  private JToolBar tbPflegedienste;
  /**
   * Its model is set in the constructor to a YTableModel over patient.getPatPflege(); handlers
   * pass its selected row straight to patPflege.
   */
  private JTable tblPatPflege;
  // End of variables declaration//GEN-END:variables

}

/*
 * Edits a patient's master data on one tab: personal and address fields, coded choices, free-text
 * notes, contact channels, relatives and treating doctors, all held in a YROPatient and its detail
 * lists. The constructor builds the widgets in initComponents. It then fills each coded combo with
 * the shared empty entry soNull followed by the rows of a value list, sets up table models and
 * cell editors, and calls loadFields, which copies the patient and its lists into the widgets.
 * storeFields goes the other way, writing widgets and the three tables back into the patient
 * objects. For every list-backed combo, index 0 means no value and index i stands for list row
 * i-1. Most relative and doctor button handlers store the table into its list first, then change
 * the list or open a dialog, and finally rebuild the table, so table and list stay aligned by row
 * index.
 */
package pmc.panels.tabs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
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
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import pmc.YPmcSession;
import pmc.dbobjects.YCDLPerstkom;
import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YLPDLBehandAerzte;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YRLTkomarten;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROArzt;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVorgabe;
import pmc.forms.DlgAngehoeriger;
import pmc.forms.DlgArzt;
import pmc.forms.SDlgAerzte;
import pmc.forms.SDlgKrankenkassen;
import pmc.swing.PanCommand;
import pmc.swing.YJRowPanel;

import projektY.base.YException;
import projektY.base.YStringObject;
import projektY.database.YFieldValue;
import projektY.swing.ChooseListener;
import projektY.swing.YComboBoxModel;

/**
 * The frame that owns the dialogs is inherited from YJRowPanel, whose constructor receives it
 * together with the patient. As a ChooseListener the panel gets the insurance choice back through
 * objChosen. loadFields and storeFields override the panel's load and store hooks; every other
 * method is a private helper or an event handler wired up in initComponents.
 */
public class PanStammdaten
    extends YJRowPanel
    implements ChooseListener {
  /**
   * Value lists read once in the constructor, one per coded field, each with a wert and a
   * bedeutung column. Each list feeds a combo whose index 0 is soNull, so combo index i maps to
   * list row i-1; loadFields adds one to a find result and storeFields subtracts one from the
   * selected index.
   */
  private YPDLVorgabewerte religion, familienstand, verhaeltnis, region, land, 
      apotheke, zuzahlung, MDKZustimmung, totenschein;
  /**
   * Header record of the living-situation list. Its etc_id is compared with the primary key of the
   * chosen list entry, and only on a match is the free-text field fldWohnsituationEtc enabled and
   * stored.
   */
  private YROVorgabe vorgabeWohnsituation;
  private YPDLVorgabewerte wohnsituation;
  /**
   * Model for cmbWohnsituation built over the wohnsituation list, not filled item by item like the
   * other coded combos. The load, store and listener code still treat index 0 as no value and
   * index i as list row i-1.
   */
  private YComboBoxModel cmWohnsituation;
  private YPmcSession session;
  private YROPatient patient;
  /**
   * Detail lists of the patient, taken once in the constructor. The relatives and doctors tables
   * mirror them row for row: the load helpers rebuild a table from its list, and the store helpers
   * copy the table back by the same row index.
   */
  private YEPDLAngehoerige angehoerige;
  private YLPDLBehandAerzte behandAerzte;
  private YCDLPerstkom perstkom;
  /**
   * Contact types from the session; the Erreichbar column of the relatives table offers them by
   * tkom_id.
   */
  private YRLTkomarten tkomarten;
  /**
   * Holder for the doctor picked in cmdArztHinzufuegen, created on first use and refetched with
   * each new choice.
   */
  private YROArzt arzt;
  /**
   * Table models of the three JTables, cast in the constructor; all reads and writes of table
   * cells in this class go through these.
   */
  private DefaultTableModel tmPerstkom, tmAngehoerige, tmBehandAerzte;
  /**
   * Combos created in the constructor rather than in initComponents. Their item objects double as
   * the cell values of the columns they edit, so the load helpers pick items by index and the
   * store helpers read the chosen item's id back.
   */
  private JComboBox cmbVerhaeltnis, cmbTkomartAngeh, cmbArztrolle;
  /**
   * Search dialogs created on the first button press and kept for reuse; objChosen compares its
   * source against sdlgKrankenkassen.
   */
  private SDlgAerzte sdlgAerzte;
  private SDlgKrankenkassen sdlgKrankenkassen;
  /**
   * Shared empty choice with id 0. It sits at index 0 of every combo filled in the constructor and
   * is put into cleared table cells; the store helpers read id 0 as no value, writing an empty
   * string or null.
   */
  private YStringObject soNull;

  /**
   * Option list read at the end of the constructor. If any row has wert 2 or bedeutung "nein",
   * kontaktdatenpatient_sichtbar_bool turns false and panTkomarten, the contact table, is hidden.
   */
  private YPDLVorgabewerte kontaktdatenpatient_sichtbar;
  protected boolean kontaktdatenpatient_sichtbar_bool;
  /**
   * Disabled unless the patient's begleitperson field holds a value. Its enabled state, not its
   * check mark, decides whether storeFields writes a boolean or null.
   */
  private JCheckBox cbBegleitperson;
  private JComboBox cmbAphotheke;
  private JComboBox cmbFamilienstand;
  private JComboBox cmbGeschlecht;
  private JComboBox cmbLand;
  private JComboBox cmbMDKZustimmung;
  private JComboBox cmbRegion;
  private JComboBox cmbReligion;
  private JComboBox cmbTotenschein;
  private JComboBox cmbWohnsituation;
  private JComboBox cmbZuzahlung;
  private JButton cmdAngehoerigerBearbeiten;
  private JButton cmdAngehoerigerDown;
  private JButton cmdAngehoerigerLoeschen;
  private JButton cmdAngehoerigerNeu;
  private JButton cmdAngehoerigerUp;
  private JButton cmdArztBearbeiten;
  private JButton cmdArztDown;
  private JButton cmdArztEntfernen;
  private JButton cmdArztHinzufuegen;
  private JButton cmdArztNeu;
  private JButton cmdArztUp;
  private JButton cmdBerechneAlter;
  private JButton cmdKrankenkasse;
  private JTextArea fldAbneigungen;
  private JTextArea fldAllergien;
  private JTextField fldAlter;
  private JTextField fldBeruf;
  private JTextArea fldBiografie;
  private JTextArea fldErwartungen;
  private JTextField fldGeburtsdatum;
  private JTextField fldName;
  private JTextField fldOrt;
  private JTextField fldPlz;
  private JTextField fldStr_nr;
  private JTextField fldTitel;
  private JTextField fldVorname;
  private JTextField fldWohnraumnummer;
  private JTextField fldWohnsituationEtc;
  private JTextArea fldWunschkost;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel5;
  private JLabel jLabelAbneigungen;
  private JLabel jLabelAllergien;
  private JLabel jLabelMDKZustimmung;
  private JLabel jLabelTotenschein;
  private JLabel jLabelWunschkost;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JScrollPane jScrollPane3;
  private JScrollPane jScrollPane4;
  private JToolBar jToolBar1;
  private JToolBar jToolBar2;
  private JLabel lblAktuellestation;
  private JLabel lblAlter;
  private JLabel lblBeruf;
  private JLabel lblDatumsHinweis;
  private JLabel lblFamilienstatus;
  private JLabel lblGeburtsdatum;
  private JLabel lblGeschlecht;
  private JLabel lblKrankenkasse;
  private JLabel lblLand;
  private JLabel lblName;
  private JLabel lblOrt;
  private JLabel lblPlz;
  private JLabel lblRegion;
  private JLabel lblReligion;
  private JLabel lblStation;
  private JLabel lblStr_nr;
  private JLabel lblTitel;
  private JLabel lblVorname;
  private JLabel lblWohnraumnummer;
  private JLabel lblWohnsituation;
  private JPanel panAngehoerige;
  private JPanel panBehandAerzte;
  private JPanel panBiografie;
  private JPanel panErnaehrungsanamnese;
  private JPanel panErwartungen;
  private JPanel panKontakte;
  private JPanel panMitte;
  private JPanel panPersdaten;
  private JPanel panTkomarten;
  private JScrollPane scrlAngehoerige;
  private JScrollPane scrlBehandAerzte;
  private JScrollPane scrlBiografie;
  private JScrollPane scrlErwartungen;
  private JScrollPane scrlPerstkom;
  private JTable tblAngehoerige;
  private JTable tblBehandAerzte;
  private JTable tblPerstkom;

  /** Creates new form PanStammdaten */
  public PanStammdaten(Frame frame, YPmcSession session, YROPatient patient) throws YException {
    // initComponents must run before anything else below, since every later step fills or reads
    // its widgets. loadFields is called only after all combos, cell editors and table models
    // exist, because it indexes into them. A YException from any list read leaves the constructor
    // and the panel is not created.
    super(frame, patient);
    this.patient = patient;
    this.session = session;
    initComponents();
    // Both lists are taken before loadFields, whose helpers loadAngehoerige and loadBehandAerzte
    // read them.
    angehoerige = patient.getAngehoerige();
    behandAerzte = patient.getBehandAerzte();
    
    // combo box religion
    soNull = new YStringObject(0, "");
    // Each coded combo below follows the same pattern: soNull first, then one YStringObject per
    // list row, with wert as id and bedeutung as text. Example: with list rows (1, a) and (3, b)
    // the combo holds soNull, (1, a), (3, b); a patient value of 3 is found on row 1 and selects
    // index 2.
    religion = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.RELIGION);
    DefaultComboBoxModel comboBoxModel = (DefaultComboBoxModel)cmbReligion.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < religion.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          religion.getAsInt(iRow, "wert"),
          religion.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // combo box Familienstand
    familienstand = new YPDLVorgabewerte(session, YRLVorgaben
                                         .Vorgabe.FAMILIENSTAND);
    comboBoxModel = (DefaultComboBoxModel)cmbFamilienstand.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < familienstand.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          familienstand.getAsInt(iRow, "wert"),
          familienstand.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // The Verhältnis codes edit column 2 of the relatives table; loadAngehoerige finds a stored
    // code by wert and takes the combo item one past that row.
    verhaeltnis = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.VERHAELTNIS);
    cmbVerhaeltnis = new JComboBox();
    // These two combos are used only as cell editors inside the tables and are never placed in the
    // layout.
    cmbVerhaeltnis.setFont(new Font("Dialog", Font.PLAIN, 12));
    comboBoxModel = (DefaultComboBoxModel)cmbVerhaeltnis.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < verhaeltnis.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          verhaeltnis.getAsInt(iRow, "wert"),
          verhaeltnis.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // Region entries are added as the string form of each YStringObject. Together with the
    // editable combo, this lets loadFields select a stored text that is not in the list, and lets
    // storeAnschrift save whatever text is shown.
    region = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.REGION);
    comboBoxModel = (DefaultComboBoxModel)cmbRegion.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < region.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(region.getAsInt(iRow,
          "wert"),
                                                  region.getAsString(iRow,
          "bedeutung"));
      comboBoxModel.addElement(soEintrag + "");
    }

    // Land keeps YStringObject entries but, like region, is matched by bedeutung text in
    // loadFields and saved via toString in storeAnschrift.
    land = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.LAND);
    comboBoxModel = (DefaultComboBoxModel)cmbLand.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < land.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(land.getAsInt(iRow,
          "wert"),
                                                  land.getAsString(iRow,
          "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // Apotheke, Zuzahlung, MDKZustimmung and Totenschein use the same pattern; storeFields saves
    // each as the wert of list row index-1, or null at index 0.
    apotheke = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.APOTHEKE);
    comboBoxModel = (DefaultComboBoxModel)cmbAphotheke.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < apotheke.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          apotheke.getAsInt(iRow, "wert"),
          apotheke.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    zuzahlung = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe
                                     .BEFREIUNG_VON_ZUZAHLUNG);
    comboBoxModel = (DefaultComboBoxModel)cmbZuzahlung.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < zuzahlung.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          zuzahlung.getAsInt(iRow, "wert"),
          zuzahlung.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    MDKZustimmung = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.MDKZUSTIMMUNG);
    comboBoxModel = (DefaultComboBoxModel)cmbMDKZustimmung.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < MDKZustimmung.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          MDKZustimmung.getAsInt(iRow, "wert"),
          MDKZustimmung.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    totenschein = new YPDLVorgabewerte(session, YRLVorgaben.Vorgabe.TOTENSCHEIN);
    comboBoxModel = (DefaultComboBoxModel)cmbTotenschein.getModel();
    comboBoxModel.addElement(soNull);
    for (int iRow = 0; iRow < totenschein.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          totenschein.getAsInt(iRow, "wert"),
          totenschein.getAsString(iRow, "bedeutung"));
      comboBoxModel.addElement(soEintrag);
    }

    // The header is fetched by the WOHNSITUATION id only to read etc_id later; the selectable rows
    // come from the separate YPDLVorgabewerte list built next.
    vorgabeWohnsituation = new YROVorgabe(session);
    vorgabeWohnsituation.fetch(YRLVorgaben.Vorgabe.WOHNSITUATION.id());
    wohnsituation = new YPDLVorgabewerte(session, YRLVorgaben
                                         .Vorgabe.WOHNSITUATION);
    cmWohnsituation = new YComboBoxModel(wohnsituation, false);
    cmbWohnsituation.setModel(cmWohnsituation);

    // A find result of -1 plus one gives index 0, the soNull entry, so a patient value not in the
    // list shows as blank.
    cmbAphotheke.setSelectedIndex(apotheke.find(patient
                                                .getAsString("apotheke"), "wert") + 1);
    cmbZuzahlung.setSelectedIndex(zuzahlung.find(patient
                                                 .getAsString("zuzahlung"), "wert") + 1);

    // Column 2 of the relatives table is edited with cmbVerhaeltnis, so its cells hold that
    // combo's YStringObject items.
    tblAngehoerige.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(cmbVerhaeltnis));

    // Roles are fixed in code rather than read from a list. The item at index n has id n, which
    // lets loadBehandAerzte use the rolle value directly as the combo index.
    cmbArztrolle = new JComboBox();
    comboBoxModel = (DefaultComboBoxModel)cmbArztrolle.getModel();
    comboBoxModel.addElement(soNull);
    comboBoxModel.addElement(new YStringObject(1, "Einweisender Arzt"));
    comboBoxModel.addElement(new YStringObject(2, "Haus-/Facharzt"));

    // Column 3 of the doctors table, the only editable one, is edited with these role items.
    tblBehandAerzte.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(cmbArztrolle));

    lblAktuellestation.setText(patient.getAsString("station") + "");

    // Contacts belong to the patient's person record, reached through getPerson, not to the
    // patient row itself.
    perstkom = patient.getPerson().getPerstkom();
    if (patient.getPkFieldValue().isNull()) { // Parent-Plain = neuer Patient
      perstkom.fetchBlank(); // leere Perstkom-Zeilen anlegen
    }

    // Column 0 gets the label of each contact row, here and again in loadFields, which also fills
    // column 1, the value. The row count follows perstkom, replacing the four empty rows set up in
    // initComponents.
    tmPerstkom = (DefaultTableModel)tblPerstkom.getModel();
    tmPerstkom.setRowCount(perstkom.getRowCount());
    for (int iRow = 0; iRow < perstkom.getRowCount(); iRow++) {
      tmPerstkom.setValueAt(perstkom.getDispString(iRow, 0), iRow, 0);
    }

    // The session supplies the contact types as a row-object list; the cast assumes the list
    // stored under "tkomarten" is a YRLTkomarten.
    tkomarten = (YRLTkomarten)session.getRowObjectList("tkomarten");
    cmbTkomartAngeh = new JComboBox();
    cmbTkomartAngeh.setFont(new Font("Dialog", Font.PLAIN, 12));
    comboBoxModel = (DefaultComboBoxModel)cmbTkomartAngeh.getModel();
    comboBoxModel.addElement(soNull);
    // Items carry tkom_id as id and text as label; loadAngehoerige finds a stored id by tkom_id
    // and adds one for the soNull offset.
    for (int iRow = 0; iRow < tkomarten.getRowCount(); iRow++) {
      YStringObject soEintrag = new YStringObject(
          tkomarten.getAsInt(iRow, "tkom_id"),
          tkomarten.getAsString(iRow, "text"));
      comboBoxModel.addElement(soEintrag);
    }

    // Column 6, Erreichbar, of the relatives table holds these items.
    tblAngehoerige.getColumnModel().getColumn(6).setCellEditor(new DefaultCellEditor(cmbTkomartAngeh));

    // Both models must be assigned before loadFields, whose helpers write rows into them straight
    // away.
    tmAngehoerige = (DefaultTableModel)tblAngehoerige.getModel();

    tmBehandAerzte = (DefaultTableModel)tblBehandAerzte.getModel();

    loadFields();
    // Only admins see the button that creates a new doctor; searching, editing, removing and
    // moving doctors are not restricted here.
    boolean isAdmin = session.isAdmin();
    if (!isAdmin) {
      cmdArztNeu.setVisible(false);
    }

    //Kontaktdaten beim Patienten | Optioneneinstellung
    //if Einstellung = 2 oder "nein", Kontaktdaten ausblenden
    kontaktdatenpatient_sichtbar_bool = true;
    kontaktdatenpatient_sichtbar = new YPDLVorgabewerte(session, YRLVorgaben
        .Vorgabe.OPTIONANZEIGEPERSTKOM);
    for (int iRow = 0; iRow < kontaktdatenpatient_sichtbar.getRowCount();
         iRow++) {
      if (kontaktdatenpatient_sichtbar.getAsInt(iRow, "wert") == 2) {
        kontaktdatenpatient_sichtbar_bool = false;
      }
      if (kontaktdatenpatient_sichtbar.getAsString(iRow, "bedeutung").equals(
          "nein")) {
        kontaktdatenpatient_sichtbar_bool = false;
      }
    }
    panTkomarten.setVisible(kontaktdatenpatient_sichtbar_bool);

  }

  /**
   * Rebuilds the doctors table from behandAerzte: one table row per list row, with each display
   * column copied as a string except column 3, which gets the matching cmbArztrolle item. Example:
   * rolle 2 selects the item (2, Haus-/Facharzt); a missing rolle falls back to 0 and shows
   * soNull, as does any value above 2.
   */
  private void loadBehandAerzte() throws
      YException {
    int nRows = behandAerzte.getRowCount();
    // Setting the row count first trims or pads the table so every row index written below exists.
    tmBehandAerzte.setRowCount(nRows);
    for (int iRow = 0; iRow < nRows; iRow++) {
      for (int iCol = 0; iCol < behandAerzte.getDispColCount(); iCol++) {
        if (iCol == 3) {
          int iRolle = behandAerzte.getAsInt(iRow, "rolle", 0);
          if (iRolle > 2) {
            iRolle = 0;
          }
          YStringObject soRolle = (YStringObject)cmbArztrolle.getItemAt(iRolle);
          tmBehandAerzte.setValueAt(soRolle, iRow, iCol);
        }
        else {
          tmBehandAerzte.setValueAt(behandAerzte.getDispString(iRow, iCol), iRow, iCol);
        }
      }
    }
  }

  /**
   * Rebuilds the relatives table from angehoerige. Columns 2 and 6 hold codes that become combo
   * items: a null code gives item 0, soNull; otherwise find locates the row by wert or tkom_id,
   * and the item one past it is used. Example: a tkom_id found on tkomarten row 1 yields
   * cmbTkomartAngeh item 2. All other columns are copied as display strings.
   */
  private void loadAngehoerige() throws
      YException {
    // The table row count follows the list, dropping any extra rows added with cmdAngehoerigerNeu
    // that were never stored.
    tmAngehoerige.setRowCount(angehoerige.getRowCount());
    for (int iRow = 0; iRow < angehoerige.getRowCount(); iRow++) {
      for (int iCol = 0; iCol < angehoerige.getDispColCount(); iCol++) {
        switch (iCol) {
          case 2: {
            YFieldValue fvWert = angehoerige.getDispValue(iRow, 2);
            Object item;
            if (fvWert.isNull()) {
              item = cmbVerhaeltnis.getItemAt(0);
            }
            else {
              int iValue = verhaeltnis.find(fvWert.getValue(), "wert");
              item = cmbVerhaeltnis.getItemAt(iValue + 1);
            }
            tmAngehoerige.setValueAt(item, iRow, iCol);
            break;
          }
          case 6: {
            YFieldValue fvWert = angehoerige.getDispValue(iRow, 6);
            Object item;
            if (fvWert.isNull()) {
              item = cmbTkomartAngeh.getItemAt(0);
            }
            else {
              int iValue = tkomarten.find(fvWert.getValue(), "tkom_id");
              item = cmbTkomartAngeh.getItemAt(iValue + 1);
            }
            tmAngehoerige.setValueAt(item, iRow, iCol);
            break;
          }
          default: {
            tmAngehoerige.setValueAt(angehoerige.getDispString(iRow, iCol), iRow, iCol);
          }
        }
      }
    }
  }

  /**
   * Lädt Patientendaten aus patient und transferiert sie in GUI-Felder
   * @throws projektY.base.YException Wird weitergereicht
   */
  @Override
  public void loadFields() throws YException {
    // Called once from the constructor, so every model and combo used below must already be
    // filled; as the public load hook it rereads the patient into all widgets each time it runs.
    lblAktuellestation.setText(patient.getAsString("station") + "");
    fldTitel.setText(patient.getAsString("titel"));
    fldName.setText(patient.getAsString("name"));
    fldVorname.setText(patient.getAsString("vorname"));
    fldGeburtsdatum.setText(patient.getAsString("geburtsdatum"));
    fldStr_nr.setText(patient.getAsString("str_nr"));
    fldOrt.setText(patient.getAsString("ort"));
    fldPlz.setText(patient.getAsString("plz"));
    fldBiografie.setText(patient.getAsString("biografie"));
    fldWunschkost.setText(patient.getAsString("wunschkost"));
    fldAbneigungen.setText(patient.getAsString("abneigungen"));
    fldAllergien.setText(patient.getAsString("allergien"));
    fldErwartungen.setText(patient.getAsString("erwartungen"));
    // The stored code is used directly as the index into "", männlich, weiblich: 1 selects
    // männlich, 2 weiblich, and a missing value falls back to 0, the blank entry. storeFields
    // writes the same codes back.
    cmbGeschlecht.setSelectedIndex(patient.getAsInt("geschlecht", 0));
    fldBeruf.setText(patient.getAsString("beruf"));
    // Example for this and the following coded combos: if religion row 0 has wert 5 and the
    // patient holds 5, find returns 0 and index 1 is selected; no match gives -1 and index 0.
    cmbReligion.setSelectedIndex(religion.find(patient
                                               .getAsString("religion"), "wert") + 1);
    cmbFamilienstand.setSelectedIndex(familienstand.find(patient
        .getAsString("familienstand"), "wert") + 1);
    // iRow here is a combo index, not a list row. Index 0 means no match, and the extra text field
    // is disabled. Otherwise list row iRow-1 is compared by primary key with etc_id.
    int iRow = wohnsituation.find(patient.getAsString("wohnsituation"), "wert") + 1;
    cmbWohnsituation.setSelectedIndex(iRow);
    if (iRow == 0) {
      fldWohnsituationEtc.setEnabled(false);
    }
    else {
      // Example: with etc_id 7 and the patient's value found on list row 3, index 4 is selected,
      // and the field is enabled only if row 3 has primary key 7.
      boolean enabled = (wohnsituation.getPkAsInt(iRow - 1) ==
                         vorgabeWohnsituation.getAsInt("etc_id", 0));
      fldWohnsituationEtc.setEnabled(enabled);
      if (enabled) {
        fldWohnsituationEtc.setText(patient.getAsString("wohnsituation_etc"));
      }
    }
    // Clearing the text whenever the field is disabled keeps an earlier wohnsituation_etc from
    // showing under a different choice.
    if (!fldWohnsituationEtc.isEnabled()) {
      fldWohnsituationEtc.setText("");
    }
    cmbAphotheke.setSelectedIndex(apotheke.find(patient.getAsString("apotheke"), "wert") + 1);
    cmbZuzahlung.setSelectedIndex(zuzahlung.find(patient.getAsString("zuzahlung"), "wert") + 1);
    cmbMDKZustimmung.setSelectedIndex(MDKZustimmung.find(patient.getAsString("MDKZustimmung"), "wert") + 1);
    cmbTotenschein.setSelectedIndex(totenschein.find(patient.getAsString("totenschein"), "wert") + 1);
    fldWohnraumnummer.setText(patient.getAsString("wohnraumnummer"));
    fldAlter.setText(patient.getAsString("alter"));
    // Region and land are looked up by bedeutung text, not by wert. A known text selects its entry
    // at row + 1; an unknown text is put into the editable combo as typed. Example: a stored text
    // found on row 0 selects index 1.
    String value = patient.getAsString("region");
    iRow = region.find(value, "bedeutung");
    if (iRow < 0) {
      cmbRegion.setSelectedItem(value);
    }
    else {
      cmbRegion.setSelectedIndex(iRow + 1);
    }
    value = patient.getAsString("land");
    iRow = land.find(value, "bedeutung");
    if (iRow < 0) {
      cmbLand.setSelectedItem(value);
    }
    else {
      cmbLand.setSelectedIndex(iRow + 1);
    }

    // The rows follow perstkom, which is read with every contact type in the database: column 0
    // the label, column 1 the contact value.
    tmPerstkom.setRowCount(perstkom.getRowCount());
    for (iRow = 0; iRow < perstkom.getRowCount(); iRow++) {
      tmPerstkom.setValueAt(perstkom.getDispString(iRow, 0), iRow, 0);
      tmPerstkom.setValueAt(perstkom.getDispString(iRow, 1), iRow, 1);
    }
    // A null begleitperson shows unchecked and leaves the box disabled, which storeFields turns
    // back into null. Any stored value, true or false, enables the box.
    cbBegleitperson.setSelected(patient.getAsBool("begleitperson", false));
    cbBegleitperson.setEnabled(!patient.getFieldValue("begleitperson").isNull());
    // The insurance is shown by name only; the id kk_id is changed through objChosen.
    lblKrankenkasse.setText(patient.getAsString("kk_name"));
    loadAngehoerige();
    loadBehandAerzte();
  }

  /**
   * Writes the relatives table back into angehoerige cell by cell, looping over the table's rows,
   * so rows added with cmdAngehoerigerNeu are included. Combo columns 2 and 6 store the item's
   * getIdAsString, or an empty string for soNull (id 0) or an empty cell. Other columns store
   * toString, and null cells become empty strings, so a fresh blank row is written as all empty
   * strings.
   */
  private void storeAngehoerige() throws
      YException {
    int nRows = tmAngehoerige.getRowCount();
    for (int iRow = 0; iRow < nRows; iRow++) {
      for (int iCol = 0; iCol < angehoerige.getDispColCount(); iCol++) {
        Object value = tmAngehoerige.getValueAt(iRow, iCol);
        switch (iCol) {
          case 2:
          case 6: {
            if (value != null) {
              YStringObject stringObject = (YStringObject)value;
              if (stringObject.getId() == 0) {
                angehoerige.setDispString(iRow, iCol, "");
              }
              else {
                angehoerige.setDispString(iRow, iCol, stringObject.getIdAsString());
              }
            }
            else {
              angehoerige.setDispString(iRow, iCol, "");
            }
            break;
          }
          default: {
            angehoerige.setDispString(iRow, iCol, value == null ? "" :
                value.toString());
          }
        }
      }
    }
  }

  /**
   * Writes the doctors table back into behandAerzte. The list's row count is forced onto the table
   * first, so both have the same rows before copying. Column 3 turns its role item into rolle: id
   * 1 or 2 is stored as an int, and soNull (id 0) sets the field to null. Other columns go in
   * through setROValue with the cell's toString.
   */
  private void storeBehandAerzte() throws
      YException {
    int nRows = behandAerzte.getRowCount();
    tmBehandAerzte.setRowCount(nRows);
    for (int iRow = 0; iRow < nRows; iRow++) {
      for (int iCol = 0; iCol < behandAerzte.getDispColCount(); iCol++) {
        if (iCol == 3) {
          // The cast needs a YStringObject in every column-3 cell, which is why loadBehandAerzte
          // and cmdArztEntfernen always put a role item or soNull there.
          int iRolle = ( (YStringObject)tmBehandAerzte.getValueAt(iRow, 3)).
              getId();
          if (iRolle > 0) {
            behandAerzte.setAsInt(iRow, "rolle", iRolle);
          }
          else {
            behandAerzte.modifyToNull(iRow, "rolle");
          }
        }
        else {
          behandAerzte.getDispValue(iRow, iCol).setROValue(tmBehandAerzte.getValueAt(iRow, iCol).toString());
        }
      }
    }
  }

  /**
   *  Anschrift von der GUI in <code>patient</code> uebertragen
   *
   * @exception  YException Wird weitergereicht
   */
  private void storeAnschrift() throws
      YException {
    // Besides storeFields, cmdAngehoerigerBearbeiten calls this on its own to push the current
    // address into patient before opening the relative dialog.
    patient.setAsString("str_nr", fldStr_nr.getText());
    patient.setAsString("ort", fldOrt.getText());
    patient.setAsString("plz", fldPlz.getText());
    // getSelectedItem on these editable combos returns either a list item or the typed text;
    // toString turns both into the stored text.
    patient.setAsString("region", cmbRegion.getSelectedItem().toString());
    patient.setAsString("land", cmbLand.getSelectedItem().toString());
  }

  /**
   *  Informationen von der GUI in <code>patient</code> uebertragen
   *
   * @exception  YException Wird weitergereicht
   */
  @Override
  public void storeFields() throws
      YException {
    // Counterpart to loadFields: each widget goes into its patient field, then perstkom is
    // updated, and the relatives and doctors tables are stored last through their helpers.
    patient.setAsString("name", fldName.getText());
    patient.setAsString("vorname", fldVorname.getText());
    patient.setAsString("geburtsdatum", fldGeburtsdatum.getText());
    patient.setAsString("biografie", fldBiografie.getText());
    patient.setAsString("wunschkost", fldWunschkost.getText());
    patient.setAsString("abneigungen", fldAbneigungen.getText());
    patient.setAsString("allergien", fldAllergien.getText());
    patient.setAsString("erwartungen", fldErwartungen.getText());
    patient.setAsString("alter", fldAlter.getText());
    // For this and the following coded combos, index 0, soNull, sets the field to null, and index
    // i stores the wert of list row i-1. Example: index 2 stores row 1's wert.
    int iSelected = cmbFamilienstand.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("familienstand");
    }
    else {
      patient.setAsInt("familienstand", familienstand.getAsInt(iSelected - 1,
          "wert"));
    }
    iSelected = cmbReligion.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("religion");
    }
    else {
      patient.setAsInt("religion", religion.getAsInt(iSelected - 1, "wert"));
    }
    // The blank choice stores an empty string, not null, unlike the coded combos; index 1 and 2
    // store the codes that loadFields uses as indexes.
    switch (cmbGeschlecht.getSelectedIndex()) {
      case 0:
        patient.setAsString("geschlecht", "");
        break;
      case 1:
        patient.setAsString("geschlecht", "1");
        break;
      case 2:
        patient.setAsString("geschlecht", "2");
        break;
    }
    patient.setAsString("titel", fldTitel.getText());
    patient.setAsString("beruf", fldBeruf.getText());
    storeAnschrift();
    // iSelected <= 0 also covers -1, which a combo reports when nothing is selected; both fields
    // are nulled then.
    iSelected = cmbWohnsituation.getSelectedIndex();
    if (iSelected <= 0) {
      patient.modifyToNull("wohnsituation");
      patient.modifyToNull("wohnsituation_etc");
    }
    else {
      // After the decrement iSelected is a list row. The text is saved only when that row's
      // primary key equals etc_id; otherwise wohnsituation_etc is nulled, even if text is left in
      // the field.
      iSelected--;
      patient.setAsInt("wohnsituation", wohnsituation.getAsInt(iSelected, "wert"));
      if (wohnsituation.getPkAsInt(iSelected) == vorgabeWohnsituation.getAsInt("etc_id", 0)) {
        patient.setAsString("wohnsituation_etc", fldWohnsituationEtc.getText());
      }
      else {
        patient.modifyToNull("wohnsituation_etc");
      }
    }
    iSelected = cmbAphotheke.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("apotheke");
    }
    else {
      patient.setAsInt("apotheke", apotheke.getAsInt(iSelected - 1, "wert"));
    }
    iSelected = cmbZuzahlung.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("zuzahlung");
    }
    else {
      patient.setAsInt("zuzahlung", zuzahlung.getAsInt(iSelected - 1, "wert"));
    }

    iSelected = cmbMDKZustimmung.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("MDKZustimmung");
    }
    else {
      patient.setAsInt("MDKZustimmung", MDKZustimmung.getAsInt(iSelected - 1, "wert"));
    }

    iSelected = cmbTotenschein.getSelectedIndex();
    if (iSelected == 0) {
      patient.modifyToNull("totenschein");
    }
    else {
      patient.setAsInt("totenschein", totenschein.getAsInt(iSelected - 1, "wert"));
    }
    patient.setAsString("wohnraumnummer", fldWohnraumnummer.getText());
    // Only column 1, the contact value, is written back; column 0 holds the label set by the load
    // code. A cell that was never filled is null and is passed on as null.
    for (int iRow = 0; iRow < perstkom.getRowCount(); iRow++) {
      perstkom.setDispString(iRow, 1, (String)tmPerstkom.getValueAt(iRow, 1));
    }

    // A disabled box means the stored value was null and nothing has enabled the box since, so
    // null is written again rather than false.
    if (cbBegleitperson.isEnabled()) {
      patient.setAsBool("begleitperson", cbBegleitperson.isSelected());
    }
    else {
      patient.modifyToNull("begleitperson");
    }
    // Each helper writes only into its own list object; nothing here writes to the database
    // directly.
    storeAngehoerige();
    storeBehandAerzte();
  }

  /**
   * Callback from the insurance search dialog, which cmdKrankenkasseActionPerformed creates with
   * this panel as listener; calls from any other source are ignored. The chosen id becomes kk_id
   * and the label is refreshed from kk_name. A YException or AssertionError is shown in an error
   * box, since this listener method declares no checked exception.
   */
  @Override
  public void objChosen(int objId, Component source) {
    try {
      if (source == sdlgKrankenkassen) {
        patient.setAsInt("kk_id", objId);
        lblKrankenkasse.setText(patient.getAsString("kk_name"));
      }
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   *  This method is called from within the constructor to initialize the
   *  form.
   */
  private void initComponents() {

    // All widgets are created before any is configured or placed. Each placement below gets a
    // fresh GridBagConstraints, so no setting carries over from one component to the next.
    jScrollPane2 = new JScrollPane();
    panMitte = new JPanel();
    panPersdaten = new JPanel();
    lblName = new JLabel();
    lblVorname = new JLabel();
    fldName = new JTextField();
    fldVorname = new JTextField();
    lblFamilienstatus = new JLabel();
    lblGeschlecht = new JLabel();
    lblGeburtsdatum = new JLabel();
    cmbGeschlecht = new JComboBox();
    cmbFamilienstand = new JComboBox();
    fldGeburtsdatum = new JTextField();
    lblTitel = new JLabel();
    fldTitel = new JTextField();
    lblReligion = new JLabel();
    cmbReligion = new JComboBox();
    lblStation = new JLabel();
    lblAktuellestation = new JLabel();
    lblAlter = new JLabel();
    fldAlter = new JTextField();
    lblDatumsHinweis = new JLabel();
    lblWohnsituation = new JLabel();
    cmbWohnsituation = new JComboBox();
    fldWohnsituationEtc = new JTextField();
    cmdBerechneAlter = new JButton();
    lblBeruf = new JLabel();
    fldBeruf = new JTextField();
    lblStr_nr = new JLabel();
    fldStr_nr = new JTextField();
    lblOrt = new JLabel();
    fldOrt = new JTextField();
    lblPlz = new JLabel();
    fldPlz = new JTextField();
    lblRegion = new JLabel();
    cmbRegion = new JComboBox();
    cmbLand = new JComboBox();
    lblLand = new JLabel();
    jPanel7 = new JPanel();
    lblKrankenkasse = new JLabel();
    cmdKrankenkasse = new JButton();
    jLabel1 = new JLabel();
    jLabel3 = new JLabel();
    cmbAphotheke = new JComboBox();
    cmbZuzahlung = new JComboBox();
    jLabel2 = new JLabel();
    jLabelMDKZustimmung = new JLabel();
    jLabel5 = new JLabel();
    cmbMDKZustimmung = new JComboBox();
    cmbTotenschein = new JComboBox();
    jLabelTotenschein = new JLabel();
    fldWohnraumnummer = new JTextField();
    lblWohnraumnummer = new JLabel();
    panTkomarten = new JPanel();
    scrlPerstkom = new JScrollPane();
    tblPerstkom = new JTable();
    panBiografie = new JPanel();
    scrlBiografie = new JScrollPane();
    fldBiografie = new JTextArea();
    panErwartungen = new JPanel();
    scrlErwartungen = new JScrollPane();
    fldErwartungen = new JTextArea();
    panErnaehrungsanamnese = new JPanel();
    jLabelWunschkost = new JLabel();
    jLabelAbneigungen = new JLabel();
    jLabelAllergien = new JLabel();
    jScrollPane1 = new JScrollPane();
    fldWunschkost = new JTextArea();
    jScrollPane3 = new JScrollPane();
    fldAbneigungen = new JTextArea();
    jScrollPane4 = new JScrollPane();
    fldAllergien = new JTextArea();
    panKontakte = new JPanel();
    panAngehoerige = new JPanel();
    jToolBar1 = new JToolBar();
    cmdAngehoerigerNeu = new JButton();
    cmdAngehoerigerLoeschen = new JButton();
    jPanel3 = new JPanel();
    cmdAngehoerigerBearbeiten = new JButton();
    jPanel4 = new JPanel();
    cmdAngehoerigerUp = new JButton();
    cmdAngehoerigerDown = new JButton();
    jPanel5 = new JPanel();
    cbBegleitperson = new JCheckBox();
    scrlAngehoerige = new JScrollPane();
    tblAngehoerige = new JTable();
    panBehandAerzte = new JPanel();
    jToolBar2 = new JToolBar();
    cmdArztHinzufuegen = new JButton();
    jPanel2 = new JPanel();
    cmdArztNeu = new JButton();
    cmdArztEntfernen = new JButton();
    jPanel1 = new JPanel();
    cmdArztBearbeiten = new JButton();
    jPanel6 = new JPanel();
    cmdArztUp = new JButton();
    cmdArztDown = new JButton();
    scrlBehandAerzte = new JScrollPane();
    tblBehandAerzte = new JTable();

    // The panel holds a single scroll pane in CENTER with panMitte inside, so a small window
    // scrolls instead of squeezing the grid.
    setLayout(new BorderLayout());

    panMitte.setLayout(new GridBagLayout());

    // Personal data grid: column 0 holds labels, columns 1 and 2 the inputs, in rows 1 to 22 from
    // Titel down to Wohnraumnr, followed by a filler panel in row 23.
    panPersdaten.setBorder(BorderFactory.createTitledBorder(
        "Pers\u00f6nliche Daten"));
    panPersdaten.setLayout(new GridBagLayout());

    // Nachname, Vorname, Ort, Geschlecht and Geburtsdatum share a red label and a red-bordered
    // input.
    lblName.setForeground(new Color(255, 0, 51));
    lblName.setText("Nachname");
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    // Anchor WEST and fill HORIZONTAL are used throughout this method.
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblName, gridBagConstraints1);

    lblVorname.setForeground(new Color(255, 0, 51));
    lblVorname.setText("Vorname");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblVorname, gridBagConstraints1);

    fldName.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 51)));

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    // Together with lblKrankenkasse's weightx, this lets the input columns take the extra width
    // while column 0 keeps its labels' preferred width.
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldName, gridBagConstraints1);


    fldVorname.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 51)));

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldVorname, gridBagConstraints1);


    lblFamilienstatus.setText("Familienstand");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 11;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblFamilienstatus, gridBagConstraints1);


    lblGeschlecht.setForeground(new Color(255, 0, 51));
    lblGeschlecht.setText("Geschlecht");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 12;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 0);
    panPersdaten.add(lblGeschlecht, gridBagConstraints1);


    lblGeburtsdatum.setForeground(Color.red);
    lblGeburtsdatum.setText("Geburtsdatum");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 9;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
    panPersdaten.add(lblGeburtsdatum, gridBagConstraints1);


    // The order of these strings matters: loadFields uses the stored code as the index, and
    // storeFields maps index 1 to "1" and 2 to "2", so reordering them would swap the codes.
    cmbGeschlecht.setModel(new DefaultComboBoxModel(new String[]{"", "m\u00e4nnlich", "weiblich"}));
    cmbGeschlecht.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 51)));

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 12;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbGeschlecht, gridBagConstraints1);


    // Starts empty; the constructor casts getModel() to DefaultComboBoxModel and adds soNull and
    // the list rows, which needs the model to be of that class.
    cmbFamilienstand.setModel(new DefaultComboBoxModel(new String[]{}));
    cmbFamilienstand.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbFamilienstandActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 11;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 0, 2, 5);
    panPersdaten.add(cmbFamilienstand, gridBagConstraints1);


    fldGeburtsdatum.setBorder(BorderFactory.createLineBorder(Color.red));
    // A fixed preferred size and no fill keep the date field narrow, leaving column 2 of this row
    // for the date-format hint.
    fldGeburtsdatum.setPreferredSize(new Dimension(100, 20));
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 9;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    panPersdaten.add(fldGeburtsdatum, gridBagConstraints1);


    lblTitel.setText("Titel");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblTitel, gridBagConstraints1);


    fldTitel.setPreferredSize(new Dimension(70, 20));
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
    panPersdaten.add(fldTitel, gridBagConstraints1);


    lblReligion.setText("Religion");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 15;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblReligion, gridBagConstraints1);


    cmbReligion.setModel(new DefaultComboBoxModel(new String[]{}));
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 15;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbReligion, gridBagConstraints1);


    lblStation.setText("Station");
    gridBagConstraints1 = new GridBagConstraints();

    // Station label and value have no grid position, so GridBagLayout places them by its relative
    // rules rather than at a fixed row.
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 5, 10, 0);
    panPersdaten.add(lblStation, gridBagConstraints1);


    lblAktuellestation.setText("<station>");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(5, 0, 10, 0);
    panPersdaten.add(lblAktuellestation, gridBagConstraints1);


    lblAlter.setText("Alter");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 10;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 0);
    panPersdaten.add(lblAlter, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 10;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
    panPersdaten.add(fldAlter, gridBagConstraints1);


    lblDatumsHinweis.setFont(new Font("Dialog", Font.PLAIN, 10));
    lblDatumsHinweis.setText("(tt.mm.jjjj)");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 9;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
    panPersdaten.add(lblDatumsHinweis, gridBagConstraints1);


    lblWohnsituation.setText("<html><body>Bisherige<br>Wohnsituation</body></html>");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 16;
    gridBagConstraints1.gridheight = 2;
    // Anchored NORTHWEST, so the two-line label stays at the top of its two rows.
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblWohnsituation, gridBagConstraints1);


    // Each new living-situation choice reruns the etc_id test that enables or disables
    // fldWohnsituationEtc.
    cmbWohnsituation.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbWohnsituationActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 16;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbWohnsituation, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    // The free-text field sits in row 17, under the combo, and shares the two-row label placed at
    // row 16.
    gridBagConstraints1.gridy = 17;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldWohnsituationEtc, gridBagConstraints1);


    // Icon-only 28x28 button beside the Alter field; its handler fills fldAlter from the
    // birth-date text.
    cmdBerechneAlter.setIcon(new ImageIcon(this.getClass().getResource("/pmc/pictures/icon_calendar.gif")));
    cmdBerechneAlter.setToolTipText("Alter berechnen");
    cmdBerechneAlter.setContentAreaFilled(false);
    cmdBerechneAlter.setFocusable(false);
    // The text positions only matter if the button is ever given text besides its icon.
    cmdBerechneAlter.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdBerechneAlter.setMaximumSize(new Dimension(28, 28));
    cmdBerechneAlter.setMinimumSize(new Dimension(28, 28));
    cmdBerechneAlter.setPreferredSize(new Dimension(28, 28));
    cmdBerechneAlter.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdBerechneAlter.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdBerechneAlterActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 10;
    // Anchored EAST, which puts the button at the right edge of column 2.
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
    panPersdaten.add(cmdBerechneAlter, gridBagConstraints1);


    lblBeruf.setText("Beruf");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 14;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblBeruf, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 14;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldBeruf, gridBagConstraints1);


    lblStr_nr.setText("Stra\u00dfe");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblStr_nr, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldStr_nr, gridBagConstraints1);


    lblOrt.setForeground(new Color(255, 0, 51));
    lblOrt.setText("Ort");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblOrt, gridBagConstraints1);


    fldOrt.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 51)));
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldOrt, gridBagConstraints1);


    lblPlz.setText("Postleitzahl");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblPlz, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 6;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 0);
    panPersdaten.add(fldPlz, gridBagConstraints1);


    lblRegion.setText("Bundesland");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblRegion, gridBagConstraints1);


    // Editable so a region outside the list can be typed. The constructor's cast needs the
    // DefaultComboBoxModel set next, as it does for cmbLand.
    cmbRegion.setEditable(true);
    cmbRegion.setModel(new DefaultComboBoxModel(new String[]{}));
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 7;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbRegion, gridBagConstraints1);


    cmbLand.setEditable(true);
    cmbLand.setModel(new DefaultComboBoxModel(new String[]{}));
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 8;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbLand, gridBagConstraints1);


    lblLand.setText("Land");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 8;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblLand, gridBagConstraints1);


    // Empty jPanel7 in row 23 is the only component in this grid with weighty; it fills and
    // absorbs spare height, so the rows above stay packed at the top.
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 23;
    gridBagConstraints1.gridwidth = 3;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weighty = 1.0;
    panPersdaten.add(jPanel7, gridBagConstraints1);


    // Placeholder text; loadFields and objChosen replace it with the patient's kk_name.
    lblKrankenkasse.setText("HKK");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 13;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
    panPersdaten.add(lblKrankenkasse, gridBagConstraints1);


    // Opens the insurance search; the result comes back asynchronously through objChosen, not as a
    // return value.
    cmdKrankenkasse.setIcon(new ImageIcon(this.getClass().getResource("/pmc/pictures/zoom.gif")));
    cmdKrankenkasse.setToolTipText("Krankenkasse suchen/hinzuf\u00fcgen");
    cmdKrankenkasse.setContentAreaFilled(false);
    cmdKrankenkasse.setFocusPainted(false);
    cmdKrankenkasse.setMaximumSize(new Dimension(34, 34));
    cmdKrankenkasse.setMinimumSize(new Dimension(34, 34));
    cmdKrankenkasse.setPreferredSize(new Dimension(34, 34));
    cmdKrankenkasse.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdKrankenkasseActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 13;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
    panPersdaten.add(cmdKrankenkasse, gridBagConstraints1);


    jLabel1.setText("Krankenkasse");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 13;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panPersdaten.add(jLabel1, gridBagConstraints1);


    panPersdaten.add(jLabel3, new GridBagConstraints());
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 18;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbAphotheke, gridBagConstraints1);


    // cmbZuzahlung, cmbMDKZustimmung and cmbTotenschein get listeners whose handlers have empty
    // bodies; their values are read only by storeFields.
    cmbZuzahlung.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbZuzahlungActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 19;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(cmbZuzahlung, gridBagConstraints1);


    jLabel2.setText("Apotheke");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 18;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(jLabel2, gridBagConstraints1);


    // HTML text breaks the label over two lines to keep column 0 narrow.
    jLabelMDKZustimmung.setText("<html>MDK-<br>Zustimmung</html>");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 20;
    // Anchored LINE_START, so the label sits at the start of its row.
    gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(jLabelMDKZustimmung, gridBagConstraints1);


    jLabel5.setText("<html><body>Befreiung von<br>Zuzahlung</body></html>");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 19;
    gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(jLabel5, gridBagConstraints1);


    cmbMDKZustimmung.setBorder(BorderFactory.createLineBorder(new Color(0, 0,
        0)));
    cmbMDKZustimmung.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbMDKZustimmungActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 20;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 0, 2, 5);
    panPersdaten.add(cmbMDKZustimmung, gridBagConstraints1);


    cmbTotenschein.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
    cmbTotenschein.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmbTotenscheinActionPerformed(evt);
      }
    }

    );
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 21;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(2, 0, 2, 5);
    panPersdaten.add(cmbTotenschein, gridBagConstraints1);


    jLabelTotenschein.setText("Totenschein");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 21;
    gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(jLabelTotenschein, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 22;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 0, 2, 5);
    panPersdaten.add(fldWohnraumnummer, gridBagConstraints1);


    lblWohnraumnummer.setText("Wohnraumnr.");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 22;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
    panPersdaten.add(lblWohnraumnummer, gridBagConstraints1);


    // panPersdaten has no grid position, so it is placed relatively; gridheight 4 lets it run
    // alongside the stacked panels, and both weights 1.0 let it share spare space.
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridheight = 4;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.NORTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
    panMitte.add(panPersdaten, gridBagConstraints1);


    // Contact table panel; the constructor hides it when the display option says so.
    panTkomarten.setBorder(BorderFactory.createTitledBorder("Erreichbar..."));
    panTkomarten.setLayout(new GridBagLayout());

    scrlPerstkom.setMinimumSize(new Dimension(250, 100));
    scrlPerstkom.setPreferredSize(new Dimension(250, 100));
    // Column 0 holds a label and column 1 the contact value; storeFields reads only column 1 back
    // into perstkom.
    tblPerstkom.setModel(new DefaultTableModel(new Object[][]{{null, null}, {
        null, null}, {null, null}, {null, null}},
        new String[]{"... \u00fcber", ""}));
    scrlPerstkom.setViewportView(tblPerstkom);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panTkomarten.add(scrlPerstkom, gridBagConstraints1);


    // Placed in column 2 at row 2, below panKontakte, which covers rows 0 and 1 of the same
    // column.
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
    panMitte.add(panTkomarten, gridBagConstraints1);


    panBiografie.setBorder(BorderFactory.createTitledBorder("Biografie"));
    panBiografie.setLayout(new GridBagLayout());

    fldBiografie.setColumns(20);
    fldBiografie.setLineWrap(true);
    fldBiografie.setRows(5);
    fldBiografie.setWrapStyleWord(true);
    fldBiografie.setBorder(BorderFactory.createLineBorder(Color.red));
    fldBiografie.setMinimumSize(new Dimension(200, 100));
    scrlBiografie.setViewportView(fldBiografie);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panBiografie.add(scrlBiografie, gridBagConstraints1);


    // Of the three panels in column 1, Biografie carries the largest weighty (20) and
    // Ernährungsanamnese the smallest (0.5); GridBagLayout hands out extra height by these row
    // weights.
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 20.0;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
    panMitte.add(panBiografie, gridBagConstraints1);


    panErwartungen.setBorder(BorderFactory.createTitledBorder(
        "Erwartungen / offene W\u00fcnsche / offene \"Gesch\u00e4fte\""));
    panErwartungen.setLayout(new GridBagLayout());

    fldErwartungen.setColumns(20);
    fldErwartungen.setLineWrap(true);
    fldErwartungen.setRows(5);
    fldErwartungen.setWrapStyleWord(true);
    fldErwartungen.setBorder(BorderFactory.createLineBorder(Color.red));
    scrlErwartungen.setViewportView(fldErwartungen);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    // Fill HORIZONTAL only, so the Erwartungen area keeps the height from its five rows instead of
    // stretching.
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panErwartungen.add(scrlErwartungen, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTH;
    gridBagConstraints1.weighty = 10.0;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
    panMitte.add(panErwartungen, gridBagConstraints1);


    panErwartungen
        .getAccessibleContext()
        .setAccessibleName(
            "Erwartungen / offene W\u00fcnsche / unerledigte \"Gesch\u00e4fte\"");
    panErwartungen.getAccessibleContext().setAccessibleDescription("");

    panErnaehrungsanamnese.setBorder(BorderFactory.createTitledBorder(
        "Ern\u00e4hrungsanamnese"));
    panErnaehrungsanamnese.setLayout(new GridBagLayout());

    // Three label-and-area pairs stacked in rows 0 to 5. The label rows weigh 0.3 each, while the
    // areas weigh 0.9, 0.3 and 0.6, so Wunschkost gets the most spare height and Abneigungen the
    // least.
    jLabelWunschkost.setText("Wunschkost");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.3;
    gridBagConstraints1.insets = new Insets(0, 2, 0, 2);
    panErnaehrungsanamnese.add(jLabelWunschkost, gridBagConstraints1);


    jLabelAbneigungen.setText("Abneigungen");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.3;
    gridBagConstraints1.insets = new Insets(0, 2, 0, 2);
    panErnaehrungsanamnese.add(jLabelAbneigungen, gridBagConstraints1);


    jLabelAllergien.setText("Allergien");
    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.3;
    gridBagConstraints1.insets = new Insets(0, 2, 0, 2);
    panErnaehrungsanamnese.add(jLabelAllergien, gridBagConstraints1);


    // Word wrapping makes the area follow the viewport width, so long text scrolls only
    // vertically.
    fldWunschkost.setColumns(20);
    fldWunschkost.setLineWrap(true);
    fldWunschkost.setRows(5);
    fldWunschkost.setWrapStyleWord(true);
    fldWunschkost.setBorder(BorderFactory.createLineBorder(Color.red));
    jScrollPane1.setViewportView(fldWunschkost);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.9;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panErnaehrungsanamnese.add(jScrollPane1, gridBagConstraints1);


    fldAbneigungen.setColumns(20);
    fldAbneigungen.setLineWrap(true);
    fldAbneigungen.setRows(5);
    fldAbneigungen.setWrapStyleWord(true);
    fldAbneigungen.setBorder(BorderFactory.createLineBorder(Color.red));
    jScrollPane3.setViewportView(fldAbneigungen);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.3;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panErnaehrungsanamnese.add(jScrollPane3, gridBagConstraints1);


    fldAllergien.setColumns(20);
    fldAllergien.setLineWrap(true);
    fldAllergien.setRows(5);
    fldAllergien.setWrapStyleWord(true);
    fldAllergien.setBorder(BorderFactory.createLineBorder(Color.red));
    jScrollPane4.setViewportView(fldAllergien);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 5;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.6;
    gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
    panErnaehrungsanamnese.add(jScrollPane4, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.NORTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 0.5;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 5);
    panMitte.add(panErnaehrungsanamnese, gridBagConstraints1);


    // panKontakte stacks the relatives panel above the doctors panel in a single grid column.
    panKontakte.setLayout(new GridBagLayout());

    // Default justification and position; only the font and the red colour differ from the other
    // titled borders.
    panAngehoerige.setBorder(BorderFactory.createTitledBorder(null,
        "Angeh\u00f6rige", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 11), Color.red));
    panAngehoerige.setMaximumSize(new Dimension(500, 100));
    panAngehoerige.setMinimumSize(new Dimension(500, 100));
    panAngehoerige.setOpaque(false);
    panAngehoerige.setPreferredSize(new Dimension(500, 100));
    panAngehoerige.setLayout(new GridBagLayout());

    // The toolbar cannot be dragged out of its panel; its buttons are icon-only and take no focus,
    // so keyboard focus stays in the form fields.
    jToolBar1.setFloatable(false);
    jToolBar1.setRollover(true);
    jToolBar1.setFocusable(false);
    jToolBar1.setOpaque(false);
    cmdAngehoerigerNeu.setIcon(new ImageIcon(this.getClass().getResource("/pmc/pictures/neu.png")));
    cmdAngehoerigerNeu.setToolTipText("Neuer Angeh\u00f6riger");
    cmdAngehoerigerNeu.setFocusPainted(false);
    cmdAngehoerigerNeu.setFocusable(false);
    cmdAngehoerigerNeu.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdAngehoerigerNeu.setMaximumSize(new Dimension(76, 76));
    cmdAngehoerigerNeu.setMinimumSize(new Dimension(76, 76));
    cmdAngehoerigerNeu.setPreferredSize(new Dimension(76, 76));
    cmdAngehoerigerNeu.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdAngehoerigerNeu.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdAngehoerigerNeuActionPerformed(evt);
      }
    }

    );
    jToolBar1.add(cmdAngehoerigerNeu);


    cmdAngehoerigerLoeschen.setIcon(new ImageIcon(this.getClass()
                                                  .getResource(
        "/pmc/pictures/loeschen.png")));
    cmdAngehoerigerLoeschen.setToolTipText(
        "Angeh\u00f6rigen l\u00f6schen");
    cmdAngehoerigerLoeschen.setFocusPainted(false);
    cmdAngehoerigerLoeschen.setFocusable(false);
    cmdAngehoerigerLoeschen.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdAngehoerigerLoeschen.setMaximumSize(new Dimension(76, 76));
    cmdAngehoerigerLoeschen.setMinimumSize(new Dimension(76, 76));
    cmdAngehoerigerLoeschen.setPreferredSize(new Dimension(76, 76));
    cmdAngehoerigerLoeschen.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdAngehoerigerLoeschen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdAngehoerigerLoeschenActionPerformed(evt);
      }
    }

    );
    jToolBar1.add(cmdAngehoerigerLoeschen);


    // Empty 14-pixel-wide panels act as gaps between the button groups in the toolbar.
    jPanel3.setMaximumSize(new Dimension(14, 0));
    jPanel3.setMinimumSize(new Dimension(14, 0));
    jPanel3.setPreferredSize(new Dimension(14, 0));
    jToolBar1.add(jPanel3);


    cmdAngehoerigerBearbeiten.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/edit.gif")));
    cmdAngehoerigerBearbeiten.setToolTipText(
        "Angeh\u00f6rigen bearbeiten");
    cmdAngehoerigerBearbeiten.setFocusPainted(false);
    cmdAngehoerigerBearbeiten.setFocusable(false);
    cmdAngehoerigerBearbeiten.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdAngehoerigerBearbeiten.setMaximumSize(new Dimension(76, 76));
    cmdAngehoerigerBearbeiten.setMinimumSize(new Dimension(76, 76));
    cmdAngehoerigerBearbeiten.setPreferredSize(new Dimension(76, 76));
    cmdAngehoerigerBearbeiten.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdAngehoerigerBearbeiten.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdAngehoerigerBearbeitenActionPerformed(evt);
      }
    }

    );
    jToolBar1.add(cmdAngehoerigerBearbeiten);


    jPanel4.setMaximumSize(new Dimension(14, 0));
    jPanel4.setMinimumSize(new Dimension(14, 0));
    jPanel4.setPreferredSize(new Dimension(14, 0));
    jToolBar1.add(jPanel4);


    cmdAngehoerigerUp.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/uparrow.gif")));
    cmdAngehoerigerUp.setFocusable(false);
    cmdAngehoerigerUp.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdAngehoerigerUp.setMaximumSize(new Dimension(76, 76));
    cmdAngehoerigerUp.setMinimumSize(new Dimension(76, 76));
    cmdAngehoerigerUp.setPreferredSize(new Dimension(76, 76));
    cmdAngehoerigerUp.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdAngehoerigerUp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdAngehoerigerUpActionPerformed(evt);
      }
    }

    );
    jToolBar1.add(cmdAngehoerigerUp);


    cmdAngehoerigerDown.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/downarrow.gif")));
    cmdAngehoerigerDown.setFocusable(false);
    cmdAngehoerigerDown.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdAngehoerigerDown.setMaximumSize(new Dimension(76, 76));
    cmdAngehoerigerDown.setMinimumSize(new Dimension(76, 76));
    cmdAngehoerigerDown.setPreferredSize(new Dimension(76, 76));
    cmdAngehoerigerDown.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdAngehoerigerDown.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdAngehoerigerDownActionPerformed(evt);
      }
    }

    );
    jToolBar1.add(cmdAngehoerigerDown);


    jPanel5.setMaximumSize(new Dimension(14, 0));
    jPanel5.setMinimumSize(new Dimension(14, 0));
    jToolBar1.add(jPanel5);


    // The checkbox starts disabled and sits at the end of the relatives toolbar; loadFields sets
    // its state and enabled flag, and a click on it goes to cbBegleitpersonMouseClicked.
    cbBegleitperson.setFont(new Font("Dialog", Font.PLAIN, 12));
    cbBegleitperson.setText(
        "Erster Angeh\u00f6riger ist Begleitperson");
    cbBegleitperson.setEnabled(false);
    cbBegleitperson.setFocusable(false);
    cbBegleitperson.setHorizontalTextPosition(SwingConstants.RIGHT);
    cbBegleitperson.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        cbBegleitpersonMouseClicked(evt);
      }
    }

    );
    jToolBar1.add(cbBegleitperson);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 1, 0, 0);
    panAngehoerige.add(jToolBar1, gridBagConstraints1);


    scrlAngehoerige.setMaximumSize(new Dimension(500, 100));
    scrlAngehoerige.setMinimumSize(new Dimension(500, 100));
    scrlAngehoerige.setPreferredSize(new Dimension(500, 100));
    // Eight columns: 2 and 6 have class Object because they hold combo items, the rest String.
    // With no isCellEditable override, every cell is editable, as in DefaultTableModel.
    tblAngehoerige.setModel(new DefaultTableModel(new Object[][]{},
        new String[]
        {"Name", "Vorname", "Verh\u00e4ltnis", "Str. Nr.",
        "PLZ", "Ort", "Erreichbar",
        ""}) {
      Class[] types = new Class[]{String.class, String.class, Object.class,
          String.class, String.class, String.class, Object.class, String.class};

      public Class getColumnClass(int columnIndex) {
        return types[columnIndex];
      }
    }

    );
    // Single selection: the edit, delete and move actions each work on the one row that
    // getSelectedRow returns.
    tblAngehoerige.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    scrlAngehoerige.setViewportView(tblAngehoerige);
    // The headers are set again on the column model; the guard skips this if no columns were
    // created from the model.
    if (tblAngehoerige.getColumnModel().getColumnCount() > 0) {
      tblAngehoerige.getColumnModel().getColumn(0).setHeaderValue("Name");
      tblAngehoerige.getColumnModel().getColumn(1).setHeaderValue("Vorname");
      tblAngehoerige.getColumnModel().getColumn(2).setHeaderValue(
          "Verh\u00e4ltnis");
      tblAngehoerige.getColumnModel().getColumn(3).setHeaderValue("Str. Nr.");
    }

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(0, 3, 2, 3);
    panAngehoerige.add(scrlAngehoerige, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.anchor = GridBagConstraints.NORTH;
    gridBagConstraints1.weighty = 0.5;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
    panKontakte.add(panAngehoerige, gridBagConstraints1);


    panBehandAerzte.setBorder(BorderFactory.createTitledBorder(
        "Behandelnde \u00c4rzte"));
    panBehandAerzte.setMaximumSize(new Dimension(500, 100));
    panBehandAerzte.setMinimumSize(new Dimension(500, 100));
    panBehandAerzte.setPreferredSize(new Dimension(500, 100));
    panBehandAerzte.setLayout(new GridBagLayout());

    jToolBar2.setFloatable(false);
    jToolBar2.setRollover(true);
    jToolBar2.setOpaque(false);
    cmdArztHinzufuegen.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/suchen.gif")));
    cmdArztHinzufuegen.setToolTipText("Arzt suchen/hinzuf\u00fcgen");
    cmdArztHinzufuegen.setFocusable(false);
    cmdArztHinzufuegen.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdArztHinzufuegen.setMargin(new Insets(2, 4, 2, 4));
    cmdArztHinzufuegen.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdArztHinzufuegen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdArztHinzufuegenActionPerformed(evt);
      }
    }

    );
    jToolBar2.add(cmdArztHinzufuegen);


    jPanel2.setMaximumSize(new Dimension(14, 0));
    jPanel2.setMinimumSize(new Dimension(14, 0));
    jPanel2.setPreferredSize(new Dimension(14, 0));
    jToolBar2.add(jPanel2);


    cmdArztNeu.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/neu.png")));
    cmdArztNeu.setToolTipText("Neuen Arzt anlegen und hinzuf\u00fcgen ...");
    cmdArztNeu.setFocusable(false);
    cmdArztNeu.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdArztNeu.setMargin(new Insets(2, 4, 2, 4));
    cmdArztNeu.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdArztNeu.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdArztNeuActionPerformed(evt);
      }
    }

    );
    jToolBar2.add(cmdArztNeu);


    cmdArztEntfernen.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/loeschen.png")));
    cmdArztEntfernen.setToolTipText("Arzt entfernen");
    cmdArztEntfernen.setFocusable(false);
    cmdArztEntfernen.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdArztEntfernen.setMargin(new Insets(2, 4, 2, 4));
    cmdArztEntfernen.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdArztEntfernen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdArztEntfernenActionPerformed(evt);
      }
    }

    );
    jToolBar2.add(cmdArztEntfernen);


    jPanel1.setMaximumSize(new Dimension(14, 0));
    jPanel1.setMinimumSize(new Dimension(14, 0));
    jPanel1.setPreferredSize(new Dimension(14, 0));
    jToolBar2.add(jPanel1);


    cmdArztBearbeiten.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/edit.gif")));
    cmdArztBearbeiten.setToolTipText("Arzt bearbeiten");
    cmdArztBearbeiten.setFocusable(false);
    cmdArztBearbeiten.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdArztBearbeiten.setMargin(new Insets(2, 4, 2, 4));
    cmdArztBearbeiten.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdArztBearbeiten.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdArztBearbeitenActionPerformed(evt);
      }
    }

    );
    jToolBar2.add(cmdArztBearbeiten);


    jPanel6.setMaximumSize(new Dimension(14, 0));
    jPanel6.setMinimumSize(new Dimension(14, 0));
    jPanel6.setPreferredSize(new Dimension(14, 0));
    jToolBar2.add(jPanel6);


    cmdArztUp.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/uparrow.gif")));
    cmdArztUp.setFocusable(false);
    cmdArztUp.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdArztUp.setMaximumSize(new Dimension(76, 76));
    cmdArztUp.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdArztUp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdArztUpActionPerformed(evt);
      }
    }

    );
    jToolBar2.add(cmdArztUp);


    cmdArztDown.setIcon(new ImageIcon(this.getClass().getResource(
        "/pmc/pictures/downarrow.gif")));
    cmdArztDown.setFocusable(false);
    cmdArztDown.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdArztDown.setMaximumSize(new Dimension(76, 76));
    cmdArztDown.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdArztDown.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        cmdArztDownActionPerformed(evt);
      }
    }

    );
    jToolBar2.add(cmdArztDown);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.insets = new Insets(0, 1, 0, 0);
    panBehandAerzte.add(jToolBar2, gridBagConstraints1);


    // Nine columns; only column 3, the role, is editable and holds cmbArztrolle items, so the
    // other doctor data changes only through the buttons and dialogs.
    tblBehandAerzte.setModel(new DefaultTableModel(new Object[][]{},
        new String[]
        {"Name", "Vorname", "Fachrichtung", "Behandelt als",
        "Str.Nr.", "PLZ", "Ort", "Erreichbar", ""}) {
      Class[] types = new Class[]{
          String.class, String.class, String.class, Object.class, String.class,
          String.class, String.class,
          String.class, String.class
      };
      boolean[] canEdit = new boolean[]{
          false, false, false, true, false, false, false, false, false};

      public Class getColumnClass(int columnIndex) {
        return types[columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit[columnIndex];
      }
    }

    );
    scrlBehandAerzte.setViewportView(tblBehandAerzte);

    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new Insets(0, 3, 2, 3);
    panBehandAerzte.add(scrlBehandAerzte, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = 2;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weighty = 0.5;
    gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
    panKontakte.add(panBehandAerzte, gridBagConstraints1);


    gridBagConstraints1 = new GridBagConstraints();

    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridheight = 2;
    // Fill VERTICAL: the contacts column stretches in height only, and its width comes from
    // the fixed 500 px sizes of the two inner panels.
    gridBagConstraints1.fill = GridBagConstraints.VERTICAL;
    panMitte.add(panKontakte, gridBagConstraints1);


    // Everything built above hangs from panMitte, which becomes the scroll pane's view.
    jScrollPane2.setViewportView(panMitte);

    add(jScrollPane2, BorderLayout.CENTER);

  }

  /**
   * Only appends an empty row to the table model and selects it; angehoerige is untouched until
   * storeAngehoerige copies the table back. The new row's cells are null, which storeAngehoerige
   * writes as empty strings.
   */
  private void cmdAngehoerigerNeuActionPerformed(ActionEvent evt) {
    int iRow = tmAngehoerige.getRowCount();
    tmAngehoerige.setRowCount(iRow + 1);
    tblAngehoerige.getSelectionModel().setSelectionInterval(iRow, iRow);
                                                            //Zeile selektieren
  }

  /**
   * Without a selection a hint is shown and nothing changes. Otherwise the table goes into
   * angehoerige, and the address and surname into patient, so the dialog built with both sees the
   * current edits. loadAngehoerige runs once setVisible returns and refreshes the table from the
   * list.
   */
  private void cmdAngehoerigerBearbeitenActionPerformed(ActionEvent evt) {
    try {
      int iListRow = tblAngehoerige.getSelectedRow();
      if (iListRow < 0) {
        JOptionPane.showMessageDialog(null,
                                      "Bitte erst einen Angeh\u00f6rigen ausw\u00e4hlen !",
                                      "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      storeAngehoerige();
      storeAnschrift();
      patient.setAsString("name", fldName.getText());
      DlgAngehoeriger dlgAngehoeriger = new DlgAngehoeriger(frame,
          angehoerige,
          iListRow,
          patient,
          true);
      dlgAngehoeriger.setVisible(true);
      loadAngehoerige();
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * A fresh YROArzt is edited in DlgArzt. If its primary key is still null once setVisible
   * returns, no doctor was created and nothing changes. Otherwise the table is stored first so
   * pending role edits are kept, the doctor is passed to behandAerzte.qualify, and the table is
   * rebuilt from the list.
   */
  private void cmdArztNeuActionPerformed(ActionEvent evt) {
    try {
      YROArzt arzt = new YROArzt(session);
      DlgArzt dlgArzt = new DlgArzt(frame, arzt, PanCommand.CommandType.
                                    EINZELN_BEARBEITEN, true);
      dlgArzt.setTitle("Neuen Arzt anlegen");
      dlgArzt.setVisible(true);
      if (arzt.getPkFieldValue().isNull()) {
        return;
      }
      storeBehandAerzte();
      behandAerzte.qualify(arzt);
      loadBehandAerzte();
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The search dialog is created once and reused. getSelected returning 0 means no choice, and the
   * method returns. Otherwise the chosen doctor is fetched into the reused arzt object, the table
   * is stored so pending edits survive, the doctor goes to behandAerzte.qualify, and the table is
   * rebuilt.
   */
  private void cmdArztHinzufuegenActionPerformed(ActionEvent evt) {
    try {
      if (sdlgAerzte == null) {
        sdlgAerzte = new SDlgAerzte(frame, session, true);
      }
      sdlgAerzte.setVisible(true);
      int arztId = sdlgAerzte.getSelected();
      if (arztId == 0) {
        return;
      }
      if (arzt == null) {
        arzt = new YROArzt(session);
      }
      arzt.fetch(arztId);
      storeBehandAerzte();
      behandAerzte.qualify(arzt);
      loadBehandAerzte();
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Blanks every cell of the selected row in the table only; this method does not change
   * behandAerzte itself. Column 3 gets soNull, so the cast in storeBehandAerzte still works and
   * rolle becomes null; the other columns get empty strings, which setROValue passes on.
   */
  private void cmdArztEntfernenActionPerformed(ActionEvent evt) {
    int iRow = tblBehandAerzte.getSelectedRow();
    if (iRow < 0) {
      JOptionPane.showMessageDialog(null,
                                    "Bitte erst einen Arzt ausw\u00e4hlen !",
                                    "Hinweis", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    for (int iCol = 0; iCol < tmBehandAerzte.getColumnCount(); iCol++) {
      if (iCol == 3) {
        tmBehandAerzte.setValueAt(soNull, iRow, iCol);
      }
      else {
        tmBehandAerzte.setValueAt("", iRow, iCol);
      }
    }
  }

  /**
   * The table is stored first so the row index and arzt_id come from current list data. The doctor
   * is fetched by arzt_id and edited in DlgArzt. Unless its primary key is null once the dialog
   * closes, its values are copied into the same list row with transferDetailValues and the table
   * is rebuilt.
   */
  private void cmdArztBearbeitenActionPerformed(ActionEvent evt) {
    int iRow = tblBehandAerzte.getSelectedRow();
    try {
      if (iRow < 0) {
        JOptionPane.showMessageDialog(null,
                                      "Bitte erst einen Arzt ausw\u00e4hlen !",
                                      "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      storeBehandAerzte();
      YROArzt arzt = new YROArzt(session);
      arzt.fetch(behandAerzte.getAsInt(iRow, "arzt_id"));
      DlgArzt dlgArzt = new DlgArzt(frame, arzt, PanCommand.CommandType.EINZELN_BEARBEITEN, true);
      dlgArzt.setTitle(arzt.toString());
      dlgArzt.setVisible(true);
      if (arzt.getPkFieldValue().isNull()) {
        return;
      }
      behandAerzte.transferDetailValues(iRow, arzt);
      loadBehandAerzte();
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(null,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Same enable rule as loadFields: index 0 or -1 disables the text field, and index i enables it
   * only if row i-1's primary key equals etc_id. The field's text is left as it is; storeFields
   * decides by the same key test whether to save it.
   */
  private void cmbWohnsituationActionPerformed(ActionEvent evt) {
    int iSelected = cmbWohnsituation.getSelectedIndex();
    try {
      if (iSelected > 0) {
        int vgwId = wohnsituation.getPkAsInt(iSelected - 1);
        int etcId = vorgabeWohnsituation.getAsInt("etc_id", 0);
        fldWohnsituationEtc.setEnabled(vgwId == etcId);
      }
      else {
        fldWohnsituationEtc.setEnabled(false);
      }
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Like the doctor removal, this blanks the selected row in the table only. Columns 2 and 6 get
   * soNull, so storeAngehoerige's YStringObject cast succeeds and writes an empty string; the
   * other columns get empty strings.
   */
  private void cmdAngehoerigerLoeschenActionPerformed(ActionEvent evt) {
    int iRow = tblAngehoerige.getSelectedRow();
    if (iRow < 0) {
      JOptionPane.showMessageDialog(null,
                                    "Bitte erst einen Angeh\u00f6rigen ausw\u00e4hlen !",
                                    "Hinweis", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    for (int iCol = 0; iCol < tmAngehoerige.getColumnCount(); iCol++) {
      if ( (iCol == 2) || (iCol == 6)) {
        tmAngehoerige.setValueAt(soNull, iRow, iCol);
      }
      else {
        tmAngehoerige.setValueAt("", iRow, iCol);
      }
    }
  }

  /**
   * Storing first means moveUp works on the current table contents. Whatever index moveUp returns
   * is reselected after the reload, so the selection follows the moved relative. Without a
   * selection the method returns silently.
   */
  private void cmdAngehoerigerUpActionPerformed(ActionEvent evt) {
    int iRow = tblAngehoerige.getSelectedRow();
    try {
      if (iRow < 0) {
        return;
      }
      storeAngehoerige();
      iRow = angehoerige.moveUp(iRow);
      loadAngehoerige();
      tblAngehoerige.getSelectionModel().setSelectionInterval(iRow, iRow);
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Mirror of the up action, using moveDown and reselecting the index it returns.
   */
  private void cmdAngehoerigerDownActionPerformed(ActionEvent evt) {
    int iRow = tblAngehoerige.getSelectedRow();
    try {
      if (iRow < 0) {
        return;
      }
      storeAngehoerige();
      iRow = angehoerige.moveDown(iRow);
      loadAngehoerige();
      tblAngehoerige.getSelectionModel().setSelectionInterval(iRow, iRow);
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Same store, move, reload and reselect sequence as for relatives, applied to behandAerzte and
   * the doctors table.
   */
  private void cmdArztUpActionPerformed(ActionEvent evt) {
    int iRow = tblBehandAerzte.getSelectedRow();
    try {
      if (iRow < 0) {
        return;
      }
      storeBehandAerzte();
      iRow = behandAerzte.moveUp(iRow);
      loadBehandAerzte();
      tblBehandAerzte.getSelectionModel().setSelectionInterval(iRow, iRow);
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  private void cmdArztDownActionPerformed(ActionEvent evt) {
    int iRow = tblBehandAerzte.getSelectedRow();
    try {
      if (iRow < 0) {
        return;
      }
      storeBehandAerzte();
      iRow = behandAerzte.moveDown(iRow);
      loadBehandAerzte();
      tblBehandAerzte.getSelectionModel().setSelectionInterval(iRow, iRow);
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Wired in initComponents but empty; the chosen Familienstand is read only when storeFields
   * runs.
   */
  private void cmbFamilienstandActionPerformed(ActionEvent evt) {
  }

  /**
   * When this runs on a disabled box it only enables it; from then on storeFields writes the
   * checked state instead of null.
   */
  private void cbBegleitpersonMouseClicked(MouseEvent evt) {
    if (!cbBegleitperson.isEnabled()) { // nicht aktiv          
      cbBegleitperson.setEnabled(true);
    }
  }

  private void cmbZuzahlungActionPerformed(ActionEvent evt) {

  }

  /**
   * An empty birth date shows a hint and moves focus to the field. Otherwise patient.calculateAge
   * works from the typed text, and the result goes only into fldAlter; patient's alter changes
   * when storeFields copies that field. A YException from calculateAge is shown in an error box
   * and leaves fldAlter unchanged.
   */
  private void cmdBerechneAlterActionPerformed(ActionEvent evt) {
    String geburtsdatum = fldGeburtsdatum.getText();
    try {
      if (geburtsdatum.length() == 0) {
        JOptionPane.showMessageDialog(this,
                                      "Bitte vorher das Geburtsdatum eingeben.");
        fldGeburtsdatum.requestFocus();
        return;
      }
      int alter = patient.calculateAge(geburtsdatum);
      fldAlter.setText(String.valueOf(alter));
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * The dialog is created once, with this panel as its ChooseListener, and shown again on later
   * clicks; the choice arrives through objChosen.
   */
  private void cmdKrankenkasseActionPerformed(ActionEvent evt) {
    try {
      if (sdlgKrankenkassen == null) {
        sdlgKrankenkassen = new SDlgKrankenkassen(frame, this, session);
      }
      sdlgKrankenkassen.setVisible(true);
    }
    catch (YException e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
    catch (AssertionError e) {
      JOptionPane.showMessageDialog(this,
                                    e.toString(), "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Empty handler for the MDK combo; its value is read only by storeFields, as is the Totenschein
   * value below.
   */
  private void cmbMDKZustimmungActionPerformed(ActionEvent
                                               evt) {

  }

  private void cmbTotenscheinActionPerformed(ActionEvent
                                             evt) {

  }

}

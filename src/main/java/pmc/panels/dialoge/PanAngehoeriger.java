/*
 * Edits one row of a relatives list in place. The constructor loads the lookup lists, builds the
 * inputs and then copies the row into them with loadFields; storeFields writes the inputs back
 * into the same row. Both go through get and set, which address the row by the iRow fixed at
 * construction. Combo boxes are matched and read with YJFormPanel.select and value against a
 * lookup list and a key column: coded entries by wert, land and region by bedeutung, and contact
 * types by tkom_id.
 */
package pmc.panels.dialoge;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YROPatient;
import pmc.swing.YJFormPanel;
import pmc.swing.YJListRowPanel;

import projektY.base.YException;
import projektY.database.YRowObjectList;

/**
 * Panel of one relative, i.e. one row of the patient's YEPDLAngehoerige, for DlgAngehoeriger.
 * Nothing is saved here: the row is saved with the patient. "Anschrift des Patienten" copies the
 * patient's surname and address into the inputs.
 */
@SuppressWarnings("serial")
public class PanAngehoeriger extends YJListRowPanel {
	private YEPDLAngehoerige angehoerige;
	private int iRow;
	private YROPatient patient;
	/**
	 * Lookup lists that feed the combo boxes; initComponents builds the combos from them, so they
	 * are loaded first.
	 */
	private YRowObjectList verhaeltnis, familienstand, religion, land, region, tkomarten;

	public PanAngehoeriger(Frame frame, YEPDLAngehoerige angehoerige, int iRow, YROPatient patient) throws YException {
		super(frame, angehoerige, iRow);
		this.angehoerige = angehoerige;
		this.iRow = iRow;
		this.patient = patient;
		// Each Vorgabe list is fetched from the session under the enum constant's name.
		verhaeltnis = vorgabe(YRLVorgaben.Vorgabe.VERHAELTNIS);
		familienstand = vorgabe(YRLVorgaben.Vorgabe.FAMILIENSTAND);
		religion = vorgabe(YRLVorgaben.Vorgabe.RELIGION);
		land = vorgabe(YRLVorgaben.Vorgabe.LAND);
		region = vorgabe(YRLVorgaben.Vorgabe.REGION);
		// Contact types come from the session list named tkomarten and serve both contact combos.
		tkomarten = session.getRowObjectList("tkomarten");
		// initComponents needs the lookup lists above, and loadFields needs the inputs built by
		// initComponents.
		initComponents();
		loadFields();
	}

	private YRowObjectList vorgabe(YRLVorgaben.Vorgabe vorgabe) throws YException {
		// e.g. Vorgabe.VERHAELTNIS yields the session list named "VERHAELTNIS".
		return session.getRowObjectList(vorgabe.name());
	}

	private String get(String field) throws YException {
		return angehoerige.getAsString(iRow, field);
	}

	private void set(String field, String value) throws YException {
		angehoerige.setAsString(iRow, field, value);
	}

	@Override
	public void loadFields() throws YException {
		YJFormPanel.select(cmbVerhaeltnis, verhaeltnis, "wert", get("verhaeltnis"));
		fldTitel.setText(get("titel"));
		fldVorname.setText(get("vorname"));
		fldName.setText(get("name"));
		// The combo index is the stored code; a missing value falls back to 0, the blank entry
		// that storeFields saves as an empty string.
		cmbGeschlecht.setSelectedIndex(angehoerige.getAsInt(iRow, "geschlecht", 0));
		fldGeburtsdatum.setText(get("geburtsdatum"));
		YJFormPanel.select(cmbFamilienstand, familienstand, "wert", get("familienstand"));
		YJFormPanel.select(cmbReligion, religion, "wert", get("religion"));
		fldStr_nr.setText(get("str_nr"));
		fldPlz.setText(get("plz"));
		fldOrt.setText(get("ort"));
		// land and region are stored as text, like the patient's own address
		YJFormPanel.select(cmbLand, land, "bedeutung", get("land"));
		YJFormPanel.select(cmbRegion, region, "bedeutung", get("region"));
		// Both contact combos are matched by tkom_id, so each shows the type stored in its column
		// of the row.
		YJFormPanel.select(cmbTkom1, tkomarten, "tkom_id", get("tkom_id1"));
		fldVerbindung1.setText(get("verbindung1"));
		YJFormPanel.select(cmbTkom2, tkomarten, "tkom_id", get("tkom_id2"));
		fldVerbindung2.setText(get("verbindung2"));
		fldBemerkung.setText(get("bemerkung"));
	}

	@Override
	public void storeFields() throws YException {
		set("verhaeltnis", YJFormPanel.value(cmbVerhaeltnis, verhaeltnis, "wert"));
		set("titel", fldTitel.getText());
		set("vorname", fldVorname.getText());
		set("name", fldName.getText());
		// Index 0 stores an empty string and any other index stores its number, e.g. index 2
		// stores "2"; loadFields reverses this.
		int iGeschlecht = cmbGeschlecht.getSelectedIndex();
		set("geschlecht", iGeschlecht > 0 ? String.valueOf(iGeschlecht) : "");
		set("geburtsdatum", fldGeburtsdatum.getText());
		set("familienstand", YJFormPanel.value(cmbFamilienstand, familienstand, "wert"));
		set("religion", YJFormPanel.value(cmbReligion, religion, "wert"));
		set("str_nr", fldStr_nr.getText());
		set("plz", fldPlz.getText());
		set("ort", fldOrt.getText());
		set("land", YJFormPanel.value(cmbLand, land, "bedeutung"));
		set("region", YJFormPanel.value(cmbRegion, region, "bedeutung"));
		set("tkom_id1", YJFormPanel.value(cmbTkom1, tkomarten, "tkom_id"));
		set("verbindung1", fldVerbindung1.getText());
		set("tkom_id2", YJFormPanel.value(cmbTkom2, tkomarten, "tkom_id"));
		set("verbindung2", fldVerbindung2.getText());
		set("bemerkung", fldBemerkung.getText());
	}

	/**
	 * The combos are built from the lists loaded in the constructor. The person form goes to the
	 * centre and the address form to the east.
	 */
	private void initComponents() throws YException {
		YJFormPanel panPerson = new YJFormPanel("Angeh\u00f6riger");
		cmbVerhaeltnis = panPerson.zeile("Verh\u00e4ltnis", YJFormPanel.combo(verhaeltnis));
		fldTitel = panPerson.zeile("Titel", new JTextField(8));
		fldVorname = panPerson.zeile("Vorname", new JTextField(20));
		fldName = panPerson.zeile("Name", new JTextField(20));
		cmbGeschlecht = panPerson.zeile("Geschlecht", YJFormPanel.geschlecht());
		fldGeburtsdatum = panPerson.zeile("Geburtsdatum (tt.mm.jjjj)", new JTextField(10));
		cmbFamilienstand = panPerson.zeile("Familienstand", YJFormPanel.combo(familienstand));
		cmbReligion = panPerson.zeile("Religion", YJFormPanel.combo(religion));
		fldBemerkung = panPerson.zeile("Bemerkung", new JTextField(20));

		YJFormPanel panAnschrift = new YJFormPanel("Anschrift");
		fldStr_nr = panAnschrift.zeile("Stra\u00dfe Nr.", new JTextField(20));
		fldPlz = panAnschrift.zeile("PLZ", new JTextField(6));
		fldOrt = panAnschrift.zeile("Ort", new JTextField(20));
		cmbRegion = panAnschrift.zeile("Bundesland", YJFormPanel.combo(region));
		cmbLand = panAnschrift.zeile("Land", YJFormPanel.combo(land));
		cmbTkom1 = panAnschrift.zeile("Erreichbar \u00fcber", YJFormPanel.combo(tkomarten));
		// Unlabelled line below its contact type combo, holding the number or address for that
		// type; the second pair below follows the same pattern.
		fldVerbindung1 = panAnschrift.zeile("", new JTextField(20));
		cmbTkom2 = panAnschrift.zeile("oder \u00fcber", YJFormPanel.combo(tkomarten));
		fldVerbindung2 = panAnschrift.zeile("", new JTextField(20));
		cmdPatientAnschrift = panAnschrift.zeile(null, new JButton("Anschrift des Patienten"));
		cmdPatientAnschrift.setToolTipText("Nachname und Anschrift des Patienten \u00fcbernehmen");
		cmdPatientAnschrift.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdPatientAnschriftActionPerformed(evt);
			}
		});

		setLayout(new BorderLayout());
		add(panPerson, BorderLayout.CENTER);
		add(panAnschrift, BorderLayout.EAST);
	}

	/**
	 * Copies into the inputs only; Übernehmen stores them, Verwerfen or Abbruch drop them.
	 */
	private void cmdPatientAnschriftActionPerformed(ActionEvent evt) {
		// Only surname, street, postcode, town, land and region are copied; title, first name and
		// contacts keep their inputs.
		try {
			fldName.setText(patient.getAsString("name"));
			fldStr_nr.setText(patient.getAsString("str_nr"));
			fldPlz.setText(patient.getAsString("plz"));
			fldOrt.setText(patient.getAsString("ort"));
			// The patient's land and region are matched by bedeutung, the same text key the
			// relative's row uses.
			YJFormPanel.select(cmbLand, land, "bedeutung", patient.getAsString("land"));
			YJFormPanel.select(cmbRegion, region, "bedeutung", patient.getAsString("region"));
		} catch (YException e) {
			// On a read error the fields set before the failing one keep their new text.
			javax.swing.JOptionPane.showMessageDialog(this, e.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
		}
	}

	private JButton cmdPatientAnschrift;
	private JComboBox cmbFamilienstand;
	private JComboBox cmbGeschlecht;
	private JComboBox cmbLand;
	private JComboBox cmbRegion;
	private JComboBox cmbReligion;
	private JComboBox cmbTkom1;
	private JComboBox cmbTkom2;
	private JComboBox cmbVerhaeltnis;
	private JTextField fldBemerkung;
	private JTextField fldGeburtsdatum;
	private JTextField fldName;
	private JTextField fldOrt;
	private JTextField fldPlz;
	private JTextField fldStr_nr;
	private JTextField fldTitel;
	private JTextField fldVerbindung1;
	private JTextField fldVerbindung2;
	private JTextField fldVorname;
}

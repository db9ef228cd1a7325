/*
 * Edits one doctor record. The constructor builds the form and loads it, and storeFields writes
 * the inputs back to the same YROArzt. The contacts are shown and stored by an embedded
 * PanErreichbarkeit that works on the YCDLPerstkom of the doctor's person. The preferred contact
 * lives in tkom_id1: loadFields hands it to the contacts panel, and storeFields takes it back from
 * getBevorzugt before the contact rows are stored.
 */
package pmc.panels.dialoge;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import pmc.dbobjects.YCDLPerstkom;
import pmc.dbobjects.YROArzt;
import pmc.swing.YJFormPanel;
import pmc.swing.YJRowPanel;

import projektY.base.YException;

/**
 * Record panel of one doctor (YROArzt) for DlgArzt: person, address and the person's contacts.
 */
@SuppressWarnings("serial")
public class PanArzt extends YJRowPanel {
	private YROArzt arzt;

	public PanArzt(Frame owner, YROArzt arzt) throws YException {
		super(owner, arzt);
		this.arzt = arzt;
		initComponents();
		loadFields();
	}

	@Override
	public void loadFields() throws YException {
		fldTitel.setText(arzt.getAsString("titel"));
		fldVorname.setText(arzt.getAsString("vorname"));
		fldName.setText(arzt.getAsString("name"));
		// A missing gender shows index 0, the blank entry.
		cmbGeschlecht.setSelectedIndex(arzt.getAsInt("geschlecht", 0));
		fldFachrichtung.setText(arzt.getAsString("fachrichtung"));
		// Shows as checked when no value is stored.
		cbPraktizierend.setSelected(arzt.getAsBool("praktizierend", true));
		fldStr_nr.setText(arzt.getAsString("str_nr"));
		fldPlz.setText(arzt.getAsString("plz"));
		fldOrt.setText(arzt.getAsString("ort"));
		fldBemerkung.setText(arzt.getAsString("bemerkung"));
		// Relies on initComponents having created panErreichbarkeit.
		panErreichbarkeit.loadFields(getPerstkom(), arzt.getAsString("tkom_id1"));
	}

	@Override
	public void storeFields() throws YException {
		arzt.setAsString("titel", fldTitel.getText());
		arzt.setAsString("vorname", fldVorname.getText());
		arzt.setAsString("name", fldName.getText());
		// index = code: blank, 1 männlich, 2 weiblich
		int iGeschlecht = cmbGeschlecht.getSelectedIndex();
		// e.g. index 2 stores "2", while index 0 stores an empty string.
		arzt.setAsString("geschlecht", iGeschlecht > 0 ? String.valueOf(iGeschlecht) : "");
		arzt.setAsString("fachrichtung", fldFachrichtung.getText());
		arzt.setAsBool("praktizierend", cbPraktizierend.isSelected());
		arzt.setAsString("str_nr", fldStr_nr.getText());
		arzt.setAsString("plz", fldPlz.getText());
		arzt.setAsString("ort", fldOrt.getText());
		arzt.setAsString("bemerkung", fldBemerkung.getText());
		// The preferred contact is taken from the contacts panel before that panel stores its
		// rows.
		arzt.setAsString("tkom_id1", panErreichbarkeit.getBevorzugt());
		panErreichbarkeit.storeFields(getPerstkom());
	}

	/** The contacts are read on first use (blank rows for a new doctor) and saved with the doctor. */
	private YCDLPerstkom getPerstkom() throws YException {
		return arzt.getPerson().getPerstkom();
	}

	private void initComponents() throws YException {
		YJFormPanel panArzt = new YJFormPanel("Arzt");
		fldTitel = panArzt.zeile("Titel", new JTextField(8));
		fldVorname = panArzt.zeile("Vorname", new JTextField(20));
		fldName = panArzt.zeile("Name", new JTextField(20));
		cmbGeschlecht = panArzt.zeile("Geschlecht", YJFormPanel.geschlecht());
		fldFachrichtung = panArzt.zeile("Fachrichtung", new JTextField(20));
		cbPraktizierend = panArzt.zeile(null, new JCheckBox("Praktizierend"));
		fldStr_nr = panArzt.zeile("Stra\u00dfe Nr.", new JTextField(20));
		fldPlz = panArzt.zeile("PLZ", new JTextField(6));
		fldOrt = panArzt.zeile("Ort", new JTextField(20));
		fldBemerkung = panArzt.zeile("Bemerkung", new JTextField(20));
		// Built with the panel's session; it receives contact data only through loadFields and
		// storeFields.
		panErreichbarkeit = new PanErreichbarkeit(session);

		setLayout(new BorderLayout());
		add(panArzt, BorderLayout.CENTER);
		add(panErreichbarkeit, BorderLayout.EAST);
	}

	private JCheckBox cbPraktizierend;
	private JComboBox cmbGeschlecht;
	private JTextField fldBemerkung;
	private JTextField fldFachrichtung;
	private JTextField fldName;
	private JTextField fldOrt;
	private JTextField fldPlz;
	private JTextField fldStr_nr;
	private JTextField fldTitel;
	private JTextField fldVorname;
	private PanErreichbarkeit panErreichbarkeit;
}

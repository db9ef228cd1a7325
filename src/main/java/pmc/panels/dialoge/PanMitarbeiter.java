/*
 * Edits one staff record. The constructor fetches the role list, builds a person form and a login
 * form side by side, then copies the record into the inputs. loadFields and storeFields move
 * values between record and inputs field by field. The role combo is built over the fetched role
 * list and maps rows by rolle_id, so that list has to be fetched before initComponents and
 * loadFields run.
 */
package pmc.panels.dialoge;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pmc.dbobjects.YPRLRollen;
import pmc.dbobjects.YROMitarbeiter;
import pmc.swing.YJFormPanel;
import pmc.swing.YJRowPanel;

import projektY.base.YException;

/**
 * Record panel of one staff member (YROMitarbeiter) for DlgMitarbeiter. Saving creates, changes or
 * drops the database login named in "Anmeldename" (see YROMitarbeiter.afterBegin); a typed
 * password is handed over with setPassword, an empty field leaves the password unchanged.
 */
@SuppressWarnings("serial")
public class PanMitarbeiter extends YJRowPanel {
	private YROMitarbeiter mitarbeiter;
	private YPRLRollen rollen;

	public PanMitarbeiter(Frame owner, YROMitarbeiter mitarbeiter) throws YException {
		super(owner, mitarbeiter);
		this.mitarbeiter = mitarbeiter;
		// The role list is fetched here, ahead of initComponents and loadFields, because the role
		// combo is built over its rows and selections are made by row position in it; session
		// comes from YJRowPanel.
		rollen = new YPRLRollen(session);
		rollen.fetch();
		initComponents();
		loadFields();
	}

	@Override
	public void loadFields() throws YException {
		fldTitel.setText(mitarbeiter.getAsString("titel"));
		fldVorname.setText(mitarbeiter.getAsString("vorname"));
		fldName.setText(mitarbeiter.getAsString("name"));
		// The combo index is the stored code. A missing value gives 0, the blank entry, and 2
		// selects weiblich.
		cmbGeschlecht.setSelectedIndex(mitarbeiter.getAsInt("geschlecht", 0));
		fldFunktion.setText(mitarbeiter.getAsString("funktion"));
		fldStr_nr.setText(mitarbeiter.getAsString("str_nr"));
		fldPlz.setText(mitarbeiter.getAsString("plz"));
		fldOrt.setText(mitarbeiter.getAsString("ort"));
		fldDbuser.setText(mitarbeiter.getAsString("dbuser"));
		// the password is never shown; after a save the field is empty again
		fldPasswort.setText("");
		// A rolle_id not found in the fetched roles selects the blank entry.
		YJFormPanel.select(cmbRolle, rollen, "rolle_id", mitarbeiter.getAsString("rolle_id"));
		cbStationen.setSelected(mitarbeiter.getAsBool("stationen", false));
		cbAmbulanzen.setSelected(mitarbeiter.getAsBool("ambulanzen", false));
	}

	@Override
	public void storeFields() throws YException {
		mitarbeiter.setAsString("titel", fldTitel.getText());
		mitarbeiter.setAsString("vorname", fldVorname.getText());
		mitarbeiter.setAsString("name", fldName.getText());
		int iGeschlecht = cmbGeschlecht.getSelectedIndex();
		// Index 0 is stored as an empty string rather than "0"; weiblich at index 2 is stored as
		// "2".
		mitarbeiter.setAsString("geschlecht", iGeschlecht > 0 ? String.valueOf(iGeschlecht) : "");
		mitarbeiter.setAsString("funktion", fldFunktion.getText());
		mitarbeiter.setAsString("str_nr", fldStr_nr.getText());
		mitarbeiter.setAsString("plz", fldPlz.getText());
		mitarbeiter.setAsString("ort", fldOrt.getText());
		// Surrounding spaces are cut off the login name before it is stored.
		mitarbeiter.setAsString("dbuser", fldDbuser.getText().trim());
		char[] passwort = fldPasswort.getPassword();
		// The password stays a char array and is never turned into a String; an empty field passes
		// null.
		mitarbeiter.setPassword(passwort.length > 0 ? passwort : null);
		// The blank entry gives an empty rolle_id.
		mitarbeiter.setAsString("rolle_id", YJFormPanel.value(cmbRolle, rollen, "rolle_id"));
		mitarbeiter.setAsBool("stationen", cbStationen.isSelected());
		mitarbeiter.setAsBool("ambulanzen", cbAmbulanzen.isSelected());
	}

	private void initComponents() throws YException {
		YJFormPanel panPerson = new YJFormPanel("Mitarbeiter");
		fldTitel = panPerson.zeile("Titel", new JTextField(8));
		fldVorname = panPerson.zeile("Vorname", new JTextField(20));
		fldName = panPerson.zeile("Name", new JTextField(20));
		cmbGeschlecht = panPerson.zeile("Geschlecht", YJFormPanel.geschlecht());
		fldFunktion = panPerson.zeile("Funktion", new JTextField(20));
		fldStr_nr = panPerson.zeile("Stra\u00dfe Nr.", new JTextField(20));
		fldPlz = panPerson.zeile("PLZ", new JTextField(6));
		fldOrt = panPerson.zeile("Ort", new JTextField(20));
		YJFormPanel panAnmeldung = new YJFormPanel("Anmeldung");
		fldDbuser = panAnmeldung.zeile("Anmeldename", new JTextField(12));
		fldPasswort = panAnmeldung.zeile("Passwort", new JPasswordField(12));
		cmbRolle = panAnmeldung.zeile("Berechtigung", YJFormPanel.combo(rollen));
		// With a null label, each check box spans both grid columns of its row.
		cbStationen = panAnmeldung.zeile(null, new JCheckBox("Stationen"));
		cbAmbulanzen = panAnmeldung.zeile(null, new JCheckBox("Ambulanzen"));

		setLayout(new BorderLayout());
		add(panPerson, BorderLayout.CENTER);
		// Person data fills the centre, and the login form sits to its right.
		add(panAnmeldung, BorderLayout.EAST);
	}

	private JCheckBox cbAmbulanzen;
	private JCheckBox cbStationen;
	private JComboBox cmbGeschlecht;
	private JComboBox cmbRolle;
	private JTextField fldDbuser;
	private JTextField fldFunktion;
	private JTextField fldName;
	private JTextField fldOrt;
	private JPasswordField fldPasswort;
	private JTextField fldPlz;
	private JTextField fldStr_nr;
	private JTextField fldTitel;
	private JTextField fldVorname;
}

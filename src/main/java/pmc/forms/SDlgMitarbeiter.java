/*
 * Sets up the shared search dialog for staff members. It adds three text fields and a three-way
 * radio group as criteria, and the result list shows name, first name and function. Before each
 * search, setFilter copies every criterion into the list filter under its column name.
 */
package pmc.forms;

import java.awt.Frame;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pmc.dbobjects.YQLMitarbeiter;

import projektY.base.YException;
import projektY.database.YSession;

/**
 * Search dialog for staff members (YQLMitarbeiter), like SDlgAerzte: Name, Vorname, Funktion and
 * whether a login exists. getSelected returns the personal_id, 0 = none.
 */
@SuppressWarnings("serial")
public class SDlgMitarbeiter extends SDlgSuche {
	private JTextField fldName, fldVorname, fldFunktion;
	private JRadioButton[] rbBerechtigt;

	public SDlgMitarbeiter(Frame owner, YSession session, boolean modal) throws YException {
		super(owner, session, "Mitarbeiter suchen ...", modal, "Sie haben keinen Mitarbeiter ausgew\u00e4hlt.");
		fldName = feld("Name:");
		fldVorname = feld("Vorname:");
		fldFunktion = feld("Funktion:");
		rbBerechtigt = radios("Anmeldung:", "mit Anmeldung", "ohne Anmeldung", "Alle");
		// Index 2 is "Alle", so by default staff members both with and without a login are listed.
		rbBerechtigt[2].setSelected(true);
		// The second array supplies the headers shown for the three columns.
		setListe(new YQLMitarbeiter(session), new String[]{"name", "vorname", "funktion"},
				new String[]{"Name", "Vorname", "Funktion"});
	}

	@Override
	protected void setFilter() throws YException {
		setFilter("name", fldName);
		setFilter("vorname", fldVorname);
		setFilter("funktion", fldFunktion);
		setFilter("berechtigt", rbBerechtigt);
	}
}

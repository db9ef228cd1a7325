package pmc.forms;

import java.awt.Frame;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pmc.dbobjects.YQLPatienten;

import projektY.base.YException;
import projektY.database.YSession;

/**
 * Search dialog for patients (YQLPatienten), used for re-admission and review: lfd. Nr, Name,
 * Vorname (prefix, any case), Geburtsdatum and whether the patient is discharged. getSelected
 * returns the pat_id, 0 = none.
 */
@SuppressWarnings("serial")
public class SDlgPatienten extends SDlgSuche {
	private JTextField fldLfdNr, fldName, fldVorname, fldGeburtsdatum;
	private JRadioButton[] rbEntlassen;

	public SDlgPatienten(Frame owner, YSession session, boolean modal) throws YException {
		super(owner, session, "Patient suchen ...", modal, "Sie haben keinen Patienten ausgew\u00e4hlt.");
		fldLfdNr = feld("Lfd. Nr.:");
		fldName = feld("Name:");
		fldVorname = feld("Vorname:");
		fldGeburtsdatum = feld("Geburtsdatum:");
		// No radio is preselected here, unlike in the staff and care-service searches.
		rbEntlassen = radios("", "Entlassen", "Nicht entlassen", "Alle");
		// Columns and headers correspond by position, so both arrays must keep the same order and
		// length.
		setListe(new YQLPatienten(session),
				new String[]{"lfd_nr", "name", "vorname", "geburtsdatum", "plz", "ort", "str_nr"},
				new String[]{"Lfd. Nr.", "Name", "Vorname", "Geburtsdatum", "PLZ", "Ort", "Stra\u00dfe Nr."});
	}

	@Override
	protected void setFilter() throws YException {
		setFilter("lfd_nr", fldLfdNr);
		setFilter("name", fldName);
		setFilter("vorname", fldVorname);
		// The birth date is passed as typed text, like the other fields.
		setFilter("geburtsdatum", fldGeburtsdatum);
		setFilter("entlassen", rbEntlassen);
	}
}

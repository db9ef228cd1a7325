/*
 * Sets up the shared search dialog for care services. Its criteria are three text fields, a type
 * combo built from the session's PFLEGEART list and a three-way radio group. By default only
 * services that still exist are shown. setFilter passes each criterion to the list; the type is
 * passed only when one is chosen.
 */
package pmc.forms;

import java.awt.Frame;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pmc.dbobjects.YQLPflegedienste;
import pmc.dbobjects.YRLVorgaben;
import pmc.swing.YJFormPanel;

import projektY.base.YException;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

/**
 * Search dialog for care services (YQLPflegedienste), like SDlgAerzte: Name, PLZ, Ort, Art and
 * whether the service is dissolved. getSelected returns the pfldienst_id, 0 = none.
 */
@SuppressWarnings("serial")
public class SDlgPflegedienste extends SDlgSuche {
	private JTextField fldName, fldPlz, fldOrt;
	private JComboBox cmbPflegeart;
	private YRowObjectList pflegearten;
	private JRadioButton[] rbAufgeloest;

	public SDlgPflegedienste(Frame owner, YSession session, boolean modal) throws YException {
		super(owner, session, "Pflegedienst suchen ...", modal, "Sie haben keinen Pflegedienst ausgew\u00e4hlt.");
		// The session's PFLEGEART list supplies the combo's entries. setFilter also uses it to map
		// the chosen entry back to its "wert".
		pflegearten = session.getRowObjectList(YRLVorgaben.Vorgabe.PFLEGEART.name());
		fldName = feld("Name:");
		fldPlz = feld("PLZ:");
		fldOrt = feld("Ort:");
		cmbPflegeart = panKriterien.zeile("Art:", YJFormPanel.combo(pflegearten));
		rbAufgeloest = radios("", "Aufgel\u00f6st", "Bestehend", "Alle");
		// Index 1 is "Bestehend", so by default dissolved services are hidden.
		rbAufgeloest[1].setSelected(true);
		// Passing null headers here differs from SDlgMitarbeiter. The list shows pflegeart_text,
		// while the filter works on pflegeart.
		setListe(new YQLPflegedienste(session), new String[]{"name", "pflegeart_text", "ort", "aufgeloest"}, null);
	}

	@Override
	protected void setFilter() throws YException {
		setFilter("name", fldName);
		setFilter("plz", fldPlz);
		setFilter("ort", fldOrt);
		// Reads the chosen entry's "wert" column through the pflegearten list.
		String pflegeart = YJFormPanel.value(cmbPflegeart, pflegearten, "wert");
		// A type filter is set only for a non-empty value.
		if (pflegeart.length() > 0)
			liste.setFilterValue("pflegeart", pflegeart);
		setFilter("aufgeloest", rbAufgeloest);
	}
}

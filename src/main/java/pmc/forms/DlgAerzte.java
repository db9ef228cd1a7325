package pmc.forms;

import java.awt.Frame;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pmc.YPmcSession;
import pmc.dbobjects.YQLAerzte;
import pmc.dbobjects.YROArzt;
import pmc.swing.PanCommand;

import projektY.base.YException;

/**
 * Non-modal dialog of the doctor master list ("Einstellungen > Ärzte"): search as in SDlgAerzte,
 * create and edit with DlgArzt, and merge a duplicate: "Ersetzen durch ..." moves every treating-doctor
 * entry of the highlighted doctor to a doctor chosen in SDlgAerzte (YROArzt.ersetzenDurch).
 */
@SuppressWarnings("serial")
public class DlgAerzte extends SDlgSuche {
	private JTextField fldName, fldVorname, fldPlz, fldOrt;
	private JRadioButton[] rbPraktizierend;
	private SDlgAerzte sdlgAerzte;

	public DlgAerzte(Frame owner, YPmcSession session) throws YException {
		super(owner, session, "\u00c4rzte", false, "Bitte erst einen Arzt ausw\u00e4hlen !");
		fldName = feld("Name:");
		fldVorname = feld("Vorname:");
		fldPlz = feld("PLZ:");
		fldOrt = feld("Ort:");
		rbPraktizierend = radios("", "Praktizierend", "Inaktiv", "Alle");
		// Nothing is picked in this list, so the inherited select button is hidden.
		cmdSelect.setVisible(false);
		addButton("Neu ...", e -> bearbeiten(true));
		addButton("Bearbeiten ...", e -> bearbeiten(false));
		addButton("Ersetzen durch ...", e -> ersetzen());
		setListe(new YQLAerzte(session), new String[]{"name", "vorname", "fachrichtung", "ort", "praktizierend"}, null);
	}

	@Override
	protected void setFilter() throws YException {
		setFilter("name", fldName);
		setFilter("vorname", fldVorname);
		setFilter("plz", fldPlz);
		setFilter("ort", fldOrt);
		setFilter("praktizierend", rbPraktizierend);
	}

	/** Opens DlgArzt for a new or the highlighted doctor; after a save the search is repeated. */
	private void bearbeiten(boolean neu) {
		try {
			YROArzt arzt = new YROArzt(session);
			if (!neu) {
				int arztId = getMarkiert();
				// 0: no doctor is highlighted, and nothing opens.
				if (arztId == 0) return;
				arzt.fetch(arztId);
			}
			// The owner is the main frame, not this dialog. The dialog is modal, so the next lines
			// run after DlgArzt has closed.
			DlgArzt dlgArzt = new DlgArzt((Frame)getOwner(), arzt, PanCommand.CommandType.EINZELN_BEARBEITEN, true);
			dlgArzt.setTitle(neu ? "Neuen Arzt anlegen" : arzt.toString());
			dlgArzt.setVisible(true);
			// A set key means a new doctor was saved. An edited doctor always has a key, so the
			// search also repeats after an edit was cancelled.
			if (!arzt.getPkFieldValue().isNull()) suchen();
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The highlighted doctor is the duplicate; its patients get the doctor chosen in SDlgAerzte.
	 * The duplicate itself stays in the list.
	 */
	private void ersetzen() {
		try {
			int arztId = getMarkiert();
			if (arztId == 0) return;
			// Created once and reused. It is modal (true), so getSelected is read after it closes.
			if (sdlgAerzte == null) sdlgAerzte = new SDlgAerzte(this, session, true);
			sdlgAerzte.setTitle("Ersetzen durch ...");
			sdlgAerzte.setVisible(true);
			int arztIdNeu = sdlgAerzte.getSelected();
			// Nothing chosen, or the duplicate chosen as its own replacement: there is nothing to
			// move.
			if (arztIdNeu == 0 || arztIdNeu == arztId) return;
			YROArzt arzt = new YROArzt(session);
			arzt.fetch(arztId);
			YROArzt arztNeu = new YROArzt(session);
			arztNeu.fetch(arztIdNeu);
			// Both doctors are fetched only to name them in this question.
			if (JOptionPane.showConfirmDialog(this, "Die Patienten von " + arzt + "\nwerden " + arztNeu + " zugeordnet.",
					"Arzt ersetzen", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
			arzt.ersetzenDurch(arztIdNeu);
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}

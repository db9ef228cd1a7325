package pmc.forms;

import java.awt.Frame;

import javax.swing.JOptionPane;

import pmc.YPmcSession;
import pmc.dbobjects.YROPflegedienst;
import pmc.swing.PanCommand;

import projektY.base.YException;

/**
 * Non-modal dialog of the care services ("Einstellungen > Pflegeinstitutionen"): the search of
 * SDlgPflegedienste, create and edit with DlgPflegedienst, and merge a duplicate: "Ersetzen durch
 * ..." moves every patient entry of the highlighted service to a service chosen in
 * SDlgPflegedienste (YROPflegedienst.ersetzenDurch).
 */
@SuppressWarnings("serial")
public class DlgPflegedienste extends SDlgPflegedienste {
	private SDlgPflegedienste sdlgPflegedienste;

	public DlgPflegedienste(Frame owner, YPmcSession session) throws YException {
		// false: this list is non-modal. The search fields and list come from the superclass.
		super(owner, session, false);
		setTitle("Pflegeinstitutionen");
		// Nothing is picked in this list, so the inherited select button is hidden.
		cmdSelect.setVisible(false);
		addButton("Neu ...", e -> bearbeiten(true));
		addButton("Bearbeiten ...", e -> bearbeiten(false));
		addButton("Ersetzen durch ...", e -> ersetzen());
		// Packs again, because the buttons were added after the superclass laid out the dialog.
		pack();
	}

	/** Opens DlgPflegedienst for a new or the highlighted service; after a save the search is repeated. */
	private void bearbeiten(boolean neu) {
		try {
			YROPflegedienst pflegedienst = new YROPflegedienst(session);
			if (!neu) {
				int pfldienstId = getMarkiert();
				// 0: no service is highlighted, and nothing opens.
				if (pfldienstId == 0) return;
				pflegedienst.fetch(pfldienstId);
			}
			DlgPflegedienst dlgPflegedienst = new DlgPflegedienst((Frame)getOwner(), pflegedienst,
					PanCommand.CommandType.EINZELN_BEARBEITEN, true);
			dlgPflegedienst.setTitle(neu ? "Neuen Pflegedienst anlegen" : pflegedienst.toString());
			dlgPflegedienst.setVisible(true);
			// A set key means a new service was saved. An edited service always has a key, so the
			// search also repeats after a cancelled edit.
			if (!pflegedienst.getPkFieldValue().isNull()) suchen();
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The highlighted service is the duplicate; its patients get the service chosen in
	 * SDlgPflegedienste. The duplicate itself stays in the list.
	 */
	private void ersetzen() {
		try {
			int pfldienstId = getMarkiert();
			if (pfldienstId == 0) return;
			// Created once and reused. Its owner is the main frame, not this dialog. It is modal,
			// so getSelected is read after it closes.
			if (sdlgPflegedienste == null) sdlgPflegedienste = new SDlgPflegedienste((Frame)getOwner(), session, true);
			sdlgPflegedienste.setTitle("Ersetzen durch ...");
			sdlgPflegedienste.setVisible(true);
			int pfldienstIdNeu = sdlgPflegedienste.getSelected();
			// Nothing chosen, or the duplicate chosen as its own replacement: there is nothing to
			// move.
			if (pfldienstIdNeu == 0 || pfldienstIdNeu == pfldienstId) return;
			YROPflegedienst pflegedienst = new YROPflegedienst(session);
			pflegedienst.fetch(pfldienstId);
			YROPflegedienst pflegedienstNeu = new YROPflegedienst(session);
			pflegedienstNeu.fetch(pfldienstIdNeu);
			// Both services are fetched only to name them in this question.
			if (JOptionPane.showConfirmDialog(this, "Die Patienten von " + pflegedienst + "\nwerden " + pflegedienstNeu
					+ " zugeordnet.", "Pflegedienst ersetzen", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
			pflegedienst.ersetzenDurch(pfldienstIdNeu);
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
}

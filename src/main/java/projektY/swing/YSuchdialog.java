// Base of the search dialogs: keeps the session and the listeners told about the chosen row.
package projektY.swing;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import projektY.database.YSession;

/**
 * Subclasses notify the choose listeners. This class only holds the session and the listener list.
 */
public abstract class YSuchdialog extends JDialog {

	protected YSession session;
	/** Told by the subclass when a row is chosen; empty when nobody listens. */
	protected List<ChooseListener> chooseListeners = new ArrayList<ChooseListener>();

	protected YSuchdialog(Frame owner, YSession session, String title, boolean modal) {
		super(owner, title, modal);
		this.session = session;
	}

	public void addChooseListener(ChooseListener listener) {
		// There is no duplicate check, so a listener added twice is held twice.
		chooseListeners.add(listener);
	}
}

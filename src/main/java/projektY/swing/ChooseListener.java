// Listener of the search dialogs: told which object the user chose.
package projektY.swing;

import java.awt.Component;
import java.util.EventListener;

/**
 * An EventListener, so it can be kept in an EventListenerList.
 */
public interface ChooseListener extends EventListener {

	/** objId = key of the chosen row, source = the dialog or panel it was chosen in. */
	void objChosen(int objId, Component source);
}

// Static helpers for the Swing windows of projektY.
package projektY.swing;

import java.awt.Window;

public final class Utils {

	private Utils() {
	}

	/** Centres a window on the screen; call it after pack(). */
	public static void centerWindow(Window window) {
		// null as the relative component centres the window on the screen.
		window.setLocationRelativeTo(null);
	}
}

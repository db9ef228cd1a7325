// Test helper of the forms tests: a session with the shared lists Main registers, and a timer that
// operates a modal dialog once it shows.
package pmc.forms;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Timer;

import pmc.TestDb;
import pmc.YPmcSession;
import pmc.dbobjects.YMRLAktivitaeten;
import pmc.dbobjects.YPDLVorgabewerte;
import pmc.dbobjects.YPRLAktivitaeten;
import pmc.dbobjects.YQLTeilaktivitaeten;
import pmc.dbobjects.YRLTkomarten;
import pmc.dbobjects.YRLVorgaben;

public class TestSitzung {

	/** Logs in like Main and registers the same session lists. */
	public static YPmcSession login(String user, String password) throws Exception {
		YPmcSession session = TestDb.login(user, password);
		for (YRLVorgaben.Vorgabe vorgabe : YRLVorgaben.Vorgabe.values())
			session.addRowObjectList(new YPDLVorgabewerte(session, vorgabe));
		session.addRowObjectList(new YRLTkomarten(session).fetch());
		session.addRowObjectList(new YPRLAktivitaeten(session).fetch());
		session.addRowObjectList(new YMRLAktivitaeten(session, new YQLTeilaktivitaeten(session)).fetch());
		return session;
	}

	public static YPmcSession admin() throws Exception {
		return login("pmcadmin", "pmcadmin");
	}

	/**
	 * Operates the next showing window of that class on the event thread (a modal dialog blocks
	 * the caller meanwhile). Once it is hidden, it is hidden again for a while: that releases a
	 * modal show on the caller's thread that the operation overtook before it began to wait.
	 */
	public static <W extends Window> void wennSichtbar(Class<W> klasse, Consumer<W> bedienung) {
		// Holds at most one window; once it is filled, the timer never searches again and only
		// watches that window.
		List<W> bedient = new ArrayList<W>();
		// An array, so that the listener lambda can count up a value it cannot reassign.
		int[] nachher = { 0 };
		// Listener added afterwards because the lambda stops this timer, and it cannot refer to
		// the variable in its own initializer. The Swing timer fires on the event thread every 50
		// ms.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			if (bedient.isEmpty()) {
				for (Window window : Window.getWindows())
					if (window.isShowing() && klasse.isInstance(window)) {
						bedient.add(klasse.cast(window));
						bedienung.accept(klasse.cast(window));
						// Only the first showing match is operated.
						return;
					}
			} else if (!bedient.get(0).isShowing()) {
				bedient.get(0).setVisible(false);
				// Ten hidden ticks of 50 ms, about half a second, then the timer ends.
				if (++nachher[0] == 10) timer.stop();
			}
		});
		timer.start();
	}
}

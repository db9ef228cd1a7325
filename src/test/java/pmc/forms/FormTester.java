// Test helper for the forms: reads private components and answers the option panes that handlers show.
package pmc.forms;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.rules.TestRule;

import pmc.TestDb;

/**
 * While it runs, every option pane is closed with {@link #answer} and its message is kept, so a
 * handler that shows one does not block the test.
 */
public class FormTester {

	/**
	 * Written by the timer on the event thread and read by the test, so access is synchronized on
	 * the list.
	 */
	public final List<String> messages = new ArrayList<String>();
	/**
	 * The answer given to every pane; tests change it before the pane they mean appears.
	 */
	public int answer = JOptionPane.YES_OPTION;
	/**
	 * An identity set: a pane is known by its instance, so its message is recorded only once.
	 */
	private final Set<JOptionPane> answered = Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>());
	/**
	 * Swing timers fire on the event thread; while a handler waits in a modal pane, the modal loop
	 * keeps dispatching these ticks.
	 */
	private final Timer timer = new Timer(50, e -> closeOptionPanes());

	public FormTester() {
		timer.start();
	}

	public void stop() {
		timer.stop();
	}

	private void closeOptionPanes() {
		for (Window w : Window.getWindows()) {
			// Window.getWindows also lists disposed windows; those and non-dialogs are skipped.
			if (!(w instanceof JDialog) || !w.isDisplayable()) continue;
			JOptionPane pane = find(((JDialog) w).getContentPane());
			if (pane == null) continue;
			if (answered.add(pane)) {
				// A pane not yet showing is forgotten, so its message is recorded once it shows.
				if (!w.isShowing()) {
					answered.remove(pane);
					continue;
				}
				synchronized (messages) {
					messages.add(String.valueOf(pane.getMessage()));
				}
				// answered from the next tick on, after the pane has reset its value on being shown
				continue;
			}
			// Answered again until the dialog is gone: the pane resets its value when it is shown, and
			// hiding releases a modal show that the answer overtook on the caller's thread.
			if (pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) pane.setValue(answer);
			else w.setVisible(false);
		}
	}

	/**
	 * Depth-first; the first pane found is returned.
	 */
	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) return (JOptionPane) child;
			if (child instanceof Container) {
				JOptionPane pane = find((Container) child);
				if (pane != null) return pane;
			}
		}
		return null;
	}

	public String lastMessage() {
		synchronized (messages) {
			// null when no pane has been shown yet.
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	/** Runs each test, with its @Before and @After, on the event thread, where the program's handlers run. */
	public static TestRule aufDemEventThread() {
		// invokeAndWait cannot be called on the event thread, so the rule must run on the runner's
		// thread. Any failure is rethrown there for JUnit to report.
		return (base, description) -> new org.junit.runners.model.Statement() {
			@Override
			public void evaluate() throws Throwable {
				Throwable[] fehler = new Throwable[1];
				SwingUtilities.invokeAndWait(() -> {
					try {
						base.evaluate();
					} catch (Throwable t) {
						fehler[0] = t;
					}
				});
				if (fehler[0] != null) throw fehler[0];
			}
		};
	}

	/** A private field of the object (or of its superclasses). */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) throws Exception {
		// Walks up to Object; a field in a subclass hides one of the same name further up.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Clicks the button kept in the named field. */
	public static void click(Object o, String button) throws Exception {
		// doClick runs the listeners on the calling thread before it returns.
		FormTester.<AbstractButton>get(o, button).doClick();
	}

	/** Selects the list entry shown as that text; returns its index, or -1 if there is none. */
	public static int select(JList<?> list, String entry) {
		for (int i = 0; i < list.getModel().getSize(); i++)
			if (list.getModel().getElementAt(i).toString().equals(entry)) {
				list.setSelectedIndex(i);
				return i;
			}
		return -1;
	}

	/** Runs SQL (one or more statements) as the superuser on the test database. */
	public static void update(String sql) throws Exception {
		// A fresh connection per call; in JDBC's default auto-commit mode the change is committed
		// at once, before the dialog reads.
		try (Connection c = TestDb.admin(); Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	/** The first column of the first row of a query on the test database, or null. */
	public static String query(String sql) throws Exception {
		try (Connection c = TestDb.admin(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// Only the first column of the first row; a SQL NULL there also gives null.
			return rs.next() ? rs.getString(1) : null;
		}
	}
}

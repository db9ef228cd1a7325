// Login dialog: JDBC driver, URL, user and password; driver, URL and user are kept in the config file.
package projektY.swing;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import projektY.base.YException;
import projektY.utils.YConfigFile;

/**
 * Callers show the dialog with execute and read the getters only when it returned true. The text
 * fields still hold their values after the dialog is hidden, so the getters work after execute.
 */
@SuppressWarnings("serial")
public class DlgConnect extends JDialog {

	private final YConfigFile cfg;
	/**
	 * Set to true only by the O.K. handler.
	 */
	private boolean ok;

	/** cfg may be null; then the fields start with the defaults and nothing is remembered. */
	public DlgConnect(Frame owner, String title, YConfigFile cfg, boolean modal) {
		// Only a modal dialog makes execute wait. A non-modal one returns from execute at once
		// with ok still false.
		super(owner, title, modal);
		this.cfg = cfg;
		// Must run before the setText calls below, because the text fields are created there.
		initComponents();
		fldTreiber.setText(value("DRIVER", "org.postgresql.Driver"));
		fldURL.setText(value("URL", "jdbc:postgresql://localhost:5432/pmc"));
		fldBenutzer.setText(value("USER", ""));
		// Packs before centring, because centerWindow places the window by its current size.
		pack();
		Utils.centerWindow(this);
	}

	private String value(String key, String def) {
		String value = cfg == null ? "" : cfg.findValue(key);
		// An empty stored value counts as missing, e.g. a stored empty DRIVER yields
		// "org.postgresql.Driver".
		return value.length() == 0 ? def : value;
	}

	/** Shows the dialog; true when it was left with O.K. */
	public boolean execute() {
		// Reset on every call, so after an earlier O.K. a later Abbruch is still reported as
		// false.
		ok = false;
		setVisible(true);
		return ok;
	}

	public String getDriver() {
		return fldTreiber.getText();
	}

	public String getURL() {
		return fldURL.getText();
	}

	public String getUser() {
		return fldBenutzer.getText();
	}

	public String getPassword() {
		// Builds a new String from the password field's char array on each call.
		return new String(fldPasswort.getPassword());
	}

	private void initComponents() {
		GridBagConstraints gridBagConstraints;

		panFelder = new JPanel();
		fldTreiber = new JTextField(30);
		fldURL = new JTextField(30);
		fldBenutzer = new JTextField(30);
		fldPasswort = new JPasswordField(30);
		panControl = new JPanel();
		cmdOK = new JButton();
		cmdAbbruch = new JButton();

		// Closing with the window's close button disposes the dialog and leaves ok false, the same
		// result as Abbruch.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());

		panFelder.setLayout(new GridBagLayout());
		String[] labels = {"Treiber:", "URL:", "Benutzer:", "Passwort:"};
		// Matched to labels by index: entry i goes into grid row i, label in column 0 and field in
		// column 1.
		JComponent[] fields = {fldTreiber, fldURL, fldBenutzer, fldPasswort};
		for (int i = 0; i < labels.length; i++) {
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = i;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(2, 4, 2, 4);
			panFelder.add(new JLabel(labels[i]), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = i;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.insets = new Insets(2, 0, 2, 4);
			panFelder.add(fields[i], gridBagConstraints);
		}

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(6, 6, 0, 6);
		// Added first without gridy, so it takes the top row; panControl is placed explicitly in
		// row 1 beneath it.
		getContentPane().add(panFelder, gridBagConstraints);

		cmdOK.setText("O.K.");
		cmdOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdOKActionPerformed(evt);
			}
		});
		panControl.add(cmdOK);

		cmdAbbruch.setText("Abbruch");
		cmdAbbruch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdAbbruchActionPerformed(evt);
			}
		});
		panControl.add(cmdAbbruch);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(4, 6, 6, 6);
		getContentPane().add(panControl, gridBagConstraints);

		// Enter = O.K., Escape = Abbruch
		getRootPane().setDefaultButton(cmdOK);
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever field has the focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "abbruch");
		getRootPane().getActionMap().put("abbruch", new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				cmdAbbruchActionPerformed(evt);
			}
		});
	}

	/** Remembers driver, URL and user (never the password) and closes the dialog. */
	private void cmdOKActionPerformed(ActionEvent evt) {
		if (cfg != null) {
			cfg.setEntry("DRIVER", getDriver());
			cfg.setEntry("URL", getURL());
			cfg.setEntry("USER", getUser());
			try {
				cfg.write();
			} catch (YException e) {
				// A failed write only shows the message. The dialog still closes with ok true, so
				// the connection goes ahead without the settings being saved.
				JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
			}
		}
		// Set before hiding, so execute, which returns once the dialog is hidden, reads true.
		ok = true;
		setVisible(false);
	}

	private void cmdAbbruchActionPerformed(ActionEvent evt) {
		// Hides without touching ok or the config file.
		setVisible(false);
	}

	private JButton cmdAbbruch;
	private JButton cmdOK;
	private JTextField fldBenutzer;
	private JPasswordField fldPasswort;
	private JTextField fldTreiber;
	private JTextField fldURL;
	private JPanel panControl;
	private JPanel panFelder;
}

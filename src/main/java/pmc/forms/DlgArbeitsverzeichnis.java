/*
 * Edits one configuration entry, the working directory stored under KEY. The constructor rejects a
 * null configuration and loads the current value into the text field. The "..." button opens a
 * directory chooser that starts at the field's text. O.K. checks that the trimmed text names an
 * existing directory, sets the entry, writes the file and only then disposes the dialog. Abbruch
 * and the window frame dispose it without writing.
 */
package pmc.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.swing.Utils;
import projektY.utils.YConfigFile;

/**
 * Dialog for the working directory (print templates, output.html, output.csv). O.K. stores it as
 * WORKINGDirectory in the configuration file and writes the file.
 */
@SuppressWarnings("serial")
public class DlgArbeitsverzeichnis extends JDialog {
	/**
	 * The entry name used both to prefill the field and to store the result.
	 */
	public static final String KEY = "WORKINGDirectory";
	private YConfigFile configFile;

	/**
	 * When configFile is null, throws YUserException before any component is built, so the caller
	 * gets an error message instead of an empty dialog.
	 */
	public DlgArbeitsverzeichnis(JFrame owner, String title, YConfigFile configFile, boolean modal) throws YException {
		super(owner, title, modal);
		// Main leaves the configuration null when PallMedCare.conf could not be read.
		if (configFile == null)
			throw new YUserException("Die Konfigurationsdatei konnte nicht gelesen werden.");
		this.configFile = configFile;
		initComponents();
		// Prefilled with the stored value, so pressing O.K. without changes writes the same
		// directory back after the existence check.
		fldVerzeichnis.setText(configFile.findValue(KEY));
		// Pressing Enter triggers O.K.
		getRootPane().setDefaultButton(cmdOk);
		Utils.centerWindow(this);
	}

	private void initComponents() {
		lblVerzeichnis = new JLabel();
		fldVerzeichnis = new JTextField();
		cmdAuswaehlen = new JButton();
		cmdOk = new JButton();
		cmdCancel = new JButton();

		// Closing through the window frame discards the input, just like Abbruch.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		lblVerzeichnis.setText("Arbeitsverzeichnis:");

		cmdAuswaehlen.setText("...");
		cmdAuswaehlen.setToolTipText("Verzeichnis auswählen");
		cmdAuswaehlen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdAuswaehlenActionPerformed(evt);
			}
		});

		cmdOk.setText("O.K.");
		cmdOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdOkActionPerformed(evt);
			}
		});

		cmdCancel.setText("Abbruch");
		cmdCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(lblVerzeichnis)
					.add(layout.createSequentialGroup()
						.add(fldVerzeichnis, GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(cmdAuswaehlen))
					.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(cmdOk)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(cmdCancel)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(lblVerzeichnis)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(fldVerzeichnis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(cmdAuswaehlen))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(cmdOk)
					.add(cmdCancel))
				.addContainerGap())
		);
		pack();
	}

	private void cmdAuswaehlenActionPerformed(ActionEvent evt) {
		// Starts browsing at the directory currently in the field.
		JFileChooser chooser = new JFileChooser(fldVerzeichnis.getText());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Only an approved choice replaces the field; cancelling the chooser keeps the typed text.
		// Nothing is saved until O.K. is pressed.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			fldVerzeichnis.setText(chooser.getSelectedFile().getPath());
	}

	/**
	 * Only an existing directory is stored; otherwise the dialog stays open.
	 */
	private void cmdOkActionPerformed(ActionEvent evt) {
		try {
			// Trimmed so that blanks around a typed or pasted path are not stored.
			String verzeichnis = fldVerzeichnis.getText().trim();
			// A relative path is checked against the process's current directory. For example,
			// "vorlagen" passes only if that folder exists there.
			if (!new File(verzeichnis).isDirectory())
				throw new YUserException("Das Verzeichnis '" + verzeichnis + "' gibt es nicht.");
			// setEntry changes the configuration in memory, and write then saves the file. A
			// YException from either step shows the error, and the dialog stays open.
			configFile.setEntry(KEY, verzeichnis);
			configFile.write();
			// Reached only when the check, setEntry and write have all succeeded.
			dispose();
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private JButton cmdAuswaehlen;
	private JButton cmdCancel;
	private JButton cmdOk;
	private JTextField fldVerzeichnis;
	private JLabel lblVerzeichnis;
}

/*
 * Builds the modal "Über PallMedCare" info box and fills its labels from three sources: the
 * program version constant, the highest major.minor.revision row of the versionen table, and the
 * session's user. The constructor creates the components first, because the labels are null until
 * initComponents runs. It then reads the database version, closes the query, sets the texts, and
 * only after that packs and centers the window.
 */
package pmc;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import projektY.base.YException;
import projektY.database.YSQLQuery;
import projektY.swing.Utils;

/**
 * Modal "Über PallMedCare" box: program version, database version and the logged-in user.
 */
@SuppressWarnings("serial")
public class DlgPallMedCareInfo extends JDialog {
	/** Program version, the same as the version Main requires of the database. */
	private static final String VERSION = "1.1.0";

	/**
	 * Throws YException if the version query fails. Because the dialog is modal, a caller's
	 * setVisible(true) blocks until O.K. hides the box.
	 */
	public DlgPallMedCareInfo(Frame parent, YPmcSession session) throws YException {
		super(parent, "Über PallMedCare", true);
		initComponents();
		// newest row first, as in Main's version check
		YSQLQuery sqlQuery = new YSQLQuery(session.getDatabase());
		// Only the first row is read, so sorting all three columns in descending order makes that
		// row the highest version. Minor breaks ties in major, and revision breaks ties in minor.
		sqlQuery.execute("SELECT major, minor, revision FROM versionen"
				+ " ORDER BY major DESC, minor DESC, revision DESC");
		// An empty versionen table shows "?" instead of failing. For example, the row (1, 1, 0)
		// becomes "1.1.0".
		String dbVersion = sqlQuery.next() ? sqlQuery.getInt("major") + "." + sqlQuery.getInt("minor")
				+ "." + sqlQuery.getInt("revision") : "?";
		// The query is needed for just this one row, so it is released before the window is built.
		sqlQuery.close();
		lblVersion.setText("Version " + VERSION);
		lblDatenbank.setText("Datenbankversion " + dbVersion);
		lblBenutzer.setText("Angemeldet als " + session.getUser());
		// Packed after the texts are set, so the preferred sizes include the final label widths.
		pack();
		Utils.centerWindow(this);
	}

	private void initComponents() {
		lblTitel = new JLabel();
		lblVersion = new JLabel();
		lblDatenbank = new JLabel();
		lblBenutzer = new JLabel();
		cmdOk = new JButton();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		lblTitel.setFont(new Font("Dialog", Font.BOLD, 18));
		lblTitel.setText("PallMedCare");

		cmdOk.setText("O.K.");
		cmdOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Only hides the box; closing it through the window frame disposes it instead,
				// because of DISPOSE_ON_CLOSE.
				setVisible(false);
			}
		});
		// Pressing Enter triggers O.K.
		getRootPane().setDefaultButton(cmdOk);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// All rows share one left-aligned column with O.K. aligned to its right edge. The trailing
		// gap of at least 40 can grow, which keeps free space to the right of the longest label.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(lblTitel)
					.add(lblVersion)
					.add(lblDatenbank)
					.add(lblBenutzer)
					.add(GroupLayout.TRAILING, cmdOk))
				.addContainerGap(40, Short.MAX_VALUE))
		);
		// Wider gaps set the title apart above and the button below; the three info lines sit
		// closer together.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(lblTitel)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(lblVersion)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(lblDatenbank)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(lblBenutzer)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(cmdOk)
				.addContainerGap())
		);
	}

	private JButton cmdOk;
	private JLabel lblBenutzer;
	private JLabel lblDatenbank;
	private JLabel lblTitel;
	private JLabel lblVersion;
}

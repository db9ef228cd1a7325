package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import pmc.YPmcSession;
import pmc.dbobjects.YMRLAktivitaeten;
import pmc.dbobjects.YMRLRollen;
import pmc.dbobjects.YQLTeilaktivitaeten;

import projektY.base.YException;
import projektY.swing.Utils;
import projektY.swing.YJTableManager;

/**
 * Dialog for the two matrices that decide which tabs appear: which sub-activities each activity
 * executes (akt_teilakt, the session's "aktivitaetenmatrix") and which sub-activities each role may
 * see (rolle_teilakt). A tab is shown when both are ticked. The "Erstellen" menu is built at start,
 * so changes there show after a restart.
 */
@SuppressWarnings("serial")
public class DlgAktivitaeten extends JDialog {
	private YMRLAktivitaeten aktivitaeten;
	private YMRLRollen rollen;

	/**
	 * Throws when fetching the roles fails.
	 */
	public DlgAktivitaeten(Frame owner, YPmcSession session) throws YException {
		super(owner, "Aktivit\u00e4ten", true);
		initComponents();
		// Taken from the session, not fetched here. Speichern and Verwerfen act on this same
		// object.
		aktivitaeten = (YMRLAktivitaeten)session.getRowObjectList("aktivitaetenmatrix");
		// The role matrix is built and fetched anew each time the dialog is created.
		rollen = new YMRLRollen(session, new YQLTeilaktivitaeten(session));
		rollen.fetch();
		// Must run before the widths are set: a new JTable has no columns, so getColumn(0) needs
		// the model that the manager supplies.
		YJTableManager.createTableManager(tblAktivitaeten, aktivitaeten);
		YJTableManager.createTableManager(tblRollen, rollen);
		// the names of activities and roles in full
		tblAktivitaeten.getColumnModel().getColumn(0).setPreferredWidth(160);
		tblRollen.getColumnModel().getColumn(0).setPreferredWidth(160);
		Utils.centerWindow(this);
	}

	private JTable matrixTabelle(String titel) {
		JTable table = new JTable();
		// one column per sub-activity: scroll instead of squeezing them
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JScrollPane scrollPane = new JScrollPane(table);
		// The scroll pane has a fixed preferred size, so pack gives the same starting size however
		// many sub-activity columns there are.
		scrollPane.setPreferredSize(new Dimension(700, 260));
		tabMatrix.addTab(titel, scrollPane);
		return table;
	}

	private void initComponents() {
		tabMatrix = new JTabbedPane();
		tblAktivitaeten = matrixTabelle("Aktivit\u00e4ten \u00d7 Teilaktivit\u00e4ten");
		tblRollen = matrixTabelle("Rollen \u00d7 Teilaktivit\u00e4ten");
		panControl = new JPanel(new FlowLayout(FlowLayout.LEFT));
		cmdPost = new JButton("Speichern");
		cmdPost.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdPostActionPerformed(evt);
			}
		});
		panControl.add(cmdPost);
		cmdRevert = new JButton("Verwerfen");
		cmdRevert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdRevertActionPerformed(evt);
			}
		});
		panControl.add(cmdRevert);

		// Closing is handled by formWindowClosing so unsaved changes can be asked about first.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});
		getContentPane().add(panControl, BorderLayout.NORTH);
		getContentPane().add(tabMatrix, BorderLayout.CENTER);
		pack();
	}

	/** An open cell editor would otherwise keep its last tick out of the list. */
	private void stopEditing() {
		// Both tables are checked, because an editor may still be open in the tab that is not
		// shown.
		for (JTable table : new JTable[]{tblAktivitaeten, tblRollen})
			if (table.isEditing())
				table.getCellEditor().stopCellEditing();
	}

	/**
	 * Activities are posted before roles. If the first post throws, the roles are not posted.
	 */
	private void cmdPostActionPerformed(ActionEvent evt) {
		try {
			stopEditing();
			aktivitaeten.post();
			rollen.post();
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * As with saving, a failure in the first revert leaves the roles untouched.
	 */
	private void cmdRevertActionPerformed(ActionEvent evt) {
		try {
			stopEditing();
			aktivitaeten.revert();
			rollen.revert();
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * With unsaved changes asks save/discard/cancel, as DlgVorgabewerte does; Cancel keeps the
	 * dialog open.
	 */
	private void formWindowClosing(WindowEvent evt) {
		try {
			stopEditing();
			// stopEditing has run first, so a tick still in an editor counts as a change.
			if (aktivitaeten.hasChanged() || rollen.hasChanged()) {
				int answer = JOptionPane.showConfirmDialog(this, "\u00c4nderungen speichern ?", "Speichern best\u00e4tigen", JOptionPane.YES_NO_CANCEL_OPTION);
				if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
					return;
				// Passing null is fine: the handlers do not read the event.
				if (answer == JOptionPane.YES_OPTION)
					cmdPostActionPerformed(null);
				else
					cmdRevertActionPerformed(null);
				// A failed save or revert has already shown its message. The changes remain, so
				// the dialog stays open.
				if (aktivitaeten.hasChanged() || rollen.hasChanged())
					return;
			}
			// Hidden, not disposed.
			setVisible(false);
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private JButton cmdPost;
	private JButton cmdRevert;
	private JPanel panControl;
	private JTabbedPane tabMatrix;
	private JTable tblAktivitaeten;
	private JTable tblRollen;
}

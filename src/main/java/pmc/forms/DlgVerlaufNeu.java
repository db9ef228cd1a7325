package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pmc.YPmcSession;
import pmc.dbobjects.YDLVerlauf;
import pmc.dbobjects.YROPatient;
import pmc.dbobjects.YROVerlauf;
import pmc.swing.YJFormPanel;

import projektY.base.YException;
import projektY.base.YLookUpValue;
import projektY.database.YRowValues;
import projektY.swing.Utils;
import projektY.swing.YComboBoxModel;

/**
 * Modal dialog for a new course entry of the patient's current stay, for the activity already set
 * on the patient (like "Neu anlegen" of DlgVerlauf). "Anlegen" saves the entry with date, time of
 * day and the logged-in staff member; getVerlaufId then returns its key, otherwise 0.
 */
@SuppressWarnings("serial")
public class DlgVerlaufNeu extends JDialog {
	private YROPatient patient;
	private YDLVerlauf verlauf;
	private int verlaufId;

	public DlgVerlaufNeu(Frame owner, YROPatient patient) throws YException {
		super(owner, true);
		this.patient = patient;
		initComponents();
		// The new entry goes into the course list of the patient's current stay.
		verlauf = (YDLVerlauf)patient.getAufenthalt().getDetailList("verlauf");
		setTitle(patient.toString() + ": " + patient.getAktivitaet().toString());
		cmbTageszeit.setModel(new YComboBoxModel(YROVerlauf.getTageszeiten(), false));
		// Today's date is preset.
		fldDatum.setText(patient.getSession().stringToday());
		// Stays 0 until Anlegen succeeds.
		verlaufId = 0;
		pack();
		Utils.centerWindow(this);
	}

	/** The key of the created entry, 0 if none was created. */
	public int getVerlaufId() {
		return verlaufId;
	}

	private void initComponents() {
		YJFormPanel panDaten = new YJFormPanel(null);
		fldDatum = panDaten.zeile("Datum:", new JTextField(10));
		cmbTageszeit = panDaten.zeile("Tageszeit:", new JComboBox());
		// Pflichtfeld rot wie in DlgVerlauf
		((JLabel)panDaten.getComponent(0)).setForeground(Color.red);
		JPanel panControl = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		cmdAnlegen = new JButton("Anlegen");
		cmdAnlegen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdAnlegenActionPerformed(evt);
			}
		});
		panControl.add(cmdAnlegen);
		JButton cmdCancel = new JButton("Abbruch");
		cmdCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Abbruch hides the dialog without saving, and verlaufId stays 0.
				setVisible(false);
			}
		});
		panControl.add(cmdCancel);

		// Closing the window also leaves verlaufId at 0.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().add(panDaten, BorderLayout.CENTER);
		getContentPane().add(panControl, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(cmdAnlegen);
	}

	/**
	 * Appends the entry to the stay's course list and saves it; on failure the appended row is
	 * discarded and the dialog stays open.
	 */
	private void cmdAnlegenActionPerformed(ActionEvent evt) {
		try {
			// The row count is the index of the new row: with 5 existing rows, row 5 is appended.
			int iRow = verlauf.getRowCount();
			verlauf.setAsString(iRow, "datum", fldDatum.getText());
			YLookUpValue tageszeit = (YLookUpValue)cmbTageszeit.getSelectedItem();
			// With no Tageszeit chosen, the column is left unset.
			if (tageszeit != null)
				verlauf.setAsString(iRow, "tageszeit", tageszeit.getValue());
			// The activity comes from the patient, not from an input in this dialog.
			verlauf.setAsInt(iRow, "akt_id", patient.getAktivitaet().getPkFieldValueAsInt());
			verlauf.setAsInt(iRow, "personal_id", ((YPmcSession)patient.getSession()).getPersonalId());
			// the row values get the new key on insert, wherever the row sits after the post
			YRowValues rowValues = verlauf.getRowValues(iRow);
			// Posts only after every column of the new row is set.
			verlauf.post();
			verlaufId = rowValues.getPkFieldValue().getValueAsInt();
			// Closes only after a successful post, so getVerlaufId is then non-zero.
			setVisible(false);
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
			try {
				// Discards the appended row, so the next Anlegen does not add a second one. A
				// failure here is reported separately.
				verlauf.revert();
			} catch (YException e2) {
				JOptionPane.showMessageDialog(this, e2.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private JComboBox cmbTageszeit;
	private JButton cmdAnlegen;
	private JTextField fldDatum;
}

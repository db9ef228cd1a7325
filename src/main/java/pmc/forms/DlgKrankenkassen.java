/*
 * Wraps PanKrankenkassen in a modal dialog, and that panel, built with this dialog and the
 * session, does the editing. On closing, the dialog only warns when the panel's Krankenkassen list
 * has unsaved changes and then closes anyway, because JDialog's default close operation hides it.
 */
package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import pmc.YPmcSession;
import pmc.dbobjects.YRLKrankenkassen;
import pmc.panels.dialoge.PanKrankenkassen;

import projektY.base.YException;
import projektY.swing.Utils;

public class DlgKrankenkassen extends JDialog
{
	private PanKrankenkassen panKrankenkassen;

	public DlgKrankenkassen(Frame parent, YPmcSession session) throws YException
	{
		super(parent, true);
		initComponents();

		// Added after initComponents, so pack runs again to size the dialog around the panel.
		panKrankenkassen = new PanKrankenkassen(this, session);
		getContentPane().add(panKrankenkassen, BorderLayout.CENTER);
		pack();
		Utils.centerWindow(this);
	}


	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		bgSuchkriterium = new ButtonGroup();

		setTitle("Krankenkassen bearbeiten");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * The warning cannot stop the close. An error from hasChanged is shown, and the dialog is then
	 * hidden explicitly.
	 */
	private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
		YRLKrankenkassen rlKrankenkassen = panKrankenkassen.getKrankenkassen();
		try
		{
			if (rlKrankenkassen.hasChanged())
			{
				javax.swing.JOptionPane.showMessageDialog(this, "Änderungen gehen verloren.");
			}
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
			setVisible(false);
		}
	}//GEN-LAST:event_formWindowClosing

	// <editor-fold defaultstate="collapsed" desc=" Variables ">//GEN-BEGIN:variables
	private ButtonGroup bgSuchkriterium;
	// End of variables declaration//GEN-END:variables
// </editor-fold>
}

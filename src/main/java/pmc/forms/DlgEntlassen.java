/*
 * Shows a modal notice that the discharge data was saved, with a checkbox asking whether to
 * discharge the named patient now. exec builds the dialog, blocks while it is shown and then
 * returns the checkbox state. The OK button and the window close both dispose the dialog, and in
 * either case exec reports whether the box was ticked.
 */
package pmc.forms;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import projektY.swing.Utils;

public class DlgEntlassen extends JDialog
{

	public DlgEntlassen(Frame parent)
	{
		super(parent, true);
		initComponents();
		Utils.centerWindow(this);
	}

	/**
	 * Returns false unless the user ticked the box. The patient text is set before pack, so the
	 * dialog is sized to fit the longer checkbox label.
	 */
	public static boolean exec(Frame parent, String patient)
	{
		DlgEntlassen dlgEntlassen = new DlgEntlassen(parent);
		dlgEntlassen.cbEntlassen.setText(patient + " jetzt entlassen.");
		dlgEntlassen.pack();
		// Because the dialog is modal, this call blocks until dispose; the checkbox state can
		// still be read afterwards.
		dlgEntlassen.setVisible(true);
		return dlgEntlassen.cbEntlassen.isSelected();
	}


	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		jLabel1 = new JLabel();
		cbEntlassen = new JCheckBox();
		cmdOk = new JButton();
		jLabel2 = new JLabel();

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("Jetzt entlassen ?");

		jLabel1.setText("Die Entlassungsdaten wurden gespeichert.");

		cmdOk.setText("O.K.");
		cmdOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdOkActionPerformed(evt);
			}
		});

		jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jLabel2.setText("(Danach sind keine Änderungen mehr möglich.)");

		// Stacks the label, checkbox, note and OK button vertically, with the note and the button
		// right-aligned.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(cbEntlassen)
					.add(jLabel1))
				.addContainerGap(20, Short.MAX_VALUE))
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(cmdOk)
					.add(jLabel2))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(jLabel1)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(cbEntlassen)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(jLabel2)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(cmdOk)
				.addContainerGap(14, Short.MAX_VALUE))
		);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void cmdOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOkActionPerformed
		dispose();
	}//GEN-LAST:event_cmdOkActionPerformed

	// <editor-fold defaultstate="collapsed" desc=" Variables declaration ">//GEN-BEGIN:variables
	private JCheckBox cbEntlassen;
	private JButton cmdOk;
	private JLabel jLabel1;
	private JLabel jLabel2;
	// End of variables declaration//GEN-END:variables
	// </editor-fold>
}

/*
 * Provides one reusable modal password prompt. The constructor builds and centers it once. Each
 * setVisible(String) call sets the prompt, clears the field, resets OK and then blocks until O.K.,
 * Abbruch, ESC or the window frame hides the dialog. After that call returns, callers read OK and
 * then getPassword. Both stay readable while the dialog is hidden, because HIDE_ON_CLOSE keeps the
 * instance alive.
 */
package pmc;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import projektY.swing.Utils;

/**
 * Modal dialog asking for one password. The same instance is shown several times, each time with
 * its own prompt and an empty field.
 */
@SuppressWarnings("serial")
public class DlgPassword extends JDialog {
	/** true only after "O.K."; reset on every showing. */
	public boolean OK;

	public DlgPassword() {
		// There is no owner frame. The cast selects the JDialog(Frame, String, boolean)
		// constructor, because a bare null would match the Dialog variant as well.
		super((Frame)null, "Passwort", true);
		initComponents();
		getRootPane().setDefaultButton(cmdOk);
		// ESC wirkt wie "Abbruch"
		cmdCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "abbruch");
		// With WHEN_IN_FOCUSED_WINDOW, ESC works even while the password field has focus. It runs
		// the same handler as the button, so OK ends up false.
		cmdCancel.getActionMap().put("abbruch", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				cmdCancelActionPerformed(e);
			}
		});
		// Centers using the size from the pack in initComponents. A later pack in
		// setVisible(String) may resize the dialog for a longer prompt without centering it again.
		Utils.centerWindow(this);
	}

	/**
	 * Shows the dialog modally with the given prompt and returns after O.K. or Abbruch.
	 */
	public void setVisible(String prompt) {
		lblPrompt.setText(prompt);
		fldPassword.setText("");
		// Reset before showing, so that closing through the window frame, which hides the dialog
		// without running either handler, reports false.
		OK = false;
		// Packed again so a long prompt is fully visible.
		pack();
		// Blocks here until the dialog is hidden, because it is modal.
		setVisible(true);
	}

	/** The entered password; an empty array when nothing was typed. */
	public char[] getPassword() {
		// Still holds the last input after the dialog is hidden, until the next setVisible(String)
		// clears the field.
		return fldPassword.getPassword();
	}

	private void initComponents() {
		lblPrompt = new JLabel();
		fldPassword = new JPasswordField();
		cmdOk = new JButton();
		cmdCancel = new JButton();

		// Hides instead of disposing, so the same instance can be shown again.
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		lblPrompt.setText("Passwort:");

		cmdOk.setText("O.K.");
		cmdOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdOkActionPerformed(evt);
			}
		});

		cmdCancel.setText("Abbruch");
		cmdCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdCancelActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(lblPrompt)
					.add(fldPassword, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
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
				.add(lblPrompt)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(fldPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(cmdOk)
					.add(cmdCancel))
				.addContainerGap())
		);
		pack();
	}

	private void cmdOkActionPerformed(ActionEvent evt) {
		OK = true;
		setVisible(false);
	}

	private void cmdCancelActionPerformed(ActionEvent evt) {
		OK = false;
		setVisible(false);
	}

	private JButton cmdCancel;
	private JButton cmdOk;
	private JPasswordField fldPassword;
	private JLabel lblPrompt;
}

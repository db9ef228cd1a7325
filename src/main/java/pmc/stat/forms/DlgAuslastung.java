/*
 * Opens a non-modal dialog titled Auslastung that stacks the patient-count panel above the
 * length-of-stay panel, each running its own search. initComponents builds the empty main grid and
 * the close bar, then the constructor adds both panels and packs again so the dialog fits them
 * before it is centered.
 */
package pmc.stat.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import pmc.YPmcSession;
import pmc.stat.panels.PanVersorgtePatienten;
import pmc.stat.panels.PanVerweildauer;

import projektY.base.YException;
import projektY.swing.Utils;

public class DlgAuslastung extends JDialog {

    private YPmcSession session;
    private PanVersorgtePatienten panVersorgtePatienten;
    private PanVerweildauer panVerweildauer;
    private javax.swing.JButton cmdClose;
    private javax.swing.JPanel panControl;
    private javax.swing.JPanel panMain;

    public DlgAuslastung(Frame parent, YPmcSession session) throws YException{
        // false makes the dialog non-modal, so the parent frame stays usable while it is open.
        super(parent, false);
        // Must run before the panels are added, since it creates panMain.
        initComponents();
        this.session = session;
        panVersorgtePatienten = new PanVersorgtePatienten(session);
        panVerweildauer = new PanVerweildauer(session);
        panMain.add(panVersorgtePatienten);
        panMain.add(panVerweildauer);
        pack();
        Utils.centerWindow(this);
    }

    private void initComponents() {
        panMain = new JPanel();
        panControl = new JPanel();
        cmdClose = new JButton();

        setDefaultCloseOperation(
            javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(
            "Auslastung");
        setMinimumSize(
            new Dimension(550, 400));
        // Zero rows and one column: each added panel gets its own row of equal height.
        panMain.setLayout(
            new GridLayout(0, 1));
        getContentPane().add(
            panMain, BorderLayout.CENTER);

        // FlowLayout.RIGHT puts the close button at the right edge.
        panControl.setLayout(
            new FlowLayout(FlowLayout.RIGHT));
        cmdClose.setFont(
            new Font("Dialog", Font.PLAIN, 12));
        cmdClose.setText(
            "Schließen");
        cmdClose.addActionListener(
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    cmdCloseActionPerformed(evt);
                }
            }
        );
        panControl.add(cmdClose);
        getContentPane().add(
            panControl, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Only hides the dialog, while the window close control disposes it through DISPOSE_ON_CLOSE.
     */
    private void cmdCloseActionPerformed(ActionEvent evt) {
        setVisible(false);
    }
}

/*
 * Builds the button bar for a window that edits one row of a database list through a
 * YJListRowPanel, with Verwerfen, Übernehmen and Abbruch and a stretching spacer. Unlike
 * PanCommand it never posts: Übernehmen only stores the input into the row values and hides the
 * window. Abbruch and Escape revert the row, reload the controls and hide the window. Verwerfen
 * reverts and reloads but keeps the window open. A YException or AssertionError from the panel is
 * shown in an error dialog, and the window stays visible.
 */
package pmc.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import projektY.base.YException;

public class PanListCommand extends JPanel {

    /**
     * Window hidden by the OK and cancel handlers.
     */
    Window window;
    /**
     * Row editor that all three handlers delegate to.
     */
    YJListRowPanel panel;
    AbstractAction actClose;


    /** Creates new form PanListCommand */
    public PanListCommand(Window window, YJListRowPanel panel) {
        // The buttons must exist before the Escape binding below refers to cmdCancel.
        initComponents();
        this.window = window;
        this.panel = panel;
        actClose = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        };
        // Escape fires while focus is anywhere in the window and discards changes the same way a
        // click on Abbruch does.
        cmdCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),  "schliessen");
        cmdCancel.getActionMap().put("schliessen", actClose);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cmdRevert = new JButton();
        cmdOK = new JButton();
        cmdCancel = new JButton();
        panSpace = new JPanel();

        // Columns are 0 Verwerfen, 2 spacer, 3 Übernehmen and 4 Abbruch; column 1 holds no
        // component.
        setPreferredSize(new Dimension(404, 28));
        setLayout(new GridBagLayout());

        cmdRevert.setText("Verwerfen");
        cmdRevert.setFocusPainted(false);
        cmdRevert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRevertActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        add(cmdRevert, gridBagConstraints);

        cmdOK.setText("Übernehmen");
        cmdOK.setToolTipText("Speichern und beenden");
        cmdOK.setFocusPainted(false);
        cmdOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        add(cmdOK, gridBagConstraints);

        cmdCancel.setText("Abbruch");
        cmdCancel.setToolTipText("Verwerfen und beenden");
        cmdCancel.setFocusPainted(false);
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        add(cmdCancel, gridBagConstraints);

        org.jdesktop.layout.GroupLayout panSpaceLayout = new org.jdesktop.layout.GroupLayout(panSpace);
        panSpace.setLayout(panSpaceLayout);
        panSpaceLayout.setHorizontalGroup(
            panSpaceLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 78, Short.MAX_VALUE)
        );
        panSpaceLayout.setVerticalGroup(
            panSpaceLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 25, Short.MAX_VALUE)
        );

        // The spacer alone has a weight and fills its cell, so extra width goes to it and the two
        // right-hand buttons stay at the right edge; its preferred size is 78 by 25.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(panSpace, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void cmdCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
        try {
            // Revert runs before the reload, so the controls show the row without the discarded
            // input.
            panel.revert();
            panel.loadFields();
            window.setVisible(false);
        }
        catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdCancelActionPerformed

    private void cmdOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOKActionPerformed
        try {
            // This only converts the input into the row values; if that conversion throws a
            // YException, the window stays open.
            panel.storeFields();
            window.setVisible(false);
        }
        catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdOKActionPerformed

    private void cmdRevertActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRevertActionPerformed
        try {
            // Same revert and reload as cancel, but the window stays open for further editing.
            panel.revert();
            panel.loadFields();
        }
        catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdRevertActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cmdCancel;
    private JButton cmdOK;
    private JButton cmdRevert;
    private JPanel panSpace;
    // End of variables declaration//GEN-END:variables

}

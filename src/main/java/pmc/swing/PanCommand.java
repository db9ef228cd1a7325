/*
 * Builds the button bar that drives editing of one record held in a YJRowPanel, and hides the
 * surrounding window when an edit session ends. The constructor lays out the buttons and binds
 * Escape to the close handler. It then hides the buttons that do not fit the CommandType: single
 * editing keeps Übernehmen, while continuous entry keeps Speichern and Neu and relabels the close
 * button. Each handler calls the panel in a fixed order: storeFields copies the input into the
 * record before post or hasChanged read it, and loadFields refreshes the controls after post,
 * clear or revert changed the record. A YException or AssertionError is shown in an error dialog,
 * and the window stays open.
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

public class PanCommand extends JPanel {

    /**
     * Window that the OK and close handlers hide with setVisible(false).
     */
    Window window;
    /**
     * Record editor that every handler delegates to; it is assigned after initComponents, which
     * works because only button listeners read it and they run later.
     */
    YJRowPanel panel;
    /**
     * Escape action; it calls the same handler as a click on the close button, so both paths
     * follow the same save and discard rules.
     */
    AbstractAction actClose;

    /**
     * EINZELN_BEARBEITEN edits one record and ends with Übernehmen or Abbruch;
     * FORTLAUFEND_EINGEBEN lets the user save and start new records repeatedly before closing.
     */
    public enum CommandType { EINZELN_BEARBEITEN, FORTLAUFEND_EINGEBEN }

    /**
     * Read by the close handler to choose between asking about unsaved changes and discarding
     * them.
     */
    private CommandType commandType;

    /** Creates new form PanCommand */
    public PanCommand(Window window, CommandType commandType, YJRowPanel panel) {
        // initComponents must run first, because the key binding and the visibility switch below
        // use the buttons it creates.
        initComponents();
        this.window = window;
        this.panel = panel;
        this.commandType = commandType;
        actClose = new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire while any component of the window has focus,
        // not only while the button has it.
        cmdClose.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),  "schliessen");
        cmdClose.getActionMap().put("schliessen", actClose);

        // Je nach Command type sind verschiedene Buttons sichtbar
        switch (commandType) {
            case EINZELN_BEARBEITEN:
                cmdPost.setVisible(false);
                cmdClear.setVisible(false);
                break;
            case FORTLAUFEND_EINGEBEN:
                cmdOK.setVisible(false);
                // Relabeled from Abbruch because in this mode closing may save the changes after
                // asking, so it no longer just cancels.
                cmdClose.setText("Schließen");
                break;
            default:
                break;
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cmdRevert = new JButton();
        cmdClear = new JButton();
        cmdOK = new JButton();
        cmdClose = new JButton();
        panSpace = new JPanel();
        cmdPost = new JButton();

        // Columns from left to right are 0 Speichern, 1 Verwerfen, 2 Neu, 3 spacer, 4 Übernehmen
        // and 5 close; gridx sets the position, so the order of the add calls does not matter.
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
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 2);
        add(cmdRevert, gridBagConstraints);

        cmdClear.setText("Neu");
        cmdClear.setFocusPainted(false);
        cmdClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdClearActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 2);
        add(cmdClear, gridBagConstraints);

        cmdOK.setText("Übernehmen");
        cmdOK.setToolTipText("Speichern und beenden");
        cmdOK.setFocusPainted(false);
        cmdOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 2);
        add(cmdOK, gridBagConstraints);

        cmdClose.setText("Abbruch");
        cmdClose.setToolTipText("Verwerfen und beenden");
        cmdClose.setFocusPainted(false);
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 2);
        add(cmdClose, gridBagConstraints);

        org.jdesktop.layout.GroupLayout panSpaceLayout = new org.jdesktop.layout.GroupLayout(panSpace);
        panSpace.setLayout(panSpaceLayout);
        panSpaceLayout.setHorizontalGroup(
            panSpaceLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        panSpaceLayout.setVerticalGroup(
            panSpaceLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        // The spacer is the only cell with a nonzero weightx, so it takes all extra width and
        // pushes Übernehmen and the close button to the right edge; its GroupLayout gives it zero
        // minimum and preferred size.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 2);
        add(panSpace, gridBagConstraints);

        cmdPost.setText("Speichern");
        cmdPost.setFocusPainted(false);
        cmdPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdPostActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 2, 2, 2);
        add(cmdPost, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Saves without closing: the input is stored, posted, and read back, so the controls show the
     * record as it is after beforePost and afterPost ran.
     */
    private void cmdPostActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPostActionPerformed
        try {
            panel.storeFields();
            panel.post();
            panel.loadFields();
        }
        catch(YException e) {
            // On failure the window stays open, so the user can correct the input and try again.
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            // AssertionError is caught too, so a failed assert in panel code shows a dialog
            // instead of leaving the event handler.
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
}//GEN-LAST:event_cmdPostActionPerformed

    /**
     * Close follows the mode: in FORTLAUFEND_EINGEBEN it stores the input and asks about unsaved
     * changes, otherwise it always discards them.
     */
    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        try {
            if (commandType == CommandType.FORTLAUFEND_EINGEBEN) {
                // Input must be stored first; otherwise hasChanged would not see edits still held
                // only in the controls.
                panel.storeFields();
                if (panel.hasChanged()) {
                    int answer = JOptionPane.showConfirmDialog(null, "Änderungen speichern ?", "Änderungen", JOptionPane.YES_NO_CANCEL_OPTION);
                    // Cancel or closing the dialog aborts the whole close: nothing is posted or
                    // reverted, and the window stays visible.
                    if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION)
                        return;
                    else {
                        // Yes posts the record and No discards the changes; in both cases the
                        // fields are reloaded below before the window is hidden.
                        if (answer == JOptionPane.YES_OPTION)
                            panel.post();
                        else
                            panel.revert();
                    }
                }
            }
            else {
                // In single-edit mode, closing always discards unsaved input; saving happens only
                // through Übernehmen.
                panel.revert();
            }
            // Reloading means the window, if shown again, starts from the record's current values
            // rather than stale input.
            panel.loadFields();
            window.setVisible(false);
        }
        catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdCloseActionPerformed

    /**
     * If storeFields or post throws, setVisible is skipped and the window stays open with the
     * input intact.
     */
    private void cmdOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdOKActionPerformed
        try {
            panel.storeFields();
            panel.post();
            window.setVisible(false);
        }
        catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdOKActionPerformed

    /**
     * Starts a new record through panel.clear and shows the cleared values; input in the controls
     * is not stored first.
     */
    private void cmdClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdClearActionPerformed
        try {
            panel.clear();
            panel.loadFields();
        }
        catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        catch(AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdClearActionPerformed

    /**
     * Discards the record's unsaved changes and reloads the controls, keeping the window open.
     */
    private void cmdRevertActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRevertActionPerformed
        try {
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
    private JButton cmdClear;
    private JButton cmdClose;
    private JButton cmdOK;
    private JButton cmdPost;
    private JButton cmdRevert;
    private JPanel panSpace;
    // End of variables declaration//GEN-END:variables

}

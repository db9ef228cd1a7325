/*
 * A modal dialog that lists stays from a YDLAufenthalte in a single-selection table and returns
 * the integer primary key of the row the user picks. The caller builds it, shows it, and then
 * reads getAufhtId once it has closed. Auswählen reads the selected row's key and hides the
 * dialog. Abbruch, Esc and the title-bar close button leave the result at 0. If the key lookup
 * fails, the error is shown and the dialog stays open.
 */
package pmc.forms;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import org.jdesktop.layout.GroupLayout;

import pmc.dbobjects.YDLAufenthalte;

import projektY.base.YException;
import projektY.swing.Utils;
import projektY.swing.YTableModel;

public class ADlgAufenthalte extends JDialog
{
   /**
    * Source list: the table model is built from it, and the chosen row's key is read back from it
    * by row index.
    */
   private YDLAufenthalte aufenthalte;
   private AbstractAction actCancel;
   /**
    * Result of the dialog: 0 from construction or cancel, otherwise the key of the row that was
    * picked.
    */
   private int aufhltId;


   public ADlgAufenthalte(java.awt.Frame parent, YDLAufenthalte aufenthalte) 
          throws YException
   {
      super(parent, true);
      // Must run first, because the table and buttons used below are created here.
      initComponents();
      this.aufenthalte = aufenthalte;
      
      // Limits the list to these three fields before the table model is built from it.
      aufenthalte.setDispFields(new String[] {"entlassungsdatum",
                                              "txt_entlassungsart",
                                              "station"});
      tblAufenthalte.setModel(new YTableModel(aufenthalte));
      aufhltId = 0;
      // Enter anywhere in the dialog triggers "Auswählen"; the table's own Enter binding (next row)
      // is dropped so that Enter reaches the default button while the table has focus.
      getRootPane().setDefaultButton(cmdSelect);
      tblAufenthalte.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
         put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
      
      // Definition der Aktion, die bei Drücken der Esc-Taste im Dialog
      // wie der Button "Abbruch" ausgelöst wird
      actCancel = new AbstractAction() {
         public void actionPerformed(ActionEvent evt) {
            cmdCancelActionPerformed(evt);
         }
      };
      
      // WHEN_IN_FOCUSED_WINDOW makes Esc fire no matter which component of the dialog has focus.
      cmdCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
         put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),"abbrechen");
      cmdCancel.getActionMap().put("abbrechen", actCancel);

      // Ersten Eintrag der Aufenthaltstabelle selektieren:

      if(aufenthalte.getRowCount() > 0)
        {
         // With the first row preselected, a single Enter returns its key. An empty list leaves
         // nothing selected, so Auswählen then shows the "nothing selected" notice.
         tblAufenthalte.getSelectionModel().setSelectionInterval(0, 0);
         tblAufenthalte.requestFocusInWindow();
        }
      
      // Runs after pack() in initComponents, so the dialog's final size is known when centring.
      Utils.centerWindow(this);
   }
   

   /**
    * Read after the dialog has closed; 0 means the user cancelled or closed it without choosing.
    */
   public int getAufhtId() { return aufhltId; }

   private void initComponents() {//GEN-BEGIN:initComponents
      scrlAufenthalte = new JScrollPane();
      tblAufenthalte = new JTable();
      panControl = new JPanel();
      cmdSelect = new JButton();
      panSpace = new JPanel();
      cmdCancel = new JButton();

      // Closing through the title bar disposes the dialog without touching aufhltId, so the result
      // stays 0.
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      scrlAufenthalte.setPreferredSize(new java.awt.Dimension(375, 150));
      // Single selection makes getSelectedRow the one row the user means.
      tblAufenthalte.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      scrlAufenthalte.setViewportView(tblAufenthalte);

      getContentPane().add(scrlAufenthalte, java.awt.BorderLayout.CENTER);

      panControl.setLayout(new GridBagLayout());

      cmdSelect.setFont(new Font("Dialog", Font.PLAIN, 12));
      cmdSelect.setText("Auswählen");
      cmdSelect.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            cmdSelectActionPerformed(evt);
         }
      });

      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      panControl.add(cmdSelect, gridBagConstraints);

      // Empty spacer. With weightx 1.0 it takes all spare width, which pushes Auswählen to the
      // left edge and Abbruch to the right.
      panSpace.setPreferredSize(new java.awt.Dimension(100, 0));
      GroupLayout panSpaceLayout = new GroupLayout(panSpace);
      panSpace.setLayout(panSpaceLayout);
      panSpaceLayout.setHorizontalGroup(
         panSpaceLayout.createParallelGroup(GroupLayout.LEADING)
         .add(0, 0, Short.MAX_VALUE)
      );
      panSpaceLayout.setVerticalGroup(
         panSpaceLayout.createParallelGroup(GroupLayout.LEADING)
         .add(0, 0, Short.MAX_VALUE)
      );
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.weightx = 1.0;
      panControl.add(panSpace, gridBagConstraints);

      cmdCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
      cmdCancel.setText("Abbruch");
      cmdCancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            cmdCancelActionPerformed(evt);
         }
      });

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(4, 4, 4, 4);
      panControl.add(cmdCancel, gridBagConstraints);

      getContentPane().add(panControl, java.awt.BorderLayout.SOUTH);

      pack();
   }//GEN-END:initComponents

   private void cmdSelectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdSelectActionPerformed
      // getSelectedRow returns -1 when no row is selected.
      int iRow = tblAufenthalte.getSelectedRow();

      try 
         {
          if(iRow < 0) {
            JOptionPane.showMessageDialog(null, "Es ist kein Aufenthalt ausgewählt.",
                                          "",  JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          // The table row index is passed to the list unchanged, so table rows and list rows must
          // stay in the same order.
          aufhltId = aufenthalte.getPkAsInt(iRow);
          // Hiding rather than disposing ends the modal wait, and the caller can still read the
          // result afterwards.
          setVisible(false); 
         }
      catch(YException e)
         {
          // On a failed lookup aufhltId keeps its old value and the dialog stays open, so the user
          // can pick again or cancel.
          JOptionPane.showMessageDialog(null, e.toString(), "Fehler",
                                        JOptionPane.ERROR_MESSAGE);
         }
   }//GEN-LAST:event_cmdSelectActionPerformed

    private void cmdCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
       // Reset on cancel so the caller never sees a key from an earlier selection.
       aufhltId = 0;
       setVisible(false);
    }//GEN-LAST:event_cmdCancelActionPerformed
   // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private JButton cmdCancel;
    private JButton cmdSelect;
    private JPanel panControl;
    private JPanel panSpace;
    private JScrollPane scrlAufenthalte;
    private JTable tblAufenthalte;
    // Ende der Variablendeklaration//GEN-END:variables
}

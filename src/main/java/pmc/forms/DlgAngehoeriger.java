package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

import pmc.dbobjects.YEPDLAngehoerige;
import pmc.dbobjects.YROPatient;
import pmc.panels.dialoge.PanAngehoeriger;
import pmc.swing.PanListCommand;

import projektY.base.YException;
import projektY.swing.Utils;

/**
 * Dialog for one relative of the Stammdaten tab: PanAngehoeriger edits row iRow of the list, and
 * PanListCommand's Übernehmen only stores the inputs into that row (saved later with the patient).
 */
@SuppressWarnings("serial")
public class DlgAngehoeriger extends JDialog {
  PanAngehoeriger panAngehoeriger;
  PanListCommand panListCommand;

  /**
   * iRow selects the row of angehoerige that is edited. The modal flag decides whether the caller
   * waits.
   */
  public DlgAngehoeriger(Frame frame, YEPDLAngehoerige angehoerige, int iRow, YROPatient patient, boolean modal) throws YException {
    super(frame, modal);
    panAngehoeriger = new PanAngehoeriger(frame, angehoerige, iRow, patient);
    // The command bar is built after the panel it works on.
    panListCommand = new PanListCommand(this, panAngehoeriger);
    setTitle("Angeh\u00f6riger");
    // Uses BorderLayout, the default layout of a JDialog content pane.
    getContentPane().add(panAngehoeriger, BorderLayout.CENTER);
    getContentPane().add(panListCommand, BorderLayout.SOUTH);
    pack();
    Utils.centerWindow(this);
  }
}

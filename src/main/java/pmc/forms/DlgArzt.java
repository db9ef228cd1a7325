package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

import pmc.dbobjects.YROArzt;
import pmc.panels.dialoge.PanArzt;
import pmc.swing.PanCommand;

import projektY.base.YException;
import projektY.swing.Utils;

/**
 * Dialog for one doctor record (new or edit), laid out like DlgPflegedienst: PanArzt in the center,
 * the command bar at the bottom. Übernehmen saves the doctor.
 */
public class DlgArzt extends JDialog {
  YROArzt arzt;
  PanArzt panArzt;
  PanCommand panCommand;

  /** Creates new form DlgArzt */
  public DlgArzt(Frame owner, YROArzt arzt, PanCommand.CommandType commandType, boolean modal) throws YException {
    super(owner, modal);
    this.arzt = arzt;
    // The panel is created before the command bar, which receives it.
    panArzt = new PanArzt(owner, arzt);
    panCommand = new PanCommand(this, commandType, panArzt);
    initComponents();
    // initComponents sets no layout, so these rely on BorderLayout, the default layout of a
    // JDialog content pane.
    getContentPane().add(panArzt, BorderLayout.CENTER);
    getContentPane().add(panCommand, BorderLayout.SOUTH);
    // Packs after both parts are added, so the size fits them.
    pack();
    Utils.centerWindow(this);
  }

  /**
   * Only sets the close behaviour. Disposing also ends a modal show.
   */
  private void initComponents() {
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
  }
}

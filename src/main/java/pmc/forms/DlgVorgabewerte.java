/*
 * Modal dialog for editing the detail rows (Wert, Bedeutung and a "Sonstiges" flag) of each
 * Vorgabe row. The constructor fetches the vorgaben once and takes vorgabewerte from it. Picking
 * an entry in the left list narrows vorgabewerte to that Vorgabe with setSubWindow, and loadWerte
 * copies those rows into the table model. storeWerte copies the table back into vorgabewerte and
 * into the Vorgabe's etc_id. Actions that switch, move, post or close call storeWerte first, so
 * table edits reach the data objects before vorgaben is posted, reverted or reloaded. All handlers
 * share iRowVorgaben as the current Vorgabe and tableChanging as a guard around changes the
 * program makes to the table.
 */
package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import pmc.dbobjects.YRLVorgaben;
import pmc.dbobjects.YSPRLVorgabewerte;

import projektY.base.YException;
import projektY.base.YStringObject;
import projektY.database.YFieldValue;
import projektY.database.YListFkFieldValue;
import projektY.database.YSession;
import projektY.swing.Utils;

public class DlgVorgabewerte extends JDialog
{
  /**
   * Master rows: one list entry per row, and the only object that is posted or reverted here.
   */
  private YRLVorgaben vorgaben;
  /**
   * Detail rows of all Vorgaben, narrowed by setSubWindow to the selected Vorgabe before each
   * loadWerte; getRowCount and row indexes here refer to that window.
   */
  private YSPRLVorgabewerte vorgabewerte;

  /**
   * The table's model; column indexes 0, 1 and 2 are fixed by the model built in initComponents
   * and are used by number throughout.
   */
  private DefaultTableModel tmVorgabewerte;
  /**
   * True while the program itself writes column 2, so the model listener does not treat those
   * writes as a user's tick.
   */
  private boolean tableChanging;

  /**
   * Row index in vorgaben of the Vorgabe shown in the table; -1 until the first list selection,
   * and loadWerte and storeWerte do nothing while it is negative.
   */
  private int iRowVorgaben;

  public DlgVorgabewerte(JFrame owner, YSession session) throws YException
  {
    super(owner, "Vorgaben bearbeiten", true);

    // Components must exist before the list model and the table model are used below.
    initComponents();

    tableChanging = false;
    vorgaben = new YRLVorgaben(session);
    vorgaben.fetch();
    vorgabewerte = vorgaben.getVorgabewerte();

    DefaultListModel lmVorgaben = new DefaultListModel();
    int iRow;
    YStringObject soVorgabe;

    for (iRow = 0; iRow < vorgaben.getRowCount(); iRow++)
    {
      // The id stored with each entry is the vorgaben row index, which lstVorgabenValueChanged
      // reads back with getId to set iRowVorgaben.
      soVorgabe = new YStringObject(iRow, vorgaben.getAsString(iRow, "bezeichnung"));
      lmVorgaben.addElement(soVorgabe);
    }
    lstVorgaben.setModel(lmVorgaben);
    // Set only after the list model is installed, so storeWerte and loadWerte stay idle until a
    // real selection arrives.
    iRowVorgaben = -1;

    tmVorgabewerte = (DefaultTableModel)tblVorgabewerte.getModel();
    tmVorgabewerte.addTableModelListener(new TableModelListener()
    {
      // Keeps "Sonstiges" exclusive: when column 2 of a row changes, every other row is set to
      // false. Events from setRowCount carry no single column and are ignored by the first check.
      // Unticking a row also leaves all rows false.
      public void tableChanged(TableModelEvent e)
      {
        // nur f\u00fcr die Spalte "Sonstiges" ausf\u00fchren
        if (e.getColumn() != 2) return;
        // ausschlie\u00dfen der \u00c4nderungen hier aus Programm
        if (tableChanging) return;

        // nur eine Zeile darf als "Sonstiges" markiert sein
        tableChanging = true;
        // The edited row comes from the event; the writes below fire further column 2 events,
        // which the flag set just above turns back.
        int iRow = e.getFirstRow();
        for (int i = 0; i < tmVorgabewerte.getRowCount(); i++)
        {
          if (i != iRow) tmVorgabewerte.setValueAt(Boolean.FALSE, i, 2);
        }
        tableChanging = false;
      }
    });

    // After the loop iRow equals the number of Vorgaben, so the first entry is selected only when
    // there is at least one; that selection runs lstVorgabenValueChanged and fills the table.
    if (iRow > 0) lstVorgaben.setSelectedIndex(0);
    Utils.centerWindow(this);
  }

  /**
   * Copies the rows of the current sub window of vorgabewerte into the table model and ticks
   * "Sonstiges" on the row whose primary key equals the Vorgabe's etc_id. A new row has no key
   * yet, so while etc_id is unset or points at one, the tick goes by the referenced row id; an
   * unset etc_id references no row, and no row is ticked.
   */
  private void loadWerte() throws YException
  {
    if (iRowVorgaben < 0) return;

    // With no etc_id the default 0 is used; the comparison below uses it only when fvEtcId is not
    // null.
    int etcId = vorgaben.getAsInt(iRowVorgaben, "etc_id", 0);
    YListFkFieldValue fvEtcId = (YListFkFieldValue)vorgaben.getFieldValue(iRowVorgaben, "etc_id");

    int nRows = vorgabewerte.getRowCount();
    int nCols = vorgabewerte.getDispColCount();

    // Resizing first makes the model hold exactly the window's rows, dropping any rows added with
    // cmdNeu that were never stored.
    tmVorgabewerte.setRowCount(nRows);

    try
    {
      // Raised inside the try so the finally always clears it, even if reading a display string
      // throws; without it each tick written below would make the listener clear the other rows.
      tableChanging = true;
      for (int iRow = 0; iRow < nRows; iRow++)
      {
        for (int iCol = 0; iCol < nCols; iCol++)
        {
          tmVorgabewerte.setValueAt(vorgabewerte.getDispString(iRow, iCol), iRow, iCol);
        }
        // Example: etc_id set to 7 ticks only the row whose primary key is 7; every other row gets
        // false, so each loaded row holds a Boolean in column 2.
        if (fvEtcId.isNull() ? vorgabewerte.getRowId(iRow) == fvEtcId.getReferencedRowId() : vorgabewerte.getPkAsInt(iRow) == etcId)
          tmVorgabewerte.setValueAt(new Boolean(true), iRow, 2);
        else
          tmVorgabewerte.setValueAt(new Boolean(false), iRow, 2);
      }
    }
    finally
    {
      tableChanging = false;
    }
  }

  /**
   * Writes the table back into the current window of vorgabewerte and points etc_id at the ticked
   * row. Callers run it before anything that changes the window, posts or reverts, so edits in the
   * table are not lost.
   */
  private void storeWerte() throws YException
  {
    if (iRowVorgaben < 0) return;

    int etcRowId = 0;

    int nRows = tmVorgabewerte.getRowCount();
    // Column 2 is the Boolean flag and is left out of the string copy; with three columns this
    // copies columns 0 and 1.
    int nCols = tmVorgabewerte.getColumnCount() - 1;

    for (int iRow = 0; iRow < nRows; iRow++)
    {
      for (int iCol = 0; iCol < nCols; iCol++)
      {
        // Cells of a row added with cmdNeu are null until edited, and the cast passes null through
        // unchanged.
        vorgabewerte.setDispString(iRow, iCol, (String)tmVorgabewerte.getValueAt(iRow, iCol));
      }
      Object sonstiges = tmVorgabewerte.getValueAt(iRow, 2);
      // A null cell (as left by cmdLoeschen) counts as not ticked; if several rows were ticked,
      // the last one wins.
      if ((sonstiges != null) && ((Boolean)sonstiges).equals(Boolean.TRUE)) etcRowId = vorgabewerte.getRowId(iRow);
    }
    // A row id of 0 means no row is ticked; etc_id is then left as it was, not cleared.
    if (etcRowId > 0)
    {
      YListFkFieldValue fvEtcId = (YListFkFieldValue)vorgaben.getFieldValue(iRowVorgaben, "etc_id");
      fvEtcId.setReferencedRowId(etcRowId);
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    panNavigation = new JPanel();
    jToolBar1 = new JToolBar();
    cmdPost = new JButton();
    jPanel2 = new JPanel();
    cmdRevert = new JButton();
    cmdRequery = new JButton();
    jPanel3 = new JPanel();
    cmdNeu = new JButton();
    cmdLoeschen = new JButton();
    jPanel1 = new JPanel();
    cmdUp = new JButton();
    cmdDown = new JButton();
    panArbeitsplatz = new JPanel();
    spltVorgaben = new JSplitPane();
    scrlVorgaben = new JScrollPane();
    lstVorgaben = new JList();
    lstVorgaben.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    panVorgabewerte = new JPanel();
    scrlVorgabewerte = new JScrollPane();
    tblVorgabewerte = new JTable();
    jMenuBar1 = new JMenuBar();
    mnuDatei = new JMenu();
    mniSchliessen = new JMenuItem();
    mnuHilfe = new JMenu();
    mniUeber = new JMenuItem();

    // Closing through the window button is routed to formWindowClosing, which may keep the dialog
    // open.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        formWindowClosing(evt);
      }
    });

    getContentPane().setLayout(new GridBagLayout());

    panNavigation.setLayout(new GridBagLayout());


    jToolBar1.setFloatable(false);
    jToolBar1.setRollover(true);
    jToolBar1.setMargin(new Insets(5, 5, 5, 0));
    jToolBar1.setOpaque(false);
    cmdPost.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdPost.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/save.gif")));
    cmdPost.setToolTipText("Speichern");
    cmdPost.setFocusable(false);
    cmdPost.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdPost.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdPost.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdPostActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdPost);

    // The 14-pixel panels jPanel2, jPanel3 and jPanel1 are fixed-width gaps separating the button
    // groups in the toolbar.
    jPanel2.setMaximumSize(new Dimension(14, 0));
    jPanel2.setMinimumSize(new Dimension(14, 0));
    jPanel2.setPreferredSize(new Dimension(14, 0));
    jToolBar1.add(jPanel2);

    cmdRevert.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdRevert.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/undo.gif")));
    cmdRevert.setToolTipText("Verwerfen");
    cmdRevert.setFocusable(false);
    cmdRevert.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdRevert.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdRevert.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdRevertActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdRevert);

    cmdRequery.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdRequery.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/redo.gif")));
    cmdRequery.setToolTipText("Aktualisieren");
    cmdRequery.setFocusable(false);
    cmdRequery.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdRequery.setMargin(new Insets(2, 4, 2, 4));
    cmdRequery.setMaximumSize(new Dimension(28, 28));
    cmdRequery.setMinimumSize(new Dimension(28, 28));
    cmdRequery.setPreferredSize(new Dimension(28, 28));
    cmdRequery.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdRequery.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdRequeryActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdRequery);

    jPanel3.setMaximumSize(new Dimension(14, 0));
    jPanel3.setMinimumSize(new Dimension(14, 0));
    jPanel3.setPreferredSize(new Dimension(14, 0));
    jToolBar1.add(jPanel3);

    cmdNeu.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdNeu.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif")));
    cmdNeu.setToolTipText("neue Zeile");
    cmdNeu.setFocusPainted(false);
    cmdNeu.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdNeuActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdNeu);

    cmdLoeschen.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdLoeschen.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif")));
    cmdLoeschen.setToolTipText("Zeile l\u00f6schen");
    cmdLoeschen.setFocusable(false);
    cmdLoeschen.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdLoeschen.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdLoeschen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdLoeschenActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdLoeschen);

    jPanel1.setMaximumSize(new Dimension(14, 0));
    jPanel1.setMinimumSize(new Dimension(14, 0));
    jPanel1.setPreferredSize(new Dimension(14, 0));
    jToolBar1.add(jPanel1);

    cmdUp.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdUp.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/uparrow.gif")));
    cmdUp.setToolTipText("nach oben");
    cmdUp.setFocusPainted(false);
    cmdUp.setMaximumSize(new Dimension(28, 28));
    cmdUp.setMinimumSize(new Dimension(28, 28));
    cmdUp.setPreferredSize(new Dimension(28, 28));
    cmdUp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdUpActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdUp);

    cmdDown.setFont(new Font("Dialog", Font.PLAIN, 12));
    cmdDown.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/downarrow.gif")));
    cmdDown.setToolTipText("nach unten");
    cmdDown.setFocusable(false);
    cmdDown.setHorizontalTextPosition(SwingConstants.CENTER);
    cmdDown.setMaximumSize(new Dimension(28, 28));
    cmdDown.setMinimumSize(new Dimension(28, 28));
    cmdDown.setPreferredSize(new Dimension(28, 28));
    cmdDown.setVerticalTextPosition(SwingConstants.BOTTOM);
    cmdDown.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cmdDownActionPerformed(evt);
      }
    });

    jToolBar1.add(cmdDown);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.weighty = 1.0;
    panNavigation.add(jToolBar1, gridBagConstraints1);


    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0;
    getContentPane().add(panNavigation, gridBagConstraints2);


    panArbeitsplatz.setLayout(new GridBagLayout());


    spltVorgaben.setDividerLocation(140);
    spltVorgaben.setDividerSize(5);
    lstVorgaben.setFont(new Font("Dialog", Font.PLAIN, 12));
    lstVorgaben.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent evt)
      {
        lstVorgabenValueChanged(evt);
      }
    });

    scrlVorgaben.setViewportView(lstVorgaben);

    spltVorgaben.setLeftComponent(scrlVorgaben);

    panVorgabewerte.setFont(new Font("Dialog", Font.PLAIN, 12));
    panVorgabewerte.setLayout(new BorderLayout());

    tblVorgabewerte.setFont(new Font("Dialog", Font.PLAIN, 12));
    // The model starts with no rows; loadWerte fills it once a Vorgabe is selected.
    tblVorgabewerte.setModel(new DefaultTableModel(
        new Object [][]
        {

        },
        new String []
        {
          "Wert", "Bedeutung", "\"Sonstiges\""
        }
    )
    {
      Class[] types = new Class []
      {
        String.class, String.class, Boolean.class
      };

      // Reporting Boolean for column 2 makes JTable show and edit that column as a check box; the
      // listener and storeWerte rely on it holding Boolean values.
      public Class getColumnClass(int columnIndex)
      {
        return types[columnIndex];
      }
    });
    // Single selection means getSelectedRow in the up, down and delete handlers names the only
    // selected row.
    tblVorgabewerte.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    tblVorgabewerte.getColumnModel().getColumn(0).setPreferredWidth(30);
    tblVorgabewerte.getColumnModel().getColumn(1).setPreferredWidth(120);
    tblVorgabewerte.getColumnModel().getColumn(2).setPreferredWidth(30);
    scrlVorgabewerte.setViewportView(tblVorgabewerte);

    panVorgabewerte.add(scrlVorgabewerte, BorderLayout.CENTER);

    spltVorgaben.setRightComponent(panVorgabewerte);

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.weighty = 1.0;
    panArbeitsplatz.add(spltVorgaben, gridBagConstraints3);


    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.fill = GridBagConstraints.BOTH;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.weighty = 1.0;
    getContentPane().add(panArbeitsplatz, gridBagConstraints4);


    jMenuBar1.setFont(new Font("Dialog", Font.PLAIN, 12));
    mnuDatei.setMnemonic('D');
    mnuDatei.setText("Datei");
    mnuDatei.setToolTipText("Dateil");
    mnuDatei.setFont(new Font("Dialog", Font.PLAIN, 12));
    mniSchliessen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.ALT_MASK));
    mniSchliessen.setFont(new Font("Dialog", Font.PLAIN, 12));
    mniSchliessen.setMnemonic('e');
    mniSchliessen.setText("Fenster schlie\u00dfen");
    mniSchliessen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        mniSchliessenActionPerformed(evt);
      }
    });

    mnuDatei.add(mniSchliessen);

    jMenuBar1.add(mnuDatei);

    mnuHilfe.setMnemonic('H');
    mnuHilfe.setText("Hilfe");
    mnuHilfe.setToolTipText("Hilfe");
    mnuHilfe.setFont(new Font("Dialog", Font.PLAIN, 12));
    mniUeber.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.ALT_MASK));
    mniUeber.setFont(new Font("Dialog", Font.PLAIN, 12));
    mniUeber.setMnemonic('b');
    mniUeber.setText("\u00dcber ...");
    mnuHilfe.add(mniUeber);

    jMenuBar1.add(mnuHilfe);

    setJMenuBar(jMenuBar1);

    // Sizes the dialog to its components; the constructor centres it afterwards.
    pack();
  }

  /**
   * Discards unsaved changes in vorgaben; the window is set again so loadWerte shows the selected
   * Vorgabe's rows after the revert. Edits still only in the table are not stored first, so the
   * reload replaces them.
   */
  private void cmdRevertActionPerformed(ActionEvent evt)
  {
    try
    {
      vorgaben.revert();
      if (iRowVorgaben >= 0) vorgabewerte.setSubWindow(vorgaben.getRowId(iRowVorgaben));
      loadWerte();
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void lstVorgabenValueChanged(ListSelectionEvent evt)
  {
    try
    {
      // Skips intermediate events while the selection is still moving, so the rows are switched
      // once.
      if (evt.getValueIsAdjusting()) return;

      YStringObject selected = (YStringObject)lstVorgaben.getSelectedValue();
      // A cleared selection keeps the current Vorgabe and table as they are.
      if (selected == null) return;
      // Must run while iRowVorgaben and the window still name the previous Vorgabe, so its table
      // edits go to its own rows; the new window is set only afterwards.
      storeWerte();
      iRowVorgaben = selected.getId();
      vorgabewerte.setSubWindow(vorgaben.getRowId(iRowVorgaben));
      loadWerte();
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Reloads vorgabewerte only, without storeWerte, so unsaved edits in the table are replaced by
   * the fetched rows.
   */
  private void cmdRequeryActionPerformed(ActionEvent evt)
  {
    try
    {
      vorgabewerte.fetch();
      if (iRowVorgaben >= 0) vorgabewerte.setSubWindow(vorgaben.getRowId(iRowVorgaben));
      loadWerte();
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void cmdPostActionPerformed(ActionEvent evt)
  {
    try
    {
      // Edits still only in the table are stored first, so the check below and the post see them.
      storeWerte();
      int iWert = vorgabewerte.getFieldValueIndex("wert");
      YFieldValue fvWert;
      int answer;
      // Checks all rows, not just the current window, using the absolute row accessors.
      for (int i = 0; i < vorgabewerte.getAbsRowCount(); i++)
      {
        fvWert = vorgabewerte.getAbsRowValues(i).getFieldValue(iWert);
        // The first wert field with wasNull false and hasChanged true brings up the warning; a Yes
        // breaks out, so the warning appears once at most per post.
        if (!fvWert.wasNull() && fvWert.hasChanged())
        {
          answer = JOptionPane.showConfirmDialog(this, "Das \u00c4ndern oder L\u00f6schen von Werten macht bereits erfa\u00dfte Daten unbrauchbar.\n" +
                               "Trotzdem fortfahren ?", "Warnung !", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          // Closing the dialog with the window button returns CLOSED_OPTION, which aborts the
          // post like NO_OPTION.
          if (answer != JOptionPane.YES_OPTION) return;
          break;
        }
      }

      // The post goes through vorgaben; the table is then reloaded from the data objects for the
      // selected Vorgabe.
      vorgaben.post();
      if (iRowVorgaben >= 0) vorgabewerte.setSubWindow(vorgaben.getRowId(iRowVorgaben));
      loadWerte();
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void cmdDownActionPerformed(ActionEvent evt)
  {
    try
    {
      int iRow = tblVorgabewerte.getSelectedRow();
      if (iRow < 0)
      {
        JOptionPane.showMessageDialog(null, "Bitte erst eine Zeile ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      // Stores the table first so the move works on the current values and the reload does not
      // lose edits.
      storeWerte();
      iRow = vorgabewerte.moveDown(iRow);
      loadWerte();
      // loadWerte rewrites the model, so the row is selected again at the index moveDown returned,
      // keeping the moved row selected.
      tblVorgabewerte.getSelectionModel().setSelectionInterval(iRow, iRow);
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Closing through the window button: when vorgabewerte has changes the user may post, revert or
   * cancel; Cancel or closing the question keeps the dialog open. An error from post or revert is
   * shown and the dialog also stays open, because setVisible is skipped.
   */
  private void formWindowClosing(WindowEvent evt)
  {
    try
    {
      storeWerte();
      if (vorgabewerte.hasChanged())
      {
        int answer = JOptionPane.showConfirmDialog(null, "\u00c4nderungen speichern ?", "Speichern best\u00e4tigen", JOptionPane.YES_NO_CANCEL_OPTION);
        switch (answer)
        {
          case JOptionPane.CANCEL_OPTION:
          case JOptionPane.CLOSED_OPTION:
            return;
          case JOptionPane.YES_OPTION:
            vorgaben.post();
            break;
          case JOptionPane.NO_OPTION:
            vorgaben.revert();
            break;
        }
        // After the post or revert the table is reloaded before the dialog is hidden.
        if (iRowVorgaben >= 0) vorgabewerte.setSubWindow(vorgaben.getRowId(iRowVorgaben));
        loadWerte();
      }
      setVisible(false);
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Unlike the window button, this menu item never posts or reverts: it refuses to close while
   * vorgabewerte has changes.
   */
  private void mniSchliessenActionPerformed(ActionEvent evt)
  {
    try
    {
      storeWerte();
      if (vorgabewerte.hasChanged())
      {
        JOptionPane.showMessageDialog(null, "\u00c4nderungen bitte speichern oder verwerfen.", "Es gibt \u00c4nderungen", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      setVisible(false);
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void cmdUpActionPerformed(ActionEvent evt)
  {
    try
    {
      int iRow = tblVorgabewerte.getSelectedRow();
      if (iRow < 0)
      {
        JOptionPane.showMessageDialog(null, "Bitte erst eine Zeile ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      // Same order as cmdDownActionPerformed: store, move, reload, select the returned index
      // again.
      storeWerte();
      iRow = vorgabewerte.moveUp(iRow);
      loadWerte();
      tblVorgabewerte.getSelectionModel().setSelectionInterval(iRow, iRow);
    }
    catch (YException e)
    {
      JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Adds an empty row to the table model only; vorgabewerte is not touched until the next
   * storeWerte.
   */
  private void cmdNeuActionPerformed(ActionEvent evt)
  {
    int iRow = tmVorgabewerte.getRowCount();
    tmVorgabewerte.setRowCount(iRow + 1);
    tblVorgabewerte.getSelectionModel().setSelectionInterval(iRow, iRow);
  }

  private void cmdLoeschenActionPerformed(ActionEvent evt)
  {
    int iRow = tblVorgabewerte.getSelectedRow();
    if (iRow < 0)
    {
      JOptionPane.showMessageDialog(null, "Bitte erst eine Zeile ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    // Blanks the row instead of removing it; storeWerte later writes the empty strings to
    // vorgabewerte.
    tmVorgabewerte.setValueAt("", iRow, 0);
    tmVorgabewerte.setValueAt("", iRow, 1);
    // This write runs with tableChanging false, so the model listener also sets column 2 of every
    // other row to false.
    tmVorgabewerte.setValueAt(null, iRow, 2);
  }

  /**
   * Components created and laid out in initComponents.
   */
  private javax.swing.JButton cmdDown;
  private javax.swing.JButton cmdLoeschen;
  private javax.swing.JButton cmdNeu;
  private javax.swing.JButton cmdPost;
  private javax.swing.JButton cmdRequery;
  private javax.swing.JButton cmdRevert;
  private javax.swing.JButton cmdUp;
  private javax.swing.JMenuBar jMenuBar1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JToolBar jToolBar1;
  private javax.swing.JList lstVorgaben;
  private javax.swing.JMenuItem mniSchliessen;
  private javax.swing.JMenuItem mniUeber;
  private javax.swing.JMenu mnuDatei;
  private javax.swing.JMenu mnuHilfe;
  private javax.swing.JPanel panArbeitsplatz;
  private javax.swing.JPanel panNavigation;
  private javax.swing.JPanel panVorgabewerte;
  private javax.swing.JScrollPane scrlVorgaben;
  private javax.swing.JScrollPane scrlVorgabewerte;
  private javax.swing.JSplitPane spltVorgaben;
  private javax.swing.JTable tblVorgabewerte;

}

/*
 * Swing window for looking up postal codes ("Postleitzahl suchen"). The user enters a place name,
 * an optional district and a row limit, and a search fills a table from a YRLPlz row list, while a
 * panel below shows the place, district and streets fields. The constructor builds the widgets,
 * creates that row list for the given session, registers the frame as its change listener and
 * hands it to a table manager and a panel manager, so rlPlz is the one piece of state every
 * handler shares. Toolbar buttons save, revert, append or clear through it, the copy button puts
 * the active row's plz value on the system clipboard, and closing checks rlPlz for unsaved changes
 * first.
 */
package pmc.forms;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import pmc.Main;
import pmc.YPmcSession;
import pmc.dbobjects.YRLPlz;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YDBOChangeEvent;
import projektY.database.YDBOChangeEventListener;
import projektY.swing.Utils;
import projektY.swing.YJPanelManager;
import projektY.swing.YJTableManager;

/**
 * Das Formular SFrmPlz.
 */
public class SFrmPlz extends JFrame implements ClipboardOwner, YDBOChangeEventListener {
    /**
     * Row list shared by the result table, the street panel and every button handler; it is
     * created in the constructor after initComponents, and each handler calls it directly.
     */
    private YRLPlz rlPlz;
    /**
     * Close action bound to the Escape key; it calls the same method as the close button, so
     * Escape gets the same unsaved-changes check.
     */
    private AbstractAction actClose;

    /**
     * Widgets are built first because the Escape binding and both managers need cmdClose,
     * tblPlzsuche and panStrassen to exist; any YException from creating or configuring the row
     * list propagates to the caller, and the frame is then never returned.
     */
    public SFrmPlz(YPmcSession session) throws YException {

        initComponents();
        new JFrame();
        setIconImage(getImage());

        actClose = new AbstractAction() {

            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire wherever focus sits inside this frame, not only
        // when the close button has focus; the key "schliessen" links this input map entry to the
        // action map entry below, and the two strings must stay equal.
        cmdClose
            .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "schliessen"); // NOI18N
        cmdClose.getActionMap().put("schliessen", actClose); // NOI18N

        rlPlz = new YRLPlz(session);
        // The names passed here match the component names set in initComponents (lblOrt "ort",
        // jLabel5 "ortsteil", txtStrassen "strassen") and the column cmdCopyActionPerformed reads
        // ("plz").
        rlPlz.setDispFields(new String[] {"ort", "ortsteil", "plz" }, new String[] {"strassen"});
        // Row list events arrive in DBObjectChanged, which keeps the copy button in step with the
        // selected row.
        rlPlz.addChangeEventListener(this);
        YJTableManager.createTableManager(tblPlzsuche, rlPlz);
        YJPanelManager.createPanelManager(panStrassen, rlPlz);

        // Runs last, after pack() in initComponents has fixed the frame size.
        Utils.centerWindow(this);
    }

    /**
     * Copy is enabled only by a ROWSELECTED event whose row index is 0 or more; for example row 3
     * enables it, while row -1 or any other event type disables it.
     */
    public void DBObjectChanged(YDBOChangeEvent evt) throws YException {
        if (evt.getType() == YDBOChangeEvent.ChangeEventType.ROWSELECTED) {
            cmdCopy.setEnabled(evt.getIRow() >= 0);
        }
        else {
            cmdCopy.setEnabled(false);
        }
    }

    /**
     * Required by ClipboardOwner because cmdCopyActionPerformed registers this frame as owner of
     * the copied text; when another program replaces the clipboard there is no state here to
     * reset.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // Nichts zu tun
    }

    /**
     * Baut die UI-Komponenten auf
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        jToolBar1 = new JToolBar();
        cmdPost = new JButton();
        cmdRevert = new JButton();
        jPanel2 = new JPanel();
        cmdAppendRow = new JButton();
        cmdDeleteRow = new JButton();
        panSuchkriterien = new JPanel();
        jLabel1 = new JLabel();
        fldOrt = new JTextField();
        jLabel2 = new JLabel();
        fldOrtsteil = new JTextField();
        cmdFetch = new JButton();
        jLabel4 = new JLabel();
        fldMaxResults = new JTextField();
        scrlPlzsuche = new JScrollPane();
        tblPlzsuche = new JTable();
        panStrassen = new JPanel();
        scrlStrassen = new JScrollPane();
        txtStrassen = new JTextArea();
        lblOrt = new JLabel();
        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        panControl = new JPanel();
        cmdCopy = new JButton();
        panMoreRows = new JPanel();
        lblMoreRows = new JLabel();
        cmdClose = new JButton();

        setTitle("Postleitzahl suchen");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Content pane rows: toolbar (row 0 by relative placement), search criteria in row 1,
        // result table in row 2, street panel in row 3 and buttons in row 4. Only the table has
        // weighty, so it alone grows when the window gets taller.
        getContentPane().setLayout(new GridBagLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setMargin(new Insets(5, 5, 5, 0));
        jToolBar1.setOpaque(false);
        // Toolbar icons load from absolute classpath paths under /pmc/pictures; each toolbar
        // button is held at 64x64 by equal minimum, preferred and maximum sizes.
        cmdPost.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/save.gif")));
        // A non-focusable button does not take keyboard focus when clicked, so focus stays in the
        // table or text field being edited.
        cmdPost.setFocusable(false);
        cmdPost.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdPost.setMargin(new Insets(2, 4, 2, 4));
        cmdPost.setMaximumSize(new Dimension(64, 64));
        cmdPost.setMinimumSize(new Dimension(64, 64));
        cmdPost.setPreferredSize(new Dimension(64, 64));
        cmdPost.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdPost.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdPostActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdPost);

        cmdRevert.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/undo.gif")));
        cmdRevert.setFocusable(false);
        cmdRevert.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdRevert.setMargin(new Insets(2, 4, 2, 4));
        cmdRevert.setMaximumSize(new Dimension(64, 64));
        cmdRevert.setMinimumSize(new Dimension(64, 64));
        cmdRevert.setPreferredSize(new Dimension(64, 64));
        cmdRevert.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdRevert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRevertActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdRevert);

        // Empty 14-pixel-wide panel that separates save and undo from the two row buttons in the
        // toolbar.
        jPanel2.setMaximumSize(new Dimension(14, 0));
        jPanel2.setPreferredSize(new Dimension(14, 0));
        jToolBar1.add(jPanel2);

        cmdAppendRow.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif")));
        cmdAppendRow.setFocusable(false);
        cmdAppendRow.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdAppendRow.setMargin(new Insets(2, 4, 2, 4));
        cmdAppendRow.setMaximumSize(new Dimension(64, 64));
        cmdAppendRow.setMinimumSize(new Dimension(64, 64));
        cmdAppendRow.setPreferredSize(new Dimension(64, 64));
        cmdAppendRow.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdAppendRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdAppendRowActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdAppendRow);

        cmdDeleteRow.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif")));
        cmdDeleteRow.setFocusable(false);
        cmdDeleteRow.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdDeleteRow.setMargin(new Insets(2, 4, 2, 4));
        cmdDeleteRow.setMaximumSize(new Dimension(64, 64));
        cmdDeleteRow.setMinimumSize(new Dimension(64, 64));
        cmdDeleteRow.setPreferredSize(new Dimension(64, 64));
        cmdDeleteRow.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdDeleteRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdDeleteRowActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdDeleteRow);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jToolBar1, gridBagConstraints);

        panSuchkriterien.setLayout(new GridBagLayout());

        jLabel1.setText("Ort:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panSuchkriterien.add(jLabel1, gridBagConstraints);

        // The Ort field spans columns 1 and 2 and takes all extra width through weightx; the
        // Ortsteil field below shares that span but has no weight of its own.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 8, 2, 6);
        panSuchkriterien.add(fldOrt, gridBagConstraints);

        jLabel2.setText("Ortsteil:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        panSuchkriterien.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 8, 2, 6);
        panSuchkriterien.add(fldOrtsteil, gridBagConstraints);

        cmdFetch.setText("Suchen !");
        cmdFetch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdFetchActionPerformed(evt);
            }
        });

        // The search button sits in column 2 of the max-results row, right-aligned, beside the
        // narrow count field in column 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(2, 0, 2, 7);
        panSuchkriterien.add(cmdFetch, gridBagConstraints);

        jLabel4.setText("Max. Ergebnisse:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        panSuchkriterien.add(jLabel4, gridBagConstraints);

        // Default row limit of 50. The text is parsed only when a search runs, so an invalid entry
        // is reported then, not while typing.
        fldMaxResults.setText("50");
        fldMaxResults.setPreferredSize(new Dimension(30, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 8, 2, 0);
        panSuchkriterien.add(fldMaxResults, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 4, 0);
        getContentPane().add(panSuchkriterien, gridBagConstraints);

        // Preferred size 453x180 sets the table's share of the packed window.
        scrlPlzsuche.setPreferredSize(new Dimension(453, 180));
        scrlPlzsuche.setViewportView(tblPlzsuche);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(scrlPlzsuche, gridBagConstraints);

        panStrassen.setLayout(new GridBagLayout());

        scrlStrassen.setMaximumSize(new Dimension(230, 99));
        scrlStrassen.setMinimumSize(new Dimension(230, 99));
        txtStrassen.setColumns(20);
        txtStrassen.setRows(5);
        // The names "strassen", "ort" and "ortsteil" set here and on the two labels below match
        // the field names given to setDispFields in the constructor.
        txtStrassen.setName("strassen");
        scrlStrassen.setViewportView(txtStrassen);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        panStrassen.add(scrlStrassen, gridBagConstraints);

        lblOrt.setText("(Ort)");
        lblOrt.setName("ort");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 0, 2, 0);
        panStrassen.add(lblOrt, gridBagConstraints);

        jLabel5.setText("(Ortsteil)");
        jLabel5.setName("ortsteil");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 2, 5);
        panStrassen.add(jLabel5, gridBagConstraints);

        jLabel3.setText("Ort:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 0, 2, 0);
        panStrassen.add(jLabel3, gridBagConstraints);

        jLabel6.setText("Stra\u00dfen:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 1, 0, 5);
        panStrassen.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 4);
        getContentPane().add(panStrassen, gridBagConstraints);

        panControl.setLayout(new GridBagLayout());

        // Starts disabled; only DBObjectChanged turns it on.
        cmdCopy.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/copy.gif")));
        cmdCopy.setText("Kopieren");
        cmdCopy.setEnabled(false);
        cmdCopy.setMargin(new Insets(2, 4, 2, 4));
        cmdCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCopyActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 4, 5, 0);
        panControl.add(cmdCopy, gridBagConstraints);

        panMoreRows.setLayout(new GridBagLayout());

        // Red bordered notice, hidden at start; cmdFetchActionPerformed shows it after a search
        // when rlPlz.hasMoreRows() is true and hides it otherwise.
        lblMoreRows.setForeground(new Color(255, 0, 0));
        lblMoreRows.setHorizontalAlignment(SwingConstants.CENTER);
        lblMoreRows.setText("Es gibt weitere Ergebnisse.");
        lblMoreRows.setBorder(BorderFactory.createLineBorder(new Color(255, 0, 0)));
        lblMoreRows.setVisible(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panMoreRows.add(lblMoreRows, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        panControl.add(panMoreRows, gridBagConstraints);

        cmdClose.setText("Schlie\u00dfen");
        cmdClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 4);
        panControl.add(cmdClose, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 1, 0, 2);
        getContentPane().add(panControl, gridBagConstraints);

        // pack() sizes the frame from the preferred sizes above, such as the 453x180 table area
        // and the 64x64 toolbar buttons.
        pack();
    }//GEN-END:initComponents

    /**
     * Refuses to close while rlPlz reports changes, leaving the window open until the user saves
     * or reverts. If the check itself throws, the error is shown and the window is hidden anyway.
     * Both the close button and Escape come here.
     */
    private void cmdCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCloseActionPerformed
        try {
            if (rlPlz.hasChanged()) {
                JOptionPane.showMessageDialog(this, "Änderungen bitte speichern oder verwerfen.");
                return;
            }
            setVisible(false);
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            setVisible(false);
        }
    }//GEN-LAST:event_cmdCloseActionPerformed

    /**
     * Nutzer hat willentlich auf "speichern" geklickt
     */
    private void cmdPostActionPerformed(ActionEvent evt)
        {//GEN-FIRST:event_cmdPostActionPerformed
      // Failures from post(), reported as YException or AssertionError, are shown in an error
      // dialog with no parent, so neither escapes the event handler; the same pattern is used by
      // revert, append, delete, fetch and copy.
      try {
          rlPlz.post();
      }catch (YException e) {
          JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      } catch (AssertionError e) {

          JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
      }
    }//GEN-LAST:event_cmdPostActionPerformed

    /**
     * Undo button: hands the request to rlPlz.revert() and shows any failure in an error dialog.
     */
    private void cmdRevertActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRevertActionPerformed
    try {
        rlPlz.revert();
    }catch (YException e) {
        JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
        JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
    }//GEN-LAST:event_cmdRevertActionPerformed

    /**
     * Append button: rlPlz.appendRow() decides where the new row goes and how the table shows it.
     */
    private void cmdAppendRowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdAppendRowActionPerformed
    try {
        rlPlz.appendRow();
    }catch (YException e) {
        JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    } catch (AssertionError e) {
        JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
    }//GEN-LAST:event_cmdAppendRowActionPerformed

    /**
     * The delete button calls clearActiveDispValues rather than a row removal; what happens to the
     * active row is decided by YRLPlz.
     */
    private void cmdDeleteRowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdDeleteRowActionPerformed
        try {
            rlPlz.clearActiveDispValues();
        }catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdDeleteRowActionPerformed

    /**
     * Builds a fresh search from the input fields and runs it. Ort must be non-empty, Ortsteil is
     * added only if typed, and the row limit must parse as an int.
     */
    private void cmdFetchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdFetchActionPerformed
        try {
            // Clearing first drops the parameters of the previous search, so an Ortsteil used last
            // time is not reused when the field is now empty.
            rlPlz.clearSelectParamValues();
            String filterWert = fldOrt.getText();
            // The text is not trimmed, so a single space counts as a place name and passes this
            // check; only an empty field stops the search here.
            if (filterWert.length() == 0) {
                JOptionPane.showMessageDialog(this, "Vom Ort muß wenigstens der Anfang angegeben werden.", "Hinweis",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
            rlPlz.setSelectParamValue("ort", filterWert);
            filterWert = fldOrtsteil.getText();
            if (filterWert.length() > 0)
                rlPlz.setSelectParamValue("ortsteil", filterWert);
            int maxRows;
            try {
                // Integer.parseInt accepts any int, including 0 and negatives, which reach
                // setMaxRows unchanged. Text such as "abc", or "50 " with a trailing space, fails
                // and ends the search before setMaxRows and fetch run.
                maxRows = Integer.parseInt(fldMaxResults.getText());
            }
            catch (NumberFormatException e) {
                throw new YUserException("'" + fldMaxResults.getText() + "' ist keine gültige Anzahl.");
            }
            rlPlz.setMaxRows(maxRows);
            rlPlz.fetch();
            // Read right after fetch, so the notice reflects this search and not an earlier one.
            lblMoreRows.setVisible(rlPlz.hasMoreRows());
            // A single match becomes the active row at once, which cmdCopyActionPerformed reads;
            // with 0 or several rows no row is chosen here.
            if (rlPlz.getRowCount() == 1)
                rlPlz.setActiveRow(0);
        }catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdFetchActionPerformed

    /**
     * Copies the plz value of the active row as plain text to the system clipboard, with this
     * frame as owner. When no row is active (index below 0) the click does nothing.
     */
    private void cmdCopyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCopyActionPerformed

        String plz;
        int iRow = rlPlz.getActiveRow();

        try {
            if (iRow >= 0) {
                Clipboard clipboard = getToolkit().getSystemClipboard();
                plz = rlPlz.getAsString(iRow, "plz");
                StringSelection selection = new StringSelection(plz);
                clipboard.setContents(selection, this);
            }
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_cmdCopyActionPerformed

    /**
     * Only warns about unsaved changes and, unlike the close button, does not keep the window
     * open: the close operation is never changed here, so the JFrame default of hiding on close
     * still applies after the message.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        try {
            if (rlPlz.hasChanged()) {
                JOptionPane.showMessageDialog(this, "Änderungen gehen verloren.");
            }
        }
        catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            setVisible(false);
        }
    }//GEN-LAST:event_formWindowClosing

    /**
     * Resolves pictures/icon64x64.png relative to the package of Main (pmc) and returns null
     * instead of failing when that resource is absent.
     */
    protected static Image getImage() {
        URL imgURL = Main.class.getResource("pictures/icon64x64.png");

        if (imgURL != null) {
            return new ImageIcon(imgURL).getImage();
        }
        else {
            return null;
        }
    }

    /**
     * Widgets created in initComponents. Outside it, only tblPlzsuche, panStrassen, cmdCopy,
     * cmdClose, lblMoreRows and the three text fields are used.
     */
    private JButton cmdAppendRow;
    private JButton cmdClose;
    private JButton cmdCopy;
    private JButton cmdDeleteRow;
    private JButton cmdFetch;
    private JButton cmdPost;
    private JButton cmdRevert;
    private JTextField fldMaxResults;
    private JTextField fldOrt;
    private JTextField fldOrtsteil;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel2;
    private JToolBar jToolBar1;
    private JLabel lblMoreRows;
    private JLabel lblOrt;
    private JPanel panControl;
    private JPanel panMoreRows;
    private JPanel panStrassen;
    private JPanel panSuchkriterien;
    private JScrollPane scrlPlzsuche;
    private JScrollPane scrlStrassen;
    private JTable tblPlzsuche;
    private JTextArea txtStrassen;

}

/*
 * Lets the user edit a list of telecommunication kinds: each row pairs a technique with a free
 * text. The records live in a YRLTkomarten list, and the dialog shows them in a JTable. loadFields
 * copies records into the table, turning the numeric technique code into a label. storeFields
 * copies the table back, turning the label into a code. The toolbar, the menu and the window-close
 * handler all run a fixed order of steps: storeFields then post, or revert then loadFields, so
 * that the table and the record list agree before anything is saved, discarded or hidden.
 */
package pmc.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import pmc.dbobjects.YRLTkomarten;

import projektY.base.YException;
import projektY.database.YSession;
import projektY.swing.Utils;

/**
 * Dialog zur Pflege der Telekommunikationsarten.
 */
public class DlgTkomarten extends javax.swing.JDialog {
    private YSession        session;
    /**
     * Record list behind the table; after setDispFields in the constructor, its display column 0
     * is technik and column 1 is text, matching the table's two columns by index.
     */
    private YRLTkomarten    tkomarten;

    /**
     * Same model object that tblTkomarten uses, kept here so the load, store, add and delete code
     * can write cells without casting each time.
     */
    private DefaultTableModel	tmTkomarten;

    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdHinzufuegen;
    private javax.swing.JButton cmdLoeschen;
    private javax.swing.JButton cmdOK;
    private javax.swing.JButton cmdPost;
    private javax.swing.JButton cmdRevert;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JScrollPane scrlTkomarten;
    private javax.swing.JTable tblTkomarten;

    /**
     * The order matters: initComponents must run first because it creates the table and its model,
     * which the cast below needs. Both tkomarten and tmTkomarten must exist before loadFields can
     * fill the table. A YException from fetch or loadFields ends construction.
     */
    private DlgTkomarten(java.awt.Frame parent, YSession session, boolean modal) throws YException {
        super(parent, "Telekommunikationsarten", modal);

        initComponents();

        tmTkomarten = (DefaultTableModel)tblTkomarten.getModel();
        Utils.centerWindow(this);

// Variablen setzen
        this.session = session;

// Datenbanktabellen vorbereiten
        tkomarten = new YRLTkomarten(session);
        // Fixes which columns getDispString and setDispString reach by index: 0 is technik, 1 is
        // text.
        tkomarten.setDispFields(new String[] {"technik", "text"});
        tkomarten.fetch();

        loadFields();
    }

    /**
     * Passes modal false, so the dialog opened through this constructor does not block its owner
     * window.
     */
    public DlgTkomarten(java.awt.Frame owner, YSession session)
        throws YException
    {
        this(owner, session, false);
    }

/**
 * Werte aus der Tabelle speichern
 */
    private void storeFields() throws YException {
        // Ends an open cell edit first, so a value still in the combo box or text editor is
        // written into the model; otherwise the last edited cell would be read with its old value.
        if (tblTkomarten.isEditing())
            tblTkomarten.getCellEditor().stopCellEditing();
        int nRows = tblTkomarten.getRowCount();

        for (int iRow=0; iRow<nRows; iRow++) {
            // Objects.toString with "" turns a null cell into an empty string, so the equals
            // checks below never see null.
            String technik = java.util.Objects.toString(tmTkomarten.getValueAt(iRow, 0), "");
            // Column 0 holds the label picked in the combo box; it is mapped back to the stored
            // code 1, 2 or 3. Any other value, including "Andere", the empty string left by the
            // delete button or the null cell of a newly added row, is stored as "0".
            if (technik.equals("Telefon")) {
                tkomarten.setDispString(iRow, 0, "1");
            } else if (technik.equals("Fax")) {
                tkomarten.setDispString(iRow, 0, "2");
            } else if (technik.equals("eMail")) {
                tkomarten.setDispString(iRow, 0, "3");
            } else {
                tkomarten.setDispString(iRow, 0, "0");
            }

            // The text column is copied unchanged; an emptied or new cell is stored as an empty string.
            tkomarten.setDispString(iRow, 1, java.util.Objects.toString(tmTkomarten.getValueAt(iRow, 1), ""));
        }
    }

/**
 * Tabelle mit den Daten laden
 */
    private void loadFields() throws YException {
        // setRowCount resizes the table to the record count. This drops or pads the four
        // placeholder rows from initComponents, and drops any rows added and not yet stored.
        int nRows = tkomarten.getRowCount();

        tmTkomarten.setRowCount(nRows);
        for (int iRow=0; iRow<nRows; iRow++) {
            // The stored technik value must parse as a decimal integer. For example, "2" becomes 2
            // and is shown as "Fax", while a code such as 0 or 5 falls to the default case and
            // shows "Andere". storeFields then writes "Andere" back as "0".
            int technik = Integer.parseInt(tkomarten.getDispString(iRow, 0));
            switch (technik) {
                case 1:
                    tmTkomarten.setValueAt("Telefon", iRow, 0);
                    break;
                case 2:
                    tmTkomarten.setValueAt("Fax", iRow, 0);
                    break;
                case 3:
                    tmTkomarten.setValueAt("eMail", iRow, 0);
                    break;
                default:
                    tmTkomarten.setValueAt("Andere", iRow, 0);
                    break;
            }

            tmTkomarten.setValueAt(tkomarten.getDispString(iRow, 1), iRow, 1);
        }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jToolBar1 = new javax.swing.JToolBar();
        cmdPost = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        cmdCancel = new javax.swing.JButton();
        cmdOK = new javax.swing.JButton();
        cmdRevert = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        cmdHinzufuegen = new javax.swing.JButton();
        cmdLoeschen = new javax.swing.JButton();
        scrlTkomarten = new javax.swing.JScrollPane();
        tblTkomarten = new javax.swing.JTable();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();

        // DISPOSE_ON_CLOSE runs after the windowClosing listener below, so formWindowClosing can
        // still read the table and the records before the window goes away.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        // The left margin of 5 and the 64x64 button sizes set the toolbar's look only; no logic
        // depends on them.
        jToolBar1.setMargin(new java.awt.Insets(5, 5, 5, 0));
        jToolBar1.setOpaque(false);
        cmdPost.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/save.gif"))); // NOI18N
        cmdPost.setToolTipText("Spechern");
        cmdPost.setFocusPainted(false);
        cmdPost.setMaximumSize(new java.awt.Dimension(64, 64));
        cmdPost.setMinimumSize(new java.awt.Dimension(64, 64));
        cmdPost.setPreferredSize(new java.awt.Dimension(64, 64));
        cmdPost.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdPostActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdPost);

        // An empty 14-pixel-wide panel acts as a spacer between button groups in the toolbar;
        // jPanel6 does the same further on.
        jPanel5.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel5.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel5.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel5);

        cmdCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/undo.gif"))); // NOI18N
        cmdCancel.setToolTipText("Abbruch");
        cmdCancel.setFocusPainted(false);
        cmdCancel.setMaximumSize(new java.awt.Dimension(64, 64));
        cmdCancel.setMinimumSize(new java.awt.Dimension(64, 64));
        cmdCancel.setPreferredSize(new java.awt.Dimension(64, 64));
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdCancel);

        cmdOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/ok.gif"))); // NOI18N
        cmdOK.setToolTipText("O.K.");
        cmdOK.setFocusPainted(false);
        cmdOK.setMaximumSize(new java.awt.Dimension(64, 64));
        cmdOK.setMinimumSize(new java.awt.Dimension(64, 64));
        cmdOK.setPreferredSize(new java.awt.Dimension(64, 64));
        cmdOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdOKActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdOK);

        cmdRevert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/redo.gif"))); // NOI18N
        cmdRevert.setToolTipText("Verwerfen");
        cmdRevert.setFocusPainted(false);
        cmdRevert.setMaximumSize(new java.awt.Dimension(64, 64));
        cmdRevert.setMinimumSize(new java.awt.Dimension(64, 64));
        cmdRevert.setPreferredSize(new java.awt.Dimension(64, 64));
        cmdRevert.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdRevertActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdRevert);

        jPanel6.setMaximumSize(new java.awt.Dimension(14, 0));
        jPanel6.setMinimumSize(new java.awt.Dimension(14, 0));
        jPanel6.setPreferredSize(new java.awt.Dimension(14, 0));
        jToolBar1.add(jPanel6);

        cmdHinzufuegen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif"))); // NOI18N
        cmdHinzufuegen.setToolTipText("Neue Zeile");
        cmdHinzufuegen.setFocusPainted(false);
        cmdHinzufuegen.setMaximumSize(new java.awt.Dimension(64, 64));
        cmdHinzufuegen.setMinimumSize(new java.awt.Dimension(64, 64));
        cmdHinzufuegen.setPreferredSize(new java.awt.Dimension(64, 64));
        cmdHinzufuegen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdHinzufuegenActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdHinzufuegen);

        cmdLoeschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif"))); // NOI18N
        cmdLoeschen.setToolTipText("Zeile l\u00f6schen");
        cmdLoeschen.setFocusPainted(false);
        cmdLoeschen.setMaximumSize(new java.awt.Dimension(64, 64));
        cmdLoeschen.setMinimumSize(new java.awt.Dimension(64, 64));
        cmdLoeschen.setPreferredSize(new java.awt.Dimension(64, 64));
        cmdLoeschen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdLoeschenActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdLoeschen);

        // The toolbar sits in the first grid row and stretches only sideways. The scroll pane
        // below gets weighty 1.0, so it takes all extra height when the dialog is resized.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jToolBar1, gridBagConstraints);

        scrlTkomarten.setPreferredSize(new java.awt.Dimension(453, 200));
        // The four null rows are placeholders only; loadFields resizes the model to the real
        // record count in the constructor.
        tblTkomarten.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Technik", "Text"
            }
        ) {
            // Column 0 is typed Object because its editor is a combo box that stores a label
            // string. Column 1 is String, so the default text editor is used.
            Class[] types = new Class [] {
                Object.class, String.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        // DisplayList-Feld mit Technik-Feldern belegen
        JComboBox<String> cmbTechnik = new JComboBox<>();

        // These four labels must match, character for character, the strings in loadFields and
        // storeFields. A label that differs would be stored as code "0".
        cmbTechnik.addItem("Telefon");
        cmbTechnik.addItem("Fax");
        cmbTechnik.addItem("eMail");
        cmbTechnik.addItem("Andere");

        tblTkomarten.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(cmbTechnik));
        scrlTkomarten.setViewportView(tblTkomarten);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(scrlTkomarten, gridBagConstraints);

        jMenu1.setMnemonic('D');
        jMenu1.setText("Datei");
        jMenu1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Alt+E triggers the same handler as choosing the menu item, which discards changes and
        // hides the dialog.
        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.ALT_MASK));
        jMenuItem1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jMenuItem1.setMnemonic('e');
        jMenuItem1.setText("Fenster schlie\u00dfen");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        jMenu2.setMnemonic('H');
        jMenu2.setText("Hilfe");
        jMenu2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        pack();
    }

    // Code for dispatching events from components to event handlers.

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        try {
// Ist etwas offen, dann verwerfen
            storeFields();
            if (tkomarten.hasChanged()) {
                // The warning has no choice to keep the changes: once it is closed, revert always
                // runs. Nothing is reloaded, because the window is being disposed.
                JOptionPane.showMessageDialog(null, // dialog
                    "Alle \u00c4nderungen werden verworfen",
                    "Warnung",
                    JOptionPane.WARNING_MESSAGE);
// Verwerfen
                tkomarten.revert();
            }
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            // Only the top stack frame of the AssertionError is shown, which points to where the
            // check failed.
            JOptionPane.showMessageDialog(null, e.getStackTrace()[0].toString(),
                "AssertionError", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {
        try {
// Verwerfen
            tkomarten.revert();
            // Reloading after revert keeps the table in step with the reverted records, because
            // setVisible(false) hides the dialog without disposing it and the same instance may be
            // shown again.
            loadFields();

// Dialogbox freigeben
            setVisible(false);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The dialog hides only if storeFields and post both succeed. If either throws, the error is
     * shown and the dialog stays open with the user's edits still in the table.
     */
    private void cmdOKActionPerformed(java.awt.event.ActionEvent evt) {
        try {
// Werte übernehmen
            storeFields();
// Speichern
            tkomarten.post();

// Dialogbox freigeben
            setVisible(false);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Rows are blanked rather than removed, so the row count and the row-to-record index pairing
     * stay the same. For example, selecting rows 0 and 2 sets four cells to "". On the next
     * storeFields those rows get technik "0" and an empty text. No row sorter is set on the table,
     * so the selected view indices equal model indices.
     */
    private void cmdLoeschenActionPerformed(java.awt.event.ActionEvent evt) {
        int[] srows = tblTkomarten.getSelectedRows();

        for (int iRow=0; iRow<srows.length; iRow++) {
           for (int iCol=0; iCol<tmTkomarten.getColumnCount(); iCol++) {
              tmTkomarten.setValueAt("", srows[iRow], iCol);
           }
        }
    }

    /**
     * Only the table model grows, by one row of null cells. The record list is not touched until
     * storeFields copies the table into it by row index.
     */
    private void cmdHinzufuegenActionPerformed(java.awt.event.ActionEvent evt) {
// Eine neue Zeile hinzufügen.
        tmTkomarten.setRowCount(tmTkomarten.getRowCount() + 1);
    }

    /**
     * Discards unsaved record changes and redraws the table from them. Unlike cancel, the dialog
     * stays open.
     */
    private void cmdRevertActionPerformed(java.awt.event.ActionEvent evt) {
        try {
// Verwerfen
            tkomarten.revert();

// Tabelle mit den alten Daten befüllen
	    loadFields();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.getStackTrace()[0].toString(),
                "AssertionError", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Saves without closing. The reload after post makes the table show the records as they stand
     * after saving.
     */
    private void cmdPostActionPerformed(java.awt.event.ActionEvent evt) {
        try {
// Werte übernehmen
	    storeFields();
// Speichern
	    tkomarten.post();

// Tabelle mit neuen Werten laden
            loadFields();
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.getStackTrace()[0].toString(),
                "AssertionError", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs the same steps as the cancel button: revert, reload, hide. Any error leaves the dialog
     * visible.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        try {
// Verwerfen
            tkomarten.revert();
            loadFields();

// Dialogbox freigeben
            setVisible(false);
        } catch (YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (AssertionError e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
}

/*
 * Shows a modal dialog for editing one hospital record (YROKrankenhaus) and its list of stations.
 * loadFields copies the record into six text fields and a five-column table. storeFields copies
 * them back into the record. Between those calls the widgets are the only working copy. Save, move
 * and close first call storeFields so edits reach the record, and save, revert, requery and move
 * end with loadFields to show the record's current state. Adding a row, clearing a row and
 * resetting the counter change only the table model until the next storeFields. The close menu
 * item refuses to hide the dialog while the record reports changes.
 */
package pmc.forms;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

import pmc.dbobjects.YPDLStationen;
import pmc.dbobjects.YROKrankenhaus;

import projektY.base.YException;
import projektY.database.YFieldValue;
import projektY.swing.Utils;

/**
 * The constructor passes true as the modal flag, so a caller's setVisible(true) blocks until the
 * close menu item hides the dialog or the window frame disposes it.
 */
public class DlgKrankenhaus extends javax.swing.JDialog
{
	/**
	 * Record being edited, supplied by the caller. Every save, revert, requery, move and change
	 * check goes through it, and the dialog keeps no copy of its data apart from the widgets.
	 */
	YROKrankenhaus krankenhaus;
	/**
	 * Model of tblStationen, cached once so loadFields, storeFields and the row buttons write to
	 * it directly. Its five columns are fixed in initComponents, and column 1 holds only Boolean
	 * or null.
	 */
	DefaultTableModel tmStationen;

	/**
	 * Throws YException if loading the record into the widgets fails; in that case no dialog
	 * reaches the caller.
	 */
	public DlgKrankenhaus(java.awt.Frame parent, YROKrankenhaus krankenhaus) throws YException
	{
		super(parent, true);
		// Must run first: it creates tblStationen and every text field used below and by
		// loadFields, and its pack call sizes the window before centerWindow positions it.
		initComponents();
		this.krankenhaus = krankenhaus;
		// Fetched after initComponents so it is the anonymous model with the column classes, and
		// set before loadFields, which fills it.
		tmStationen = (DefaultTableModel) tblStationen.getModel();
		loadFields();
		Utils.centerWindow(this);
	}

	/**
	 * Overwrites whatever the user typed in the fields and table with the record's values. It is
	 * called after every operation that changes the record so the dialog never shows stale data.
	 */
	private void loadFields() throws YException
	{
		// These six column names must match the ones storeFields writes back; a field loaded here
		// but not stored would silently never be saved.
		fldName.setText(krankenhaus.getAsString("name"));
		fldStrNr.setText(krankenhaus.getAsString("str_nr"));
		fldPlz.setText(krankenhaus.getAsString("plz"));
		fldOrt.setText(krankenhaus.getAsString("ort"));
		fldText1.setText(krankenhaus.getAsString("text1"));
		fldText2.setText(krankenhaus.getAsString("text2"));

		// Station display columns and table columns share the same indices, so column 1 of the
		// list lands in the Boolean column of the table.
		YPDLStationen stationen = krankenhaus.getStationen();
		int nRows = stationen.getRowCount();
		int nCols = stationen.getDispColCount();
		// Trims surplus table rows or appends empty ones, so the table ends with exactly as many
		// rows as the list. For example, 4 table rows after cmdNeu and 3 stations leave 3 rows.
		tmStationen.setRowCount(nRows);
		for (int iRow = 0; iRow < nRows; iRow++)
			for (int iCol = 0; iCol < nCols; iCol++)
			{
				// Column 1 gets a Boolean or null instead of the display string because the table
				// model declares Boolean for it and storeFields casts it back.
				if (iCol == 1)
				{
					// Ambulanz
					YFieldValue fvAmbulanz = stationen.getDispValue(iRow, iCol);
					// An unset flag stays null rather than becoming false, so storeFields can
					// write it back as an empty string instead of "false".
					if (fvAmbulanz.isNull())
						tmStationen.setValueAt(null, iRow, iCol);
					else
						tmStationen.setValueAt(new Boolean(fvAmbulanz.getValueAsBool(false)), iRow, iCol);
				}
				else
					tmStationen.setValueAt(stationen.getDispString(iRow, iCol), iRow, iCol);
			}
	}

	/**
	 * Mirror of loadFields: writes every field and every table cell into the record, changed or
	 * not. Callers run it before post, a move, or the change check on close so table edits count.
	 */
	private void storeFields() throws YException
	{
		krankenhaus.setAsString("name", fldName.getText());
		krankenhaus.setAsString("str_nr", fldStrNr.getText());
		krankenhaus.setAsString("plz", fldPlz.getText());
		krankenhaus.setAsString("ort", fldOrt.getText());
		krankenhaus.setAsString("text1", fldText1.getText());
		krankenhaus.setAsString("text2", fldText2.getText());

		YPDLStationen stationen = krankenhaus.getStationen();
		// Rows come from the table and columns from the station list. Rows appended by cmdNeu are
		// therefore passed to setDispString at indices the list did not have when it was loaded.
		int nRows = tmStationen.getRowCount();
		int nCols = stationen.getDispColCount();
		for (int iRow = 0; iRow < nRows; iRow++)
			for (int iCol = 0; iCol < nCols; iCol++)
			{
				Object value = tmStationen.getValueAt(iRow, iCol);
				// Empty cells are stored as an empty string. These include the nulls of a fresh
				// cmdNeu row and the column-1 null set by cmdLoeschen.
				if (value == null)
					stationen.setDispString(iRow, iCol, "");
				else if (iCol == 1)
				{
					// The cast holds because column 1 only ever receives Boolean or null, from
					// loadFields, cmdLoeschen and the check-box editor. The flag is stored as the
					// text true or false.
					Boolean ambulanz = (Boolean) value;
					if (value == null)
						stationen.setDispString(iRow, iCol, "");
					else
						stationen.setDispString(iRow, iCol, ambulanz.booleanValue() ? "true" : "false");
				}
				else
					stationen.setDispString(iRow, iCol, value.toString());
			}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Builds a four-row GridBagLayout: record toolbar in row 0, address panel in row 1,
        // station toolbar in row 2, and the station table in row 3, which alone takes extra
        // height.
        jToolBar1 = new JToolBar();
        cmdPost = new JButton();
        jPanel1 = new JPanel();
        cmdRevert = new JButton();
        cmdRequery = new JButton();
        panKrankenhaus = new JPanel();
        jLabel2 = new JLabel();
        fldName = new JTextField();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        fldStrNr = new JTextField();
        fldPlz = new JTextField();
        fldOrt = new JTextField();
        fldText1 = new JTextField();
        fldText2 = new JTextField();
        scrlStationen = new JScrollPane();
        tblStationen = new JTable();
        jToolBar2 = new JToolBar();
        cmdLoeschen = new JButton();
        cmdNeu = new JButton();
        jPanel2 = new JPanel();
        cmdDown = new JButton();
        cmdUp = new JButton();
        jPanel4 = new JPanel();
        cmdZaehlerstart = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        mniSchliessen = new JMenuItem();
        jMenu2 = new JMenu();

        // The frame's close button disposes the dialog directly and does not go through the
        // unsaved-change check in mniSchliessenActionPerformed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Krankenhaus/Stationen");
        getContentPane().setLayout(new GridBagLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setMargin(new Insets(5, 5, 5, 0));
        jToolBar1.setOpaque(false);
        // ImageIcon throws when getResource returns null, so every image path used in this method
        // must exist on the classpath for the dialog to be built at all.
        cmdPost.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/save.gif")));
        cmdPost.setToolTipText("Speichern");
        cmdPost.setFocusable(false);
        cmdPost.setHorizontalTextPosition(SwingConstants.CENTER);
        // Minimum, maximum and preferred sizes are all 64x64 so the toolbar neither stretches nor
        // shrinks the button; every toolbar button below repeats this.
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

        // Empty panel that is 14 pixels wide, used as a fixed gap between the save button and the
        // revert and requery buttons.
        jPanel1.setMaximumSize(new Dimension(14, 0));
        jPanel1.setMinimumSize(new Dimension(14, 0));
        jPanel1.setPreferredSize(new Dimension(14, 0));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jToolBar1.add(jPanel1);

        cmdRevert.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/undo.gif")));
        cmdRevert.setToolTipText("Verwerfen");
        cmdRevert.setFocusable(false);
        cmdRevert.setHorizontalTextPosition(SwingConstants.CENTER);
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

        cmdRequery.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/redo.gif")));
        cmdRequery.setToolTipText("Aktualisieren");
        cmdRequery.setFocusable(false);
        cmdRequery.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdRequery.setMaximumSize(new Dimension(64, 64));
        cmdRequery.setMinimumSize(new Dimension(64, 64));
        cmdRequery.setPreferredSize(new Dimension(64, 64));
        cmdRequery.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdRequery.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdRequeryActionPerformed(evt);
            }
        });

        jToolBar1.add(cmdRequery);

        // Default RELATIVE gridx and gridy put the toolbar at cell 0,0. It fills the width but has
        // no weight, so extra space goes elsewhere.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jToolBar1, gridBagConstraints);

        panKrankenhaus.setBorder(BorderFactory.createTitledBorder("Krankenhaus"));
        panKrankenhaus.setLayout(new GridBagLayout());

        jLabel2.setText("Name:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        panKrankenhaus.add(jLabel2, gridBagConstraints);

        // Placed after jLabel2 in row 0 at column 1 and spans columns 1 and 2, like the street and
        // free-text fields below it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 2);
        panKrankenhaus.add(fldName, gridBagConstraints);

        jLabel1.setText("Stra\u00dfe Nr.:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        panKrankenhaus.add(jLabel1, gridBagConstraints);

        jLabel3.setText("PLZ/Ort:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        panKrankenhaus.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Freitext 1:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        panKrankenhaus.add(jLabel4, gridBagConstraints);

        jLabel5.setText("Freitext 2:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        panKrankenhaus.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 2, 2);
        panKrankenhaus.add(fldStrNr, gridBagConstraints);

        // The postcode field gets a fixed preferred width with no fill, so it stays narrow. fldOrt
        // beside it in column 2 fills its cell, and the right inset of 5 separates the two.
        fldPlz.setPreferredSize(new Dimension(100, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        panKrankenhaus.add(fldPlz, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 2, 2);
        panKrankenhaus.add(fldOrt, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 2, 2);
        panKrankenhaus.add(fldText1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 2, 2);
        panKrankenhaus.add(fldText2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Placed in row 1, directly under the record toolbar, and stretched to the full width.
        getContentPane().add(panKrankenhaus, gridBagConstraints);

        scrlStationen.setBorder(BorderFactory.createTitledBorder("Stationen"));
        scrlStationen.setPreferredSize(new Dimension(540, 230));
        // Column order here fixes the indices used in the code: 0 Bezeichnung, 1 Ambulanz, 2
        // Betten, 3 Patienten, 4 seit. Reordering these means changing loadFields, storeFields,
        // cmdLoeschen and cmdZaehlerstart too.
        tblStationen.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Bezeichnung", "Ambulanz", "Betten", "Patienten ...", "... seit"
            }
        ) {
            Class[] types = new Class [] {
                String.class, Boolean.class, String.class, String.class, String.class
            };

            // Returning Boolean for column 1 makes JTable render and edit that column as a check
            // box; the String columns edit as plain text.
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // Single selection lets every row button act on the one index returned by getSelectedRow.
        tblStationen.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblStationen.getColumnModel().getColumn(0).setPreferredWidth(180);
        tblStationen.getColumnModel().getColumn(1).setPreferredWidth(60);
        scrlStationen.setViewportView(tblStationen);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The only component with weighty, so when the dialog is resized the station table takes
        // all extra height.
        getContentPane().add(scrlStationen, gridBagConstraints);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        jToolBar2.setBorderPainted(false);
        jToolBar2.setMargin(new Insets(5, 5, 5, 0));
        jToolBar2.setOpaque(false);
        cmdLoeschen.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif")));
        cmdLoeschen.setToolTipText("Station l\u00f6schen");
        cmdLoeschen.setFocusable(false);
        cmdLoeschen.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdLoeschen.setMaximumSize(new Dimension(64, 64));
        cmdLoeschen.setMinimumSize(new Dimension(64, 64));
        cmdLoeschen.setPreferredSize(new Dimension(64, 64));
        cmdLoeschen.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdLoeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdLoeschenActionPerformed(evt);
            }
        });

        jToolBar2.add(cmdLoeschen);

        cmdNeu.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif")));
        cmdNeu.setToolTipText("Neue Station");
        cmdNeu.setFocusable(false);
        cmdNeu.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNeu.setMaximumSize(new Dimension(64, 64));
        cmdNeu.setMinimumSize(new Dimension(64, 64));
        cmdNeu.setPreferredSize(new Dimension(64, 64));
        cmdNeu.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNeu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdNeuActionPerformed(evt);
            }
        });

        jToolBar2.add(cmdNeu);

        // Another 14-pixel gap, between the clear and add buttons and the move arrows; jPanel4
        // below likewise sets the counter-reset button apart.
        jPanel2.setMaximumSize(new Dimension(14, 0));
        jPanel2.setMinimumSize(new Dimension(14, 0));
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jToolBar2.add(jPanel2);

        cmdDown.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/downarrow.gif")));
        cmdDown.setToolTipText("Station nach unten");
        cmdDown.setFocusable(false);
        cmdDown.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdDown.setMaximumSize(new Dimension(64, 64));
        cmdDown.setMinimumSize(new Dimension(64, 64));
        cmdDown.setPreferredSize(new Dimension(64, 64));
        cmdDown.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdDownActionPerformed(evt);
            }
        });

        jToolBar2.add(cmdDown);

        cmdUp.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/uparrow.gif")));
        cmdUp.setToolTipText("Station nach oben");
        cmdUp.setFocusable(false);
        cmdUp.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdUp.setMaximumSize(new Dimension(64, 64));
        cmdUp.setMinimumSize(new Dimension(64, 64));
        cmdUp.setPreferredSize(new Dimension(64, 64));
        cmdUp.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdUpActionPerformed(evt);
            }
        });

        jToolBar2.add(cmdUp);

        jPanel4.setMaximumSize(new Dimension(14, 0));
        jPanel4.setMinimumSize(new Dimension(14, 0));
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 14, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jToolBar2.add(jPanel4);

        cmdZaehlerstart.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neustart.gif")));
        cmdZaehlerstart.setToolTipText("Patientenzaehler zur\u00fccksetzen");
        cmdZaehlerstart.setFocusable(false);
        cmdZaehlerstart.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdZaehlerstart.setMaximumSize(new Dimension(64, 64));
        cmdZaehlerstart.setMinimumSize(new Dimension(64, 64));
        cmdZaehlerstart.setPreferredSize(new Dimension(64, 64));
        cmdZaehlerstart.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdZaehlerstart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdZaehlerstartActionPerformed(evt);
            }
        });

        jToolBar2.add(cmdZaehlerstart);

        // Places the station toolbar in row 2, between the address panel and the table it acts on.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(jToolBar2, gridBagConstraints);

        jMenuBar1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jMenu1.setMnemonic('d');
        jMenu1.setText("Datei");
        // Alt+E triggers the close item from anywhere in the dialog; the mnemonics let the
        // keyboard open the menus.
        mniSchliessen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.ALT_MASK));
        mniSchliessen.setMnemonic('e');
        mniSchliessen.setText("Fenster schlie\u00dfen");
        mniSchliessen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mniSchliessenActionPerformed(evt);
            }
        });

        jMenu1.add(mniSchliessen);

        jMenuBar1.add(jMenu1);

        jMenu2.setMnemonic('h');
        jMenu2.setText("Hilfe");
        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        // Sizes the dialog from the preferred sizes, e.g. the 540x230 table scroll pane, so the
        // constructor can center it afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Saves in three steps: widgets into record, post on the record, then reload so the dialog
	 * shows what the record holds after posting. On YException the message is shown and the
	 * widgets keep the user's input for another attempt.
	 */
	private void cmdPostActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdPostActionPerformed
	{//GEN-HEADEREND:event_cmdPostActionPerformed
		try
		{
			storeFields();
			krankenhaus.post();
			loadFields();
		}
		catch (YException e)
		{
			// A null parent makes JOptionPane center the message on the screen rather than over
			// this dialog; every handler here does the same.
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdPostActionPerformed

	/**
	 * There is no storeFields first, so pending edits in the widgets are dropped. loadFields
	 * overwrites them with whatever revert leaves in the record.
	 */
	private void cmdRevertActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdRevertActionPerformed
	{//GEN-HEADEREND:event_cmdRevertActionPerformed
		try
		{
			krankenhaus.revert();
			loadFields();
		}
		catch (YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdRevertActionPerformed

	/**
	 * Calls requery on the record and reloads the widgets. Unsaved edits in the fields and table
	 * are overwritten without a prompt, as with revert.
	 */
	private void cmdRequeryActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdRequeryActionPerformed
	{//GEN-HEADEREND:event_cmdRequeryActionPerformed
		try
		{
			krankenhaus.requery();
			loadFields();
		}
		catch (YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdRequeryActionPerformed

	/**
	 * Appends a null-filled row to the table model only and selects it. For example, with 3 rows
	 * iRow is 3, the count becomes 4, and row 3 is selected. The record sees the row only when
	 * storeFields runs.
	 */
	private void cmdNeuActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdNeuActionPerformed
	{//GEN-HEADEREND:event_cmdNeuActionPerformed
		int iRow = tmStationen.getRowCount();
		tmStationen.setRowCount(iRow+1);
		tblStationen.getSelectionModel().setSelectionInterval(iRow, iRow);
	}//GEN-LAST:event_cmdNeuActionPerformed

	/**
	 * Clears the selected row's cells rather than removing the row. Column 1 becomes null to keep
	 * the Boolean type that storeFields casts, and the others become empty strings; storeFields
	 * stores both as empty text.
	 */
	private void cmdLoeschenActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdLoeschenActionPerformed
	{//GEN-HEADEREND:event_cmdLoeschenActionPerformed
		// The selected view index is used directly as a model row. This holds because no row
		// sorter is set on tblStationen; the same applies in the other row handlers.
		int iRow = tblStationen.getSelectedRow();
		if (iRow < 0)
		{
			JOptionPane.showMessageDialog(null, "Bitte erst eine Station ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int nCols = tmStationen.getColumnCount();
		for (int iCol = 0; iCol < nCols; iCol++)
			if (iCol == 1)
				// Ambulanz
				tmStationen.setValueAt(null, iRow, iCol);
			else
				tmStationen.setValueAt("", iRow, iCol);
	}//GEN-LAST:event_cmdLoeschenActionPerformed

	/**
	 * Moves the selected station up one place in the record, not just in the table, and then
	 * rebuilds the table from the record.
	 */
	private void cmdUpActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdUpActionPerformed
	{//GEN-HEADEREND:event_cmdUpActionPerformed
		try
		{
			int iRow = tblStationen.getSelectedRow();
			if (iRow < 0)
			{
				JOptionPane.showMessageDialog(null, "Bitte erst eine Station ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Without this, edits made in the table would be lost when loadFields rebuilds it
			// after the move.
			storeFields();
			iRow = krankenhaus.getStationen().moveUp(iRow);
			loadFields();
			// Selects the index returned by moveUp so the highlight follows the moved station,
			// whichever position the list put it in.
			tblStationen.getSelectionModel().setSelectionInterval(iRow, iRow);
		}
		catch (YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdUpActionPerformed

	/**
	 * Same sequence as cmdUpActionPerformed, using moveDown: store, move in the record, reload,
	 * then select the returned index.
	 */
	private void cmdDownActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdDownActionPerformed
	{//GEN-HEADEREND:event_cmdDownActionPerformed
		try
		{
			int iRow = tblStationen.getSelectedRow();
			if (iRow < 0)
			{
				JOptionPane.showMessageDialog(null, "Bitte erst eine Station ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Stores table edits first so the move sees current values and loadFields does not
			// discard them.
			storeFields();
			iRow = krankenhaus.getStationen().moveDown(iRow);
			loadFields();
			tblStationen.getSelectionModel().setSelectionInterval(iRow, iRow);
		}
		catch (YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdDownActionPerformed

	/**
	 * Resets the counter in the table only: column 3 (Patienten) becomes "0" and column 4 (seit)
	 * today's date string from the session. Nothing reaches the record until storeFields runs.
	 */
	private void cmdZaehlerstartActionPerformed(ActionEvent evt)//GEN-FIRST:event_cmdZaehlerstartActionPerformed
	{//GEN-HEADEREND:event_cmdZaehlerstartActionPerformed
		// Uses the same no-selection guard as the clear and move handlers, so the counter cells
		// are written only for a chosen row.
		int iRow = tblStationen.getSelectedRow();
		if (iRow < 0)
		{
			JOptionPane.showMessageDialog(null, "Bitte erst eine Station ausw\u00e4hlen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		tmStationen.setValueAt("0", iRow, 3);
		tmStationen.setValueAt(krankenhaus.getSession().stringToday(), iRow, 4);
	}//GEN-LAST:event_cmdZaehlerstartActionPerformed

	/**
	 * Copies the widgets into the record first so that hasChanged also sees edits made only in the
	 * fields or table. Closing is refused while changes exist; the user must save or revert first.
	 */
	private void mniSchliessenActionPerformed(ActionEvent evt)//GEN-FIRST:event_mniSchliessenActionPerformed
	{//GEN-HEADEREND:event_mniSchliessenActionPerformed
		try
		{
			storeFields();
			if (krankenhaus.hasChanged())
			{
				JOptionPane.showMessageDialog(null, "\u00c4nderungen bitte speichern oder verwerfen.",
						"Es gibt \u00c4nderungen", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Hides rather than disposes, which returns control to the caller blocked in
			// setVisible(true) on this modal dialog.
			setVisible(false);
		}
		catch (YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_mniSchliessenActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton cmdDown;
	private javax.swing.JButton cmdLoeschen;
	private javax.swing.JButton cmdNeu;
	private javax.swing.JButton cmdPost;
	private javax.swing.JButton cmdRequery;
	private javax.swing.JButton cmdRevert;
	private javax.swing.JButton cmdUp;
	private javax.swing.JButton cmdZaehlerstart;
	/**
	 * The six text fields map one-to-one to record columns name, str_nr, plz, ort, text1 and text2
	 * in loadFields and storeFields.
	 */
	private javax.swing.JTextField fldName;
	private javax.swing.JTextField fldOrt;
	private javax.swing.JTextField fldPlz;
	private javax.swing.JTextField fldStrNr;
	private javax.swing.JTextField fldText1;
	private javax.swing.JTextField fldText2;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenu jMenu2;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JToolBar jToolBar2;
	private javax.swing.JMenuItem mniSchliessen;
	private javax.swing.JPanel panKrankenhaus;
	private javax.swing.JScrollPane scrlStationen;
	/**
	 * Its model is the anonymous DefaultTableModel built in initComponents, the one cached in
	 * tmStationen.
	 */
	private javax.swing.JTable tblStationen;
	// End of variables declaration//GEN-END:variables
}

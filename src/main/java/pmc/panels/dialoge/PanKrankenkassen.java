/*
 * Displays health insurance records from a YRLKrankenkassen result list in a table, and lets the
 * user search, edit, save, revert, append and clear rows. Searches filter by name or by number,
 * whichever radio button is selected, and are capped by a maximum row count. If a ChooseListener
 * is supplied, the choose button passes the active row's kk_id to it and hides the window. The
 * panel listens for change events on the result list, so the choose button is enabled only while a
 * row is selected. Closing and searching are both refused while unsaved changes exist, and Escape
 * triggers the same close handler.
 */
package pmc.panels.dialoge;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import pmc.YPmcSession;
import pmc.dbobjects.YRLKrankenkassen;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YDBOChangeEvent;
import projektY.database.YDBOChangeEventListener;
import projektY.swing.ChooseListener;
import projektY.swing.YJTableManager;

public class PanKrankenkassen 
		extends javax.swing.JPanel 
		implements YDBOChangeEventListener {

	/**
	 * Hosting window, hidden by choose and close; it is only hidden, never disposed, so the caller
	 * decides whether it can be shown again.
	 */
	private Window window;
	/**
	 * Single result list behind the table; every button handler and the change listener work on
	 * this one instance.
	 */
	private YRLKrankenkassen rlKrankenkassen;
	/**
	 * Null means browse-only mode; otherwise the listener receives the chosen kk_id.
	 */
	private ChooseListener chooseListener;
	/**
	 * Bound to Escape so the key runs the same close logic as the button, including the
	 * unsaved-changes check.
	 */
	private AbstractAction actClose;
	
	// Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
	private javax.swing.ButtonGroup bgKriterium;
	private javax.swing.JButton cmdAppendRow;
	private javax.swing.JButton cmdChoose;
	private javax.swing.JButton cmdClose;
	private javax.swing.JButton cmdDeleteRow;
	private javax.swing.JButton cmdFetch;
	private javax.swing.JButton cmdPost;
	private javax.swing.JButton cmdRevert;
	private javax.swing.JTextField fldMaxResults;
	private javax.swing.JTextField fldName;
	private javax.swing.JTextField fldNummer;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JToolBar jToolBar1;
	private javax.swing.JLabel lblMoreRows;
	private javax.swing.JPanel panControl;
	private javax.swing.JPanel panKrankenkassen;
	private javax.swing.JPanel panMoreRows;
	private javax.swing.JPanel panSuche;
	private javax.swing.JPanel panSuchkriterien;
	private javax.swing.JRadioButton rbName;
	private javax.swing.JRadioButton rbNummer;
	private javax.swing.JScrollPane scrlKKSuche;
	private javax.swing.JTable tblKKSuche;
	// Ende der Variablendeklaration//GEN-END:variables
	
	public PanKrankenkassen(Window window,
				ChooseListener chooseListener,
				YPmcSession session) throws YException {
		
		// Must run first: the lines below configure cmdClose, cmdChoose and tblKKSuche, which are
		// null until initComponents creates them.
		initComponents();
		this.window = window;
		this.chooseListener = chooseListener;

		// Without a listener the choose button is hidden so it cannot be pressed, and the close
		// button reads as a plain close rather than a cancel.
		if (chooseListener == null) {
			cmdClose.setText("Schließen");
			cmdChoose.setVisible(false);
		}
		else {
			cmdClose.setText("Abbruch");
			cmdChoose.setVisible(true);
		}

		actClose = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				cmdCloseActionPerformed(evt);
			}
			
		};
		// WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus sits inside the window, not only
		// when the close button has focus.
		this.cmdClose.getInputMap(
			JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"schliessen");
		this.cmdClose.getActionMap().put("schliessen", actClose);
				
		rlKrankenkassen = new YRLKrankenkassen(session);
		// Only number and name are shown as columns; kk_id is not listed here but is still read
		// from the row when a choice is made.
		rlKrankenkassen.setDispFields(
			new String[] {"kk_nummer", "name"});
		// Registers this panel so DBObjectChanged can follow row selection and enable or disable
		// the choose button.
		rlKrankenkassen.addChangeEventListener(this);
		// Connects the table to the result list; the table shows and edits the rows that fetch
		// loads.
		YJTableManager.createTableManager(tblKKSuche,rlKrankenkassen);
		
	}

	/**
	 * Browse-only variant: passes a null ChooseListener, so the choose button stays hidden.
	 */
	public PanKrankenkassen(Window window, YPmcSession session) 
			throws YException {
		this(window, null, session);
	}
	
	@Override
	public void DBObjectChanged(YDBOChangeEvent evt) throws YException {
		// Only a ROWSELECTED event can enable choosing, and only when its row index is a real row;
		// an index of -1 disables the button. Any other event type disables it, so after such an
		// event the user has to select a row again.
		if (evt.getType() == 
				YDBOChangeEvent.ChangeEventType.ROWSELECTED) {
			cmdChoose.setEnabled(
				evt.getIRow() >= 0);
		}
		else {
			cmdChoose.setEnabled(false);
		}
		
	}

	/**
	 * Returns the same instance the panel edits, not a copy, so callers see unsaved edits and
	 * share its state.
	 */
	public YRLKrankenkassen getKrankenkassen() {
		return rlKrankenkassen;
	}
	
	/** Dieser Programmcode wird vom GUI-Builder generiert. */
	//GEN-BEGIN:initComponents
	private void initComponents()
	{
		java.awt.GridBagConstraints gridBagConstraints;

		bgKriterium = new javax.swing.ButtonGroup();
		jToolBar1 = new javax.swing.JToolBar();
		cmdPost = new javax.swing.JButton();
		cmdRevert = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		cmdAppendRow = new javax.swing.JButton();
		cmdDeleteRow = new javax.swing.JButton();
		panKrankenkassen = new javax.swing.JPanel();
		panSuche = new javax.swing.JPanel();
		panSuchkriterien = new javax.swing.JPanel();
		fldName = new javax.swing.JTextField();
		fldNummer = new javax.swing.JTextField();
		cmdFetch = new javax.swing.JButton();
		jLabel4 = new javax.swing.JLabel();
		fldMaxResults = new javax.swing.JTextField();
		rbName = new javax.swing.JRadioButton();
		rbNummer = new javax.swing.JRadioButton();
		scrlKKSuche = new javax.swing.JScrollPane();
		tblKKSuche = new javax.swing.JTable();
		panControl = new javax.swing.JPanel();
		cmdChoose = new javax.swing.JButton();
		panMoreRows = new javax.swing.JPanel();
		lblMoreRows = new javax.swing.JLabel();
		cmdClose = new javax.swing.JButton();

		// The root grid has three stacked parts: the toolbar at the top, the search area with the
		// table in row 1, and the control bar in row 2.
		setLayout(new java.awt.GridBagLayout());

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setBorderPainted(false);
		jToolBar1.setMargin(new java.awt.Insets(5, 5, 5, 0));
		jToolBar1.setOpaque(false);
		cmdPost.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/save.gif")));
		cmdPost.setFocusable(false);
		cmdPost.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		cmdPost.setMargin(new java.awt.Insets(2, 4, 2, 4));
		cmdPost.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		cmdPost.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdPostActionPerformed(evt); } });

		jToolBar1.add(cmdPost);

		cmdRevert.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/undo.gif")));
		cmdRevert.setFocusable(false);
		cmdRevert.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		cmdRevert.setMargin(new java.awt.Insets(2, 4, 2, 4));
		cmdRevert.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		cmdRevert.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdRevertActionPerformed(evt); } });

		jToolBar1.add(cmdRevert);

		// Fixed-width empty panel that acts as a 14-pixel gap between the save/undo pair and the
		// row buttons.
		jPanel2.setMaximumSize(new java.awt.Dimension(14, 0));
		jPanel2.setPreferredSize(new java.awt.Dimension(14, 0));
		jToolBar1.add(jPanel2);

		cmdAppendRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif")));
		cmdAppendRow.setFocusable(false);
		cmdAppendRow.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		cmdAppendRow.setMargin(new java.awt.Insets(2, 4, 2, 4));
		cmdAppendRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		cmdAppendRow.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdAppendRowActionPerformed(evt); } });

		jToolBar1.add(cmdAppendRow);

		cmdDeleteRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif")));
		cmdDeleteRow.setFocusable(false);
		cmdDeleteRow.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		cmdDeleteRow.setMargin(new java.awt.Insets(2, 4, 2, 4));
		cmdDeleteRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
		cmdDeleteRow.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdDeleteRowActionPerformed(evt); } });

		jToolBar1.add(cmdDeleteRow);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		add(jToolBar1, gridBagConstraints);

		panKrankenkassen.setLayout(new java.awt.GridBagLayout());

		panSuche.setLayout(new java.awt.BorderLayout());

		panSuchkriterien.setLayout(new java.awt.GridBagLayout());

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 6);
		panSuchkriterien.add(fldName, gridBagConstraints);

		// Starts disabled to match the initial radio selection of name (set below); the radio
		// handlers toggle it later.
		fldNummer.setEnabled(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 6);
		panSuchkriterien.add(fldNummer, gridBagConstraints);

		cmdFetch.setText("Suchen");
		cmdFetch.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdFetchActionPerformed(evt); } });

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 7);
		panSuchkriterien.add(cmdFetch, gridBagConstraints);

		jLabel4.setText("Max. Ergebnisse:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		panSuchkriterien.add(jLabel4, gridBagConstraints);

		fldMaxResults.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// Default result cap; fetch parses this text on every search.
		fldMaxResults.setText("100");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 0);
		panSuchkriterien.add(fldMaxResults, gridBagConstraints);

		// The ButtonGroup makes name and number mutually exclusive; fetch uses whichever is
		// selected to pick the filter column.
		bgKriterium.add(rbName);
		rbName.setSelected(true);
		rbName.setText("Name:");
		rbName.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { rbNameActionPerformed(evt); } });

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		panSuchkriterien.add(rbName, gridBagConstraints);

		bgKriterium.add(rbNummer);
		rbNummer.setText("Nummer:");
		rbNummer.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { rbNummerActionPerformed(evt); } });

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		panSuchkriterien.add(rbNummer, gridBagConstraints);

		panSuche.add(panSuchkriterien, java.awt.BorderLayout.CENTER);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 3, 0);
		panKrankenkassen.add(panSuche, gridBagConstraints);

		scrlKKSuche.setPreferredSize(new java.awt.Dimension(453, 180));
		scrlKKSuche.setViewportView(tblKKSuche);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 6);
		panKrankenkassen.add(scrlKKSuche, gridBagConstraints);

		// weighty 1.0 gives this row all extra vertical space, so the table grows with the window
		// while the toolbar and control bar keep their height.
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(panKrankenkassen, gridBagConstraints);

		panControl.setLayout(new java.awt.GridBagLayout());

		cmdChoose.setText("Auswählen");
		// Starts disabled; only a ROWSELECTED event with a valid row enables it.
		cmdChoose.setEnabled(false);
		cmdChoose.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdChooseActionPerformed(evt); } });

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(5, 4, 5, 0);
		panControl.add(cmdChoose, gridBagConstraints);

		panMoreRows.setLayout(new java.awt.GridBagLayout());

		lblMoreRows.setForeground(new java.awt.Color(255, 0, 0));
		lblMoreRows.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblMoreRows.setText("Es gibt weitere Ergebnisse.");
		lblMoreRows.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 0, 0)));
		// Hidden until a fetch reports that more rows exist than the cap allowed.
		lblMoreRows.setVisible(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		panMoreRows.add(lblMoreRows, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		panControl.add(panMoreRows, gridBagConstraints);

		cmdClose.setText("Schließen");
		cmdClose.addActionListener(new ActionListener() { public void actionPerformed(java.awt.event.ActionEvent evt) { cmdCloseActionPerformed(evt); } });

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 4);
		panControl.add(cmdClose, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 3);
		add(panControl, gridBagConstraints);

	}
	//GEN-END:initComponents

	private void cmdChooseActionPerformed(ActionEvent evt) {
		// The active row is negative when nothing is selected; in that case the click does
		// nothing.
		int iRow = rlKrankenkassen.getActiveRow();
		try {
			if (iRow >= 0) {
				int kk_id = rlKrankenkassen.getAsInt(iRow,"kk_id");
				// The window is hidden only after the listener returns normally; if it throws a
				// YException, the error dialog appears and the window stays open.
				chooseListener.objChosen(kk_id, this);
				window.setVisible(false);
			}
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (java.lang.AssertionError e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}

	}

	private void cmdCloseActionPerformed(ActionEvent evt) {
		try {
			// Unsaved edits block closing; the user must save or revert first, and the window
			// stays open.
			if (rlKrankenkassen.hasChanged()) {
				JOptionPane.showMessageDialog(this,
					"Änderungen bitte speichern oder verwerfen.");
				return;
			}
			window.setVisible(false);
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
			window.setVisible(false);
		}
	}

	private void cmdPostActionPerformed(ActionEvent evt) {
		try {
			// Writes pending edits through the result list; failures only produce a dialog and
			// leave the edits in place.
			rlKrankenkassen.post();
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (java.lang.AssertionError e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void cmdRevertActionPerformed(ActionEvent evt) {
		try {
			// Discards pending edits in the result list; errors are reported the same way as for
			// saving.
			rlKrankenkassen.revert();
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (java.lang.AssertionError e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void cmdAppendRowActionPerformed(ActionEvent evt) {
		try {
			// Adds a new row to the result list; it is saved only by a later post.
			rlKrankenkassen.appendRow();
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (java.lang.AssertionError e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void cmdDeleteRowActionPerformed(ActionEvent evt) {
		try {
			// The delete-row button is wired to clearActiveDispValues, which acts on the active
			// row's displayed values.
			rlKrankenkassen.clearActiveDispValues();
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (java.lang.AssertionError e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void cmdFetchActionPerformed(ActionEvent evt) {
		try {
			// Checked first so a new fetch cannot replace rows that still hold unsaved edits.
			if (rlKrankenkassen.hasChanged()) {
				JOptionPane.showMessageDialog(this,
					"Änderungen bitte speichern oder verwerfen.");
				return;
			}
			// Clears old parameters so the previous search's filter does not carry over. If the
			// field is empty, no parameter is set and the fetch runs unfiltered, limited only by
			// the cap.
			rlKrankenkassen.clearSelectParamValues();
			// Only the field behind the selected radio button is read; text left in the other
			// field is ignored.
			if (rbName.isSelected()) {
				String filterWert = fldName.getText();
				if (filterWert.length() > 0) {
					rlKrankenkassen.setSelectParamValue(
						"name", filterWert);
				}
			}
			else {
				String filterWert = fldNummer.getText();
				if (filterWert.length() > 0) {
					rlKrankenkassen.setSelectParamValue(
						"kk_nummer", filterWert);
				}
			}
			int maxRows;
			try {
				// Text such as "abc" or an empty field raises a YUserException, which the outer
				// catch shows as an error dialog before any fetch runs. A value such as 0 or -5
				// parses and is passed on unchanged.
				maxRows = Integer.parseInt(fldMaxResults.getText());
			}
			catch (NumberFormatException e) {
				throw new YUserException(
					"'" + fldMaxResults.getText() + "' ist keine gültige Anzahl."
				);
			}
			// The cap must be set before fetch, because fetch is what applies it.
			rlKrankenkassen.setMaxRows(maxRows);
			rlKrankenkassen.fetch();
			// Recomputed on every successful fetch, so the hint also disappears once a search
			// stays within the cap.
			lblMoreRows.setVisible(rlKrankenkassen.hasMoreRows());
			// When exactly one row is found, it is made active without a click; with 0 or 2 or
			// more rows the active row is left as fetch set it.
			if (rlKrankenkassen.getRowCount() == 1) {
				rlKrankenkassen.setActiveRow(0);
			}
		} catch (YException e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (java.lang.AssertionError e) {
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Only the enabled state changes here; fetch decides by the radio selection, not by which
	 * field is enabled.
	 */
	private void rbNameActionPerformed(ActionEvent evt) {
		fldName.setEnabled(true);
		fldNummer.setEnabled(false);
	}

	/**
	 * Mirror of the name handler: enables the number field and disables the name field.
	 */
	private void rbNummerActionPerformed(ActionEvent evt) {
		fldName.setEnabled(false);
		fldNummer.setEnabled(true);
	}
}

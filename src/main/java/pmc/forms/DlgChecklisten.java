/*
 * Edits checklists and their checkbox rows in a modal dialog: the left list shows each checklist's
 * "bezeichnung", and the right table shows the checkbox texts of the selected one, with a Boolean
 * "Sonstiges" column. checklisten is fetched once, and checkboxen is taken from it and handed the
 * selected checklist's row id before loadWerte copies its rows into tmCheckboxen. Edits live only
 * in the table until storeWerte copies the texts back and puts the ticked row into the checklist's
 * etc_id. For that reason posting, moving rows, switching checklists and closing all call
 * storeWerte first and loadWerte afterwards. The flag tableChanging stops the single-tick listener
 * from reacting to writes made by loadWerte or by the listener itself.
 */
package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import pmc.dbobjects.YDLChecklisten;
import pmc.dbobjects.YSPDLCheckboxen;

import projektY.base.YException;
import projektY.base.YStringObject;
import projektY.database.YListFkFieldValue;
import projektY.database.YSession;
import projektY.swing.Utils;

public class DlgChecklisten extends javax.swing.JDialog
{
	/**
	 * Master list of checklists, fetched once in the constructor; its row indexes serve as the ids
	 * of the list items and as the values of iRowChecklisten.
	 */
	private YDLChecklisten   checklisten;
	/**
	 * Checkbox rows obtained from checklisten: loadWerte reads them, storeWerte writes them, and
	 * moveUp/moveDown reorder them.
	 */
	private YSPDLCheckboxen  checkboxen;
	/**
	 * Model of tblCheckboxen: column 0 holds the text and column 1 the Boolean tick.
	 */
	private DefaultTableModel tmCheckboxen;
	/**
	 * Set while code writes column 1 itself, so that the TableModelListener skips those writes
	 * instead of clearing ticks again or recursing.
	 */
	private boolean          tableChanging;
	/**
	 * Row of checklisten shown in the table, or -1 while none is selected; loadWerte and
	 * storeWerte do nothing while it is -1.
	 */
	private int              iRowChecklisten;

	public DlgChecklisten(JFrame owner, YSession session) throws YException
	{
		// Being modal, the dialog blocks the code that shows it until one of the close paths calls
		// setVisible(false).
		super(owner, "Checklisten bearbeiten", true);
		initComponents();

		tableChanging   = false;

		checklisten     = new YDLChecklisten(session);
		// Rows are fetched here, before the list model below reads getRowCount.
		checklisten.fetch();

		checkboxen = checklisten.getCheckboxen();

		DefaultListModel lmChecklisten = new DefaultListModel();
		int iRow;
		for (iRow = 0; iRow < checklisten.getRowCount(); iRow++)
		{
			// Each item keeps its checklisten row index as its id, so the selection handler maps
			// the picked item back to its row without searching; for example, the third item has
			// id 2.
			YStringObject soCheckliste = new YStringObject(iRow, checklisten.getAsString(iRow, "bezeichnung"));
			lmChecklisten.addElement(soCheckliste);
		}
		lstChecklisten.setModel(lmChecklisten);

		// An int field starts at 0, so it is set to -1 explicitly; loadWerte and storeWerte then
		// treat the dialog as showing no checklist until the first selection.
		iRowChecklisten = -1;

		// Assigned before the first selection below, because the selection handler's loadWerte
		// writes into this model.
		tmCheckboxen = (DefaultTableModel) tblCheckboxen.getModel();
		// only one row at a time may be marked as "Sonstiges"
		tmCheckboxen.addTableModelListener(new TableModelListener()
		{
			// For example, ticking row 2 of four rows sets rows 0, 1 and 3 to false. Events for
			// other columns return at once, including whole-row events from setRowCount, whose
			// column is -1.
			public void tableChanged(TableModelEvent e)
			{
				if (e.getColumn() != 1)           return;
				if (tableChanging)                return;

				// The setValueAt calls below fire this listener again for column 1, and the flag
				// makes those nested calls return immediately.
				tableChanging = true;

				int iRow = e.getFirstRow();
				for (int iRow2 = 0; iRow2 < tmCheckboxen.getRowCount(); iRow2++)
				{
					if (iRow2 == iRow)        continue;
					tmCheckboxen.setValueAt(Boolean.FALSE, iRow2, 1);
				}

				tableChanging = false;
			}
		});

		// The loop leaves iRow at the number of checklists, so the first entry is selected only
		// when at least one exists. That selection runs lstChecklistenValueChanged, which fills
		// the table. With no checklists, the table stays empty and iRowChecklisten stays -1.
		if (iRow > 0)  lstChecklisten.setSelectedIndex(0);

		Utils.centerWindow(this);
	}

	/**
	 * Fills the table from checkboxen for the selected checklist and ticks the row whose key
	 * equals the checklist's etc_id. A new row has no key yet, so while etc_id is unset or points
	 * at one, the tick goes by the referenced row id; an unset etc_id references no row, and no
	 * row is ticked.
	 */
	private void loadWerte() throws YException
	{
		if (iRowChecklisten < 0)  return;

		int etcId = checklisten.getAsInt(iRowChecklisten, "etc_id", 0);
		YListFkFieldValue fvEtcId = (YListFkFieldValue) checklisten.getFieldValue(iRowChecklisten, "etc_id");

		int nRows = checkboxen.getRowCount();
		// checkboxen's display columns go into table columns 0 to nCols-1, and column 1 is then
		// always set to the Boolean tick.
		int nCols = checkboxen.getDispColCount();

		// Resizes the model to nRows, adding empty rows or dropping extra ones, before the loop
		// fills each cell by index.
		tmCheckboxen.setRowCount(nRows);

		try
		{
			// Set inside the try so that the finally block resets it even if a getter throws;
			// otherwise the single-tick listener would stay switched off.
			tableChanging = true;

			for (int iRow = 0; iRow < nRows; iRow++)
			{
				for (int iCol = 0; iCol < nCols; iCol++)
				{
					tmCheckboxen.setValueAt(checkboxen.getDispString(iRow, iCol), iRow, iCol);
				}
				if (fvEtcId.isNull() ? checkboxen.getRowId(iRow) == fvEtcId.getReferencedRowId() : checkboxen.getPkAsInt(iRow) == etcId)
				{
					tmCheckboxen.setValueAt(new Boolean(true), iRow, 1);
				}
				else
				{
					tmCheckboxen.setValueAt(new Boolean(false), iRow, 1);
				}
			}
		}
		finally
		{
			tableChanging = false;
		}
	}

	/**
	 * Copies the table back into checkboxen by row index and records the ticked row in etc_id.
	 * When several rows are ticked, the last one wins. When none is ticked, etcRowId stays 0 and
	 * etc_id keeps its previous value.
	 */
	private void storeWerte() throws YException
	{
		if (iRowChecklisten < 0)  return;

		int etcRowId = 0;

		int nRows = tmCheckboxen.getRowCount();
		// Two columns minus one gives 1, so only the text column is copied as a display string;
		// the tick column is read separately below.
		int nCols = tmCheckboxen.getColumnCount() - 1;

		for (int iRow = 0; iRow < nRows; iRow++)
		{
			for (int iCol = 0; iCol < nCols; iCol++)
			{
				checkboxen.setDispString(iRow, iCol, (String) tmCheckboxen.getValueAt(iRow, iCol));
			}
			Object sonstiges = tmCheckboxen.getValueAt(iRow, 1);
			// The null check covers rows cleared by cmdLoeschen, which sets the tick to null, and
			// rows added by cmdNeu, whose cells start out null.
			if (sonstiges != null && ((Boolean) sonstiges).equals(Boolean.TRUE))
			{
				// The row id rather than the key is kept, which also works for rows that have no
				// key yet.
				etcRowId = checkboxen.getRowId(iRow);
			}
		}

		// A row id of 0 or below is treated as nothing ticked.
		if (etcRowId > 0)
		{
			((YListFkFieldValue) checklisten.getFieldValue(iRowChecklisten, "etc_id")).setReferencedRowId(etcRowId);
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		spltChecklisten = new JSplitPane();
		scrlChecklisten = new JScrollPane();
		lstChecklisten = new JList<>();
		panCheckboxen = new JPanel();
		panControl = new JPanel();
		scrlCheckboxen = new JScrollPane();
		tblCheckboxen = new JTable();
		jToolBar1 = new JToolBar();
		cmdPost = new JButton();
		jPanel1 = new JPanel();
		cmdCancel = new JButton();
		cmdRevert = new JButton();
		jPanel2 = new JPanel();
		cmdNeu = new JButton();
		cmdLoeschen = new JButton();
		jPanel3 = new JPanel();
		cmdUp = new JButton();
		cmdDown = new JButton();
		jPanel4 = new JPanel();
		btnFensterschliessen = new JButton();

		// Closing through the title bar does not hide the dialog by itself; formWindowClosing
		// decides whether to hide it.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				DlgChecklisten.this.formWindowClosing(evt);
			}
		});
		getContentPane().setLayout(new GridBagLayout());

		spltChecklisten.setDividerLocation(120);
		spltChecklisten.setDividerSize(5);

		lstChecklisten.setFont(new Font("Dialog", Font.PLAIN, 12));     // NOI18N
		lstChecklisten.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstChecklisten.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent evt) {
				lstChecklistenValueChanged(evt);
			}
		});
		scrlChecklisten.setViewportView(lstChecklisten);

		spltChecklisten.setLeftComponent(scrlChecklisten);

		panCheckboxen.setLayout(new BorderLayout());

		panControl.setLayout(new GridLayout(4, 0));
		panCheckboxen.add(panControl, BorderLayout.SOUTH);

		tblCheckboxen.setModel(new DefaultTableModel(
			new Object [][] {

			},
			new String [] {
				"Text", "Sonstiges"
			}
		) {
			// Declaring column 1 as Boolean.class makes JTable render and edit it as a checkbox,
			// while column 0 stays plain text.
			Class[] types = new Class [] {
				String.class, Boolean.class
			};

			public Class getColumnClass(int columnIndex) {
				// Indexed by column, which is valid for the two declared columns, 0 and 1.
				return types [columnIndex];
			}
		});
		tblCheckboxen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblCheckboxen.getColumnModel().getColumn(0).setPreferredWidth(120);
		tblCheckboxen.getColumnModel().getColumn(1).setPreferredWidth(30);
		scrlCheckboxen.setViewportView(tblCheckboxen);

		panCheckboxen.add(scrlCheckboxen, BorderLayout.CENTER);

		spltChecklisten.setRightComponent(panCheckboxen);

		// Weights of 1.0 give the split pane all spare space, while the toolbar and jPanel4 keep
		// their preferred heights.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(spltChecklisten, gridBagConstraints);

		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		jToolBar1.setMargin(new Insets(5, 5, 5, 0));
		jToolBar1.setOpaque(false);

		cmdPost.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/save.gif"))); // NOI18N
		cmdPost.setToolTipText("Speichern");
		cmdPost.setFocusPainted(false);
		cmdPost.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdPostActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdPost);

		// jPanel1, jPanel2 and jPanel3 are fixed 14-pixel spacers that separate the groups of
		// toolbar buttons.
		jPanel1.setMaximumSize(new Dimension(14, 0));
		jPanel1.setMinimumSize(new Dimension(14, 0));
		jPanel1.setPreferredSize(new Dimension(14, 0));

		jToolBar1.add(jPanel1);

		cmdCancel.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/undo.gif"))); // NOI18N
		cmdCancel.setToolTipText("Abbruch");
		cmdCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdCancelActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdCancel);

		cmdRevert.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/redo.gif"))); // NOI18N
		cmdRevert.setToolTipText("Alles Rückgängig");
		cmdRevert.setMargin(new Insets(2, 4, 2, 4));
		cmdRevert.setMaximumSize(new Dimension(76, 76));
		cmdRevert.setMinimumSize(new Dimension(76, 76));
		cmdRevert.setPreferredSize(new Dimension(76, 76));
		cmdRevert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdRevertActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdRevert);

		jPanel2.setMaximumSize(new Dimension(14, 0));
		jPanel2.setMinimumSize(new Dimension(14, 0));
		jPanel2.setPreferredSize(new Dimension(14, 0));

		jToolBar1.add(jPanel2);

		cmdNeu.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neuezeile.gif"))); // NOI18N
		cmdNeu.setToolTipText("neue Zeile");
		cmdNeu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdNeuActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdNeu);

		cmdLoeschen.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/neueloeschen.gif"))); // NOI18N
		cmdLoeschen.setToolTipText("Zeile löschen");
		cmdLoeschen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdLoeschenActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdLoeschen);

		jPanel3.setMaximumSize(new Dimension(14, 0));
		jPanel3.setMinimumSize(new Dimension(14, 0));
		jPanel3.setPreferredSize(new Dimension(14, 0));

		jToolBar1.add(jPanel3);

		cmdUp.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/uparrow.gif"))); // NOI18N
		cmdUp.setToolTipText("nach oben");
		cmdUp.setMaximumSize(new Dimension(76, 76));
		cmdUp.setMinimumSize(new Dimension(76, 76));
		cmdUp.setPreferredSize(new Dimension(76, 76));
		cmdUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdUpActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdUp);

		cmdDown.setIcon(new ImageIcon(getClass().getResource("/pmc/pictures/downarrow.gif"))); // NOI18N
		cmdDown.setToolTipText("nach unten");
		cmdDown.setMaximumSize(new Dimension(76, 76));
		cmdDown.setMinimumSize(new Dimension(76, 76));
		cmdDown.setPreferredSize(new Dimension(76, 76));
		cmdDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdDownActionPerformed(evt);
			}
		});
		jToolBar1.add(cmdDown);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		getContentPane().add(jToolBar1, gridBagConstraints);

		jPanel4.setLayout(new GridBagLayout());

		btnFensterschliessen.setText("Fenster schliessen");
		btnFensterschliessen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnFensterschliessenActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		jPanel4.add(btnFensterschliessen, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(jPanel4, gridBagConstraints);

		// Sizes the dialog to its preferred layout before the constructor centres it.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Reverts checklisten, gives checkboxen the selected row id again and reloads, so the table
	 * shows the reverted data. storeWerte is not called, so unstored table edits are discarded.
	 */
	private void cmdCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
		try
		{
			checklisten.revert();
			if (iRowChecklisten >= 0)
			{
				checkboxen.setSubWindow(checklisten.getRowId(iRowChecklisten));
			}
			loadWerte();
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdCancelActionPerformed

	/**
	 * Adds an empty row to the table model only; it reaches checkboxen when storeWerte next copies
	 * rows by index. Selecting the row shows the user where to type.
	 */
	private void cmdNeuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdNeuActionPerformed
		int iRow = tmCheckboxen.getRowCount();
		tmCheckboxen.setRowCount(iRow + 1);
		tblCheckboxen.getSelectionModel().setSelectionInterval(iRow, iRow);
	}//GEN-LAST:event_cmdNeuActionPerformed

	/**
	 * Clears the selected row's text and tick rather than removing the row from the model, so
	 * storeWerte later writes an empty text into the same checkboxen row.
	 */
	private void cmdLoeschenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdLoeschenActionPerformed
		int iRow = tblCheckboxen.getSelectedRow();
		if (iRow < 0)
		{
			JOptionPane.showMessageDialog(null, "Bitte erst eine Zeile auswählen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		tmCheckboxen.setValueAt("", iRow, 0);
		tmCheckboxen.setValueAt(null, iRow, 1);
	}//GEN-LAST:event_cmdLoeschenActionPerformed

	/**
	 * Unlike cmdCancel, this calls revert on checkboxen rather than on checklisten, then reloads
	 * the table the same way.
	 */
	private void cmdRevertActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdRevertActionPerformed
		try
		{
			checkboxen.revert();
			if (iRowChecklisten >= 0)
			{
				checkboxen.setSubWindow(checklisten.getRowId(iRowChecklisten));
			}
			loadWerte();
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdRevertActionPerformed

	/**
	 * storeWerte runs first so that table edits reach checkboxen before checklisten.post; the
	 * table is then reloaded. If storeWerte or post throws, the error is shown and no reload
	 * happens.
	 */
	private void cmdPostActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdPostActionPerformed
		try
		{
			storeWerte();
			checklisten.post();
			if (iRowChecklisten >= 0)
			{
				checkboxen.setSubWindow(checklisten.getRowId(iRowChecklisten));
			}
			loadWerte();
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdPostActionPerformed

	/**
	 * Stores the table before the move so that moveUp acts on the current edits. moveUp returns
	 * the row's new index, which is reselected after the reload.
	 */
	private void cmdUpActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdUpActionPerformed
		try
		{
			int iRow = tblCheckboxen.getSelectedRow();
			if (iRow < 0)
			{
				JOptionPane.showMessageDialog(null, "Bitte erst eine Zeile auswählen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			storeWerte();
			iRow = checkboxen.moveUp(iRow);
			loadWerte();
			tblCheckboxen.getSelectionModel().setSelectionInterval(iRow, iRow);
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdUpActionPerformed

	/**
	 * Same sequence as cmdUp, using moveDown to get the row's new index.
	 */
	private void cmdDownActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmdDownActionPerformed
		try
		{
			int iRow = tblCheckboxen.getSelectedRow();
			if (iRow < 0)
			{
				JOptionPane.showMessageDialog(null, "Bitte erst eine Zeile auswählen.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			storeWerte();
			iRow = checkboxen.moveDown(iRow);
			loadWerte();
			tblCheckboxen.getSelectionModel().setSelectionInterval(iRow, iRow);
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_cmdDownActionPerformed

	private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
		try
		{
			// Stored first so that hasChanged also sees edits still in the table; with no pending
			// changes the dialog is hidden at once.
			storeWerte();
			if (checkboxen.hasChanged())
			{
				int answer = JOptionPane.showConfirmDialog(null, "Änderungen speichern ?", "Speichern bestätigen", JOptionPane.YES_NO_CANCEL_OPTION);
				switch (answer)
				{
				  // YES posts and NO reverts checklisten; both then reload the table before the
				  // dialog is hidden.
				  case JOptionPane.YES_OPTION:
					checklisten.post();
					break;
				  case JOptionPane.NO_OPTION:
					checklisten.revert();
					break;
				  case JOptionPane.CANCEL_OPTION:
				  case JOptionPane.CLOSED_OPTION:
					// Cancel, or closing the confirm box, keeps the dialog open with the edits
					// untouched.
					return;
				  // Any other answer neither posts nor reverts, but still reloads and hides the
				  // dialog.
				  default:
					break;
				}
				if (iRowChecklisten >= 0)
				{
					checkboxen.setSubWindow(checklisten.getRowId(iRowChecklisten));
				}
				loadWerte();
			}

			setVisible(false);
		}
		catch(YException e)
		{
			// An error leaves the dialog visible, because setVisible(false) is skipped.
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_formWindowClosing

	private void lstChecklistenValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_lstChecklistenValueChanged
		try
		{
			// Skips the intermediate events of an ongoing selection change, so the table is stored
			// and loaded only once per change.
			if (evt.getValueIsAdjusting())  return;
			// The table's edits of the checklist shown so far are kept before it is reloaded.
			storeWerte();
			YStringObject selected = (YStringObject) lstChecklisten.getSelectedValue();
 			// getId returns the checklisten row index given to the item when the list model was
 			// built.
 			iRowChecklisten = selected.getId();
			checkboxen.setSubWindow(checklisten.getRowId(iRowChecklisten));
			loadWerte();
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_lstChecklistenValueChanged

	/**
	 * Unlike the title-bar close, this button never posts or reverts: while checkbox changes are
	 * pending, it only asks the user to save or discard them and leaves the dialog open.
	 */
	private void btnFensterschliessenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFensterschliessenActionPerformed
		try
		{
			storeWerte();
			if (checkboxen.hasChanged())
			{
				javax.swing.JOptionPane.showMessageDialog(null, "Änderungen bitte speichern oder verwerfen.", "Es gibt Änderungen", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			setVisible(false);
		}
		catch(YException e)
		{
			JOptionPane.showMessageDialog(null, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_btnFensterschliessenActionPerformed

	// <editor-fold defaultstate="collapsed" desc=" Variables ">//GEN-BEGIN:variables
	private JButton btnFensterschliessen;
	private JButton cmdCancel;
	private JButton cmdDown;
	private JButton cmdLoeschen;
	private JButton cmdNeu;
	private JButton cmdPost;
	private JButton cmdRevert;
	private JButton cmdUp;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JToolBar jToolBar1;
	private JList lstChecklisten;
	private JPanel panCheckboxen;
	private JPanel panControl;
	private JScrollPane scrlCheckboxen;
	private JScrollPane scrlChecklisten;
	private JSplitPane spltChecklisten;
	private JTable tblCheckboxen;
	// End of variables declaration//GEN-END:variables
	// </editor-fold>
}

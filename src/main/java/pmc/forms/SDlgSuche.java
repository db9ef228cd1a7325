package pmc.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import pmc.swing.YJFormPanel;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YQueryList;
import projektY.database.YSession;
import projektY.swing.Utils;
import projektY.swing.YJTableManager;

/**
 * Base of the search dialogs over a YQueryList, laid out like SDlgAerzte: criteria on top (filled
 * by the subclass), "Max. Ergebnisse" and "Suchen !", the result table, and a button bar with
 * "Auswählen" and "Schließen". getSelected returns the chosen id, 0 = none; every showing resets it.
 */
@SuppressWarnings("serial")
public abstract class SDlgSuche extends JDialog {
	protected YSession session;
	protected YQueryList liste;
	private int idSelected;
	/** Text shown when "Auswählen" is pressed without a highlighted row. */
	private String keineAuswahl;

	protected SDlgSuche(Frame owner, YSession session, String title, boolean modal, String keineAuswahl) {
		super(owner, title, modal);
		this.session = session;
		this.keineAuswahl = keineAuswahl;
		initComponents();
		// Enter anywhere in the dialog runs "Suchen !", so a search can be started from any
		// criteria field without leaving it.
		getRootPane().setDefaultButton(cmdFetch);
		// ESC anywhere in the dialog works like "Schließen"
		cmdClose.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "schliessen");
		// Goes through the overridden setVisible, so closing with ESC leaves getSelected at 0, as
		// "Schließen" does.
		cmdClose.getActionMap().put("schliessen", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
	}

	/**
	 * Binds the result table to liste, showing felder with the given headers (null keeps the
	 * list's labels). Called by the subclass once its criteria are added.
	 */
	protected void setListe(YQueryList liste, String[] felder, String[] labels) throws YException {
		this.liste = liste;
		// last criteria row, as in SDlgAerzte
		panKriterien.zeile("Max. Ergebnisse: ", panMax);
		liste.setDispFields(felder);
		// labels, when given, are read in parallel with felder and must have at least as many
		// entries; a shorter array throws.
		for (int i = 0; labels != null && i < felder.length; i++)
			liste.getColumnDefinition(felder[i]).setLabel(labels[i]);
		YJTableManager.createTableManager(tblErgebnis, liste, true);
		// Packed only after the table is bound, so the window size covers the criteria rows and
		// the table columns.
		pack();
		Utils.centerWindow(this);
	}

	/** Sets the filter values of liste from the criteria; the old values are already cleared. */
	protected abstract void setFilter() throws YException;

	protected JTextField feld(String label) {
		return panKriterien.zeile(label, new JTextField(20));
	}

	/** A row of radio buttons, the first one selected. */
	protected JRadioButton[] radios(String label, String... texte) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
		ButtonGroup buttonGroup = new ButtonGroup();
		JRadioButton[] radios = new JRadioButton[texte.length];
		for (int i = 0; i < texte.length; i++) {
			radios[i] = new JRadioButton(texte[i], i == 0);
			buttonGroup.add(radios[i]);
			panel.add(radios[i]);
		}
		panKriterien.zeile(label, panel);
		return radios;
	}

	/** An empty field adds no filter. */
	protected void setFilter(String filter, JTextField fld) throws YException {
		// The text is passed as typed, without trimming: a field holding only spaces still sets a
		// filter.
		if (fld.getText().length() > 0)
			liste.setFilterValue(filter, fld.getText());
	}

	/** First radio filters "true", second "false", any other none. */
	protected void setFilter(String filter, JRadioButton[] radios) throws YException {
		// Needs at least two radios: with one radio that is not selected, radios[1] throws.
		if (radios[0].isSelected())
			liste.setFilterValue(filter, "true");
		else if (radios[1].isSelected())
			liste.setFilterValue(filter, "false");
	}

	/** Adds a button to the bar, after "Auswählen". */
	protected JButton addButton(String text, ActionListener listener) {
		JButton button = new JButton(text);
		// Like the other bar buttons it never takes focus from the inputs.
		button.setFocusable(false);
		button.addActionListener(listener);
		panButtons.add(button);
		return button;
	}

	/**
	 * Each showing resets the previous choice, so getSelected never returns a result of an earlier
	 * showing.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Only a row that was actually chosen is unhighlighted; a row left highlighted after
			// "Schließen" stays highlighted for the next showing.
			if (idSelected > 0)
				tblErgebnis.getSelectionModel().clearSelection();
			// Reset before super.setVisible: for a modal dialog that call blocks until the dialog
			// is hidden, so resetting after it would wipe the choice just made.
			idSelected = 0;
		}
		super.setVisible(visible);
	}

	/** The id of the chosen row, or 0 when nothing was chosen. */
	public int getSelected() {
		return idSelected;
	}

	/** The id of the highlighted row; 0 after a hint when no row is highlighted. */
	protected int getMarkiert() throws YException {
		int iRow = tblErgebnis.getSelectedRow();
		if (iRow < 0) {
			JOptionPane.showMessageDialog(this, keineAuswahl, "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			return 0;
		}
		return liste.getObjIdAsInt(iRow);
	}

	private void initComponents() {
		panKriterien = new YJFormPanel(null);
		fldMaxResults = new JTextField();
		cmdFetch = new JButton();
		scrlErgebnis = new JScrollPane();
		tblErgebnis = new JTable();
		panControl = new JPanel();
		panButtons = new JPanel();
		lblResults = new JLabel();
		cmdSelect = new JButton();
		cmdClose = new JButton();

		// Closing by the title bar only hides the dialog, so the same instance can be shown again
		// and read with getSelected.
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

		panMax = new JPanel(new BorderLayout(8, 0));
		fldMaxResults.setHorizontalAlignment(JTextField.RIGHT);
		// Default limit of 100 rows per search.
		fldMaxResults.setText("100");
		fldMaxResults.setPreferredSize(new Dimension(40, 19));
		panMax.add(fldMaxResults, BorderLayout.WEST);
		cmdFetch.setText("Suchen !");
		cmdFetch.setFocusable(false);
		cmdFetch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				suchen();
			}
		});
		panMax.add(cmdFetch, BorderLayout.EAST);
		getContentPane().add(panKriterien, BorderLayout.NORTH);

		scrlErgebnis.setPreferredSize(new Dimension(453, 180));
		tblErgebnis.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrlErgebnis.setViewportView(tblErgebnis);
		getContentPane().add(scrlErgebnis, BorderLayout.CENTER);

		panControl.setLayout(new GridBagLayout());
		panButtons.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 0));
		cmdSelect.setText("Ausw\u00e4hlen");
		cmdSelect.setFocusable(false);
		cmdSelect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cmdSelectActionPerformed(evt);
			}
		});
		panButtons.add(cmdSelect);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panControl.add(panButtons, gridBagConstraints);

		// Hidden until a search is cut by the limit or finds nothing.
		lblResults.setHorizontalAlignment(JLabel.CENTER);
		lblResults.setVisible(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		panControl.add(lblResults, gridBagConstraints);

		cmdClose.setText("Schlie\u00dfen");
		cmdClose.setFocusable(false);
		cmdClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 4);
		panControl.add(cmdClose, gridBagConstraints);
		panControl.setBorder(javax.swing.BorderFactory.createEmptyBorder(4, 0, 5, 0));
		getContentPane().add(panControl, BorderLayout.SOUTH);
	}

	/**
	 * Stores the id of the highlighted row and hides the dialog; without a highlighted row the
	 * dialog stays open after a hint.
	 */
	private void cmdSelectActionPerformed(ActionEvent evt) {
		try {
			int id = getMarkiert();
			// 0 means no highlighted row, so a row whose id is 0 or negative can never be chosen.
			if (id > 0) {
				idSelected = id;
				setVisible(false);
			}
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Runs the search with the current criteria; the filters are rebuilt each time, an empty "Max.
	 * Ergebnisse" means no limit.
	 */
	protected void suchen() {
		try {
			liste.clearFilterValues();
			setFilter();
			try {
				// Surrounding spaces make parseInt fail; a negative number is passed through
				// unchecked. On a format error the filters are already set but the table keeps the
				// rows of the last search.
				liste.setMaxRows(fldMaxResults.getText().length() == 0 ? 0 : Integer.parseInt(fldMaxResults.getText()));
			} catch (NumberFormatException e) {
				throw new YUserException("Ung\u00fcltiges Zahlenformat bei 'Max. Ergebnisse'");
			}
			// Hidden before the fetch, so a failing fetch leaves no message from the previous
			// search.
			lblResults.setVisible(false);
			liste.fetch();
			if (liste.hasMoreRows() || liste.getRowCount() == 0) {
				// When there are more rows, that message wins over the empty-result one.
				lblResults.setText(liste.hasMoreRows() ? "Es gibt weitere Ergebnisse." : "Die Suche war ergebnislos.");
				lblResults.setVisible(true);
			}
		} catch (YException e) {
			JOptionPane.showMessageDialog(this, e.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	protected YJFormPanel panKriterien;
	protected JPanel panButtons;
	protected JButton cmdSelect;
	protected JTable tblErgebnis;
	private JButton cmdClose;
	private JButton cmdFetch;
	private JTextField fldMaxResults;
	private JLabel lblResults;
	private JPanel panControl;
	private JPanel panMax;
	private JScrollPane scrlErgebnis;
}

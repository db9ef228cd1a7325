/*
 * Lets the user search doctors by name, first name, postal code, place and practising status, then
 * pick one from a result table. The search button turns the filled-in fields into filter values on
 * a YQLAerzte query list and fetches it, and YJTableManager ties that list to the table. Selecting
 * stores the object id of the chosen row in arztIdSelected and hides the dialog; the caller reads
 * it through getSelected. Each setVisible(true) resets that id to 0, so a closed search reports 0.
 * initComponents must run before construct, and the session must be set before construct builds
 * the query list.
 */
package pmc.forms;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import pmc.dbobjects.YQLAerzte;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YSession;
import projektY.swing.Utils;
import projektY.swing.YJTableManager;

/**
 * Dialog zum suchen von Aerzten
 */
@SuppressWarnings("serial")
public class SDlgAerzte extends JDialog {
	/**
	 * Set by the constructor just before construct, which hands it to the query list.
	 */
	private YSession session;
    /**
     * Query list behind the table; the selected table row index is looked up in its current rows.
     */
    private YQLAerzte qLAerzte;
    /**
     * Bound to the ESC key, so that key closes the dialog like the close button does.
     */
    AbstractAction actClose;
    
    /**
     * Object id of the chosen doctor. It is 0 while nothing has been picked since the dialog was
     * last shown, and cmdSelectActionPerformed fills it from getObjIdAsInt.
     */
    private int arztIdSelected;

    /**
     * Needs the components from initComponents and the session field, so both constructors call it
     * after those. Enter anywhere in the window runs the search through the default button, even
     * though that button cannot take focus.
     */
    private void construct() throws YException {
    	// "Suchen!"-Button default Button, durch enter abrufbar
    	getRootPane().setDefaultButton(cmdFetch);
    	
    	// ESC-Kuerzel fuer "Schliessen"-Button
        actClose = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cmdCloseActionPerformed(e);
            }
        };
        // The WHEN_IN_FOCUSED_WINDOW map fires while any component of the window has focus, which
        // matters because the close button itself is not focusable. The key name links this input
        // map entry to the action map entry below.
        cmdClose.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "schliessen");
        cmdClose.getActionMap().put("schliessen", actClose);
    	
    	qLAerzte = new YQLAerzte(session);
    	// Only these three columns appear in the table; the postal code can be filtered on but is
    	// not shown.
    	qLAerzte.setDispFields(new String[]{"name","vorname","ort"});
        YJTableManager.createTableManager(tblAerzte, qLAerzte, true);
        // Starts with no selection, the same state that setVisible(true) restores.
        arztIdSelected = 0;
    }
    
    /**
     * Frame-owned variant, identical to the Dialog-owned constructor apart from the owner type. A
     * YException from building the query list propagates to the caller.
     */
    public SDlgAerzte(Frame owner, YSession session, boolean modal) throws YException {
        super(owner, "Arzt suchen ...", modal);
        initComponents();
        this.session = session;
        construct();
        Utils.centerWindow(this);
    }

    /**
     * Lets the search open on top of another dialog.
     */
    public SDlgAerzte(Dialog owner, YSession session, boolean modal) throws YException {
        super(owner, "Arzt suchen ...", modal);
        initComponents();
        this.session = session;
        construct();
        Utils.centerWindow(this);
    }

    /**
     * Showing resets the previous choice, so a reused dialog never returns an old id; the table
     * selection is cleared only when a choice was actually made. Hiding leaves the id untouched,
     * so getSelected works after a modal setVisible(true) returns. cmdSelectActionPerformed and
     * cmdCloseActionPerformed also hide through this method.
     */
    public void setVisible(boolean visible) {
    	if (visible) {
    		if (arztIdSelected > 0)
    			tblAerzte.getSelectionModel().clearSelection();
    		arztIdSelected = 0;
    	}
    	super.setVisible(visible);
    }
        
    /**
     * Gibt die ObjId des ausgewaehlten Arztes zurueck, 
     * bzw. 0 wenn nichts ausgewaehlt wurde.
     */
    public int getSelected() {
    	// For example, if a row is selected and confirmed, this returns that row's id until the
    	// dialog is shown again. If the dialog is closed with the button or ESC instead, it
    	// returns 0.
    	return arztIdSelected;
    }
    
    
    /**
     * Criteria panel rows are name 0, first name 1, postal code 2, place 3, status radios 4, and
     * max results with the search button 5. The results table and button bar sit below in the
     * center area.
     */
    private void initComponents() {
    	
        bgrpPraktizierend = new javax.swing.ButtonGroup();
        panKriterien = new javax.swing.JPanel();
        lblName = new javax.swing.JLabel();
        fldName = new javax.swing.JTextField();
        lblPlz = new javax.swing.JLabel();
        fldPlz = new javax.swing.JTextField();
        cmdFetch = new javax.swing.JButton();
        lblVorname = new javax.swing.JLabel();
        fldVorname = new javax.swing.JTextField();
        lblOrt = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        fldMaxResults = new javax.swing.JTextField();
        fldOrt = new javax.swing.JTextField();
        panPraktizierend = new javax.swing.JPanel();
        rbPraktizierend = new javax.swing.JRadioButton();
        rbInaktiv = new javax.swing.JRadioButton();
        rbAlle = new javax.swing.JRadioButton();
        panGefunden = new javax.swing.JPanel();
        scrlAerzte = new javax.swing.JScrollPane();
        tblAerzte = new javax.swing.JTable();
        panControl = new javax.swing.JPanel();
        cmdClose = new javax.swing.JButton();
        panSpace = new javax.swing.JPanel();
        lblResults = new javax.swing.JLabel();
        // Hidden until a search finds nothing or reports further rows.
        lblResults.setVisible(false);
        cmdSelect = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        panKriterien.setLayout(new java.awt.GridBagLayout());

        lblName.setText("Name:");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 0, 0);
        panKriterien.add(lblName, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 8, 2, 6);
        panKriterien.add(fldName, gridBagConstraints);

        lblPlz.setText("PLZ:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        panKriterien.add(lblPlz, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 6);
        panKriterien.add(fldPlz, gridBagConstraints);

        cmdFetch.setText("Suchen !");
        // Not focusable, so clicking it leaves focus in the text fields; it stays reachable by
        // Enter as the default button.
        cmdFetch.setFocusable(false);
        cmdFetch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdFetchActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 0, 2, 7);
        panKriterien.add(cmdFetch, gridBagConstraints);

        lblVorname.setText("Vorname:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        panKriterien.add(lblVorname, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 6);
        panKriterien.add(fldVorname, gridBagConstraints);

        lblOrt.setText("Ort:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        panKriterien.add(lblOrt, gridBagConstraints);

        jLabel1.setText("Max. Ergebnisse: ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        panKriterien.add(jLabel1, gridBagConstraints);

        fldMaxResults.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Default row limit passed to the search unless the user edits it.
        fldMaxResults.setText("100");
        // A fixed small size keeps the narrow number field from collapsing in the grid.
        fldMaxResults.setMinimumSize(new java.awt.Dimension(40, 19));
        fldMaxResults.setPreferredSize(new java.awt.Dimension(40, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        panKriterien.add(fldMaxResults, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 6);
        panKriterien.add(fldOrt, gridBagConstraints);

        panPraktizierend.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        // The group keeps exactly one status chosen. Practising is preselected, so a default
        // search filters on praktizierend = "true".
        bgrpPraktizierend.add(rbPraktizierend);
        rbPraktizierend.setSelected(true);
        rbPraktizierend.setText("Praktizierend");
        panPraktizierend.add(rbPraktizierend);

        bgrpPraktizierend.add(rbInaktiv);
        rbInaktiv.setText("Inaktiv");
        panPraktizierend.add(rbInaktiv);

        bgrpPraktizierend.add(rbAlle);
        rbAlle.setText("Alle");
        panPraktizierend.add(rbAlle);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(2, 8, 2, 6);
        panKriterien.add(panPraktizierend, gridBagConstraints);

        getContentPane().add(panKriterien, java.awt.BorderLayout.NORTH);

        panGefunden.setLayout(new java.awt.GridBagLayout());

        // The preferred size sets the initial table area; weights of 1.0 let it take all extra
        // space when the dialog grows.
        scrlAerzte.setPreferredSize(new java.awt.Dimension(453, 180));
        scrlAerzte.setViewportView(tblAerzte);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        panGefunden.add(scrlAerzte, gridBagConstraints);

        panControl.setLayout(new java.awt.GridBagLayout());

        cmdClose.setText("Schlie\u00dfen");
        cmdClose.setFocusable(false);
        cmdClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCloseActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        panControl.add(cmdClose, gridBagConstraints);

        panSpace.setLayout(new java.awt.BorderLayout());

        lblResults.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblResults.setText("Es gibt weitere Ergebnisse.");
        panSpace.add(lblResults, java.awt.BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The middle cell takes the spare width, keeping select on the left and close on the
        // right, with the status label centered between them.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        panControl.add(panSpace, gridBagConstraints);

        cmdSelect.setText("Ausw\u00e4hlen");
        cmdSelect.setFocusable(false);
        cmdSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSelectActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        panControl.add(cmdSelect, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 5, 2);
        panGefunden.add(panControl, gridBagConstraints);

        getContentPane().add(panGefunden, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void cmdSelectActionPerformed(java.awt.event.ActionEvent evt) {
        try {
        	// getSelectedRow returns -1 when no row is selected, which leads to the hint instead
        	// of a selection.
        	int iRow = tblAerzte.getSelectedRow();
        	if (iRow >= 0) {
        		// Reading the id may throw YException. In that case the error is shown, the dialog
        		// stays open and arztIdSelected is unchanged.
        		arztIdSelected = qLAerzte.getObjIdAsInt(iRow);
        		setVisible(false);
        	} else {
        		JOptionPane.showMessageDialog(null, 
        				"Sie haben keinen Arzt ausgewählt.", "", JOptionPane.INFORMATION_MESSAGE);
        	}
        } catch(YException e) {
            JOptionPane.showMessageDialog(null, e.toString(),
                    "Fehler", JOptionPane.ERROR_MESSAGE);        	
        }
    }

    private void cmdFetchActionPerformed(java.awt.event.ActionEvent evt) {
    	try {
   	        // Clearing first keeps the criteria of an earlier search from carrying over; empty
   	        // fields then add no filter at all.
   	        qLAerzte.clearFilterValues();
   	        if (fldName.getText().length() > 0) 
   	        	qLAerzte.setFilterValue("name", fldName.getText());
   	        if (fldVorname.getText().length() > 0) 
   	        	qLAerzte.setFilterValue("vorname", fldVorname.getText());
   	        if (fldPlz.getText().length() > 0) 
   	        	qLAerzte.setFilterValue("plz", fldPlz.getText());
   	        if (fldOrt.getText().length() > 0) 
   	        	qLAerzte.setFilterValue("ort", fldOrt.getText());
   	        // The third choice sets no status filter, so both practising and inactive doctors
   	        // match.
   	        if (rbPraktizierend.isSelected())
   	        	qLAerzte.setFilterValue("praktizierend", "true");
   	        else if (rbInaktiv.isSelected())
   	        	qLAerzte.setFilterValue("praktizierend", "false");
	        // An empty field passes 0 as the row limit. Any other text must parse as an int, so
	        // "20" works while "20 " or "abc" raises the user exception below. Negative numbers
	        // parse and are passed on unchanged.
	        if (fldMaxResults.getText().length() == 0)
		        qLAerzte.setMaxRows(0);
   	        else
   	        	try {
   	        		qLAerzte.setMaxRows(Integer.parseInt(fldMaxResults.getText()));
   	        	} catch(NumberFormatException e) {
   	        		throw new YUserException("Ungültiges Zahlenformat bei 'Max. Ergebnisse'");
   	        	}
   	        // Hidden before fetching, so a message from the previous search does not remain if
   	        // this one fails.
   	        lblResults.setVisible(false);
   	        qLAerzte.fetch();
   	        // One label carries both messages, so its text is rewritten each time. The more-rows
   	        // check comes first, and when neither case applies the label stays hidden.
   	        if (qLAerzte.hasMoreRows()) {
   	        	lblResults.setText("Es gibt weitere Ergebnisse.");
   	        	lblResults.setVisible(true);
   	        } else if (qLAerzte.getRowCount() == 0) {
   	        	lblResults.setText("Die Suche war ergebnislos.");
   	        	lblResults.setVisible(true);
   	        }
        } catch(YException e) {
            // A YException here only shows a message and leaves the dialog open for another
            // attempt.
            JOptionPane.showMessageDialog(null, e.toString(),
                    "Fehler", JOptionPane.ERROR_MESSAGE);        	
        }
    }

    /**
     * Hides without touching arztIdSelected, which has been 0 since the last show, so the caller
     * sees no selection.
     */
    private void cmdCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
    }

    /**
     * These components are created in initComponents, and construct and every handler use them, so
     * nothing may touch them before that call.
     */
    private javax.swing.ButtonGroup bgrpPraktizierend;
    private javax.swing.JButton cmdClose;
    private javax.swing.JButton cmdFetch;
    private javax.swing.JButton cmdSelect;
    private javax.swing.JTextField fldMaxResults;
    private javax.swing.JTextField fldName;
    private javax.swing.JTextField fldOrt;
    private javax.swing.JTextField fldPlz;
    private javax.swing.JTextField fldVorname;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel lblOrt;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblPlz;
    private javax.swing.JLabel lblResults;
    private javax.swing.JLabel lblVorname;
    private javax.swing.JPanel panControl;
    private javax.swing.JPanel panGefunden;
    private javax.swing.JPanel panKriterien;
    private javax.swing.JPanel panPraktizierend;
    private javax.swing.JPanel panSpace;
    private javax.swing.JRadioButton rbAlle;
    private javax.swing.JRadioButton rbInaktiv;
    private javax.swing.JRadioButton rbPraktizierend;
    private javax.swing.JScrollPane scrlAerzte;
    private javax.swing.JTable tblAerzte;
}

/*
 * Asks the user for a date range with two date pickers and reports whether the range was
 * confirmed. The caller shows the dialog and, once it is hidden, reads isOk and then both dates as
 * formatted strings. Both buttons only set the ok flag and hide the window. Neither checks the
 * range, so an empty field or a start after the end comes back just as chosen.
 */
package pmc.forms;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

import projektY.swing.Utils;

@SuppressWarnings("serial")
public class DlgZeitraum extends JDialog {
	/**
	 * True only after the print button was pressed. Cancel sets it false, and closing with the
	 * window's close control leaves it unchanged.
	 */
	private boolean ok;
	private JButton cmdCancel;
	private JButton cmdPrint;
    private JDateChooser fldZeitraumAb;
    private JDateChooser fldZeitraumBis;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel panControl;
    private JPanel panData;
    private JPanel panSpace;
	
	/**
	 * The layout is built and packed before centering, so the window already has its size when it
	 * is placed. The ok reset keeps a fresh dialog unconfirmed.
	 */
	public DlgZeitraum(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		ok = false;
		
        Utils.centerWindow(this);
	}
	
    /**
     * Read this after the dialog is hidden; for a modal dialog, that is when setVisible(true)
     * returns.
     */
    public boolean isOk() {
    	return(ok);
    }
    
    /**
     * Returns the start date as two-digit day, two-digit month and four-digit year, separated by
     * dots, or an empty string when no date is chosen. The formatter is local because
     * SimpleDateFormat is not thread-safe.
     */
    public String getZeitraumAb() {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    	return fldZeitraumAb.getDate() == null ? "" : dateFormat.format(fldZeitraumAb.getDate());
    }
    
    /**
     * Uses the same format as getZeitraumAb, so a single-digit day or month gets a leading zero. A
     * missing end date yields an empty string, which callers must handle.
     */
    public String getZeitraumBis() {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    	return fldZeitraumBis.getDate() == null ? "" : dateFormat.format(fldZeitraumBis.getDate());
    }
	
    private void initComponents() {
        panData = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        fldZeitraumBis = new JDateChooser();
        fldZeitraumAb = new JDateChooser();
        panControl = new JPanel();
        cmdPrint = new JButton();
        panSpace = new JPanel();
        cmdCancel = new JButton();

        // Disposing on close does not touch ok, so the caller sees the dialog as unconfirmed
        // unless print was pressed earlier.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Zeitraum");
        panData.setLayout(new GridBagLayout());

        jLabel1.setText("Zeitraum ab:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        panData.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Zeitraum bis:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        panData.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Adds a little internal horizontal padding to the picker beyond its minimum width.
        gridBagConstraints.ipadx = 1;
        panData.add(fldZeitraumBis, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 1;
        panData.add(fldZeitraumAb, gridBagConstraints);

        getContentPane().add(panData, BorderLayout.CENTER);

        panControl.setLayout(new GridBagLayout());

        cmdPrint.setText("Drucken");
        cmdPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdPrintActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        panControl.add(cmdPrint, gridBagConstraints);

        // The spacer wants a width of 100 and no height. With weightx 1.0 below, it absorbs the
        // extra width and pushes print to the left edge and cancel to the right.
        panSpace.setPreferredSize(new Dimension(100, 0));

        GroupLayout panSpaceLayout = new GroupLayout(panSpace);
        panSpace.setLayout(panSpaceLayout);
        // A zero minimum and preferred size with an unbounded maximum let the empty spacer stretch
        // freely inside its own layout.
        panSpaceLayout.setHorizontalGroup(
            panSpaceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        panSpaceLayout.setVerticalGroup(
            panSpaceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        panControl.add(panSpace, gridBagConstraints);

        cmdCancel.setText("Abbruch");
        cmdCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(4, 4, 4, 4);
        panControl.add(cmdCancel, gridBagConstraints);

        getContentPane().add(panControl, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Hiding rather than disposing keeps the pickers alive, so getZeitraumAb and getZeitraumBis
     * still return the chosen dates after the dialog closes.
     */
    private void cmdPrintActionPerformed(ActionEvent evt) {
    	ok = true;
    	setVisible(false);
    }

    /**
     * Resets ok so that a dialog reused after an earlier print reports the cancel.
     */
    private void cmdCancelActionPerformed(ActionEvent evt) {
    	ok = false;
    	setVisible(false);
    }
}

/*
 * Shows the per-station patient count in a titled panel with a date range filter and a search
 * button above a scrolling table. The constructor builds the widgets, binds the table to a
 * YEVVersorgtePatienten list through YJTableManager and prefills the start date; each click on the
 * button moves the text of both date fields into that list's filters and fetches it again.
 */
package pmc.stat.panels;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;

import javax.swing.JPanel;

import pmc.YPmcSession;
import pmc.stat.dbobjects.YEVVersorgtePatienten;

import projektY.base.YException;
import projektY.swing.YJTableManager;

public class PanVersorgtePatienten extends JPanel {
    
    private YPmcSession session;
    /**
     * Evaluation list whose filters the search button sets; the table manager created in the
     * constructor ties it to tblPatienten.
     */
    private YEVVersorgtePatienten versorgtePatienten;
    private javax.swing.JButton cmdFetch;
    private javax.swing.JTextField fldAb;
    private javax.swing.JTextField fldBis;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel panFilter;
    private javax.swing.JScrollPane scrlPatienten;
    private javax.swing.JTable tblPatienten;
    
    /**
     * Creates new form PanVersorgtePatienten
     */
    public PanVersorgtePatienten(YPmcSession session) throws YException {
        // Runs first because the table and date fields it creates are used below.
        initComponents();
        this.session = session;
        versorgtePatienten = new YEVVersorgtePatienten(session);
        YJTableManager.createTableManager(tblPatienten, versorgtePatienten, true);
        // Setting January and day 1 keeps the calendar's year, so fldAb starts on the first of
        // January of that year; fldBis stays empty, leaving the range open at the top end.
        Calendar calendar = session.getCal();
        // MEDIUM style in the database's locale fixes how the prefilled date is written.
        DateFormat df = DateFormat.getDateInstance(
            java.text.DateFormat.MEDIUM, 
            session.getDatabase().getLocale()
        );
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fldAb.setText(df.format(calendar.getTime()));
    }

    /**
     * panFilter holds a two-column grid: Datum ab with fldAb in row 0, Datum bis with fldBis in
     * row 1, and the search button spanning both columns at the right of row 2.
     */
    private void initComponents() {
        panFilter = new javax.swing.JPanel();
        cmdFetch = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        fldAb = new javax.swing.JTextField();
        fldBis = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        scrlPatienten = new javax.swing.JScrollPane();
        tblPatienten = new javax.swing.JTable();

        setBorder(
            javax.swing.BorderFactory.createTitledBorder(null, "Versorgte Patienten", 
            javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Dialog", Font.BOLD, 10)));
        setPreferredSize( 
            new Dimension(320, 140));
        setLayout(
            new GridBagLayout());

        panFilter.setLayout(
            new GridBagLayout());

        cmdFetch.setFont(
            new Font("Dialog", Font.PLAIN, 12));
        cmdFetch.setText(
            "Suchen !");
        cmdFetch.setMargin( 
            new Insets(2, 4, 2, 4));
        cmdFetch.addActionListener( 
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    cmdFetchActionPerformed(evt);
                }
            }
        );
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 5, 5);
        panFilter.add(cmdFetch, gridBagConstraints);

        jLabel2.setFont(
            new Font("Dialog", Font.PLAIN, 12));
        jLabel2.setText(
            "Datum bis:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        panFilter.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Only this cell gives column 1 extra width, and fldBis in the same column fills it too.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        panFilter.add(fldAb, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 4);
        panFilter.add(fldBis, gridBagConstraints);

        jLabel1.setFont(
            new Font("Dialog", Font.PLAIN, 12));
        jLabel1.setText(
            "Datum ab:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        panFilter.add(jLabel1, gridBagConstraints);

        // No gridx or gridy is set, so panFilter lands in the first cell of the panel's grid,
        // above the table at row 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        add(panFilter, gridBagConstraints);
        
        scrlPatienten.setViewportView(tblPatienten);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // weighty 1.0 gives the table all spare height while the filter row keeps its preferred
        // height.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 4, 4);
        add(scrlPatienten, gridBagConstraints);
    }

    /**
     * Rebuilds the filters from scratch on each click: clearing first drops any bound whose field
     * was emptied since the last search. An empty field adds no filter, so with only fldAb filled
     * just the datum_ab filter, a.aufnahmedatum>=:value:, is set, and with both empty no date
     * filter is set at all; any other text, even a single space, is passed on unchanged.
     */
    private void cmdFetchActionPerformed(ActionEvent evt) {
        try {
            versorgtePatienten.clearFilterValues();
            String filter = fldAb.getText();
            if (filter.length() > 0)
                versorgtePatienten.setFilterValue("datum_ab", filter);
            filter = fldBis.getText();
            if (filter.length() > 0)
                versorgtePatienten.setFilterValue("datum_bis", filter);
            versorgtePatienten.fetch();
        } catch (YException e) {
            // Errors from setting a filter or fetching are shown in a message dialog with no
            // parent window instead of leaving the listener.
            javax.swing.JOptionPane.showMessageDialog(
                null, e.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        } catch (java.lang.AssertionError e) {
            // A failed assertion is reported the same way.
            javax.swing.JOptionPane.showMessageDialog(
                null, e.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

}

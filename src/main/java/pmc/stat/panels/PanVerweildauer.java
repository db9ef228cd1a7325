/*
 * Shows the mean length of stay per station in a titled panel that has a date range filter and a
 * search button above a scrolling table. The constructor builds the widgets, ties the table to a
 * YEVVerweildauer list through YJTableManager and prefills the start date; each button click
 * copies the text of both date fields into that list's filters and fetches it again, the range
 * applying to discharge dates.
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
import pmc.stat.dbobjects.YEVVerweildauer;

import projektY.base.YException;
import projektY.swing.YJTableManager;

public class PanVerweildauer extends JPanel {
    
    private YPmcSession session;
    /**
     * Evaluation list holding the date filters; the table manager created in the constructor ties
     * it to tblPatienten.
     */
    private YEVVerweildauer verweildauer;
    private javax.swing.JButton cmdFetch;
    private javax.swing.JTextField fldAb;
    private javax.swing.JTextField fldBis;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel panFilter;
    private javax.swing.JScrollPane scrlPatienten;
    private javax.swing.JTable tblPatienten;
    
    /**
     * Creates new form PanVerweildauer
     */
    public PanVerweildauer(YPmcSession session) throws YException {
        // Must come first, since the table and fldAb used below are created there.
        initComponents();
        this.session = session;
        verweildauer = new YEVVerweildauer(session);
        YJTableManager.createTableManager(tblPatienten, verweildauer, true);
        // Only month and day are set, so the year stays and fldAb starts on the first of January
        // of the calendar's year; fldBis is left blank, so no upper bound applies until one is
        // typed.
        Calendar calendar = session.getCal();
        // The date text follows MEDIUM style in the locale the database reports.
        DateFormat df = DateFormat.getDateInstance(
            java.text.DateFormat.MEDIUM, 
            session.getDatabase().getLocale()
        );
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fldAb.setText(df.format(calendar.getTime()));
    }

    /**
     * panFilter is a two-column grid: Datum ab with fldAb in row 0, Datum bis with fldBis in row
     * 1, and the search button in row 2 spanning both columns, pushed right by its EAST anchor.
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
                javax.swing.BorderFactory.createTitledBorder(null, "Durchschnittliche Verweildauer", 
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
                // The top inset of 1 sets the button one pixel below the Datum bis row.
                gridBagConstraints.insets = new Insets(1, 4, 5, 5);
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
                // This weight alone widens column 1; fldBis shares that column and fills it
                // horizontally.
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

                // Without gridx and gridy the filter panel takes the first cell, above the table
                // placed in row 1.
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
        // Only the table has vertical weight, so resizing the panel changes its height alone.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 4, 4);
        add(scrlPatienten, gridBagConstraints);
    }

    /**
     * Clears all filter values first so a field emptied since the previous search no longer limits
     * it, then sets each bound whose field has text. With only fldAb filled just the datum_ab
     * filter, a.entlassungsdatum>=:value:, is set and there is no upper bound; with both empty the
     * mean runs over every finished stay. Text is not trimmed, so a lone space still counts as a
     * value.
     */
    private void cmdFetchActionPerformed(ActionEvent evt) {
        try {
            verweildauer.clearFilterValues();
            String filter = fldAb.getText();
            if (filter.length() > 0)
                verweildauer.setFilterValue("datum_ab", filter);
            filter = fldBis.getText();
            if (filter.length() > 0)
                verweildauer.setFilterValue("datum_bis", filter);
            verweildauer.fetch();
        } catch (YException e) {
            // Errors from the filters or the fetch appear in a parentless error dialog rather than
            // escaping the listener.
            javax.swing.JOptionPane.showMessageDialog(
                null, e.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        } catch (java.lang.AssertionError e) {
            // An AssertionError is shown the same way.
            javax.swing.JOptionPane.showMessageDialog(
                null, e.toString(), "Fehler", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

}

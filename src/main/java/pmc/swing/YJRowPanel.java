/*
 * Base class for panels that edit one YRowObject. Subclasses move values between their controls
 * and the record with storeFields and loadFields, while the base forwards post, delete, clear,
 * revert and requery to the record. The constructor registers the panel as a change listener, and
 * each change event reloads the controls. post wraps the record's post between the beforePost and
 * afterPost hooks, and requery asks before dropping unsaved input. Helpers format and parse floats
 * in the session locale and enable or disable whole trees of controls.
 */
package pmc.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pmc.YPmcSession;
import pmc.dbobjects.YEVTeilaktivitaeten;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YDBOChangeEvent;
import projektY.database.YDBOChangeEventListener;
import projektY.database.YRowObject;

public abstract class YJRowPanel extends JPanel implements YDBOChangeEventListener {
    protected YPmcSession session;
    protected Frame frame;
    // Cell Renderer für rechtsbuendig formatierte Texte
    protected AlignRightCellRenderer alignRightCellRenderer;

    /**
     * Set only by the public constructors; after the protected no-argument constructor it stays
     * null.
     */
    private YRowObject rowObject;
    private String label;

    /**
     * Table cell renderer that right-aligns cell text, for example in number columns.
     */
    public static class AlignRightCellRenderer extends DefaultTableCellRenderer {
        public AlignRightCellRenderer() {
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
    public YJRowPanel(Frame frame, YRowObject rowObject, String label) throws YException {
        this.frame = frame;
        this.rowObject = rowObject;
        // The cast requires the record's session to be a YPmcSession; otherwise a
        // ClassCastException ends construction.
        this.session = (YPmcSession)rowObject.getSession();
        // From here on the record calls DBObjectChanged on this panel.
        rowObject.addChangeEventListener(this);
        this.label = label;

        // Cell Renderer für rechtsbuendig formatierte Texte und Zahlen
        alignRightCellRenderer = new AlignRightCellRenderer();
    }
    public YJRowPanel(Frame frame, YRowObject rowObject) throws YException {
        this(frame, rowObject, "");
    }

    protected YJRowPanel() {
    }

    public String getLabel() {
        return label;
    }


    // Konvertiere Eingabewerte in DB-Feldwerte (muss im Panel überschrieben werden)
    public abstract void storeFields() throws YException;

    // Lade DB-Feldwerte in Eingabefelder (muss im Panel überschrieben werden)
    public abstract void loadFields() throws YException;

    public void enableAktivitaet(YEVTeilaktivitaeten teilaktivitaeten) throws YException {
    }

    // Panels reagieren auf Aktivieren/Deaktivieren/Schließen des gesamten Fensters (optional)
    public void panActivated() {};
    public void panDeactivated() {};
    public void panClosing() {};

    // Ungespeicherte Änderungen in der Datenbank ?
    public boolean hasChanged() throws YException {
        return rowObject.hasChanged();
    }

    /**
     * Hooks run directly before and after the record is posted; an exception from beforePost stops
     * the post.
     */
    protected void beforePost() throws YException { };
    protected void afterPost() throws YException { };

    // Datenbanksatz speichern (mit beforePost/afterPost)
    public void post() throws YException {
        beforePost();
        rowObject.post();
        afterPost();
    }


    // Datenbanksatz löschen
    public void delete() throws YException {
        rowObject.delete();
    }


    // Neues Objekt anlegen
    public void clear() throws YException {
        rowObject.clear();
    }


    // Ungespeicherte Änderungen verwerfen
    public void revert() throws YException {
        rowObject.revert();
    }


    // Aktualisieren
    public void requery() throws YException {
        // Store first, so hasChanged also sees input that exists only in the controls.
        storeFields();
        if (rowObject.hasChanged()) {
            int answer = JOptionPane.showConfirmDialog(frame, "Ihre Änderungen an '" + rowObject.toString() + "' gehen beim Aktualisieren verloren.\n" +
                    "Möchten Sie jetzt abbrechen um zu speichern ?\n" +
                    "(Danach können Sie das Aktualisieren wiederholen.)", "Aktualisieren abbrechen ?",
                    JOptionPane.YES_NO_OPTION);
            // Yes cancels the refresh so the user can save first; No or closing the dialog
            // continues, and the changes are lost.
            if (answer == JOptionPane.YES_OPTION)
                return;
        }

        rowObject.requery();
    }

    // Gleitkommazahl formatiert ausgeben
    protected String format(float f) {
        // The number format follows the session locale; for example, in a German locale 1234.5f
        // becomes "1.234,5".
        NumberFormat fmt = NumberFormat.getNumberInstance(session.getLocale());
        return fmt.format(f);
    }

    // String mit regionalem Number-Format parsen; ungültig -> Exception (UserError)
    protected float parseFloat(String s) throws YException {
        try {
            NumberFormat fmt = NumberFormat.getNumberInstance(session.getLocale());
            // parse reads the longest valid prefix, so in a German locale "12,5abc" gives 12.5;
            // ParseException arises only when no number starts the text.
            Number number = fmt.parse(s);
            return number.floatValue();
        }
        catch(ParseException e) {
            throw new YUserException("Ungültige Gleitkommazahl: " + s);
        }
    }

    public YRowObject getRowObject() {
        return this.rowObject;
    }

    // Rekursiv alle Controls einer Panel-Hierarchie enablen/disablen (nicht JPanel und JToolbar)
    private void enableContainer(Container container, boolean enable) {
        // Walks the children depth-first: JPanel and JToolBar are entered but not switched
        // themselves, and any other component is switched directly without visiting its own
        // children.
        for (int i = 0, n = container.getComponentCount(); i < n; i++) {
            Component component = container.getComponent(i);

            if (component instanceof JPanel || component instanceof JToolBar) {
                enableContainer((Container)component, enable);
            }
            else {
                if (component instanceof JScrollPane) {
                    JScrollPane scrollPane = (JScrollPane)component;
                    // For a scroll pane the view inside it, such as a table, is switched instead;
                    // an empty viewport is skipped.
                    component = scrollPane.getViewport().getView();
                    if (component != null) {
                        component.setEnabled(enable);
                    }
                } else {
                    component.setEnabled(enable);
                }

            }
        }
    }

    // panel besteht typischerweise aus Unterpanels mit Eingabefeldern und Buttons
    protected void enableSubPanel(JPanel panel, boolean on) {
        enableContainer(panel, on);
    }

    /**
     * Reloading the controls replaces any input that storeFields has not yet written into the
     * record.
     */
    public void DBObjectChanged(YDBOChangeEvent e) throws YException {
        loadFields();
    }
}

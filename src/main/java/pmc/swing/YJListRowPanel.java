package pmc.swing;

import java.awt.Frame;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JPanel;

import projektY.base.YException;
import projektY.base.YUnimplementedException;
import projektY.base.YUserException;
import projektY.database.YDatabaseList;
import projektY.database.YRowValues;
import projektY.database.YSession;
import projektY.swing.YJTableManager;

/**
 * Base for panels that edit one row of a YDatabaseList through its YRowValues. Unlike YJRowPanel,
 * it has no post or delete.
 */
public abstract class YJListRowPanel extends JPanel {
    protected YSession session;
    protected Frame frame;
    // Cell Renderer für rechtsbuendig formatierte Texte
    protected YJTableManager.AlignRightCellRenderer alignRightCellRenderer;

    protected YRowValues rowValues;
    private String label;

    public YJListRowPanel(Frame frame, YDatabaseList databaseList, int iRow, String label) throws YException {
        this.frame = frame;
        // The row index is read once here; the panel keeps working on these row values.
        this.rowValues = databaseList.getRowValues(iRow);
        this.session = databaseList.getSession();
        this.label = label;

        // Cell Renderer für rechtsbuendig formatierte Texte und Zahlen
        alignRightCellRenderer = new YJTableManager.AlignRightCellRenderer();    
    }

    /**
     * An empty label is used when none is given.
     */
    public YJListRowPanel(Frame frame, YDatabaseList databaseList, int iRow) throws YException {
        this(frame, databaseList, iRow, "");
    }

    public String getLabel() {
        return label;
    }


    // Konvertiere Eingabewerte in DB-Feldwerte (muss im Panel überschrieben werden)
    public abstract void storeFields() throws YException;

    // Lade DB-Feldwerte in Eingabefelder (muss im Panel überschrieben werden)
    public abstract void loadFields() throws YException;

    
    // Panels reagieren auf Aktivieren/Deaktivieren/Schließen des gesamten Fensters (optional)
    public void panActivated() {};
    public void panDeactivated() {};
    public void panClosing() {};

    // Ungespeicherte Änderungen in der Datenbank ?
    public boolean hasChanged() throws YException {
        return rowValues.hasChanged();
    }

    // Ungespeicherte Änderungen verwerfen
    public void revert() throws YException {
        rowValues.revert();
    }

    // Neues Objekt anlegen
    public void clear() throws YException {
        throw new YUnimplementedException(this);
    }
    
    // Gleitkommazahl formatiert ausgeben
    protected String format(float f) {
        NumberFormat fmt = NumberFormat.getNumberInstance(session.getLocale());
        return fmt.format(f);
    }
    
    // String mit regionalem Number-Format parsen; ungültig -> Exception (UserError)
    protected float parseFloat(String s) throws YException {
        try {
            NumberFormat fmt = NumberFormat.getNumberInstance(session.getLocale());
            Number number = fmt.parse(s);
            return number.floatValue();
        }
        catch(ParseException e) {
            throw new YUserException("Ungültige Gleitkommazahl: " + s);
        }
    }
}

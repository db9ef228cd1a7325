/*
 * Defines rows for "plz" keyed by "plz_id" with four string columns, ort, ortsteil, plz and
 * strassen, each given a display label through the chained setLabel call.
 */
package pmc.rowdefs;

import projektY.base.YProgramException;
import projektY.database.YColumnDefinition;
import projektY.database.jLibY.YStandardRowDefinition;

/*
 * plz
 */

public class YDefPlz extends YStandardRowDefinition {

    public YDefPlz() throws YProgramException {
        super("plz", "plz_id");
        addColumnDefinition(
                "ort", YColumnDefinition.FieldType.STRING
                ).setLabel("Ort").setNotNull();
        // Only ort and plz are marked not null; ortsteil and strassen are optional and may stay
        // null.
        addColumnDefinition(
                "ortsteil", YColumnDefinition.FieldType.STRING
                ).setLabel("Ortsteil");
        addColumnDefinition(
                "plz", YColumnDefinition.FieldType.STRING
                ).setLabel("PLZ").setNotNull();
        addColumnDefinition(
                "strassen", YColumnDefinition.FieldType.STRING
                ).setLabel("Straßen");
    }
}

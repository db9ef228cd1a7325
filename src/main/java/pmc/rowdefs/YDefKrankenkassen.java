/*
 * Defines rows for "krankenkassen" keyed by "kk_id", adding two string columns, kk_nummer labelled
 * Nummer and name labelled Name, both marked not null through the chained setNotNull call.
 */
package pmc.rowdefs;

import projektY.base.YProgramException;
import projektY.database.YColumnDefinition;
import projektY.database.jLibY.YStandardRowDefinition;

/*
 * krankenkassen
 */

public class YDefKrankenkassen extends YStandardRowDefinition {

    public YDefKrankenkassen() throws YProgramException {
        super("krankenkassen", "kk_id");
        addColumnDefinition(
                "kk_nummer", YColumnDefinition.FieldType.STRING
                ).setLabel("Nummer").setNotNull();
        addColumnDefinition(
                "name", YColumnDefinition.FieldType.STRING
                ).setLabel("Name").setNotNull();
    }
}

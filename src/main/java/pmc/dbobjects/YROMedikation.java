/*
 * Defines the row layout for one medication entry in table medikation: the primary key
 * medikation_id plus typed columns for the as-needed flag, drug and active ingredient names,
 * application, strength, unit, effect, intake notes and hints. finalizeDefinition closes the field
 * list once the table name and display fields are set.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROMedikation extends YRowObject
{
  public YROMedikation(YSession session) throws YException
  {
    super(session, 11);
    addPkField("medikation_id", true);
    addDBField("bei_bedarf", YColumnDefinition.FieldType.BOOLEAN);
    addDBField("medikament", YColumnDefinition.FieldType.STRING);
    addDBField("wirkstoff", YColumnDefinition.FieldType.STRING);
    addDBField("applikation", YColumnDefinition.FieldType.SHORT);
    addDBField("staerke", YColumnDefinition.FieldType.FLOAT);
    addDBField("einheit", YColumnDefinition.FieldType.SHORT);
    addDBField("wirkung", YColumnDefinition.FieldType.STRING);
    addDBField("einnahme", YColumnDefinition.FieldType.STRING);
    addDBField("einnahme2", YColumnDefinition.FieldType.STRING);
    addDBField("hinweise", YColumnDefinition.FieldType.STRING);
    setTableName("medikation");
    // Display text is built from medikament and wirkstoff.
    setToStringFields(new String[]{ "medikament", "wirkstoff" }, false);
    finalizeDefinition();
  }
}

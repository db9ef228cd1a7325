/*
 * Defines the list of medicines in table medikamente, with name, active ingredient, manufacturer
 * and effect, sorted by medikament.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

public class YRLMedikamente extends YRowObjectList {
  private final static int COLUMN_COUNT=5;
  
  public YRLMedikamente(YSession session) throws YException {
    super(session,COLUMN_COUNT);
    addPkField("medikament_id");
    addDBField("medikament",YColumnDefinition.FieldType.STRING);
    addDBField("wirkstoff",YColumnDefinition.FieldType.STRING);
    addDBField("hersteller",YColumnDefinition.FieldType.STRING);
    addDBField("wirkung",YColumnDefinition.FieldType.STRING);
    setTableName("medikamente");
    // Both filters are substring matches: "ol" becomes LIKE '%ol%' and matches any value that
    // contains "ol".
    addFilter("medikament","medikament LIKE '%'||:value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("wirkstoff","wirkstoff LIKE '%'||:value:||'%'",YColumnDefinition.FieldType.STRING);
    finalizeDefinition();
    setOrder(new String[] {"medikament"});
    setDispFields(new String[] {
        "medikament",
        "wirkstoff",
        "hersteller",
        "wirkung"
    });
    // A row's text combines medikament and wirkstoff.
    setToStringFields(new String[] {"medikament","wirkstoff"});
  }
}

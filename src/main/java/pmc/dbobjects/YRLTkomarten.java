/*
 * Defines the list of telecommunication types from table tkomarten. Each row has a short technik
 * code and a text, is sorted by technik and then text, and is shown by its text.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

/**
 * Liste der Telekommunikationsarten
 */
public class YRLTkomarten extends YRowObjectList {

  public YRLTkomarten(YSession session) throws YException {
    super(session,3);
    addPkField("tkom_id");
    addDBField("technik",YColumnDefinition.FieldType.SHORT);
    addDBField("text",YColumnDefinition.FieldType.STRING);
    setSQLSelect("SELECT * FROM tkomarten");
    setOrder(new String[] {"technik","text"});
    setTableName("tkomarten");
    setToStringField("text");
    finalizeDefinition();
  }

}

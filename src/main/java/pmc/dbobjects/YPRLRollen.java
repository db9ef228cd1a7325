/*
 * Defines the ordered list of station roles in table rollen, each with an id, a position and a
 * bezeichnung that also serves as the row's text.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YPosRowList;
import projektY.database.YSession;

/** 
 * Mögliche Rollen auf den Stationen
 */
public class YPRLRollen extends YPosRowList {
  
  public YPRLRollen(YSession session) throws YException {
    super(session,3);
    addPkField("rolle_id");
    addPosField("pos_nr");
    addDBField("bezeichnung",YColumnDefinition.FieldType.STRING);
    setTableName("rollen");
    finalizeDefinition();
    setToStringField("bezeichnung");
  }

}

/*
 * Defines a check detail list in table perstkom linking a person, through pers_id, to tkomarten
 * entries, through tkom_id. Each link carries its own string field verbindung. The constructor
 * does all of the setup and orders entries by tkom_id.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YSession;

public class YCDLPerstkom extends YCheckDetailList {

  public YCDLPerstkom(YSession session, YROPerson person) throws YException {
    super(session, 5, person);

    addRowObjectFkField("pers_id");
    addDetailFkField("tkom_id");
    // The link field has an empty label. The display fields below show each entry's text, labelled
    // "... über", next to its verbindung value.
    addLinkDBField("verbindung", YColumnDefinition.FieldType.STRING).setLabel("");
    addDetailPkField("tkom_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING).setLabel("... über");

    setOrder(new String[] {"tkom_id"});
    setTableName("perstkom");
    setDetailName("tkomarten");
    finalizeDefinition();

    setDispFields(new String[] {"text", "verbindung"});
  }

}

/*
 * Defines a check detail list in table pflegetkom linking a care service, through pfldienst_id, to
 * tkomarten entries, through tkom_id, with a per-link string field verbindung. Everything is
 * configured in the constructor: the fields are set up, entries are ordered by tkom_id, and then
 * the definition is finalized.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YSession;

public class YCDLPflegetkom extends YCheckDetailList {

  public YCDLPflegetkom(YSession session, YROPflegedienst pflegedienst) throws YException {
    super(session, 5, pflegedienst);

    addRowObjectFkField("pfldienst_id");
    addDetailFkField("tkom_id");
    addLinkDBField("verbindung", YColumnDefinition.FieldType.STRING).setLabel("");
    addDetailPkField("tkom_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING).setLabel("... über");

    setOrder(new String[] {"tkom_id"});
    setTableName("pflegetkom");
    setDetailName("tkomarten");
    finalizeDefinition();

    // Display fields are set after finalizeDefinition(). Each entry shows its text beside the
    // verbindung value stored on the link.
    setDispFields(new String[] {"text", "verbindung"});
  }

}

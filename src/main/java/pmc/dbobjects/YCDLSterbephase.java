/*
 * Sets up a check detail list over table sterbephase that ties a stay, through aufhlt_id, to
 * checkboxen entries, through chkb_id, for the STERBEPHASE checklist. Unlike most other checklist
 * lists, it is keyed by the stay rather than by verlauf_id.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YSession;

public class YCDLSterbephase extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;



  private void construct() throws YException {
    addRowObjectFkField("aufhlt_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("sterbephase");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  /**
   * This is the only constructor, so the list is always built from a YROAufenthalt object. There
   * is no id-based variant.
   */
  public YCDLSterbephase(YSession session, YROAufenthalt aufenthalt) throws YException {
    super(session, COLUMN_COUNT, aufenthalt, Checkliste.STERBEPHASE.id());
    construct();
  }

}

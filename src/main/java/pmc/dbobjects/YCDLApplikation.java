/*
 * Defines a check detail list over table applikation that ties a parent row, through verlauf_id,
 * to entries of checkboxen, through chkb_id, for the checklist with id
 * Checkliste.APPLIKATION.id(). Each constructor hands the parent and that checklist id to the
 * superclass, then construct() adds the fields, finalizes them and sets ordering and display.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLApplikation extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;



  /**
   * Both constructors call this right after super(...). The field definitions come before
   * finalizeDefinition(), and the order by pos_nr and the display field text are set after it.
   */
  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("applikation");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  public YCDLApplikation(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.APPLIKATION.id());
    construct();
  }



  public YCDLApplikation(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.APPLIKATION.id());
    construct();
  }

}

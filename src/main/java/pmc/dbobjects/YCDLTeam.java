/*
 * Defines a check detail list over table team that ties a parent row, through verlauf_id, to
 * checkboxen entries, through chkb_id, for the TEAM checklist. Each constructor passes the parent
 * and the checklist id to the superclass, then construct() adds the fields, finalizes them, and
 * sets the order and display.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLTeam extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;

  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("team");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  public YCDLTeam(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.TEAM.id());
    construct();
  }



  /**
   * Takes the parent's id. It passes the same TEAM checklist id as the row-object constructor.
   */
  public YCDLTeam(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.TEAM.id());
    construct();
  }

}

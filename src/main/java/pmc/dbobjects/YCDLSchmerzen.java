/*
 * Builds a check detail list over table schmerzen that ties a parent row, through verlauf_id, to
 * checkboxen entries, through chkb_id, for the SCHMERZEN checklist. Each constructor passes the
 * parent and the checklist id to the superclass, then construct() defines and finalizes the fields
 * and sets the order by pos_nr.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLSchmerzen extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;

  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("schmerzen");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    // Only the text column is shown, so entries are identified by their checkbox text.
    setDispFields(new String[] {"text"});
  }



  public YCDLSchmerzen(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.SCHMERZEN.id());
    construct();
  }



  public YCDLSchmerzen(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.SCHMERZEN.id());
    construct();
  }

}

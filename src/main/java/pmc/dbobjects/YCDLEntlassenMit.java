/*
 * Defines a check detail list over table entlassen_mit that links a parent row, through
 * verlauf_id, to checkboxen entries, through chkb_id, for the ENTLASSEN_MIT checklist. The
 * constructors hand the parent and the checklist id to the superclass, and construct() then adds
 * the fields and finalizes them.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLEntlassenMit extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;



  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("entlassen_mit");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    // The definition is finalized before the ordering by pos_nr and the display field text are
    // set. Both constructors run this sequence unchanged.
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  public YCDLEntlassenMit(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.ENTLASSEN_MIT.id());
    construct();
  }



  public YCDLEntlassenMit(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.ENTLASSEN_MIT.id());
    construct();
  }

}

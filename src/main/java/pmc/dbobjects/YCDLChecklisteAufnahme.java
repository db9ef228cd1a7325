/*
 * Sets up a check detail list over table checklisteaufnahme that ties a parent row, through
 * verlauf_id, to checkboxen entries, through chkb_id, for the AUFNAHME checklist. The constructors
 * pass the parent and the checklist id to the superclass, and construct() then defines, finalizes
 * and orders the fields.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

/**
 * Liste mit den Checkboxen der Checkliste Aufnahme.
 */
public class YCDLChecklisteAufnahme extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;



  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("checklisteaufnahme");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  public YCDLChecklisteAufnahme(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.AUFNAHME.id());
    construct();
  }



  /**
   * Takes the parent's id instead of its row object. Both variants pass Checkliste.AUFNAHME.id(),
   * so either way the list uses the same checklist.
   */
  public YCDLChecklisteAufnahme(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.AUFNAHME.id());
    construct();
  }

}

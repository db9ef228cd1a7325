/*
 * Builds a check detail list over table palliativtherapie that ties a parent row, through
 * verlauf_id, to checkboxen entries, through chkb_id, using the PALLIATIVTHERAPIE checklist id.
 * The constructors pass the parent and that id to the superclass, then construct() adds the
 * fields, finalizes them, and orders them by pos_nr.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLPalliativtherapie extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;

  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("palliativtherapie");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    // Only the checkbox text is shown for each entry.
    setDispFields(new String[] {"text"});
  }



  public YCDLPalliativtherapie(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.PALLIATIVTHERAPIE.id());
    construct();
  }



  public YCDLPalliativtherapie(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.PALLIATIVTHERAPIE.id());
    construct();
  }

}

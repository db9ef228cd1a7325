/*
 * Sets up a check detail list over table pflegehilfsmittel that ties a parent row, through
 * verlauf_id, to checkboxen entries, through chkb_id, for the PFLEGEHILFSMITTEL checklist. Each
 * constructor passes the parent, as an object or as an id, and the checklist id to the superclass
 * before construct() defines the fields.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLHilfsmittel extends YCheckDetailList {

  final static int COLUMN_COUNT = 4;


  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("pflegehilfsmittel");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  public YCDLHilfsmittel(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.PFLEGEHILFSMITTEL.id());
    construct();
  }



  /**
   * Id-based variant. It differs from the row-object constructor only in what it passes to super.
   */
  public YCDLHilfsmittel(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.PFLEGEHILFSMITTEL.id());
    construct();
  }

}

/*
 * Builds a check detail list over table checklisteEntlassung that ties a parent row, through
 * verlauf_id, to checkboxen entries, through chkb_id, using the VERSTORBEN checklist id. Each
 * constructor passes the parent and that id to the superclass, then construct() adds the fields,
 * finalizes them, and sets the order by pos_nr and the display of text.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLChecklisteVerstorben extends YCheckDetailList {

  static final int COLUMN_COUNT = 4;


  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    // The table name differs from the other checklist lists. It is combined with the VERSTORBEN id
    // that both constructors pass to the superclass.
    setTableName("checklisteEntlassung");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});
  }



  public YCDLChecklisteVerstorben(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.VERSTORBEN.id());
    construct();
  }



  public YCDLChecklisteVerstorben(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.VERSTORBEN.id());
    construct();
  }


}

/*
 * Defines a sub-position detail list of checkbox texts from the checkboxen table. Each row has a
 * pos_nr position within its checklist and displays only its text.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDetailList;
import projektY.database.YSession;
import projektY.database.YSubPosDetailList;

public class YSPDLCheckboxen extends YSubPosDetailList
  {
  static final int COLUMN_COUNT = 5;


  private void construct() throws YException
    {
    addPkField("chkb_id");
    addRowObjectFkField("dummy_fk",true);
    addMasterFkField("chkl_id");
    addPosField("pos_nr");
    addDBField("text", FieldType.STRING);
    // The join adds chkl_id and dummy_fk from checklisten. Because dummy_fk is not a checkboxen
    // column, rowObjectFkAlias is set to the l. alias of the joined table.
    setSQLSelect(
       "SELECT b.*, l.chkl_id, l.dummy_fk"
      +" FROM checkboxen b INNER JOIN checklisten l ON (l.chkl_id=b.chkl_id)"
      );
    rowObjectFkAlias = "l.";
    setTableName("checkboxen");
    finalizeDefinition();
    setDispFields(new String[]{"text"});
    }
  

  public YSPDLCheckboxen(YSession session, YDetailList detailList) throws YException
    {
    super(session, COLUMN_COUNT, detailList, 1);
    construct();
    }

  }

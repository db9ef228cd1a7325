/*
 * Defines a sub-position row list of wert/bedeutung pairs belonging to one vorgaben entry, linked
 * by vorgabe_id and positioned by pos_nr. Both pairs are required and both are displayed.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObjectList;
import projektY.database.YSession;
import projektY.database.YSubPosRowList;

public class YSPRLVorgabewerte extends YSubPosRowList
  {

  public YSPRLVorgabewerte (YSession session, YRowObjectList rowList) throws YException
    {
    super (session,5,rowList);
    setLabel("Vorgabewerte");
    addPkField("vgw_id");
    addMasterFkField("vorgabe_id");
    addPosField("pos_nr");
    addDBField("wert",FieldType.SHORT).setLabel("Wert").setNotNull(true);
    addDBField("bedeutung",FieldType.STRING).setLabel("Bedeutung").setNotNull(true);
    setTableName("vorgabewerte");
    finalizeDefinition();
    setDispFields (new String[]{"wert","bedeutung"});
    }

  }

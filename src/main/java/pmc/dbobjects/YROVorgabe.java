/*
 * Builds the row object for one entry of the vorgaben table. It is displayed by bezeichnung, which
 * is its only required field.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROVorgabe extends YRowObject
  {

  public YROVorgabe (YSession session) throws YException
    {
    super (session,4);
    addPkField("vorgabe_id",false);
    addDBField("bezeichnung",FieldType.STRING).setLabel("Bezeichnung").setNotNull(true);
    // default_id and etc_id are plain integer columns with no lookup attached here.
    addDBField("default_id",FieldType.INT);
    addDBField("etc_id",FieldType.INT);
    setTableName("vorgaben");
    setToStringField("bezeichnung");
    finalizeDefinition();
    }

  }

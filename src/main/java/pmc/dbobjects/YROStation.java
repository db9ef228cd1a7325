/*
 * Builds the row object for one ward from the stationen table. It carries a lazily created list of
 * the ward's patients that is filtered on entlassen=false.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROStation extends YRowObject
  {

  private YDLPatienten patienten;
  
  public YROStation (YSession session) throws YException
    {
    super (session,9);
    addPkField("station_id",false);
    addDBField("kh_id",FieldType.INT);
    addROField("pos_nr", FieldType.SHORT);
    addDBField("name",FieldType.STRING);
    addDBField("beschreibung",FieldType.STRING);
    addDBField("kapazitaet",FieldType.SHORT);
    addDBField("pat_zaehler",FieldType.SHORT);
    addDBField("zaehlerstart",FieldType.DATE);
    addDBField("ambulanz",FieldType.BOOLEAN).setDefault("false");
    setTableName("stationen");
    setToStringField("name");
    finalizeDefinition();
    }

  public YDLPatienten getPatienten() throws YException
    {
    if (patienten==null)
      {
      patienten = new YDLPatienten(session,this); // uebergebe this-YROStation == masterRow
      // The entlassen filter is set before the first fetch, so only patients with entlassen false
      // are loaded. A ward without a primary key value skips the fetch but still registers the
      // empty list.
      patienten.setFilterValue("entlassen","false");
      if (!getPkFieldValue().wasNull())
        patienten.fetch();
      addDetailList(patienten);
      }
    return patienten;
    }

  }

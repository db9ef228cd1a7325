/*
 * Builds the row object for the verlaufswerte table, holding pain and symptom values. YROVerlauf
 * attaches it through the shared primary key and re-exposes each of these thirteen columns under
 * the same name.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROVerlaufswerte extends YRowObject
  {

  public YROVerlaufswerte (YSession session) throws YException
    {
    super (session,14);
    addPkField("verlaufsw_id",true);
    // These field names must stay in step with the alias lookups in YROVerlauf, which fetches each
    // value by this exact string.
    addDBField("schmerzsituation",FieldType.SHORT);
    addDBField("schmerzstabilitaet",FieldType.SHORT);
    addDBField("symptomverlauf",FieldType.SHORT);
    addDBField("symptomstabilitaet",FieldType.SHORT);
    addDBField("symptomanzahl",FieldType.SHORT);
    addDBField("etc_symptome",FieldType.STRING);
    addDBField("etc_schmerzen",FieldType.STRING);
    addDBField("hinw_medk",FieldType.STRING);
    addDBField("therapiehaeufigkeit",FieldType.SHORT);
    addDBField("whostufe",FieldType.SHORT);
    addDBField("therapieart",FieldType.SHORT);
    addDBField("adjuvantien",FieldType.SHORT);
    addDBField("schmerzreduktion",FieldType.SHORT);
    setTableName("verlaufswerte");
    finalizeDefinition();
    }

  }

/*
 * Presents the on-demand rows of table medikation as a detail list keyed by medikation_id and tied
 * to a parent through verlauf_id. A where clause limits the list to rows with bei_bedarf TRUE, and
 * beforeRow() sets that flag on rows. An assign rule copies name, active substance and effect from
 * a YROMedikament.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YDetailList;
import projektY.database.YRowObject;
import projektY.database.YRowValues;
import projektY.database.YSession;

public class YDLBedarfsMedikation extends YDetailList {

  /**
   * This matches the 12 fields that construct() adds, from medikation_id through einnahme2.
   */
  final static int COLUMN_COUNT = 12;



  private void construct() throws YException {
    setLabel("Bedarfsmedikation");
    setName("bedarfsmedikation");
    addPkField("medikation_id");
    addRowObjectFkField("verlauf_id");

    addDBField("medikament", YColumnDefinition.FieldType.STRING).setLabel("Medikament");
    addDBField("bei_bedarf", YColumnDefinition.FieldType.BOOLEAN);
    addDBField("wirkstoff", YColumnDefinition.FieldType.STRING).setLabel("Wirkstoff");
    addDBField("applikation", YColumnDefinition.FieldType.STRING).setLabel("Appl.");
    addDBField("applikationsart", YColumnDefinition.FieldType.STRING).setLabel("Appl.-Art");
    addDBField("staerke", YColumnDefinition.FieldType.FLOAT).setLabel("Stärke");
    addDBField("einheit", YColumnDefinition.FieldType.STRING).setLabel("Einheit");
    addDBField("wirkung", YColumnDefinition.FieldType.STRING).setLabel("Wirkung");
    addDBField("einnahme", YColumnDefinition.FieldType.STRING).setLabel("Einnahme/Uhrzeit");
    addDBField("einnahme2", YColumnDefinition.FieldType.STRING);

    setTableName("medikation");
    // Rows with bei_bedarf not TRUE are excluded, so regular medication in the same table never
    // appears here.
    setAndWhere("bei_bedarf=TRUE");

    // Each pair maps a YROMedikament field to a field of this list. Here the names match:
    // medikament, wirkstoff and wirkung.
    addAssignRule("YROMedikament", new String[][] {
      { "medikament", "medikament" },
      { "wirkstoff", "wirkstoff" },
      { "wirkung", "wirkung" }
    });

    finalizeDefinition();
    setDispFields(new String[] { "medikament", "wirkstoff", "applikation", "staerke", "einheit", "wirkung" });
  }



  /**
   * This has no parent row object or id, unlike the other two constructors.
   */
  public YDLBedarfsMedikation(YSession session) throws YException {
    super(session, COLUMN_COUNT);
    construct();
  }



  public YDLBedarfsMedikation(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId);
    construct();
    // This is the only constructor that loads data right away. It fetches with objId after the
    // definition is finalized in construct().
    fetch(objId);
  }



  public YDLBedarfsMedikation(YSession session, YRowObject zeilenobjekt) throws YException {
    super(session, COLUMN_COUNT, zeilenobjekt);
    construct();
  }



  /**
   * This sets bei_bedarf to true for row iRow, so rows that pass through this hook match the
   * bei_bedarf=TRUE filter and appear again when the list is reloaded. rowValues is not used.
   */
  protected void beforeRow(int iRow, YRowValues rowValues) throws YException {
    setAsBool(iRow, "bei_bedarf", true);
  }

}

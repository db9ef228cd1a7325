/*
 * Provides a check detail list over table symptomauswahl that ties a parent row, through
 * verlauf_id, to checkboxen entries, through chkb_id, for the SYMPTOMAUSWAHL checklist. Alongside
 * the list it keeps a row object for the checklist itself. fetch() and fetchBlank() load that row,
 * and isEtc() compares each entry against its etc_id.
 */
package pmc.dbobjects;

import pmc.dbobjects.YDLChecklisten.Checkliste;
import projektY.base.YException;
import projektY.database.YCheckDetailList;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YCDLSymptomauswahl extends YCheckDetailList {

  /**
   * Holds the checklist row. construct() creates it, and fetch() or fetchBlank() fill it, so
   * isEtc() reads the data loaded by the latest of those calls.
   */
  private YRowObject checkliste;

  final static int COLUMN_COUNT = 4;



  private void construct() throws YException {
    addRowObjectFkField("verlauf_id");
    addDetailFkField("chkb_id");
    addDetailPkField("chkb_id");
    addDetailDBField("text", YColumnDefinition.FieldType.STRING);
    setTableName("symptomauswahl");
    setDetailName("checkboxen");
    addChecklistIdField("chkl_id");
    finalizeDefinition();
    setOrder(new String[] {"pos_nr"});
    setDispFields(new String[] {"text"});

    // A new checklist row object is created on each construct() call. It gets its data only
    // through fetch() or fetchBlank().
    checkliste = new YROCheckliste(session);
  }



  public YCDLSymptomauswahl(YSession session, YRowObject rowObjekt) throws YException {
    super(session, COLUMN_COUNT, rowObjekt, Checkliste.SYMPTOMAUSWAHL.id());
    construct();
  }



  public YCDLSymptomauswahl(YSession session, int objId) throws YException {
    super(session, COLUMN_COUNT, objId, Checkliste.SYMPTOMAUSWAHL.id());
    construct();
  }



  @Override
  public YCheckDetailList fetch() throws YException {
    super.fetch();
    // The checklist row is reloaded only when its primary key is not yet the SYMPTOMAUSWAHL id, so
    // repeated fetches skip a second load.
    if (checkliste.getPkFieldValue().getValueAsInt(0) != Checkliste.SYMPTOMAUSWAHL.id()) {
      checkliste.fetch(Checkliste.SYMPTOMAUSWAHL.id());
    }
    return this;
  }



  @Override
  public void fetchBlank() throws YException {
    super.fetchBlank();
    // This applies the same rule as fetch(), so a blank list also has the checklist row available
    // for isEtc().
    if (checkliste.getPkFieldValue().getValueAsInt(0) != Checkliste.SYMPTOMAUSWAHL.id()) {
      checkliste.fetch(Checkliste.SYMPTOMAUSWAHL.id());
    }
  }



  /**
   * Returns true when row iRow's chkb_id equals the checklist's etc_id. For example, if etc_id is
   * 17 and row 2 has chkb_id 17, then isEtc(2) is true.
   */
  public boolean isEtc(int iRow) throws YException {
    return getAsInt(iRow, "chkb_id") == checkliste.getAsInt("etc_id", 0);
  }

}

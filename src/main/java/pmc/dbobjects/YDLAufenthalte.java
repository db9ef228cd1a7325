/*
 * Lists a patient's stays from table aufenthalte, keyed by aufhlt_id and tied to the patient
 * through pat_id. A custom SELECT adds the station name and the text of the discharge type as
 * read-only columns. Both constructors, one taking the patient object and one its id, hand the
 * parent to the superclass and then run construct(), which defines the fields, query, order and
 * string form before finalizing.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YDetailList;
import projektY.database.YSession;

public class YDLAufenthalte extends YDetailList {

  /**
   * This matches the 28 fields that construct() adds, counting the key, the foreign key and the
   * two read-only columns.
   */
  final static int COLUMN_COUNT = 28;



  private void construct() throws YException {
    setLabel("Aufenthalte");
    addPkField("aufhlt_id");
    // The patient foreign key links each stay to the parent patient passed to the constructors.
    addRowObjectFkField("pat_id");

    addDBField("station_id", YColumnDefinition.FieldType.INT);
    // This is a read-only column filled from the alias station in the SELECT below. station_id is
    // the stored value it is looked up by.
    addROField("station", YColumnDefinition.FieldType.STRING).setLabel("Station");

    // The admission fields date, count, number, age and type are marked not null. The optional
    // admission and discharge fields that follow carry no label.
    addDBField("aufnahmedatum", YColumnDefinition.FieldType.DATE).setLabel("Aufnahmedatum").setNotNull(true);
    addDBField("n_aufnahme", YColumnDefinition.FieldType.SHORT).setLabel("Wievielte Aufnahme")
    .setNotNull(true);
    addDBField("aufnahmenr", YColumnDefinition.FieldType.STRING).setLabel("Aufnahme Nr").setNotNull(
      true);
    addDBField("alter", YColumnDefinition.FieldType.SHORT).setLabel("Alter").setNotNull(true);
    addDBField("aufnahmeart", YColumnDefinition.FieldType.SHORT).setLabel("Aufnahmeart").setNotNull(
      true);
    addDBField("einweisung_durch", YColumnDefinition.FieldType.SHORT);
    addDBField("einweisung_als", YColumnDefinition.FieldType.SHORT);
    addDBField("einweisung_woher", YColumnDefinition.FieldType.SHORT);
    addDBField("aufn_tumorlok", YColumnDefinition.FieldType.SHORT);
    addDBField("aufn_metasta", YColumnDefinition.FieldType.SHORT);
    addDBField("aufn_medika", YColumnDefinition.FieldType.STRING);
    addDBField("aufn_vas", YColumnDefinition.FieldType.STRING);
    addDBField("aufn_schmerzen", YColumnDefinition.FieldType.STRING);
    addDBField("aufn_diagnose", YColumnDefinition.FieldType.STRING);
    addDBField("aufn_nebendiagnose", YColumnDefinition.FieldType.STRING);
    addDBField("entlfin_therapie", YColumnDefinition.FieldType.SHORT);
    addDBField("entlfin_symptome", YColumnDefinition.FieldType.SHORT);
    addDBField("entlfin_angehoerige", YColumnDefinition.FieldType.SHORT);
    addROField("txt_entlassungsart", YColumnDefinition.FieldType.STRING).setLabel("Entlassungsart");
    addDBField("entlassungsdatum", YColumnDefinition.FieldType.DATE).setLabel("Entlassungsdatum");
    addDBField("entlassungsart", YColumnDefinition.FieldType.SHORT);
    addDBField("entl_whost", YColumnDefinition.FieldType.SHORT);
    addDBField("entl_sterbezeitraum", YColumnDefinition.FieldType.SHORT);
    addDBField("entlassen_nach", YColumnDefinition.FieldType.SHORT);
    // The inner join with stationen drops any stay whose station_id has no matching station. The
    // left outer join keeps stays with no matching default value, leaving txt_entlassungsart null.
    // The Vorgabe id for ENTLASSUNGSART is an int concatenated directly into the SQL.
    setSQLSelect("SELECT"
      + " s.name AS station,"
      + " v.bedeutung AS txt_entlassungsart,"
      + " a.* "
      + "FROM"
      + " aufenthalte a"
      + " JOIN stationen s ON (a.station_id=s.station_id)"
      + " LEFT OUTER JOIN vorgabewerte v ON (v.vorgabe_id="
      + YRLVorgaben.Vorgabe.ENTLASSUNGSART.id() + " AND v.wert=a.entlassungsart)"
    );
    setTableName("aufenthalte");

    // Stays are ordered by admission date. The string form joins admission and discharge date with
    // " bis ", giving for example "<aufnahmedatum> bis <entlassungsdatum>".
    setOrder(new String[] {"aufnahmedatum"}, true);
    setToStringFields(new String[] {"aufnahmedatum", "entlassungsdatum"}, " bis ");
    finalizeDefinition();
  }



  public YDLAufenthalte(YSession session, YROPatient patient) throws YException {
    super(session, COLUMN_COUNT, patient);
    construct();
  }



  /**
   * This takes the patient's id instead of a YROPatient. Construction is otherwise the same, and
   * no fetch happens here.
   */
  public YDLAufenthalte(YSession session, int patId) throws YException {
    super(session, COLUMN_COUNT, patId);
    construct();
  }

}

/*
 * Defines the ordered list of activities in table aktivitaeten. Each row has a position, a
 * required description and a required verlauf flag, and is shown by its description.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YPosRowList;
import projektY.database.YSession;

/**
 * Liste der mit einem Vorgang auszuführenden Aktivitäten
 */
public class YPRLAktivitaeten extends YPosRowList {

  public YPRLAktivitaeten(YSession session) throws YException {
    super(session,30);
    setLabel("Aktivitäten");
    setName("aktivitaeten");
    addPkField("akt_id");
    addPosField("pos_nr");
    addDBField("beschreibung",YColumnDefinition.FieldType.STRING)
      .setLabel("Aktivität")
      .setNotNull();
    addDBField("verlauf",YColumnDefinition.FieldType.BOOLEAN)
      .setLabel("Verlauf")
      .setNotNull();
    setTableName("aktivitaeten");
    setToStringField("beschreibung");
    // The verlauf filter keeps only rows whose flag equals the given boolean. For example, true
    // keeps the rows with verlauf set, which are the same rows YQLVerlaufsaktivitaeten starts
    // from.
    addFilter("verlauf","verlauf=:value:",YColumnDefinition.FieldType.BOOLEAN);
    finalizeDefinition();
  }
}

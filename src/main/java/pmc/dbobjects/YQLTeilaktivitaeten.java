/*
 * Defines a query list of partial activities read from table teilaktivitaeten. Each row has a
 * position, a kodierung and a beschreibung; rows come sorted by pos_nr and are shown by their
 * beschreibung.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;
import projektY.database.YSession;

/**
 * Liste von Teilaktivitäten, die in Aktivitäten vorkommen können
 */
public class YQLTeilaktivitaeten extends YQueryList {

  public YQLTeilaktivitaeten(YSession session) throws YException {
    super(session,4);
    addPkField("teilakt_id");
    addDBField("pos_nr",YColumnDefinition.FieldType.SHORT);
    addDBField("kodierung",YColumnDefinition.FieldType.STRING);
    addDBField("beschreibung",YColumnDefinition.FieldType.STRING);
    setTableName("teilaktivitaeten");
    setOrder(new String[] {"pos_nr"});
    finalizeDefinition();
    setToStringField("beschreibung");
  }
}

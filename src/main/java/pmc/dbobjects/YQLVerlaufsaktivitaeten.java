/*
 * Lists the activities that can be chosen in a Verlauf entry by the session's current role.
 */
package pmc.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;

/**
 * Liste von Aktivitäten, die in einem Verlaufseintrag ausgewählt
 * werden können
 */
public class YQLVerlaufsaktivitaeten extends YQueryList {

  public YQLVerlaufsaktivitaeten(YPmcSession session) throws YException {
    super(session,3);
    addPkField("akt_id");
    addDBField("beschreibung",YColumnDefinition.FieldType.STRING).setLabel("Name");
    
    // An activity qualifies when its verlauf flag is set and at least one of its partial
    // activities is marked ausfuehren and berechtigt in rolle_teilakt for the role from
    // session.getRolleId(). For example, role 2 sees only activities linked to a teilakt that
    // rolle_teilakt allows for role 2.
    setSQLSelect(
        "SELECT a.akt_id, a.beschreibung "+
        "FROM aktivitaeten a "+
        "WHERE a.verlauf=TRUE "+
        "AND a.akt_id IN (SELECT akt_id FROM akt_teilakt t "+
          "JOIN rolle_teilakt r ON (r.teilakt_id=t.teilakt_id AND r.berechtigt=TRUE) "+
          "WHERE t.ausfuehren=TRUE AND r.rolle_id="+session.getRolleId()+")"
        );
    
    setOrder(new String[] {"pos_nr"});
    finalizeDefinition();
  }
}

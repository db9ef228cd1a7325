/*
 * Lists patients taken as deceased, with name, vorname and date of death, sorted by verstorben_am,
 * name and vorname and filterable by name and date range.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;
import projektY.database.YSession;

/**
 * Liste von Patienten, die verstorben sind
 */
public class YQLVerstorben extends YQueryList{
  
  public YQLVerstorben(YSession session) throws YException {
    super(session,4);
    addPkField("pat_id");
    addDBField("name",YColumnDefinition.FieldType.STRING);
    addDBField("vorname",YColumnDefinition.FieldType.STRING);
    addDBField("verstorben_am",YColumnDefinition.FieldType.DATE);
    // Each result row is a stay in aufenthalte with entlassungsart 3 whose patient row has no
    // aufhlt_id. The stay's entlassungsdatum is returned as verstorben_am.
    setSQLSelect(
        "SELECT a.pat_id, p.name, p.vorname, a.entlassungsdatum AS verstorben_am "+
        "FROM aufenthalte a "+
        "JOIN personen p ON (p.pers_id=a.pat_id AND a.entlassungsart=3) "+
        "JOIN patienten pa ON (p.pers_id=pa.pat_id AND pa.aufhlt_id IS NULL)"
        );
    setOrder(new String[] {"verstorben_am","name","vorname"},true);
    addFilter("pat_id","a.pat_id=:value:",YColumnDefinition.FieldType.STRING);
    // Name filters ignore letter case by upper-casing both sides, so "mei" matches "Meier".
    addFilter("name","UPPER(name) LIKE UPPER(:value:)||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("vorname","UPPER(vorname) LIKE UPPER(:value:)||'%'",YColumnDefinition.FieldType.STRING);
    // verstorben_ab and verstorben_bis both include their boundary dates. Setting both to the same
    // day lists the rows whose entlassungsdatum is that day.
    addFilter("verstorben_ab","a.entlassungsdatum>=:value:",YColumnDefinition.FieldType.DATE);
    addFilter("verstorben_bis","a.entlassungsdatum<=:value:",YColumnDefinition.FieldType.DATE);
    // Each row's text is vorname followed by name.
    setToStringFields(new String[] {"vorname","name"},true);
    finalizeDefinition();
    setDispFields(new String[] {
        "name",
        "vorname",
        "verstorben_am"
    });
  }
}

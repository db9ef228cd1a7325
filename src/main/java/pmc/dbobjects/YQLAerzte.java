/*
 * Provides a filterable query list of physicians, sorted by name and then vorname. Each aerzte row
 * is combined with its personen data and, where one exists, its address.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;
import projektY.database.YSession;

public class YQLAerzte extends YQueryList{
  
  public YQLAerzte(YSession session) throws YException {
    super(session,7);
    addPkField("arzt_id");
    addDBField("name",YColumnDefinition.FieldType.STRING).setLabel("Name");
    addDBField("vorname",YColumnDefinition.FieldType.STRING).setLabel("Vorname");
    addDBField("titel",YColumnDefinition.FieldType.STRING).setLabel("Titel");
    addDBField("ort",YColumnDefinition.FieldType.STRING).setLabel("Ort");
    addDBField("fachrichtung",YColumnDefinition.FieldType.STRING).setLabel("Fachrichtung");
    addDBField("praktizierend",YColumnDefinition.FieldType.BOOLEAN).setLabel("Praktizierend");
    // The inner join keeps only physicians that have a matching personen row. The outer join keeps
    // physicians without an address; their ort and plz then come back null.
    setSQLSelect(
        "SELECT a.*, p.*, s.* "+
        "FROM aerzte a "+
        "INNER JOIN personen p ON (a.arzt_id=p.pers_id) "+
        "LEFT OUTER JOIN anschriften s ON (p.anschr_id=s.anschr_id)"
        );
    setOrder(new String[] {"name","vorname"});
    // The text filters match prefixes: name "Mei" becomes name LIKE 'Mei%', which matches "Meier"
    // but not "Obermeier". Unlike the patient list, no UPPER is applied here.
    addFilter("name","name LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("vorname","vorname LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("plz","plz LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("ort","ort LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    // praktizierend compares the boolean directly, so false lists only the rows whose flag is
    // false.
    addFilter("praktizierend","praktizierend=:value:",YColumnDefinition.FieldType.BOOLEAN);
    finalizeDefinition();
  }
  
}

/*
 * Provides the patient search list: patienten joined with personen and, where present, an address.
 * Rows are sorted by name, vorname and geburtsdatum. Filters cover the lfd_nr, name, birth date
 * and discharge status.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;
import projektY.database.YSession;

public class YQLPatienten extends YQueryList{
  
  public YQLPatienten(YSession session) throws YException {
    super(session,8);
    addPkField("pat_id");
    addDBField("lfd_nr",YColumnDefinition.FieldType.SHORT);
    addDBField("name",YColumnDefinition.FieldType.STRING);
    addDBField("vorname",YColumnDefinition.FieldType.STRING);
    addDBField("geburtsdatum",YColumnDefinition.FieldType.DATE);
    addDBField("plz",YColumnDefinition.FieldType.STRING);
    addDBField("ort",YColumnDefinition.FieldType.STRING);
    addDBField("str_nr",YColumnDefinition.FieldType.STRING);
    // The left outer join keeps patients who have no address; their plz, ort and str_nr then come
    // back null.
    setSQLSelect(
        "SELECT pat_id, lfd_nr, name, vorname, geburtsdatum, plz, ort, str_nr "+
        "FROM patienten "+
        "INNER JOIN personen ON (patienten.pat_id=personen.pers_id) "+
        "LEFT OUTER JOIN anschriften ON (personen.anschr_id = anschriften.anschr_id)"
        );
    setOrder(new String[] {"name","vorname","geburtsdatum"});
    addFilter("lfd_nr","lfd_nr=:value:",YColumnDefinition.FieldType.STRING);
    // Both sides are upper-cased, so the match ignores letter case: "mei" becomes UPPER(name) LIKE
    // 'MEI%', which matches "Meier".
    addFilter("name","UPPER(name) LIKE UPPER(:value:)||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("vorname","UPPER(vorname) LIKE UPPER(:value:)||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("geburtsdatum","geburtsdatum=':value:'",YColumnDefinition.FieldType.DATE);
    // entlassen compares whether aufhlt_id is null with the flag. True lists patients without an
    // aufhlt_id, and false lists those with one.
    addFilter("entlassen","(aufhlt_id is null)=:value:",YColumnDefinition.FieldType.BOOLEAN);
    // Each row's text is vorname followed by name.
    setToStringFields(new String[] {"vorname","name"},true);
    finalizeDefinition();
    setDispFields(new String[] {
        "lfd_nr",
        "name",
        "vorname",
        "geburtsdatum",
        "plz",
        "ort",
        "str_nr"
    });
  }
}

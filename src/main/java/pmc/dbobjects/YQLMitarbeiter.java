/*
 * Provides a filterable query list of staff, joining personal with personen to get name and
 * vorname. Rows are sorted by name, then vorname, and shown as name, vorname and funktion.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YQueryList;
import projektY.database.YSession;

public class YQLMitarbeiter  extends YQueryList {

  public YQLMitarbeiter(YSession session) throws YException {
    super(session,5);
    addPkField("personal_id");
    addDBField("name",YColumnDefinition.FieldType.STRING);
    addDBField("vorname",YColumnDefinition.FieldType.STRING);
    addDBField("funktion",YColumnDefinition.FieldType.STRING);
    // The inner join drops staff members who have no personen row. Only the four listed columns
    // are selected, and they match the fields defined above.
    setSQLSelect(
        "SELECT m.personal_id, p.name, p.vorname, m.funktion "+
        "FROM personal m "+
        "INNER JOIN personen p ON (m.personal_id = p.pers_id)"
        );
    setOrder(new String[] {"name","vorname"});
    // name, vorname and funktion are prefix matches: "Sch" becomes LIKE 'Sch%'.
    addFilter("name","name LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("vorname","vorname LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("funktion","funktion LIKE :value:||'%'",YColumnDefinition.FieldType.STRING);
    addFilter("berechtigt","m.dbuser IS NOT NULL = :value:",YColumnDefinition.FieldType.BOOLEAN);
    // Each row's text is built from vorname followed by name.
    setToStringFields(new String[] {"vorname","name"},true);
    finalizeDefinition();
    setDispFields(new String[] {
        "name",
        "vorname",
        "funktion"
    });
  }
}

/*
 * Builds the row object for one patient from the patienten table. It adds two values that the
 * custom SELECT computes: a status and the discharge type from the joined stay. It also shows the
 * patient's personal data through alias fields, which come from an embedded YROPerson linked by
 * the shared primary key. The constructor registers the fields first, then attaches the person
 * row, then sets the query and the table alias. It calls finalizeDefinition last, so every
 * definition step has to come before that call.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;
import projektY.database.YSession;

/*
- holt Daten der Person
- fuehrt bis auf tkom_id1 und tkom_id2 alle DB-Felder von personen auf,
  ausserdem den Status und a.entlassungsart.
 */
public class YROPatientendaten extends YRowObject
  {

  /**
   * Person row that shares this row's primary key. Its field value objects back the name, address
   * and other alias fields below.
   */
  private YROPerson person;

  public YROPatientendaten (YSession session) throws YException
    {
    super (session,27);
    addPkField("pat_id",true);
    addROField("station_id", FieldType.INT);
    addROField("lfd_nr", FieldType.SHORT);
    addROField("lfd_nr_seit", FieldType.DATE);
    addDBField("kk_id",FieldType.INT);
    addDBField("aufhlt_id",FieldType.INT);
    addDBField("versicherungsnummer",FieldType.STRING);
    addDBField("wohnsituation",FieldType.SHORT);
    addDBField("pflegestufe",FieldType.SHORT);
    addDBField("patientenverfuegung",FieldType.SHORT);
    // status and entlassungsart are read-only because neither is a column of patienten. One is
    // computed in the SELECT and the other comes from the joined aufenthalte table.
    addROField("status",FieldType.SHORT);
    addROField("entlassungsart",FieldType.SHORT);
    person = new YROPerson(session);
    addRowObjectUsingPk(person);
    // Each alias is bound to the field value object returned by the person row, so the person must
    // be created and attached first.
    addAliasField("name",person.getFieldValue("name"));
    addAliasField("vorname",person.getFieldValue("vorname"));
    addAliasField("titel",person.getFieldValue("titel"));
    addAliasField("geschlecht",person.getFieldValue("geschlecht"));
    addAliasField("geburtsdatum",person.getFieldValue("geburtsdatum"));
    addAliasField("anschr_id",person.getFieldValue("anschr_id"));
    addAliasField("religion",person.getFieldValue("religion"));
    addAliasField("bemerkung",person.getFieldValue("bemerkung"));
    addAliasField("familienstand",person.getFieldValue("familienstand"));
    addAliasField("str_nr",person.getFieldValue("str_nr"));
    addAliasField("plz",person.getFieldValue("plz"));
    addAliasField("ort",person.getFieldValue("ort"));
    addAliasField("land",person.getFieldValue("land"));
    addAliasField("region",person.getFieldValue("region"));
    
    // status is 3 when the patient has no aufhlt_id, 1 when the linked stay has no
    // entl_verlauf_id, and 2 otherwise. For example, aufhlt_id=5 with entl_verlauf_id NULL gives
    // 1. The LEFT JOIN keeps patients without a stay, and for them entlassungsart is NULL.
    setSQLSelect(
       "SELECT p.*,"
     +" CASE WHEN p.aufhlt_id IS NULL THEN 3"   // kein Aufenthalt gesetzt
     +" ELSE "
     +    " CASE WHEN a.entl_verlauf_id IS NULL THEN 1" // Aufenthalt ohne Entlassungsverlauf
     +    " ELSE 2"   // Aufenthalt mit Entlassungsverlauf
     +" END"
     +" END AS status,"
     +" a.entlassungsart"
     +" FROM patienten p LEFT JOIN aufenthalte a ON (a.aufhlt_id=p.aufhlt_id)"
      );

    // The alias p has to match the table alias used in the SELECT above.
    setTableName("patienten","p");
    setToStringFields (new String[]{"name","vorname"}, ", ");
    finalizeDefinition();
    }

  }

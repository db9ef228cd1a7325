/*
 * Builds the row object for one person from the personen table. It holds name, birth data and two
 * communication lookups, and embeds an address row linked by anschr_id whose columns appear as
 * alias fields. The communication detail list is not built in the constructor. It is created on
 * first request and only then registered as a detail list.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROPerson extends YRowObject
  {

  private YROAnschrift anschrift;
  private YCDLPerstkom perstkom;
  
  public YROPerson (YSession session) throws YException
    {
    super (session,17);
    setLabel("Personendaten");

    addPkField("pers_id", false);
    // name and vorname are the only fields marked NOT NULL. They also form the toString text, e.g.
    // "Muster, Anna".
    addDBField("name", FieldType.STRING).setLabel("Nachname").setNotNull(true);
    addDBField("vorname", FieldType.STRING).setLabel("Vorname").setNotNull(true);
    addDBField("titel", FieldType.STRING).setLabel("Titel");
    addDBField("geschlecht", FieldType.SHORT).setLabel("Geschlecht");
    addDBField("geburtsdatum", FieldType.DATE).setLabel("Geburtsdatum");
    addDBField("religion", FieldType.SHORT).setLabel("Religion");
    addDBField("familienstand", FieldType.SHORT).setLabel("Familienstand");
    addDBField("bemerkung", FieldType.STRING).setLabel("Bemerkung");
    // Both communication slots look up their value by tkom_id in the same tkomarten list.
    addLookUpDBField("tkom_id1", session.getRowObjectList("tkomarten"), "tkom_id");
    addLookUpDBField("tkom_id2", session.getRowObjectList("tkomarten"), "tkom_id");

    anschrift = new YROAnschrift(session);
    // The address is linked through the anschr_id column, unlike the primary-key join
    // YROPatientendaten uses for its person row.
    addRowObject(anschrift, "anschr_id");
    addAliasField("str_nr",anschrift.getFieldValue("str_nr"));
    addAliasField("plz",anschrift.getFieldValue("plz"));
    addAliasField("ort",anschrift.getFieldValue("ort"));
    addAliasField("land",anschrift.getFieldValue("land"));
    addAliasField("region",anschrift.getFieldValue("region"));
    
    setTableName("personen");
    setToStringFields (new String[]{"name","vorname"}, ", ");
    finalizeDefinition();
    }

  public YROAnschrift getAnschrift()
    {
    return anschrift;
    }

  /**
   * Creates the list once and caches it. A person without a primary key value gets a blank fetch
   * instead of a query. Because later calls return the cached instance, the list is added as a
   * detail only once.
   */
  public YCDLPerstkom getPerstkom() throws YException
    {
    if (perstkom==null)
      {
      perstkom = new YCDLPerstkom(session, this);
      if (getPkFieldValue().wasNull())
        perstkom.fetchBlank();
      else
        perstkom.fetch();
      addDetailList(perstkom);
      }
    return perstkom;
    }

  }

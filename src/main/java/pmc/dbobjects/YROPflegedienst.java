/*
 * Builds the row object for one care service from the pflegedienste table. It has a care-type
 * lookup, an address row and a contact-person row, each linked by its own foreign key column.
 * Their columns are re-exposed as alias fields, and the contact person's aliases carry an an_
 * prefix. A communication detail list is loaded lazily on first access. ersetzenDurch redirects
 * the service's pat_pflege references to another service id.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROPflegedienst extends YRowObject
  {
  
  private YROAnschrift anschrift;
  private YROPerson ansprechpartner;
  private YCDLPflegetkom pflegetkom;
  
  public YROPflegedienst (YSession session) throws YException
    {
    super (session,28);
    addPkField("pfldienst_id", false);
    // The care type is looked up by its wert column in the session list named after the PFLEGEART
    // enum constant.
    addLookUpDBField("pflegeart", session.getRowObjectList(YRLVorgaben.Vorgabe.PFLEGEART.name()), "wert");
    addLookUpDBField("tkom_id", session.getRowObjectList("tkomarten"), "tkom_id");
    addDBField("name",FieldType.STRING);
    addDBField("notizen",FieldType.STRING);
    addDBField("aufgeloest",FieldType.BOOLEAN);
    anschrift = new YROAnschrift(session);
    addRowObject(anschrift, "anschr_id");
    addAliasField("str_nr",anschrift.getFieldValue("str_nr"));
    addAliasField("plz",anschrift.getFieldValue("plz"));
    addAliasField("ort",anschrift.getFieldValue("ort"));
    addAliasField("land",anschrift.getFieldValue("land"));
    addAliasField("region",anschrift.getFieldValue("region"));
    ansprechpartner = new YROPerson(session);
    // The contact person is linked by pers_id, and its aliases get the an_ prefix so they do not
    // clash with the service's own name and address aliases. Unlike YROPatientendaten, this also
    // exposes the person's tkom_id1 and tkom_id2.
    addRowObject(ansprechpartner, "pers_id");
    addAliasField("an_name",ansprechpartner.getFieldValue("name"));
    addAliasField("an_vorname",ansprechpartner.getFieldValue("vorname"));
    addAliasField("an_titel",ansprechpartner.getFieldValue("titel"));
    addAliasField("an_geschlecht",ansprechpartner.getFieldValue("geschlecht"));
    addAliasField("an_geburtsdatum",ansprechpartner.getFieldValue("geburtsdatum"));
    addAliasField("an_str_nr",ansprechpartner.getFieldValue("str_nr"));
    addAliasField("an_plz",ansprechpartner.getFieldValue("plz"));
    addAliasField("an_ort",ansprechpartner.getFieldValue("ort"));
    addAliasField("an_region",ansprechpartner.getFieldValue("region"));
    addAliasField("an_land",ansprechpartner.getFieldValue("land"));
    addAliasField("an_religion",ansprechpartner.getFieldValue("religion"));
    addAliasField("an_bemerkung",ansprechpartner.getFieldValue("bemerkung"));
    addAliasField("an_familienstand",ansprechpartner.getFieldValue("familienstand"));
    addAliasField("an_tkom_id1",ansprechpartner.getFieldValue("tkom_id1"));
    addAliasField("an_tkom_id2",ansprechpartner.getFieldValue("tkom_id2"));
    setTableName("pflegedienste");
    setToStringFields(new String[]{"name"},true);
    finalizeDefinition();
    }

  public YROPerson getAnsprechpartner()
    {
    return ansprechpartner;
    }

  /**
   * Unlike YROPerson.getPerstkom, a service without a primary key value gets no fetch at all, not
   * a blank fetch. The list is cached and registered as a detail only on the first call.
   */
  public YCDLPflegetkom getPflegetkom() throws YException
    {
    if (pflegetkom==null)
      {
      pflegetkom = new YCDLPflegetkom(session,this);
      if (!getPkFieldValue().wasNull())
        pflegetkom.fetch();
      addDetailList(pflegetkom);
      }
    return pflegetkom;
    }

  public YROAnschrift getAnschrift()
    {
    return anschrift;
    }
  
  /**
   * Requires a loaded row and otherwise throws a YUserException. Passing the loaded service's own
   * id returns without doing anything. Otherwise, for a loaded id 4 and an argument of 9, every
   * pat_pflege row with pfldienst_id=4 is switched to 9. The shown code leaves this row itself
   * unchanged.
   */
  public void ersetzenDurch (int pfldienstId) throws YException
    {
    if (getPkFieldValue().isNull())
      throw new YUserException("Es wurde kein Arzt geladen, der ersetzt werden k\u00f6nnte.");
    int pfldienstIdAlt = getPkFieldValueAsInt();
    if (pfldienstIdAlt==pfldienstId)
      return;    
    sqlDml.execute("UPDATE pat_pflege SET pfldienst_id="+pfldienstId+" WHERE pfldienst_id="+pfldienstIdAlt);
    }
  
  }

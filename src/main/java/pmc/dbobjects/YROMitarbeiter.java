/*
 * Maps a staff member onto table personal and keeps an optional database login in step with the
 * row. The staff row shares its primary key with a YROPerson, whose name, address and other fields
 * appear here as aliases. post() checks the login name and the role before the base write.
 * afterBegin then creates or drops the database account, or changes its password, and grants or
 * revokes admin rights through the session. It uses the password handed over beforehand with
 * setPassword.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition;
import projektY.database.YFieldValue;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROMitarbeiter extends YRowObject
{
  /**
   * Clear-text password for the database account, null unless setPassword is called. Creating a
   * login fails without it, and for a login that is kept, a non-null value leads to a password
   * change.
   */
  private char[] password;
  private YROPerson person;

  public YROMitarbeiter(YSession session) throws YException
  {
    this(session, "mitarbeiter");
  }

  public YROMitarbeiter(YSession session, String name)
    throws YException
  {
    super(session, 26);
    setLabel("Mitarbeiter");
    setName(name);
    person = new YROPerson(session);
    addPkField("personal_id", true);
    addDBField("dbuser", YColumnDefinition.FieldType.STRING).setLabel("Anmeldename");
    addDBField("rolle_id", YColumnDefinition.FieldType.INT).setLabel("Berechtigung") 
      .setNotNull(true);
    addDBField("funktion", YColumnDefinition.FieldType.STRING);
    addDBField("ambulanzen", YColumnDefinition.FieldType.BOOLEAN).setDefault("false");
    addDBField("stationen", YColumnDefinition.FieldType.BOOLEAN).setDefault("false");
    addRowObjectUsingPk(person);
    addAliasField("name", person.getFieldValue("name")).setLabel("Name").setNotNull(true);
    addAliasField("vorname", person.getFieldValue("vorname")).setLabel("Vorname") 
      .setNotNull(true);
    addAliasField("titel", person.getFieldValue("titel"));
    addAliasField("geschlecht", person.getFieldValue("geschlecht"));
    addAliasField("geburtsdatum", person.getFieldValue("geburtsdatum"));
    addAliasField("religion", person.getFieldValue("religion"));
    addAliasField("bemerkung", person.getFieldValue("bemerkung"));
    addAliasField("str_nr", person.getFieldValue("str_nr"));
    addAliasField("plz", person.getFieldValue("plz"));
    addAliasField("ort", person.getFieldValue("ort")).setLabel("Ort").setNotNull(true);
    addAliasField("land", person.getFieldValue("land"));
    addAliasField("region", person.getFieldValue("region"));
    setToStringFields(new String[]{ "vorname", "name" }, true);
    setTableName("personal");
    finalizeDefinition();
    password = null;
  }

  public YROPerson getPerson()
  {
    return person;
  }

  public void setPassword(char[] password) 
  {
    this.password = password;
  }

  protected void afterBegin() throws YException
  {
    boolean createUser, dropUser, grantAdmin, revokeAdmin;
    String dbuser;
    YFieldValue fvDbuser = getFieldValue("dbuser");
    YFieldValue fvRolleId = getFieldValue("rolle_id");

    if(hasValuesToStore())
    {
      // Compares the original and current dbuser: null to a name creates the account, and a name
      // to null drops it. Admin rights follow rolle_id: a change to 1 grants them if a login
      // remains, and a change away from 1 revokes them unless the account is being dropped.
      createUser = fvDbuser.wasNull() && !fvDbuser.isNull();
      dropUser = !fvDbuser.wasNull() && fvDbuser.isNull();
      grantAdmin = !fvDbuser.isNull() && fvRolleId.hasChanged() &&
        fvRolleId.getValueAsInt(0) == 1;
      revokeAdmin = !dropUser && fvRolleId.hasChanged() &&
        "1".equals(fvRolleId.getOriginalValue());
      // When dropping, the current value is null, so the old name from getOriginalValue is used.
      dbuser = dropUser ? fvDbuser.getOriginalValue() : fvDbuser.getValue();
    }
    else
    {
      // With nothing to store, an existing login is dropped under its original name.
      dbuser = fvDbuser.getOriginalValue();
      createUser = false;
      dropUser = !fvDbuser.wasNull();
      grantAdmin = false;
      revokeAdmin = false;
    }

    if(createUser)
    {
      if(password == null)
        throw new YUserException("Das Passwort wurde nicht angegeben.");
      session.createUser(dbuser, password);
    }
    else if(dropUser)
      session.dropUser(dbuser);
    else if(dbuser != null && dbuser.trim().length() > 0 && password != null) 
      session.alterPasswd(dbuser, password);

    if(grantAdmin)
      session.grantAdmin(dbuser);
    else if(revokeAdmin)
      session.revokeAdmin(dbuser);
  }

  @Override public void post() throws YException
  {
    YFieldValue fvDbuser = getFieldValue("dbuser");

    if(!fvDbuser.isNull())
    {
      if(getFieldValue("rolle_id").isNull())
        throw new YUserException("Zu einem Anmeldenamen muß die "
          + " Berechtigung angegeben werden.");
      String dbuser = fvDbuser.getValue();

      for(int i = 0; i < dbuser.length(); i++)
      {
        int c = dbuser.charAt(i);

        // Accepts only ASCII digits and letters. For example "meier2" passes, but "müller" fails
        // because 'ü' lies above 'z'.
        if(c < '0' || c > '9' && c < 'A' || c > 'Z' && c < 'a' || c > 'z')
          throw new YUserException("Beim Anmeldenamen bitte nur Buchstaben\n"
            + "(ohne deutsche Umlaute !) oder Ziffern verwenden.");
      }
    }

    super.post();
  }
}

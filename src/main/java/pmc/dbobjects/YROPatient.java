/*
 * Models a patient as one editable row of table patienten. The row combines person data sharing
 * its primary key, an insurer linked by kk_id, and the current stay, whose fields appear as
 * aliases. Loading, clearing, reverting, requerying, change and not-null checks and the posted
 * state are passed on to the stay, so both behave as one record. A current activity, admission by
 * default, decides what post validates, which admitting or discharging staff ids it fills, and
 * whether afterBegin draws the next station number. On commit the stay is written with the
 * patient's id, and for an admission its id is stored back in aufhlt_id.
 */
package pmc.dbobjects;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pmc.YPmcSession;
import pmc.dbobjects.YROAktivitaet.Aktivitaet;

import projektY.base.YException;
import projektY.base.YProgramException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition;
import projektY.database.YFieldValue;
import projektY.database.YNullValueException;
import projektY.database.YRowObject;

/**
 * Repräsentiert einen Patienten.
 */
public class YROPatient extends YRowObject
{
  /**
   * Kept with its YPmcSession type so the role, staff id, locale and calendar lookups need no
   * cast.
   */
  private YPmcSession session;
  private YROPerson person;
  private YROKrankenkasse krankenkasse;
  /**
   * Current stay, chosen through aufhlt_id. The patient's change, not-null and posted state all
   * include it.
   */
  private YROAufenthalt aufenthalt;
  /**
   * Current activity. It starts as admission and decides what afterBegin, post and beforeCommit
   * do.
   */
  private YROAktivitaet aktivitaet;
  private YEVTeilaktivitaeten teilaktivitaeten;
  /**
   * Each of these detail lists stays null until its getter is first called.
   */
  private YEPDLAngehoerige angehoerige;
  private YLPDLBehandAerzte behandAerzte;
  private YLPDLPatPflege patPflege;
  private YDLAufenthalte aufenthalte;

  public YROPatient(YPmcSession session) throws YException
  {
    super(session, 76);
    this.session = session;
    setLabel("Basisdaten");
    addPkField("pat_id", true);
    addDBField("station_id", YColumnDefinition.FieldType.INT);
    addDBField("lfd_nr", YColumnDefinition.FieldType.SHORT);
    addDBField("lfd_nr_seit", YColumnDefinition.FieldType.DATE);
    addDBField("beruf", YColumnDefinition.FieldType.STRING);
    addDBField("versicherungsnummer", YColumnDefinition.FieldType.STRING);
    addDBField("wohnsituation", YColumnDefinition.FieldType.SHORT);
    addDBField("wohnsituation_etc", YColumnDefinition.FieldType.STRING);
    addDBField("pflegestufe", YColumnDefinition.FieldType.SHORT);
    addDBField("pflegestufe_antrag", YColumnDefinition.FieldType.SHORT);
    addDBField("patientenverfuegung", YColumnDefinition.FieldType.SHORT);
    addDBField("vorsorgevollmacht", YColumnDefinition.FieldType.SHORT);
    addDBField("bemerkung", YColumnDefinition.FieldType.STRING);
    addDBField("begleitperson", YColumnDefinition.FieldType.BOOLEAN) .setDefault("false");
    addDBField("apotheke", YColumnDefinition.FieldType.SHORT);
    addDBField("zuzahlung", YColumnDefinition.FieldType.SHORT);
    addDBField("MDKZustimmung", YColumnDefinition.FieldType.SHORT);
    addDBField("totenschein", YColumnDefinition.FieldType.SHORT);
    addDBField("wohnraumnummer", YColumnDefinition.FieldType.STRING);
    addDBField("wunschkost", YColumnDefinition.FieldType.STRING);
    addDBField("abneigungen", YColumnDefinition.FieldType.STRING);
    addDBField("allergien", YColumnDefinition.FieldType.STRING);
    addDBField("kleiderpaket", YColumnDefinition.FieldType.SHORT);
    addDBField("angehoerigenmitwirkung", YColumnDefinition.FieldType.SHORT);
    addDBField("begleitungdurchseelsorger", YColumnDefinition.FieldType.SHORT);
    addDBField("verabschiedungsritual", YColumnDefinition.FieldType.SHORT);
    addROField("station", YColumnDefinition.FieldType.STRING);
    // Insurer row linked through kk_id; only its name is exposed, and it is read-only.
    krankenkasse = new YROKrankenkasse(session);
    addRowObject(krankenkasse, "kk_id");
    addAliasField("kk_name", krankenkasse.getFieldValue("name")) .setReadOnly()
      .setLabel("Krankenkasse");
    person = new YROPerson(session);
    addRowObjectUsingPk(person);
    addAliasField("name", person.getFieldValue("name")).setLabel("Nachname").setNotNull(true);
    addAliasField("vorname", person.getFieldValue("vorname")).setLabel("Vorname") .setNotNull(true);
    addAliasField("titel", person.getFieldValue("titel"));
    addAliasField("geschlecht", person.getFieldValue("geschlecht")).setLabel("Geschlecht") .setNotNull(true);
    addAliasField("geburtsdatum", person.getFieldValue("geburtsdatum")) .setLabel("Geburtsdatum").setNotNull(true);
    addAliasField("anschr_id", person.getFieldValue("anschr_id"));
    addAliasField("religion", person.getFieldValue("religion"));
    // biografie is stored in the person's bemerkung column and is required.
    addAliasField("biografie", person.getFieldValue("bemerkung")).setLabel("Biografie")
      .setNotNull(true);
    addAliasField("familienstand", person.getFieldValue("familienstand"));
    addAliasField("str_nr", person.getFieldValue("str_nr"));
    addAliasField("plz", person.getFieldValue("plz"));
    addAliasField("ort", person.getFieldValue("ort")).setLabel("Ort")
      .setNotNull(true);
    addAliasField("land", person.getFieldValue("land"));
    addAliasField("region", person.getFieldValue("region"));
    aufenthalt = new YROAufenthalt(session, this);
    // The patient's own column pointing at its current stay. fetch uses it to pick the stay, and
    // in post a null original value means the patient was already discharged.
    addDBField("aufhlt_id", YColumnDefinition.FieldType.INT);
    addAliasField("aufnahmedatum", aufenthalt.getFieldValue("aufnahmedatum"));
    addAliasField("n_aufnahme", aufenthalt.getFieldValue("n_aufnahme"));
    addAliasField("aufnahmenr", aufenthalt.getFieldValue("aufnahmenr"));
    addAliasField("alter", aufenthalt.getFieldValue("alter"));
    addAliasField("aufnahmeart", aufenthalt.getFieldValue("aufnahmeart"));
    addAliasField("einweisung_durch", aufenthalt.getFieldValue("einweisung_durch"));
    addAliasField("einweisung_als", aufenthalt.getFieldValue("einweisung_als"));
    addAliasField("einweisung_woher", aufenthalt.getFieldValue("einweisung_woher"));
    addAliasField("aufn_tumorlok", aufenthalt.getFieldValue("aufn_tumorlok"));
    addAliasField("aufn_metasta", aufenthalt.getFieldValue("aufn_metasta"));
    addAliasField("aufn_medika", aufenthalt.getFieldValue("aufn_medika"));
    addAliasField("aufn_verlauf_id", aufenthalt.getFieldValue("aufn_verlauf_id"));
    addAliasField("aufn_vas", aufenthalt.getFieldValue("aufn_vas"));
    addAliasField("aufn_schmerzen", aufenthalt.getFieldValue("aufn_schmerzen"));
    addAliasField("aufn_diagnose", aufenthalt.getFieldValue("aufn_diagnose"));
    addAliasField("aufn_nebendiagnose", aufenthalt.getFieldValue("aufn_nebendiagnose"));
    addAliasField("erwartungen", aufenthalt.getFieldValue("erwartungen")) .setLabel("Erwartungen").setNotNull(true);
    addAliasField("entlassungsdatum", aufenthalt.getFieldValue("entlassungsdatum"));
    addAliasField("entlassungsart", aufenthalt.getFieldValue("entlassungsart"));
    addAliasField("entl_whost", aufenthalt.getFieldValue("entl_whost"));
    addAliasField("entl_sterbezeitraum", aufenthalt.getFieldValue("entl_sterbezeitraum"));
    addAliasField("entlassen_nach", aufenthalt.getFieldValue("entlassen_nach"));
    addAliasField("entl_anschr_id", aufenthalt.getFieldValue("entl_anschr_id"));
    addAliasField("entl_verlauf_id", aufenthalt.getFieldValue("entl_verlauf_id"));
    addAliasField("entl_str_nr", aufenthalt.getFieldValue("entl_str_nr"));
    addAliasField("entl_plz", aufenthalt.getFieldValue("entl_plz"));
    addAliasField("entl_ort", aufenthalt.getFieldValue("entl_ort")).setLabel("Entlassen nach Ort");
    addAliasField("entl_land", aufenthalt.getFieldValue("entl_land"));
    addAliasField("entl_region", aufenthalt.getFieldValue("entl_region"));
    addAliasField("entlfin_therapie", aufenthalt.getFieldValue("entlfin_therapie"));
    addAliasField("entlfin_symptome", aufenthalt.getFieldValue("entlfin_symptome"));
    addAliasField("entlfin_angehoerige", aufenthalt.getFieldValue("entlfin_angehoerige"));
    // Station names come from the inner join, so rows whose station_id has no match in stationen
    // are not selected.
    setSQLSelect("SELECT p.*, s.name AS station FROM patienten p "
      + "INNER JOIN stationen s ON (p.station_id=s.station_id)");
    setTableName("patienten");
    setToStringFields(new String[]{ "name", "vorname" }, ", ");
    finalizeDefinition();
    teilaktivitaeten = new YEVTeilaktivitaeten(session);
    // Sub-activities are limited to the logged-in user's role; setAktivitaet adds the activity
    // filter and loads them.
    teilaktivitaeten.setFilterValue("rolle_id", String.valueOf(session.getRolleId()));
    aktivitaet = new YROAktivitaet(session);
    // Starts on the admission activity, so a patient counts as an admission until setAktivitaet
    // picks another.
    aktivitaet.fetch(Aktivitaet.AUFNAHME.id());
  }

  /**
   * Setzt die aktuelle Aktivität und lädt die zu ihr gehörenden
   * Teilaktivitäten.
   */
  public void setAktivitaet(int aktId) throws YException
  {
    aktivitaet.fetch(aktId);
    teilaktivitaeten.setFilterValue("akt_id", String.valueOf(aktId));
    teilaktivitaeten.fetch();
  }

  public YEVTeilaktivitaeten getTeilaktivitaeten()
  {
    return teilaktivitaeten;
  }

  public YROAktivitaet getAktivitaet()
  {
    return aktivitaet;
  }

  public YROPerson getPerson()
  {
    return person;
  }

  public YROAufenthalt getAufenthalt()
  {
    return aufenthalt;
  }

  public YDLAufenthalte getAufenthalte() throws YException
  {
    // Created on first call and fetched only when the primary key already had an original value,
    // meaning a stored patient; then registered with addDetailList. The other detail getters below
    // follow the same pattern.
    if(aufenthalte == null)
    {
      aufenthalte = new YDLAufenthalte(session, this);

      if(!getPkFieldValue().wasNull())
        aufenthalte.fetch();
      addDetailList(aufenthalte);
    }

    return aufenthalte;
  }

  public YEPDLAngehoerige getAngehoerige() throws YException
  {
    if(angehoerige == null)
    {
      angehoerige = new YEPDLAngehoerige(session, this);

      if(!getPkFieldValue().wasNull())
        angehoerige.fetch();
      addDetailList(angehoerige);
    }

    return angehoerige;
  }

  public YLPDLBehandAerzte getBehandAerzte() throws YException
  {
    if(behandAerzte == null)
    {
      behandAerzte = new YLPDLBehandAerzte(session, this);

      if(!getPkFieldValue().wasNull())
        behandAerzte.fetch();
      addDetailList(behandAerzte);
    }

    return behandAerzte;
  }

  public YLPDLPatPflege getPatPflege() throws YException
  {
    if(patPflege == null)
    {
      patPflege = new YLPDLPatPflege(session, this);

      if(!getPkFieldValue().wasNull())
        patPflege.fetch();
      addDetailList(patPflege);
    }

    return patPflege;
  }

  /**
   * Lädt den Patienten und dazu dessen {@link #aufenthalt aktuellen
   * Aufenthalt}; gibt es keinen, wird der Aufenthalt geleert.
   */
  @Override
  public YROPatient fetch(int patId)
    throws YException, YProgramException
  {
    super.fetch(patId);

    // On a requery the current stay is refreshed as it is. Otherwise the stay is chosen from
    // aufhlt_id, and a null or 0 value (read with default 0) clears it.
    if(isRequerying())
      aufenthalt.requery();
    else
    {
      int aufhltId = getAsInt("aufhlt_id", 0);

      if(aufhltId > 0)
        aufenthalt.fetch(aufhltId);
      else
        aufenthalt.clear();
    }

    return this;
  }

  public YROPatient silentFetch(int patId) throws YException
  {
    // startChangeBlock and endChangeBlock bracket the fetch; finally closes the block even if
    // fetch throws.
    try
    {
      startChangeBlock();
      return fetch(patId);
    }
    finally
    {
      endChangeBlock();
    }
  }

  @Override
  public boolean hasChanged() throws YException
  {
    // A stay edit alone counts as a change of the patient.
    return super.hasChanged() || aufenthalt.hasChanged();
  }

  @Override
  protected void checkNotNull()
    throws YNullValueException, YException
  {
    super.checkNotNull();
    // Stay fields are checked after the patient's own fields.
    aufenthalt.checkNotNull();
  }


  public YROPatient fetch(int patId, int aufhltId)
    throws YException, YProgramException
  {
    super.fetch(patId);
    aufenthalt.fetch(aufhltId);

    // Rejects a stay that belongs to another patient. For example, fetch(5, 12) throws when stay
    // 12 has pat_id 7.
    if(aufenthalt.getAsInt("pat_id") != patId)
      throw new YProgramException(this, "aufhlt_id " + aufhltId
        + " gehört nicht zu pat_id " + patId);
    return this;
  }

  public YROPatient silentFetch(int patId, int aufhltId)
    throws YException, YProgramException
  {
    try
    {
      startChangeBlock();
      fetch(patId, aufhltId);
      return this;
    }
    finally
    {
      endChangeBlock();
    }
  }

  /**
   * Runs for a new patient or for the admission activity. It takes the station's pat_zaehler plus
   * one as lfd_nr (counter 41 gives lfd_nr 42 and stores 42 back), copies zaehlerstart into
   * lfd_nr_seit and gives the stay the patient's station_id.
   */
  protected void afterBegin() throws YException
  {
    // Beim Aufnehmen des Patienten wird die fortlaufende Patientennummer
    // der Station erhöht.

    if(getPkFieldValue().wasNull() || aktivitaet.getPkFieldValueAsInt()
      == Aktivitaet.AUFNAHME.id())
    {
      int lfdNr, stationId;
      YROStation station = new YROStation(session);
      stationId = getAsInt("station_id");
      aufenthalt.setAsInt("station_id", stationId);
      station.fetch(stationId);
      lfdNr = station.getAsInt("pat_zaehler") + 1;
      setAsInt("lfd_nr", lfdNr);
      setAsString("lfd_nr_seit", station.getAsString("zaehlerstart"));
      station.setAsInt("pat_zaehler", lfdNr);
      // The raised counter is written at once, so the next admission to this station gets the
      // following number.
      station.post();
    }
  }

  /**
   * Marks the stay posted or unposted together with the patient, here and in unsetPosted below.
   */
  @Override
  protected void setPosted() throws YException
  {
    super.setPosted();
    aufenthalt.setPosted();
  }

  @Override
  protected void unsetPosted() throws YException
  {
    super.unsetPosted();
    aufenthalt.unsetPosted();
  }

  /**
   * Der aktuelle Aufenthalt wird geschrieben; bei der Aufnahme wird
   * dessen ID zusätzlich beim Patienten eingetragen.
   */
  protected void beforeCommit() throws YException
  {
    // The stay receives the patient's pat_id first, so that a stay of a newly inserted patient
    // refers to it when posted.
    aufenthalt.setAsString("pat_id", getAsString("pat_id"));
    aufenthalt.post();

    if(aktivitaet.getPkFieldValueAsInt() == Aktivitaet.AUFNAHME.id())
    {
      int patId = getPkFieldValueAsInt();
      int aufhltId = aufenthalt.getPkFieldValueAsInt();
      // Only for the admission activity, the id is set on the field and also written with a direct
      // UPDATE, so the stored row points at the new stay.
      setAsInt("aufhlt_id", aufhltId);
      sqlDml.execute("UPDATE patienten SET aufhlt_id ="
        + aufhltId + " WHERE pat_id=" + patId);
    }
  }

  @Override
  public void post() throws YException
  {
    // The companion flag needs at least one relative row to store.
    if(getAsBool("begleitperson", false) && 
        !getAngehoerige().hasRowsToStore())
      throw new YUserException("Es gibt keinen Angehörigen, der "
        + "Begleitperson sein könnte.");
    YFieldValue fieldValue = getFieldValue("geburtsdatum");

    // alter is recomputed from geburtsdatum on every post. A date the session locale cannot parse
    // raises a YUserException from calculateAge.
    if(!fieldValue.isNull())
      setAsInt("alter", calculateAge(fieldValue.getValue()));

    // Every post needs at least one relative row; getAngehoerige loads the list on first use.
    if(!getAngehoerige().hasRowsToStore())
      throw new YUserException("Bei den Angehörigen muß wenigstens ein Ansprechpartner\n"
        + "zum Benachrichtigen angegeben werden.");

    if(aktivitaet.isEntlassung())
    {
      // A null original aufhlt_id means no current stay remains, so the patient counts as already
      // discharged.
      if(getFieldValue("aufhlt_id").wasNull())
        throw new YUserException(this + " wurde bereits entlassen.");
      // The stay's discharge entry receives the activity, the discharge date, the stay id and the
      // logged-in staff id. All checks come before super.post, so a failed check stops before the
      // write.
      aufenthalt.getVerlaufEntlassung().setAsInt("akt_id",
        aktivitaet.getPkFieldValueAsInt());
      fieldValue = getFieldValue("entlassungsdatum");

      if(fieldValue.isNull())
        throw new YUserException("Das Entlassungsdatum muß angegeben werden.");

      if(aufenthalt.getFieldValue("entlassungsart").isNull())
        throw new YUserException("Die Entlassungsart muß angegeben werden");
      aufenthalt.getVerlaufEntlassung().setAsString("datum",
        fieldValue.getValue());
      aufenthalt.getVerlaufEntlassung().setAsString("aufhlt_id",
        aufenthalt.getPkFieldValue().getValue());
      aufenthalt.getVerlaufEntlassung().setAsInt("personal_id",
        ((YPmcSession)getSession()).getPersonalId());

      // For a death, the discharge type is fixed to VERSTORBEN, whatever was entered.
      if(aktivitaet.getPkFieldValueAsInt() == Aktivitaet.VERSTORBEN.id())
        aufenthalt.setAsInt("entlassungsart", YROAufenthalt.VERSTORBEN);
    }

    /*
     * Je nach Rolle des aktuellen Benutzers wird dessen ID, sofern noch
     * nicht gesetzt, als aufnehmender bzw. entlassender Arzt und/oder
     * Pfleger eingetragen. Ob es sich um die Aufnahme oder die
     * Entlassung handelt, bestimmt die aktuelle Aktivität.
     */

    int personalId = session.getPersonalId();
    int rolleId = session.getRolleId();
    int aktId = aktivitaet.getPkFieldValueAsInt();

    if(aktivitaet.isAufnahme() || aktId == Aktivitaet.AUFNAHMEDATEN.id())
    {
      // Role 1 or 4 fills both the doctor and the nurse field, role 2 only the doctor field and
      // role 3 only the nurse field. A field that is already set keeps its value, and
      // AUFNAHMEDATEN is treated like an admission here.
      if(rolleId == 1 || rolleId == 2 || rolleId == 4)
      {
        fieldValue = aufenthalt.getFieldValue("aufn_arzt_id");

        if(fieldValue.isNull())
          fieldValue.modifyValue(personalId);        
      }

      if(rolleId == 1 || rolleId == 3 || rolleId == 4)
      {
        fieldValue = aufenthalt.getFieldValue("aufn_pfleger_id");

        if(fieldValue.isNull())
          fieldValue.modifyValue(personalId);
      }
    }
    else if(aktivitaet.isEntlassung())
    {
      if(rolleId == 1 || rolleId == 2 || rolleId == 4)
      {
        fieldValue = aufenthalt.getFieldValue("entl_arzt_id");

        if(fieldValue.isNull())
          fieldValue.modifyValue(personalId);
      }      

      if(rolleId == 1 || rolleId == 3 || rolleId == 4)
      {
        fieldValue = aufenthalt.getFieldValue("entl_pfleger_id");

        if(fieldValue.isNull())
          fieldValue.modifyValue(personalId);
      }
    }    

    super.post();
  }

  /**
   * clear, revert and requery each act on the stay right after the patient.
   */
  @Override
  public void clear() throws YException
  {
    super.clear();
    aufenthalt.clear();
  }

  public void silentClear() throws YException
  {
    try
    {
      // Same change-block bracket as silentFetch, here around clear.
      startChangeBlock();
      clear();
    }
    finally
    {
      endChangeBlock();
    }
  }

  @Override
  public void revert() throws YException
  {
    super.revert();
    aufenthalt.revert();
  }

  @Override
  public void requery() throws YException
  {
   super.requery();
   aufenthalt.requery();
  }

  /**
   * Berechnet das Alter zum heutigen Tag aus einem Geburtsdatum im
   * kurzen Datumsformat der Sitzung. In Schaltjahren wird der 29. Februar
   * beim Tagesvergleich herausgerechnet.
   */
  public int calculateAge(String from) throws YUserException
  {
    try
    {
      // Parses with the short date format of the session locale, so the input must match it;
      // otherwise a YUserException quotes the text.
      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,
        session.getLocale());
      Date birthdate = df.parse(from);

      // Reads the reference year and day from the session calendar before setTime points the same
      // object at the birthdate. Swapping these steps would compare the birthdate with itself.
      GregorianCalendar calendar = session.getCal();
      int year = calendar.get(Calendar.YEAR);
      int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

      // After day 59, a year divisible by 4 loses one day so both dates count as in a 365-day
      // year. Day 61 in such a year becomes 60, matching day 60 of another year.
      if(year % 4 == 0 && dayOfYear > 59)
        dayOfYear--;
      calendar.setTime(birthdate);
      int birthYear = calendar.get(Calendar.YEAR);
      int age = year - birthYear;
      int dayOfBirthYear = calendar.get(Calendar.DAY_OF_YEAR);

      if(birthYear % 4 == 0 && dayOfBirthYear > 59)
        dayOfBirthYear--;

      // Age drops by one if the birthday is still ahead. For example, years 40 apart with today's
      // day 59 and birth day 60 give 39.
      if(dayOfYear < dayOfBirthYear)
        age--;
      return age;
    }
    catch(ParseException e)
    {
      throw new YUserException("Ungültiges Datum: " + from);
    }
  }
}

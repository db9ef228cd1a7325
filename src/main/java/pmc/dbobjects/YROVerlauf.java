/*
 * Builds the row object for one progress entry in the verlauf table, tied to a stay through the
 * aufhlt_id foreign key. The constructor eagerly creates eleven detail lists with this row as
 * master. It also attaches two row objects, ATL and progress values, through the shared primary
 * key, and exposes the progress values' columns as aliases. The two medication lists are built
 * only when first requested. Getters for the eager lists fill an empty list with a blank fetch on
 * demand, and a static lookup maps shift codes to shift names.
 */
package pmc.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YLookUpValue;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YRowObject;

/* Details:
 - verwaltet mehrere untergeordnete Detailverwaltungen
 */
public class YROVerlauf extends YRowObject
  {

  /**
   * Shared by all instances. Shift codes 1, 4 and 6 map to early, late and night shift.
   */
  private static YLookUpDomain lupTageszeiten;
  static
    {
    lupTageszeiten = new YLookUpDomain (new YLookUpValue[]
      {
      new YLookUpValue(1,"Fr\u00fchschicht"),
      new YLookUpValue(4,"Sp\u00e4tschicht"),
      new YLookUpValue(6,"Nachtschicht")
      }
    );
    }

  private YCDLPflegeprobleme pflegeprobleme;
  private YCDLSchmerzen schmerzen;
  private YCDLHilfsmittel pflegehilfsmittel;
  private YCDLEntlassenMit entlassenMit;
  private YCDLSymptomauswahl symptomauswahl;
  private YCDLPalliativtherapie palliativtherapie;
  private YCDLApplikation applikation;
  private YCDLTeam team;
  private YCDLSpezPflege speziellePflege;
  private YCDLChecklisteAufnahme checklisteAufnahme;
  private YCDLChecklisteVerstorben checklisteVerstorben;
  private YROAtl atl;
  private YROVerlaufswerte verlaufswerte;
  private YDLRegelMedikation regelMedikation;
  private YDLBedarfsMedikation bedarfsMedikation;  
  
  /**
   * The name is set before any field is defined, and the two-argument constructor supplies
   * "verlauf" as the default. Every detail list gets this row as master, so the row must exist
   * before the lists are built.
   */
  public YROVerlauf (YPmcSession session, String name, YROAufenthalt aufenthalt) throws YException
    {
    super (session,20);
    setName(name);
    addPkField("verlauf_id", false);
    // aufhlt_id is tied to the given stay row passed as the second argument.
    addFkField("aufhlt_id", aufenthalt);
    addDBField("akt_id",FieldType.INT);
    addDBField("datum", FieldType.DATE);
    addDBField("tageszeit", FieldType.SHORT);
    // personal_id is the only field of this row marked NOT NULL.
    addDBField("personal_id", FieldType.INT).setNotNull();
    // Each list is registered as a detail right after it is created. This constructor fetches none
    // of them, which is why the getters below check for an empty list.
    pflegeprobleme = new YCDLPflegeprobleme(session,this);
    addDetailList(pflegeprobleme);
    schmerzen = new YCDLSchmerzen(session,this);
    addDetailList(schmerzen);
    pflegehilfsmittel = new YCDLHilfsmittel(session,this);
    addDetailList(pflegehilfsmittel);
    entlassenMit = new YCDLEntlassenMit(session,this);
    addDetailList(entlassenMit);
    symptomauswahl = new YCDLSymptomauswahl(session,this);
    addDetailList(symptomauswahl);
    palliativtherapie = new YCDLPalliativtherapie(session,this);
    addDetailList(palliativtherapie);
    applikation = new YCDLApplikation(session,this);
    addDetailList(applikation);
    team = new YCDLTeam(session,this);
    addDetailList(team);
    speziellePflege = new YCDLSpezPflege(session,this);
    addDetailList(speziellePflege);
    checklisteAufnahme = new YCDLChecklisteAufnahme(session,this);
    addDetailList(checklisteAufnahme);
    checklisteVerstorben = new YCDLChecklisteVerstorben(session,this);
    addDetailList(checklisteVerstorben);
    atl = new YROAtl(session);
    // ATL and progress values join on this row's primary key rather than on a foreign key column.
    addRowObjectUsingPk(atl);
    verlaufswerte = new YROVerlaufswerte(session);
    addRowObjectUsingPk(verlaufswerte);
    // Felder der Verlaufswerte
    addAliasField("schmerzsituation", verlaufswerte.getFieldValue("schmerzsituation"));
    addAliasField("schmerzstabilitaet", verlaufswerte.getFieldValue("schmerzstabilitaet"));
    addAliasField("symptomverlauf", verlaufswerte.getFieldValue("symptomverlauf"));
    addAliasField("symptomstabilitaet", verlaufswerte.getFieldValue("symptomstabilitaet"));
    addAliasField("symptomanzahl", verlaufswerte.getFieldValue("symptomanzahl"));
    addAliasField("etc_symptome", verlaufswerte.getFieldValue("etc_symptome"));
    addAliasField("etc_schmerzen", verlaufswerte.getFieldValue("etc_schmerzen"));
    addAliasField("hinw_medk", verlaufswerte.getFieldValue("hinw_medk"));
    addAliasField("therapiehaeufigkeit", verlaufswerte.getFieldValue("therapiehaeufigkeit"));
    addAliasField("whostufe", verlaufswerte.getFieldValue("whostufe"));
    addAliasField("therapieart", verlaufswerte.getFieldValue("therapieart"));
    addAliasField("adjuvantien", verlaufswerte.getFieldValue("adjuvantien"));
    addAliasField("schmerzreduktion", verlaufswerte.getFieldValue("schmerzreduktion"));
    setTableName("verlauf");
    finalizeDefinition();
    }

  public YROVerlauf (YPmcSession session, YROAufenthalt aufenthalt) throws YException
    {
    this (session,"verlauf",aufenthalt);
    }

  public static YLookUpDomain getTageszeiten()
    {
    return lupTageszeiten;
    }
  
  @Override
  public void setPosted() throws YException
    {
    super.setPosted();
    }
   
  @Override
  public void unsetPosted() throws YException
    {
    super.unsetPosted();
    }
      
  /**
   * The field is set in the constructor, so the test is on row count rather than null. An empty
   * list is filled by fetchBlank, while a list that already holds rows is returned as it is.
   * Repeated calls therefore do not fetch again, and the other getters for constructor-built lists
   * follow this pattern.
   */
  public YCDLPflegeprobleme getPflegeprobleme() throws YException
    {
    if (pflegeprobleme.getRowCount()==0)
      pflegeprobleme.fetchBlank();
    return pflegeprobleme;
    }

  public YCDLSchmerzen getSchmerzen() throws YException
    {
    if (schmerzen.getRowCount()==0)
      schmerzen.fetchBlank();
    return schmerzen;
    }

  public YCDLChecklisteAufnahme getChecklisteAufnahme() throws YException
    {
    if (checklisteAufnahme.getRowCount()==0)
      checklisteAufnahme.fetchBlank();
    return checklisteAufnahme;
    }  
  
  public YCDLChecklisteVerstorben getChecklisteVerstorben() throws YException
    {
    if (checklisteVerstorben.getRowCount()==0)
      checklisteVerstorben.fetchBlank();
    return checklisteVerstorben;
    }
  
  public YCDLHilfsmittel getHilfsmittel() throws YException
    {
    if (pflegehilfsmittel.getRowCount()==0)
      pflegehilfsmittel.fetchBlank();
    return pflegehilfsmittel;
    }

  public YCDLEntlassenMit getEntlassenMit() throws YException
    {
    if (entlassenMit.getRowCount()==0)
      entlassenMit.fetchBlank();
    return entlassenMit;
    }

  public YCDLSymptomauswahl getSymptomauswahl() throws YException
    {
    if (symptomauswahl.getRowCount()==0)
      symptomauswahl.fetchBlank();
    return symptomauswahl;
    }

  public YCDLPalliativtherapie getPalliativtherapie() throws YException
    {
    if (palliativtherapie.getRowCount()==0)
      palliativtherapie.fetchBlank();
    return palliativtherapie;
    }

  public YCDLApplikation getApplikation() throws YException
    {
    if (applikation.getRowCount()==0)
      applikation.fetchBlank();
    return applikation;
    }

  public YCDLTeam getTeam() throws YException
    {
    if (team.getRowCount()==0)
      team.fetchBlank();
    return team;
    }

  public YCDLSpezPflege getSpeziellePflege() throws YException
    {
    if (speziellePflege.getRowCount()==0)
      speziellePflege.fetchBlank();
    return speziellePflege;
    }

  /**
   * ATL and progress value rows are returned directly, with no fetch or check.
   */
  public YROAtl getAtl()
    {
    return atl;
    }

  public YROVerlaufswerte getVerlaufswerte()
    {
    return verlaufswerte;
    }

  /**
   * Created only on the first call and fetched only when this row has a primary key value. It is
   * then registered as a detail list, and later calls return the cached instance.
   */
  public YDLRegelMedikation getRegelMedikation() throws YException
    {
    if (regelMedikation==null)
      {
      regelMedikation = new YDLRegelMedikation(session,this); // uebergebe this-YROVerlauf == masterRow
      if (!getPkFieldValue().wasNull())
        regelMedikation.fetch();
      addDetailList(regelMedikation);
      }
    return regelMedikation;
    }
  
  /**
   * Same lazy create, fetch and register steps as getRegelMedikation.
   */
  public YDLBedarfsMedikation getBedarfsMedikation() throws YException
    {
    if (bedarfsMedikation==null)
      {
      bedarfsMedikation = new YDLBedarfsMedikation(session,this); // uebergebe this-YROVerlauf == masterRow
      if (!getPkFieldValue().wasNull())
        bedarfsMedikation.fetch();
      addDetailList(bedarfsMedikation);
      }
    return bedarfsMedikation;
    }

  }

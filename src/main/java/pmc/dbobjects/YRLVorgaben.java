package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

/**
 * Liste von Vorgaben, die auf den Patientenstationen
 * Datenfeldern zur Auswahl aus einer vorgegebenen Menge
 * zugeordnet sind. Zu jeder Vorgabe gibt es eine 
 * Liste von Werten aus denen ausgewählt werden kann,
 * bzw einen Modus "Freie Eingabe". Das Datenfeld speichert
 * den Wert.
 */
public class YRLVorgaben extends YRowObjectList {
  /**
   * Enth&auml;lt Konstanten f&uuml;r alle Vorgabe-IDs, die in der DB vorhanden sein m&uuml;ssen.
   */
  public static enum Vorgabe {
    RELIGION(1),
    AUFGABEN(2),
    WHO_STUFEN(3),
    ENTLASSUNGSART(4),
    FAMILIENSTAND(5),
    THERAPIEHAEUFIGKEIT(6),
    VORAUFNAHME(7),
    METASTASIERUNG(9),
    TUMORLOKALISATION(10),
    SCHMERZHAEUFIGKEIT(15),
    AUFNAHMEART(13),
    VAS(16),
    EINWEISUNGDURCH(17),
    EINWEISUNGALS(18),
    PATIENTENVERFUEGUNG(20),
    ENTLASSENNACH(12),
    VERSTORBENZWISCHEN(21),
    VERHAELTNIS(22),
    PFLEGESTUFEBEANTRAGT(19),
    PFLEGESTUFEVORHANDEN(24),
    SCHMERZSITUATION(23),
    SCHMERZSTABILITAET(25),
    ANZAHL(26),
    ART(27),
    ADJUVANTIEN(28),
    THERAPIE(29),
    SYMPTOMVERLAUF(30),
    ANGEHOERIGE(31),
    SCHMERZREDUKTION(32),
    REGION(33),
    LAND(34),
    APPLIKATION(35),
    APPLIKATIONSART(36),
    EINHEIT(37),
    EINNAHME(38),
    PFLEGEART(40),
    WOHNSITUATION(41),
    SYMPTOMSTABILITAET(42),
    VORSORGEVOLLMACHT(43),
    EINWEISUNGWOHER(44),
    APOTHEKE(45),
    BEFREIUNG_VON_ZUZAHLUNG(46),
    KLEIDERPAKET_IM_SCHRANK(47),
    MITWIRKUNG_DER_ANGEHOERIGEN(48),
    MDKZUSTIMMUNG(49),
    TOTENSCHEIN(50),
    BEGLEITUNGDURCHSEELSORGER(51),
    VERABSCHIEDUNGSRITUAL(52),
    OPTIONANZEIGEPERSTKOM(53),
    
    /**
     * A test entry with id 100, kept apart from the real ids.
     */
    TESTEINTRAG(100),
    ;
    
    private final int id;
    
    Vorgabe(int id) {
      this.id=id;
    }
    
    public int id() {
      return this.id;
    }
  }


  private YSPRLVorgabewerte vorgabewerteInit;
  private YSPRLVorgabewerte vorgabewerte;
  
  static final int COLUMN_COUNT=4;
  
  private void construct() throws YException {
    addPkField("vorgabe_id");
    addDBField("bezeichnung",YColumnDefinition.FieldType.STRING);
    // A single sub-list serves as the lookup for both default_id and etc_id. It is created here
    // but loaded only in getVorgabewerte.
    vorgabewerteInit=new YSPRLVorgabewerte(session,this);
    addSubRowFkField("default_id",vorgabewerteInit);
    addSubRowFkField("etc_id",vorgabewerteInit);
    setTableName("vorgaben");
    finalizeDefinition();
    // Called after finalizeDefinition, unlike the lists that set their order before it.
    setOrder(new String[] {
        "bezeichnung"
    });
    setDispFields(new String[] {
        "bezeichnung"
    });
  }
  
  public YRLVorgaben(YSession session) throws YException {
    super(session,COLUMN_COUNT);
    construct();
  }
  
  /**
   * Liefert die Liste der möglichen Werte der Vorgabe.
   * Beim ersten Aufruf wird die Liste geladen und als Unterliste angehängt.
   */
  public YSPRLVorgabewerte getVorgabewerte() throws YException {
    // Loads lazily and only once. Later calls return the same list without fetching again, so
    // changes in the database after the first call are not picked up.
    if (vorgabewerte==null) {
      vorgabewerte=vorgabewerteInit;
      vorgabewerte.fetch();
      addSubRowList(vorgabewerte);
    }
    return vorgabewerte;
  }
}

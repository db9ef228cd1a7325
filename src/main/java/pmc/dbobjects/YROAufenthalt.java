/*
 * Represents one patient stay in the aufenthalte table. It holds admission and discharge data, the
 * admitting and discharging doctor and nurse, a discharge address with entl_ aliases, and detail
 * lists for course entries, care reports and the dying phase. A caller chooses which course record
 * getVerlauf returns by first calling one of the setVerlauf methods. verlaufDazwischen and the
 * lazily built symptom course are not part of the definition, so setPosted, unsetPosted,
 * beforeCommit, fetch, requery, revert and hasChanged pass each call on to them by hand. When a
 * stay is first saved, post records the admission activity in the admission course.
 */
package pmc.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YLookUpValue;
import projektY.base.YProgramException;
import projektY.database.YColumnDefinition;
import projektY.database.YFieldValue;
import projektY.database.YNullValueException;
import projektY.database.YRowObject;

public class YROAufenthalt extends YRowObject {
	
	// Konstanten
	public static final int ERSTAUFNAHME       = 1;
	/**
	 * Admission kinds (1–2) and discharge kinds (1–3) are separate value sets used by the lookup
	 * domains below, so equal numbers in the two sets do not clash.
	 */
	public static final int WIEDERAUFNAHME     = 2;
	public static final int VERLEGT            = 1;
	public static final int ENTLASSEN          = 2;
	public static final int VERSTORBEN         = 3;
	
	/**
	 * Kept with its YPmcSession type so getSymptomverlauf can build the symptom course later.
	 */
	private YPmcSession session;
	private YROVerlauf verlaufAufnahme;    // Verlauf für die Behandlungsdaten bei der Aufnahme
	private YROVerlauf verlaufDazwischen;  // Verlauf für eine bestimmte Tagesberichtsnummer
	private YROVerlauf verlaufEntlassung;  // Verlauf für die Behandlungsdaten bei der Entlassung
	/**
	 * This stays null until a setVerlauf method is called and is reset by every fetch that is not
	 * a requery. Only when it is verlaufDazwischen do the sync methods also process that object.
	 */
	private YROVerlauf verlaufAktuell = null; // der Verlauf, auf den sich die letzte Setzung bezog
	private YROAnschrift entlAnschrift;
	/**
	 * Created only on the first getSymptomverlauf call. While it is null, every sync method skips
	 * it.
	 */
	private YMLSymptomverlauf symptomverlauf;
	private YCDLSterbephase sterbePhase;
	private YROMitarbeiter aufnArzt;
	private YROMitarbeiter aufnPfleger;
	private YROMitarbeiter entlArzt;
	private YROMitarbeiter entlPfleger;
	
	public YROAufenthalt(YPmcSession session, YROPatient patient) throws YException {

		super(session, 44);
		
		this.session = session;
		
		setLabel("Aufenthaltsdaten");
		addPkField("aufhlt_id", false);
		addFkField("pat_id", patient);
		addDBField("station_id", YColumnDefinition.FieldType.INT);
		addDBField("aufnahmedatum", YColumnDefinition.FieldType.DATE).setLabel("Aufnahmedatum").setNotNull(true);
		addDBField("n_aufnahme", YColumnDefinition.FieldType.SHORT).setLabel("Wievielte Aufnahme").setNotNull(true);
		addDBField("aufnahmenr", YColumnDefinition.FieldType.STRING).setLabel("Aufnahme Nr").setNotNull(true);
		addDBField("alter", YColumnDefinition.FieldType.SHORT).setLabel("Alter").setNotNull(true);
		addDBField("aufnahmeart", YColumnDefinition.FieldType.SHORT).setLabel("Aufnahmeart").setNotNull(true);
		addDBField("einweisung_durch", YColumnDefinition.FieldType.SHORT);
		addDBField("einweisung_als", YColumnDefinition.FieldType.SHORT);
		addDBField("einweisung_woher", YColumnDefinition.FieldType.SHORT);
		addDBField("aufn_tumorlok", YColumnDefinition.FieldType.SHORT);
		addDBField("aufn_metasta", YColumnDefinition.FieldType.SHORT);
		addDBField("aufn_medika", YColumnDefinition.FieldType.STRING);
		addDBField("aufn_vas", YColumnDefinition.FieldType.STRING);
		addDBField("aufn_schmerzen", YColumnDefinition.FieldType.STRING);
		addDBField("aufn_diagnose", YColumnDefinition.FieldType.STRING);
		addDBField("aufn_nebendiagnose", YColumnDefinition.FieldType.STRING);
		addDBField("erwartungen", YColumnDefinition.FieldType.STRING);
		// Each course record gets this stay as its owner. The admission course is linked through
		// the aufn_verlauf_id column, and the discharge course through entl_verlauf_id.
		verlaufAufnahme = new YROVerlauf(session, "verlaufAufnahme", this);
		addRowObject(verlaufAufnahme, "aufn_verlauf_id");
		aufnArzt = new YROMitarbeiter(session, "aufnArzt");
		addRowObject(aufnArzt, "aufn_arzt_id");
		aufnPfleger = new YROMitarbeiter(session, "aufnPfleger");
		addRowObject(aufnPfleger, "aufn_pfleger_id");
		addDBField("entlassungsdatum", YColumnDefinition.FieldType.DATE);
		addDBField("entlassungsart", YColumnDefinition.FieldType.SHORT);
		addDBField("entl_whost", YColumnDefinition.FieldType.SHORT);
		addDBField("entl_sterbezeitraum", YColumnDefinition.FieldType.SHORT);
		addDBField("entlassen_nach", YColumnDefinition.FieldType.SHORT);
		addDBField("entlfin_therapie", YColumnDefinition.FieldType.SHORT);
		addDBField("entlfin_symptome", YColumnDefinition.FieldType.SHORT);
		addDBField("entlfin_angehoerige", YColumnDefinition.FieldType.SHORT);
		entlAnschrift = new YROAnschrift(session);
		addRowObject(entlAnschrift, "entl_anschr_id"); // Entlassungsanschrift
		addAliasField("entl_str_nr", entlAnschrift.getFieldValue("str_nr"));
		addAliasField("entl_plz", entlAnschrift.getFieldValue("plz"));
		addAliasField("entl_ort", entlAnschrift.getFieldValue("ort"));
		addAliasField("entl_land", entlAnschrift.getFieldValue("land"));
		addAliasField("entl_region", entlAnschrift.getFieldValue("region"));
		verlaufEntlassung = new YROVerlauf(session, "verlaufEntlassung", this);
		addRowObject(verlaufEntlassung, "entl_verlauf_id");
		
		// The dying-phase detail list is kept in a field so getSterbePhase can ensure it holds a
		// row.
		sterbePhase = new YCDLSterbephase(session, this);
		addDetailList(sterbePhase);		
		
		entlArzt = new YROMitarbeiter(session, "entlArzt");
		addRowObject(entlArzt, "entl_arzt_id");
		entlPfleger = new YROMitarbeiter(session, "entlPfleger");
		addRowObject(entlPfleger, "entl_pfleger_id");
        
		// The course detail list is registered under the name that setVerlauf() later looks up
		// with getDetailList("verlauf").
		addDetailList(new YDLVerlauf(session, this));
		addDetailList(new YDLPflegeberichte(session, this));
		
		setTableName("aufenthalte");
		setToStringFields(new String[] { "aufnahmedatum", "entlassungsdatum" }, true);
		finalizeDefinition();
		
		// verlaufDazwischen wird erst nach finalizeDefinition() angelegt und nicht per addRowObject eingebunden
		verlaufDazwischen = new YROVerlauf(session, "verlaufDazwischen", this);
		
	}
	
	/**
	 * Two-value domain: 1 is Erstaufnahme and 2 is Wiederaufnahme.
	 */
	public static YLookUpDomain createAufnahmearten() {
		return new YLookUpDomain(new YLookUpValue[]{ new YLookUpValue(ERSTAUFNAHME, "Erstaufnahme"), new YLookUpValue(WIEDERAUFNAHME, "Wiederaufnahme") });
	}
	
	/**
	 * Erzeugt den Wertebereich der Entlassungsarten
	 * @param verstorben ob die Entlassungsart 'verstorben' enthalten sein soll
	 * @return die Entlassungsarten
	 */
	public static YLookUpDomain createEntlassungsarten(boolean verstorben) {
		// Sized for three values or two. For example, createEntlassungsarten(false) yields only
		// verlegt(1) and entlassen(2).
		YLookUpValue[] lookUpValues = new YLookUpValue[verstorben?3:2];
		lookUpValues[0] = new YLookUpValue(VERLEGT, "verlegt");
		lookUpValues[1] = new YLookUpValue(ENTLASSEN, "entlassen");
		if (verstorben) { // falls der Patient verstorben ist, wird die Entlassungsart 'verstorben' hinten angefügt.
			lookUpValues[2] = new YLookUpValue(VERSTORBEN, "verstorben");
		}
		return new YLookUpDomain(lookUpValues);
	}
	
	public YROVerlauf getVerlaufAufnahme() {
		return verlaufAufnahme;
	}
	
	public YROVerlauf getVerlaufEntlassung() {
		return verlaufEntlassung;
	}
	
	/**
	 * Setzt beim nächsten getVerlauf() den Aufnahme-Verlauf als Default auf
	 */
	public void setVerlaufAufnahme() {
		verlaufAktuell = verlaufAufnahme;
	}
	
	/**
	 * Setzt beim nächsten getVerlauf() den Entlassungs-Verlauf als Default auf
	 */
	public void setVerlaufEntlassung() {
		verlaufAktuell = verlaufEntlassung;
	}
	
	/**
	 * Setzt den Default-Verlauf auf den durch verlaufId angegebenen Verlauf
	 * @param verlaufId
	 * @throws YException
	 */
	public void setVerlauf(int verlaufId) throws YException {
		// The given course is loaded into the separate verlaufDazwischen object, so the admission
		// and discharge course records are left as they are.
		verlaufDazwischen.fetch(verlaufId);
		verlaufAktuell = verlaufDazwischen;
	}
	
	/**
	 * Setzt den Default-Verlauf auf den zuletzt angelegten
	 * @throws YException
	 */
	public void setVerlauf() throws YException {
		// Uses the last row of the course detail list. With 4 rows, iRow is 3, and an empty list
		// gives -1 and throws.
		YDLVerlauf verlauf = (YDLVerlauf)getDetailList("verlauf");
		int iRow = verlauf.getRowCount() - 1;
		if (iRow < 0) throw new YProgramException(this, "setVerlauf() bei leerer Verlaufsliste aufgerufen.");
		int verlaufId = verlauf.getPkAsInt(iRow);
		verlaufDazwischen.fetch(verlaufId);
		verlaufAktuell = verlaufDazwischen;
	}
	
	public YROVerlauf getVerlauf() throws YProgramException {
		// Fails unless a setVerlauf method has been called since the last fetch that was not a
		// requery.
		if (verlaufAktuell == null) throw new YProgramException(this, "Aufruf von getVerlauf() ohne vorheriges Setzen");
		return verlaufAktuell;
	}
	
	public YCDLSterbephase getSterbePhase() throws YException {
		// If the dying-phase list holds no rows, fetchBlank is called before the list is returned.
		if (sterbePhase.getRowCount() == 0) sterbePhase.fetchBlank();
		return sterbePhase;
	}
	
	public YROMitarbeiter getAufnArzt() {
		return aufnArzt;
	}
	
	public YROMitarbeiter getAufnPfleger() {
		return aufnPfleger;
	}
	
	public YROMitarbeiter getEntlArzt() {
		return entlArzt;
	}
	
	public YROMitarbeiter getEntlPfleger() {
		return entlPfleger;
	}
	
	/**
	 * Built on first use. It is loaded with this stay's key only when that key is set, so for an
	 * unsaved stay it is created but not fetched. From then on, fetch, clear and requery keep it
	 * in step.
	 */
	public YMLSymptomverlauf getSymptomverlauf() throws YException {
		if (symptomverlauf == null) {
			symptomverlauf = new YMLSymptomverlauf(session, this);
			YFieldValue pkFieldValue = getPkFieldValue();
			if (!pkFieldValue.isNull()) {
				symptomverlauf.fetch(pkFieldValue.getValueAsInt());
			}
		}
		return symptomverlauf;
	}
	
	@Override
	public void setPosted() throws YException {
		// Also marks verlaufDazwischen (only when it is the selected course) and the symptom
		// course, since neither is linked through the definition.
		super.setPosted();
		if (verlaufAktuell != null && verlaufAktuell == verlaufDazwischen) {
			verlaufDazwischen.setPosted();
		}
		if (symptomverlauf != null) {
			symptomverlauf.setPosted();
		}
	}
	
	@Override
	public void unsetPosted()throws YException {
		// Mirrors setPosted for the same two extra objects.
		super.unsetPosted();
		if (verlaufAktuell != null && verlaufAktuell == verlaufDazwischen) {
			verlaufDazwischen.unsetPosted();
		}
		if (symptomverlauf != null) {
			symptomverlauf.unsetPosted();
		}
	}	
	
	@Override
	public void checkNotNull() throws YNullValueException, YException {
		super.checkNotNull();
	}
	
	protected void beforeCommit() throws YException {
		// Saves the selected verlaufDazwischen and the symptom course along with the stay, since
		// the definition does not include them.
		if (verlaufAktuell != null && verlaufAktuell == verlaufDazwischen) {
			verlaufDazwischen.post();
		}
		if (symptomverlauf != null) {
			symptomverlauf.post();
		}
	}
	
	@Override
	public void post() throws YException {
		// A null key means a new stay. The admission course gets activity Aufnahme, the admission
		// date, and the session's staff id before super.post writes the stay.
		if (getPkFieldValue().wasNull()) {
			// bei einer Neuaufnahme wird im Aufnahme-Verlauf die Aktivität Aufnahme eingetragen
			verlaufAufnahme.setAsInt("akt_id", YROAktivitaet.Aktivitaet.AUFNAHME.id());
			verlaufAufnahme.setAsString("datum", getAsString("aufnahmedatum"));
			verlaufAufnahme.setAsInt("personal_id", ((YPmcSession)getSession()).getPersonalId());
		}
		super.post();
	}
	
	@Override
	public void clear() throws YException {
		super.clear();
		// A new stay has no key yet; 0 matches no stay, so its symptom course starts empty.
		if (symptomverlauf != null) {
			symptomverlauf.fetch(0);
		}
	}
	
	@Override
	public YRowObject fetch(int aufhltId) throws YException {
		// A requery reloads the same stay, so the chosen course is kept. Any other fetch clears
		// the choice, and getVerlauf then throws until a setVerlauf method is called again.
		if (!isRequerying()) {
			verlaufAktuell = null;
		}
		YRowObject rowObject = super.fetch(aufhltId);
		if (symptomverlauf != null) {
			// The symptom course is reloaded for the new stay id only if it has already been
			// created.
			symptomverlauf.fetch(aufhltId);
		}
		return rowObject;
	}
	
	@Override
	public void requery() throws YException {
		// The selected verlaufDazwischen is refreshed, and the symptom course is fetched again
		// using its current key.
		super.requery();
		if (verlaufAktuell != null && verlaufAktuell == verlaufDazwischen) {
			verlaufDazwischen.requery();
		}
		if (symptomverlauf != null) {
			symptomverlauf.fetch();
		}
	}
	
	@Override
	public void revert() throws YException {
		// Discards pending edits in the stay, then in the selected verlaufDazwischen and the
		// symptom course.
		super.revert();
		if (verlaufAktuell != null && verlaufAktuell == verlaufDazwischen) {
			verlaufDazwischen.revert();
		}
		if (symptomverlauf != null) {
			symptomverlauf.revert();
		}		
	}
	
	@Override
	public boolean hasChanged() throws YException {
		// Returns true as soon as the stay itself, the selected verlaufDazwischen, or the symptom
		// course reports a change. It returns false when none does or the symptom course was never
		// built.
		if ( super.hasChanged() ) return true;
		if (verlaufAktuell != null && verlaufAktuell == verlaufDazwischen) {
			if (verlaufDazwischen.hasChanged()) return true;
		}
		if (symptomverlauf != null) {
			return symptomverlauf.hasChanged();
		}
		return false;
	}
	
}

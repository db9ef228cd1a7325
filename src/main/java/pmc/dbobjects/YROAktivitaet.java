/*
 * Maps one row of the aktivitaeten table: key akt_id, a required position number, a description
 * and a verlauf flag. The nested enum names the fixed activity keys, so callers can load or test a
 * row by activity instead of by a raw number.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROAktivitaet extends YRowObject {
	
	/**
	 * Each id is the akt_id value that fetch loads and that isAufnahme and isEntlassung compare
	 * against. Changing a number changes which row those methods use.
	 */
	public static enum Aktivitaet {
		
		AUFNAHME(1),
		ENTLASSUNG(2),
		AUFNAHMEDATEN(3),
		RUECKBLICK(4),
		VERSTORBEN(5),
		SYMPTOMAUSWAHL_AENDERN(6),
		DIENSTBERICHT(7),
		TAGESBERICHT(8),
		ENTLASSUNGSDATEN(9);
		
		private final int id;
		
		Aktivitaet(int id) {
			this.id = id;
		}
		
		public int id() {
			return id;
		}
		
	}
	
	public YROAktivitaet(YSession session) throws YException {

		super(session, 8);

		addPkField("akt_id", false);
		addDBField("pos_nr", YColumnDefinition.FieldType.SHORT).setNotNull(true);
		addDBField("beschreibung", YColumnDefinition.FieldType.STRING).setNotNull(true);
		addDBField("verlauf", YColumnDefinition.FieldType.BOOLEAN).setNotNull(true);
		
		setTableName("aktivitaeten");
		setToStringField("beschreibung");
		finalizeDefinition();

	}

	/**
	 * Loads the row whose key is the enum's id. For example, fetch(Aktivitaet.TAGESBERICHT) loads
	 * akt_id 8.
	 */
	public void fetch(Aktivitaet aktivitaet) throws YException {
		super.fetch(aktivitaet.id());
	}

	@Override
	public void post() throws YException {
		super.post();
	}
    
	public boolean isAufnahme() throws YException {
		return getAsInt("akt_id") == Aktivitaet.AUFNAHME.id();
	}
    
	/**
	 * Both ordinary discharge (2) and death (5) count as a discharge here, so a deceased patient's
	 * activity also returns true.
	 */
	public boolean isEntlassung() throws YException {
		int aktId = getAsInt("akt_id");
		return aktId == Aktivitaet.ENTLASSUNG.id() || aktId == Aktivitaet.VERSTORBEN.id();
	}
    
}

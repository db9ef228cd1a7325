/*
 * Lists the ids of the sub-activities that are to be executed for an activity and permitted for a
 * role, filtered by akt_id and rolle_id. The Teilaktivitaet enum maps each known sub-activity to
 * its numeric id, and contains compares those ids with the rows of the last fetch.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YEvaluationList;
import projektY.database.YSession;

/**
 * Liefert die Teilaktivitäten, die der im Filter angegebenen
 * Aktivität <code>aktId</code> zugeordnet und für die Rolle berechtigt sind.
 * Die erste Spalte wird mit {@link #getDispValue(int, int)} abgefragt.
 */
public class YEVTeilaktivitaeten extends YEvaluationList {
	/**
	 * Ids 1 to 28 each appear once, but not in declaration order, so ordinal() cannot stand in for
	 * id(). behandlungsplan and teambesprechung are the two entries with used set to false.
	 */
	public enum Teilaktivitaet {
		andere_symptome(1, true),
		atl(2, true), 
		aufnahme(3, true), 
		diagnose(5, true), 
		entlassung(6, true), 
		medikation(8, true), 
		palliativtherapie(9, true),  
		pflegeprobleme(10, true),  
		schmerzen(11, true),  
		schmerzsituation(12, true),  
		schmerztherapie(13, true),  
		stammdaten(14, true),  
		sterbephase(15, true),  
		team(18, true), 
		behandlungsplan(4, false),
		finalphase(7, true),
		symptomauswahl(16, true), 
		symptomstaerken(17, true),  
		teambesprechung(19, false), 
		pflegedienste(20, true), 
		patverfuegung(21, true), 
		pflegestufe(22, true), 
		hilfsmittel(23, true), 
		entlanschrift(24, true), 
		dienstberichte(25, true),
		checklisteaufnahme(26, true),
		zustandpflegmed(27, true),
		checklisteentlassung(28, true);
        
		private final int id;
		private final boolean used;
		Teilaktivitaet(int id, boolean used) { this.id=id; this.used=used; }
		public int id() { return id; }
		public boolean isUsed() { return used; }
	}

	/**
	 * Konstruktor für diese Auswahlliste
	 * @param session Datenbanksitzung
	 */
	public YEVTeilaktivitaeten(YSession session) throws YException {
		super(session, 1);
		addDBField("teilakt_id", FieldType.INT);
		// Both joins add a TRUE condition, so a sub-activity appears only if it is marked
		// ausfuehren for the activity and berechtigt for the role.
		setSQLSelect("SELECT t.teilakt_id FROM teilaktivitaeten t JOIN akt_teilakt at ON (at.teilakt_id=t.teilakt_id AND at.ausfuehren=TRUE) JOIN rolle_teilakt rt ON (rt.teilakt_id=t.teilakt_id AND rt.berechtigt=TRUE)");
		addFilter("akt_id", "at.akt_id=:value:", FieldType.INT);
		addFilter("rolle_id", "rt.rolle_id=:value:", FieldType.INT);
		finalizeDefinition();
		// Makes teilakt_id display column 0, the column that contains reads.
		setDispFields(new String[] { "teilakt_id" });
	}

	/**
	 * Prüfen, ob die letzte Abfrage
	 * die gegebene Teilaktivität enthält.
	 */
	public boolean contains(Teilaktivitaet teilaktivitaet) throws YException {
		final int nRows=getRowCount();
		// A linear scan over the fetched rows; an empty result returns false. Example: rows 3 and
		// 25 give true for dienstberichte, whose id is 25, and false for team, whose id is 18.
		for (int iRow=0; iRow<nRows; iRow++)
			if (getDispValue(iRow,0).getValueAsInt() == teilaktivitaet.id()) return true;
		return false;
	}
}

package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YEvaluationList;
import projektY.database.YSession;

/**
 * Teilaktivitäten, die der Aktivität <code>aktId</code> zugeordnet wurden.
 */
public class YEVAktTeilakt extends YEvaluationList {

	/**
	 * Konstruktor für diese Auswahlliste
	 * @param session Datenbanksitzung
	 */
	public YEVAktTeilakt(YSession session) throws YException {
		super(session, 3);
		addDBField("teilakt_id", FieldType.INT);
		addDBField("beschreibung", FieldType.STRING);
		addDBField("kodierung", FieldType.STRING);
		// The join condition already requires ausfuehren=TRUE. The extra where clause repeats that
		// condition.
		setSQLSelect("SELECT t.* FROM teilaktivitaeten t JOIN akt_teilakt at ON (at.teilakt_id=t.teilakt_id AND at.ausfuehren=TRUE)");
		// Nur auszuführende Teilaktivitäten, also at.ausfuehren=TRUE.
		setAndWhere("at.ausfuehren=true");
		setOrder(new String[] { "pos_nr" });
		// The akt_id filter has to be set before fetch. YDLVerlauf clears it and sets it again for
		// each new row.
		addFilter("akt_id", "at.akt_id=:value:", FieldType.INT);
		finalizeDefinition();
	}
}

/*
 * Edits which sub-activities each activity runs, as a matrix of aktivitaeten rows against the
 * given sub-activity columns. Each boolean ausfuehren cell is stored in akt_teilakt, keyed by
 * akt_id and teilakt_id. Rows are ordered by pos_nr and displayed by their beschreibung.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YMatrixRowList;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

public class YMRLAktivitaeten extends YMatrixRowList {

	public YMRLAktivitaeten(YSession session, YRowObjectList columnDefinition) throws YException {
		super(session, 8, columnDefinition);
		setName("aktivitaetenmatrix");
		setLabel("Aktivitäten");
		addPkField("akt_id");
		addDBField("pos_nr", FieldType.SHORT);
		addDBField("beschreibung", FieldType.STRING).setLabel("Aktivität");
		// verlauf must be non-null, so new activities start with false.
		addDBField("verlauf", FieldType.BOOLEAN).setLabel("Zum Verlauf")
				.setNotNull(true).setDefault("false");
		setTableName("aktivitaeten");
		addRowFkField("akt_id");
		addColumnFkField("teilakt_id");
		addValueField("ausfuehren", FieldType.BOOLEAN);
		setMatrixTableName("akt_teilakt");
		setLabelField("beschreibung");
		setCodeField("kodierung");
		finalizeDefinition();
		setOrder(new String[] {"pos_nr"});
		setDispFields(new String[] {"beschreibung"});
	}
}

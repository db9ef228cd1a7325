/*
 * Edits which sub-activities each role may perform, as rows from rollen against the given
 * sub-activity columns. Each boolean berechtigt cell is stored in rolle_teilakt, keyed by rolle_id
 * and teilakt_id, and rows are sorted by pos_nr and displayed by bezeichnung.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YMatrixRowList;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

public class YMRLRollen extends YMatrixRowList {

	public YMRLRollen(YSession session, YRowObjectList columnDefinition) throws YException {
		super(session, 4, columnDefinition);
		addPkField("rolle_id");
		addDBField("pos_nr", FieldType.SHORT);
		addDBField("bezeichnung", FieldType.STRING).setLabel("Rolle");
		setTableName("rollen");
		addRowFkField("rolle_id");
		addColumnFkField("teilakt_id");
		addValueField("berechtigt", FieldType.BOOLEAN);
		setMatrixTableName("rolle_teilakt");
		setLabelField("beschreibung");
		finalizeDefinition();
		setOrder(new String[] {"pos_nr"});
		setDispFields(new String[] {"bezeichnung"});
	}
}

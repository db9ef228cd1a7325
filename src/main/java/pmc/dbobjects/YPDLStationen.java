/*
 * Maintains a hospital's wards in stationen, ordered by the position field pos_nr and tied to the
 * hospital through kh_id. Each ward records its capacity, a patient counter with its start date,
 * and an outpatient flag that defaults to false. The constructor taking an id also fetches that
 * hospital's wards; the other two only define the list.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YPosDetailList;
import projektY.database.YSession;

public class YPDLStationen extends YPosDetailList {
	
	static final int COLUMN_COUNT = 9;
	
	private void construct() throws YException {
		addPkField("station_id");
		addRowObjectFkField("kh_id");
		addPosField("pos_nr");
		addDBField("name", FieldType.STRING);
		addDBField("kapazitaet", FieldType.SHORT);
		addDBField("pat_zaehler", FieldType.SHORT);
		addDBField("zaehlerstart", FieldType.DATE);
		addDBField("ambulanz", FieldType.BOOLEAN).setDefault("false");
		setTableName("stationen");
		finalizeDefinition();
		setDispFields(new String[] {
				"name", "ambulanz", "kapazitaet", "pat_zaehler", "zaehlerstart"
		});
	}

	public YPDLStationen(YSession session) throws YException {
		super(session, COLUMN_COUNT);
		construct();
	}
	
	public YPDLStationen(YSession session, int objId) throws YException {
		super(session, COLUMN_COUNT, objId);
		construct();
		fetch(objId);
	}

	public YPDLStationen(YSession session, YROKrankenhaus krankenhaus) throws YException {
		super(session, COLUMN_COUNT, krankenhaus);
		construct();
	}
	
}

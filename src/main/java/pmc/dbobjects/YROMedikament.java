/*
 * Maps a drug row of the medikamente table: name, active ingredient, manufacturer and effect, all
 * strings. The display text joins the name and the active ingredient.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROMedikament extends YRowObject {
	
	public YROMedikament(YSession session) throws YException {
		
		super(session, 5);
		
		addPkField("medikament_id", false);
		addDBField("medikament", YColumnDefinition.FieldType.STRING);
		addDBField("wirkstoff", YColumnDefinition.FieldType.STRING);
		addDBField("hersteller", YColumnDefinition.FieldType.STRING);
		addDBField("wirkung", YColumnDefinition.FieldType.STRING);
		
		setTableName("medikamente");
		setToStringFields(new String[] { "medikament", "wirkstoff" }, true);
		finalizeDefinition();
		
	}
	
}

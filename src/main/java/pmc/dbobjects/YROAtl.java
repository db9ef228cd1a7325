/*
 * Maps one row of the atl table: its own key plus eleven short-valued columns, one for each area
 * of daily living, such as washing and dressing, eating and drinking, breathing, and sleeping. No
 * display field or lookup is declared, so the values stay plain numbers.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROAtl extends YRowObject {
	
	public YROAtl(YSession session) throws YException {
		
		super(session, 12);
		
		addPkField("atl_id", true);
		addDBField("waschen_kleiden", YColumnDefinition.FieldType.SHORT);
		addDBField("essen_trinken", YColumnDefinition.FieldType.SHORT);
		addDBField("ausscheiden", YColumnDefinition.FieldType.SHORT);
		addDBField("sich_bewegen", YColumnDefinition.FieldType.SHORT);
		addDBField("ruhen_schlafen", YColumnDefinition.FieldType.SHORT);
		addDBField("koerpertemp", YColumnDefinition.FieldType.SHORT);
		addDBField("atmen", YColumnDefinition.FieldType.SHORT);
		addDBField("sicherheit_sorgen", YColumnDefinition.FieldType.SHORT);
		addDBField("kommunizieren", YColumnDefinition.FieldType.SHORT);
		addDBField("sinn_finden", YColumnDefinition.FieldType.SHORT);
		addDBField("mann_frau_fuehlen",YColumnDefinition. FieldType.SHORT);
		
		setTableName("atl");	
		finalizeDefinition();
		
	}

}

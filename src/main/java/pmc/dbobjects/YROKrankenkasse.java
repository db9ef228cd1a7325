/*
 * Maps a health-insurer row of krankenkassen with a required number and a required name, each
 * labelled for display. The name is used as the display text.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROKrankenkasse extends YRowObject {

	public YROKrankenkasse(YSession session) throws YException {
		
		super(session, 3);
		
        setLabel("Krankenkasse");
		addPkField("kk_id", false);
		addDBField("kk_nummer", YColumnDefinition.FieldType.STRING).setLabel("Nummer").setNotNull();
		addDBField("name", YColumnDefinition.FieldType.STRING).setLabel("Name").setNotNull();
		
		setTableName("krankenkassen");
		setToStringField("name");
		finalizeDefinition();
		
	}

}

/*
 * Maps a checklist row of the checklisten table with a designation and an integer etc_id column.
 * The designation is used as the display text.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROCheckliste extends YRowObject {
	
	public YROCheckliste(YSession session) throws YException {
		
		super(session, 3);
		
		addPkField("chkl_id", false);
		addDBField("bezeichnung", YColumnDefinition.FieldType.STRING);
		addDBField("etc_id", YColumnDefinition.FieldType.INT);
		
		setTableName("checklisten");
		setToStringField("bezeichnung");
		finalizeDefinition();
		
	}

}

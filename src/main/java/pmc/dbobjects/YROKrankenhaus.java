/*
 * Maps a hospital row of krankenhaeuser with a name, two text columns, and an address linked as a
 * detail row through anschr_id. The address's street, postal code and town appear as aliases. The
 * ward list is built only on the first getStationen call.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROKrankenhaus extends YRowObject {
	
	YROAnschrift anschrift;
	YPDLStationen stationen;
	
	public YROKrankenhaus(YSession session) throws YException {
		
		super(session, 8);
		
		addPkField("kh_id", false);
		addDBField("name", YColumnDefinition.FieldType.STRING);
		addDBField("text1", YColumnDefinition.FieldType.STRING);
		addDBField("text2", YColumnDefinition.FieldType.STRING);
		
		anschrift = new YROAnschrift(session);
		addDetailRowObject(anschrift, "anschr_id");
		addAliasField("str_nr", anschrift.getFieldValue("str_nr"));
		addAliasField("plz", anschrift.getFieldValue("plz"));
		addAliasField("ort", anschrift.getFieldValue("ort"));
		
		setTableName("krankenhaeuser");
		setToStringField("name");
		finalizeDefinition();
		
	}
	
	/**
	 * Created once, and fetched only when this hospital already has a key; a new hospital gets an
	 * unfetched list. It is then added as a detail list, and later calls return the same object.
	 */
	public YPDLStationen getStationen() throws YException {
		if (stationen == null) {
			stationen = new YPDLStationen(session, this);
			if (!getPkFieldValue().wasNull()) stationen.fetch();
			addDetailList(stationen);
		}
		return stationen;
	}

}

/*
 * Maps an address row of the anschriften table: street and number, postal code, and a required
 * town. Country and region are taken from lookup lists the session supplies under the LAND and
 * REGION names. The display text joins street, postal code and town.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROAnschrift extends YRowObject {

	public YROAnschrift(YSession session) throws YException {
		
		super(session, 6);

        setLabel("Anschrift");
        
		addPkField("anschr_id", false);
		addDBField("str_nr", YColumnDefinition.FieldType.STRING).setLabel("Str./Nr.");
		addDBField("plz", YColumnDefinition.FieldType.STRING).setLabel("PLZ");
		addDBField("ort", YColumnDefinition.FieldType.STRING).setLabel("Ort").setNotNull(true);

		// These columns store values chosen from the session's lookup lists and are shown through
		// the lists' bedeutung column.
		addLookUpDBField("land", session.getRowObjectList(YRLVorgaben.Vorgabe.LAND.toString()), "bedeutung");
		addLookUpDBField("region", session.getRowObjectList(YRLVorgaben.Vorgabe.REGION.toString()), "bedeutung");
		
		setTableName("anschriften");
		setToStringFields(new String[] { "str_nr", "plz", "ort" }, true);
		finalizeDefinition();

	}

}

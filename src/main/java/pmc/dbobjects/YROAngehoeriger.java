/*
 * Maps a relative in the angehoerige table, holding a patient id and a relationship code. The row
 * is joined to a YROPerson through its own primary key, and the person's name, birth, address and
 * note fields are exposed as alias columns of this row. getPerson returns that nested person
 * object.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROAngehoeriger extends YRowObject {
	
	private YROPerson person;
	
	public YROAngehoeriger(YSession session) throws YException {
		
		super(session, 17);
		
		addPkField("angehoer_id", true);
		addDBField("pat_id", YColumnDefinition.FieldType.INT);
		addDBField("verhaeltnis", YColumnDefinition.FieldType.SHORT);
		
		person = new YROPerson(session);
		// The person is linked by this row's key, so a relative and its person record share one
		// id. The aliases below read their values from this nested object.
		addRowObjectUsingPk(person); // Angehoeriger ist Person

		addAliasField("name", person.getFieldValue("name"));
		addAliasField("vorname", person.getFieldValue("vorname"));
		addAliasField("titel", person.getFieldValue("titel"));
		addAliasField("geschlecht", person.getFieldValue("geschlecht"));
		addAliasField("geburtsdatum", person.getFieldValue("geburtsdatum"));
		addAliasField("anschr_id", person.getFieldValue("anschr_id"));
		addAliasField("religion", person.getFieldValue("religion"));
		addAliasField("bemerkung", person.getFieldValue("bemerkung"));
		addAliasField("familienstand", person.getFieldValue("familienstand"));
		addAliasField("str_nr", person.getFieldValue("str_nr"));
		addAliasField("plz", person.getFieldValue("plz"));
		addAliasField("ort", person.getFieldValue("ort"));
		addAliasField("land", person.getFieldValue("land"));
		addAliasField("region", person.getFieldValue("region"));
		
		setTableName("angehoerige");
		// The display text joins surname, then first name.
		setToStringFields(new String[] { "name", "vorname" }, true);
		finalizeDefinition();

	}

	/**
	 * Returns the person object built in the constructor, the same one whose field values back the
	 * aliases.
	 */
	public YROPerson getPerson() {
		return person;
	}
	
}

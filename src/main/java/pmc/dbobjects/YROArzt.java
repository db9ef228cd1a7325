/*
 * Maps a doctor row of the aerzte table, with a specialty and a practising flag that defaults to
 * true. The row is joined to a YROPerson through the shared key, and that person's fields appear
 * as aliases. ersetzenDurch lets a loaded doctor hand all its treatment links to another doctor in
 * one SQL update.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YROArzt extends YRowObject {
	
	private YROPerson person;
	
	public YROArzt(YSession session) throws YException {
		
		super(session, 18);

		addPkField("arzt_id", true);
		addDBField("fachrichtung", YColumnDefinition.FieldType.STRING);
		addDBField("praktizierend", YColumnDefinition.FieldType.BOOLEAN).setNotNull(true).setDefault("true");
		
		person = new YROPerson(session);
		// The person is attached by this row's own key, so a doctor and its person record share
		// one id.
		addRowObjectUsingPk(person); // Arzt ist Person
		
		addAliasField("name", person.getFieldValue("name"));
		addAliasField("vorname", person.getFieldValue("vorname"));
		addAliasField("titel", person.getFieldValue("titel"));
		addAliasField("geschlecht", person.getFieldValue("geschlecht"));
		addAliasField("geburtsdatum", person.getFieldValue("geburtsdatum"));
		addAliasField("str_nr", person.getFieldValue("str_nr"));
		addAliasField("plz", person.getFieldValue("plz"));
		addAliasField("ort", person.getFieldValue("ort"));
		addAliasField("region", person.getFieldValue("region"));
		addAliasField("land", person.getFieldValue("land"));
		addAliasField("religion", person.getFieldValue("religion"));
		addAliasField("bemerkung", person.getFieldValue("bemerkung"));
		addAliasField("familienstand", person.getFieldValue("familienstand"));
		addAliasField("tkom_id1", person.getFieldValue("tkom_id1"));
		addAliasField("tkom_id2", person.getFieldValue("tkom_id2"));
		
		setTableName("aerzte");
		// The display text is title, first name and surname, in that order.
		setToStringFields(new String[] { "titel", "vorname", "name" }, true);
		finalizeDefinition();

	}
	
	public YROPerson getPerson() {
		return person;
	}

	/**
	 * Points every behand_aerzte row that references the loaded doctor at arztId. For example,
	 * with doctor 12 loaded, ersetzenDurch(30) runs UPDATE behand_aerzte SET arzt_id=30 WHERE
	 * arzt_id=12. It throws a user exception if no doctor is loaded and does nothing when both ids
	 * match. The doctor row itself is left unchanged.
	 */
	public void ersetzenDurch(int arztId) throws YException {
		if (getPkFieldValue().isNull()) throw new YUserException("Es wurde kein Arzt geladen, der ersetzt werden könnte.");
		int arztIdAlt = getPkFieldValueAsInt();
		if (arztIdAlt == arztId) return;
		sqlDml.execute("UPDATE behand_aerzte SET arzt_id="+arztId+" WHERE arzt_id="+arztIdAlt);		
	}	

}

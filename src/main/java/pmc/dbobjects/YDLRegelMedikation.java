/*
 * Defines the medication rows that belong to a row object through verlauf_id, limited to entries
 * whose bei_bedarf flag is false. Three constructors share construct(); only the object-id variant
 * fetches immediately, once the columns exist.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDetailList;
import projektY.database.YRowObject;
import projektY.database.YSession;

/**
 * Liste der Regelmedikation (nicht bei Bedarf).
 */
public class YDLRegelMedikation extends YDetailList {
	/**
	 * Matches the eleven fields added in construct, from medikation_id to einnahme2.
	 */
	static final int COLUMN_COUNT=11;

	/**
	 * Definition der Spalten ausgeführt. 
	 */
	private void construct() throws YException {
		setLabel("Regelmedikation");
		setName("regelmedikation");
		addPkField("medikation_id");
		addRowObjectFkField("verlauf_id");
		addDBField("medikament", FieldType.STRING).setLabel("Medikament");
		addDBField("wirkstoff", FieldType.STRING).setLabel("Wirkstoff");
		addDBField("applikation", FieldType.STRING).setLabel("Appl.");
		addDBField("applikationsart", FieldType.STRING).setLabel("Appl.-Art");
		addDBField("staerke", FieldType.FLOAT).setLabel("Stärke");
		addDBField("einheit", FieldType.STRING).setLabel("Einheit");
		addDBField("wirkung", FieldType.STRING).setLabel("Wirkung");
		addDBField("einnahme", FieldType.STRING).setLabel("Einnahme/Uhrzeit");
		addDBField("einnahme2", FieldType.STRING);

		setTableName("medikation");
		// bei_bedarf is not one of the eleven fields; it only narrows which medikation rows are
		// read.
		setAndWhere("bei_bedarf=FALSE");

		// Each pair names the same column on both sides, so medikament, wirkstoff and wirkung keep
		// their names between YROMedikament and this list.
		addAssignRule("YROMedikament", new String[][] { { "medikament", "medikament" }, { "wirkstoff", "wirkstoff" }, { "wirkung", "wirkung" } });
		finalizeDefinition();
		// Shows eight columns in an order that differs from the definition, with einheit before
		// applikationsart; the two keys and einnahme2 are not shown.
		setDispFields(new String[]{ "medikament", "wirkstoff", "applikation", "staerke", "einheit", "applikationsart", "wirkung", "einnahme" });
	}

	/**
	 * Konstruktor
	 */
	public YDLRegelMedikation(YSession session) throws YException {
		super(session, COLUMN_COUNT);
		construct();
	}

	/**
	 * Konstruktor für komplexe Zeilenobjekte
	 */
	public YDLRegelMedikation(YSession session, int objId) throws YException {
		super(session, COLUMN_COUNT, objId);
		construct();
		fetch(objId);
	}

	/**
	 * Konstruktor für die Regelmedikation zu einem Zeilenobjekt
	 */
	public YDLRegelMedikation(YSession session, YRowObject zeilenobjekt) throws YException {
		super(session, COLUMN_COUNT, zeilenobjekt);
		construct();
	}
}

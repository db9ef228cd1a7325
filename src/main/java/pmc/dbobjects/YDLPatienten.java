/*
 * Defines a list of patients read through a join of patienten and personen, so each row shows name
 * and first name next to the patient and station keys. Three constructors share construct(); only
 * the one taking an object id fetches right away, after the columns are defined.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDetailList;
import projektY.database.YRowObject;
import projektY.database.YSession;

/**
 * Liste von Patienten 
 */
public class YDLPatienten extends YDetailList {
	static final int COLUMN_COUNT=4;

	/**
	 * Definition der Spalten ausgeführt. 
	 */
	private void construct() throws YException {
		addPkField("pat_id");
		addRowObjectFkField("station_id");
		// name and vorname come from the joined personen table, which is why they are read-only
		// fields.
		addROField("name", FieldType.STRING);
		addROField("vorname", FieldType.STRING);

		setSQLSelect("SELECT pat_id, station_id, name, vorname FROM patienten INNER JOIN personen ON (personen.pers_id=patienten.pat_id)");
		setTableName("patienten");
		// With value true the condition becomes (aufhlt_id is null)=true and keeps only patients
		// without an aufhlt_id; with false it keeps the others.
		addFilter("entlassen", "(aufhlt_id is null)=:value:",  FieldType.BOOLEAN);
		setOrder(new String[] { "name", "vorname" });
		setToStringFields(new String[] { "name", "vorname" }, ", ");
		finalizeDefinition();
		setDispFields(new String[] { "name", "vorname" });
	}

	/**
	 * Konstruktor
	 */
	public YDLPatienten(YSession session) throws YException {
		super(session, COLUMN_COUNT);
		construct();
	}

	/**
	 * Konstruktor für komplexe Zeilenobjekte
	 */
	public YDLPatienten(YSession session, int objId) throws YException {
		super(session, COLUMN_COUNT, objId);
		construct();
		fetch(objId);
	}

	/**
	 * Konstruktor für die Patienten zu einem Zeilenobjekt
	 */
	public YDLPatienten(YSession session, YRowObject zeilenobjekt) throws YException {
		super(session, COLUMN_COUNT, zeilenobjekt);
		construct();
	}
}

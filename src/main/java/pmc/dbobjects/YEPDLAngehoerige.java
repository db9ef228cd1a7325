/*
 * Defines a patient's relatives as positioned detail rows. Each row links a patient (pat_id) to a
 * person (pers_id) with a position number and a relationship code, and carries that person's own
 * data from vpersonen. The relationship text is joined in from the default values of the
 * VERHAELTNIS list. post first checks the contact entries of every row and hands over to the
 * parent only when all rows pass.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YExtendedPosDetailList;
import projektY.database.YRowValues;
import projektY.database.YSession;

/**
 * Eine Liste von Angehoerigen eines Patienten.
 */
public class YEPDLAngehoerige extends YExtendedPosDetailList {
	/**
	 * Equals the 23 fields added in construct, with pers_id counted twice: once as detail foreign
	 * key and once as detail primary key.
	 */
	static final int COLUMN_COUNT=23;

	/**
	 * Definition der Spalten ausgeführt. 
	 */
	private void construct() throws YException {
		setLabel("Angehörige");
		addRowObjectFkField("pat_id");
		addDetailFkField("pers_id"); 
		addPosField("pos_nr");
		
		// Feldinformationen für die YExtendedPosDetailList:
		// verhaeltnis ist immer Pflicht.
		addLinkDBField("verhaeltnis", FieldType.SHORT).setLabel("Verhältnis").setNotNull(true);
		// Filled by the select's alias w.bedeutung; it stays null when no default value matches,
		// because that join is a left outer join.
		addLinkROField("verhaeltnis_text", FieldType.STRING);
		
		addDetailPkField("pers_id");
		addDetailDBField("name", FieldType.STRING);
		addDetailDBField("vorname", FieldType.STRING);
		addDetailDBField("titel", FieldType.STRING);
		addDetailDBField("geschlecht", FieldType.SHORT);
		addDetailDBField("geburtsdatum", FieldType.DATE);
		addDetailDBField("religion", FieldType.SHORT);
		addDetailDBField("bemerkung", FieldType.STRING);
		addDetailDBField("familienstand", FieldType.SHORT);
		
		// Tkom 1 und Verbindung 1
		addDetailDBField("tkom_id1", FieldType.INT);
		addDetailDBField("verbindung1", FieldType.STRING);
		
		// Tkom 2 und Verbindung 2
		addDetailDBField("tkom_id2", FieldType.INT);
		addDetailDBField("verbindung2", FieldType.STRING);
		
		// Adresse
		addDetailDBField("str_nr", FieldType.STRING);
		addDetailDBField("plz", FieldType.STRING);
		addDetailDBField("ort", FieldType.STRING);
		addDetailDBField("land", FieldType.STRING);
		addDetailDBField("region", FieldType.STRING);

		setSQLSelect("SELECT a.*, p.*, w.bedeutung AS verhaeltnis_text"+
			" FROM angehoerige a"+
			" INNER JOIN vpersonen p ON (a.pers_id=p.pers_id)"+
			" LEFT OUTER JOIN vorgabewerte w ON (w.vorgabe_id="+YRLVorgaben.Vorgabe.VERHAELTNIS.id()+" AND a.verhaeltnis=w.wert)");
		// Qualifies the row object key with alias a, the angehoerige table in the joined select.
		rowObjectFkAlias="a.";

		setTableName("angehoerige");
		setDetailName("vpersonen", "personen");
		finalizeDefinition();

		setToStringFields(new String[] { "name", "vorname" }, ", ");
		setDispFields(new String[] { "name", "vorname", "verhaeltnis", "str_nr", "plz", "ort", "tkom_id1", "verbindung1" });
	}

	/**
	 * Konstruktor für komplexe Zeilenobjekte
	 */
	public YEPDLAngehoerige(YSession session, int objId) throws YException {
		super(session, COLUMN_COUNT, objId);
		construct();
		// Fetches only after construct has defined the columns.
		fetch(objId);
	}

	/**
	 * Konstruktor ohne Parameter um vor dem Erzeugen weitere
	 * Parameter zu ändern
	 */
	public YEPDLAngehoerige(YSession session) throws YException {
		super(session, COLUMN_COUNT);
		construct();
	}
	
	/**
	 * Konstruktor für die Angehörigen eines Patienten
	 */
	public YEPDLAngehoerige(YSession session, YROPatient patient) throws YException {
		super(session, COLUMN_COUNT, patient);
		construct();
	}

	/**
	 * Prüfen der Benutzereingaben vor dem Speichern
	 */
	@Override
	public void post() throws YException {
		int nRows=getRowCount();
		for (int iRow=0; iRow<nRows; iRow++) {
			YRowValues rowValues = getRowValues(iRow);
			// The default 0 makes an empty selection count as none, so two empty selections do not
			// trip the duplicate check below.
			int tkomId1=rowValues.getAsInt("tkom_id1", 0);
			int tkomId2=rowValues.getAsInt("tkom_id2", 0);
			// Keine Art der Erreichbarkeit doppelt, und zu jeder gewählten Art eine Verbindung.
			if (tkomId1 > 0 && tkomId1==tkomId2) {
				// Example: tkom_id1=3 and tkom_id2=3 stop here. Values of 0 and 0 pass, because
				// the first test needs a value above 0.
				throw new YUserException("Bei "+rowValues.toString()+" (Angehörige)"+"\n"+"wurde zweimal dieselbe Art der Erreichbarkeit ausgewählt.");
			} else if ((tkomId1 > 0 && getFieldValue(iRow, "verbindung1").isNull()) ||
					   (tkomId2 > 0 && getFieldValue(iRow, "verbindung2").isNull())) {
				// Example: tkom_id1=3 with verbindung1 empty, or tkom_id2=2 with verbindung2
				// empty, ends here. A connection entered without a chosen type is not checked.
				throw new YUserException("Die Erreichbarkeit von "+rowValues.toString()+"\n"+"(Angehörige) ist unvollständig.");
			}
		}
		// Reached only when no row threw, so a single faulty row keeps this call from posting any
		// row.
		super.post();
	}
}

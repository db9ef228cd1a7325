/*
 * Defines the checklist table as a detail list whose rows carry an id, a row-object key, a
 * designation and a key into a sub-detail list of checkboxes. The checkbox list is created while
 * the columns are defined, but it is fetched and registered as a sub row list only on the first
 * call to getCheckboxen.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDetailList;
import projektY.database.YSession;

/**
 * Liste der Checklisten mit ihren Checkboxen
 */
public class YDLChecklisten extends YDetailList {
	/**
	 * Equals the four fields added in construct: chkl_id, dummy_fk, bezeichnung and etc_id.
	 */
	static final int COLUMN_COUNT = 4;

	private YSPDLCheckboxen checkboxenInit;

	/**
	 * Stays null until getCheckboxen runs; after that it refers to the same object as
	 * checkboxenInit.
	 */
	private YSPDLCheckboxen checkboxen;

	public enum Checkliste {
		SYMPTOMAUSWAHL(1),
		PFLEGEPROBLEME(2),
		PFLEGEHILFSMITTEL(3),
		ENTLASSEN_MIT(4),
		SCHMERZEN(5),
		PALLIATIVTHERAPIE(6),
		APPLIKATION(7),
		SPEZIELLEPFLEGE(8),
		TEAM(9),
		STERBEPHASE(10),
		AUFNAHME(11),
		VERSTORBEN(12);
		private final int id;
		Checkliste(int id) { this.id=id; }
		public int id() { return id; }
	}

	/**
	 * Definition der Spalten ausgeführt. 
	 */
	private void construct() throws YException {
		addPkField("chkl_id");
		addRowObjectFkField("dummy_fk");
		addDBField("bezeichnung", FieldType.STRING);
		checkboxenInit=new YSPDLCheckboxen(session, this);
		addSubDetailFkField("etc_id", checkboxenInit);
		
		setTableName("checklisten");
		finalizeDefinition();
		setOrder(new String[] {"bezeichnung"});
		setDispFields(new String[] {"bezeichnung"});
	}

	/**
	 * Konstruktor
	 * @param session Datenbanksitzung
	 */
	public YDLChecklisten(YSession session) throws YException {
		super(session, COLUMN_COUNT, 1);
		construct();
	}

	public YSPDLCheckboxen getCheckboxen() throws YException {
		// Only the first call fetches and registers the list; later calls return the same object
		// without fetching again.
		if (checkboxen==null) {
			checkboxen=checkboxenInit;
			checkboxen.fetch();
			addSubRowList(checkboxen);
		}
		return checkboxen;
	}
}

/*
 * Lists the doctors linked to one patient through the behand_aerzte link table, with each doctor's
 * specialty, personal data and address added as read-only detail columns. Both constructors define
 * the columns and the SELECT first. Only the constructor taking an id then fetches that patient's
 * rows; the one taking a row object leaves fetching to the caller.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YLinkedDetailList;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YLDLBetreuPflegedienste extends YLinkedDetailList {
	
	/**
	 * Number of column slots passed to the base class; construct defines exactly 20 fields.
	 */
	static final int COLUMN_COUNT = 20;
	
	private void construct() throws YException {
		addRowObjectFkField("pat_id");
		// arzt_id is written into the link table here and read back below as the doctor's key, so
		// the same column is defined twice with different roles.
		addDetailFkField("arzt_id");
		addLinkDBField("rolle", FieldType.SHORT);
		addDetailPkField("arzt_id").setReadOnly();
		addDetailROField("fachrichtung", FieldType.STRING);
		addDetailROField("name", FieldType.STRING);
		addDetailROField("vorname", FieldType.STRING);
		addDetailROField("titel", FieldType.STRING);
		addDetailROField("geschlecht", FieldType.SHORT);
		addDetailROField("geburtsdatum", FieldType.DATE);
		addDetailROField("religion", FieldType.SHORT);
		addDetailROField("bemerkung", FieldType.STRING);
		addDetailROField("familienstand", FieldType.SHORT);
        addDetailROField("tkom_id1", FieldType.INT);
        addDetailROField("tkom_id2", FieldType.INT);
		addDetailROField("str_nr", FieldType.STRING);
		addDetailROField("plz", FieldType.STRING);
		addDetailROField("ort", FieldType.STRING);
        addDetailROField("region", FieldType.STRING);
        addDetailROField("land", FieldType.STRING);

		// The inner joins keep only link rows whose doctor exists in both aerzte and personen. The
		// outer join to anschriften keeps doctors without an address, with str_nr through land
		// left null.
		setSQLSelect("SELECT b.arzt_id, b.pat_id, b.rolle, a.fachrichtung, "
				+ "p.name, p.vorname, p.titel, p.geschlecht, p.geburtsdatum, "
				+ "p.religion, p.bemerkung, p.familienstand, p.tkom_id1, p.tkom_id2, s.str_nr, s.plz, s.ort, s.region, s.land "
				+ "FROM behand_aerzte b "
				+ "INNER JOIN aerzte a ON (b.arzt_id=a.arzt_id) "
				+ "INNER JOIN personen p ON (a.arzt_id=p.pers_id) "
				+ "LEFT OUTER JOIN anschriften s ON (p.anschr_id=s.anschr_id)");
		setTableName("behand_aerzte");
		setDetailName("aerzte");
		finalizeDefinition();
		// Sorting by rolle keeps doctors with the same role value together.
		setOrder(new String[] {"rolle"});
		setDispFields(new String[] {"name", "vorname", "fachrichtung",
				"rolle", "str_nr", "plz", "ort"});
	}

	public YLDLBetreuPflegedienste(YSession session, int objId)
			throws YException {
		super(session, COLUMN_COUNT, objId);
		construct();
		fetch(objId);
	}

	public YLDLBetreuPflegedienste(YSession session, YRowObject zeilenobjekt)
			throws YException {
		super(session, COLUMN_COUNT, zeilenobjekt);
		construct();
	}
}

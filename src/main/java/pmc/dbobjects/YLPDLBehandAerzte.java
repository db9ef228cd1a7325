/*
 * Holds a patient's ordered list of treating doctors, stored in behand_aerzte with a position
 * number and a required role, plus read-only doctor, person, address and first-contact columns
 * from joined tables. On fetch, the SELECT fills tkomart and verbindung from the doctor's first
 * contact entry. When a doctor is transferred or qualified in memory, setTkom recomputes those two
 * columns from the doctor object's own contact list, so they match what a fresh fetch would show.
 * Only the constructor taking an id fetches immediately.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YLinkedPosDetailList;
import projektY.database.YRowObject;
import projektY.database.YSession;

public class YLPDLBehandAerzte extends YLinkedPosDetailList {
	
	static final int COLUMN_COUNT = 23;
	
	private void construct() throws YException {
		setLabel("Behandelnde Ärzte");
		addRowObjectFkField("pat_id");
		addDetailFkField("arzt_id");
		addPosField("pos_nr");
		// rolle is stored with the link row and must be non-null when saved; its label names the
		// role in which the doctor treats the patient.
		YColumnDefinition cdRolle = addLinkDBField("rolle", FieldType.SHORT);
		cdRolle.setLabel("Behandelt als");
		cdRolle.setNotNull(true);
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
        addDetailROField("tkomart", FieldType.STRING);
        addDetailROField("verbindung", FieldType.STRING);

		// The last two joins use only tkom_id1, so tkomart and verbindung show the doctor's first
		// contact type and its connection. A doctor without tkom_id1, or without a matching
		// perstkom row, gets nulls there.
		setSQLSelect("SELECT b.arzt_id, b.pat_id, b.pos_nr, b.rolle, a.fachrichtung, " +
                "p.name, p.vorname, p.titel, p.geschlecht, p.geburtsdatum, " +
                "p.religion, p.bemerkung, p.familienstand, p.tkom_id1, p.tkom_id2, s.str_nr, " +
                "s.plz, s.ort, s.region, s.land, t.text AS tkomart, k.verbindung " +
                "FROM behand_aerzte b " +
                "INNER JOIN aerzte a ON (b.arzt_id=a.arzt_id) " +
                "INNER JOIN personen p ON (a.arzt_id=p.pers_id) " +
                "LEFT OUTER JOIN anschriften s ON (p.anschr_id=s.anschr_id) " +
                "LEFT OUTER JOIN tkomarten t ON (p.tkom_id1 = t.tkom_id) " +
                "LEFT OUTER JOIN perstkom k ON (p.pers_id=k.pers_id and p.tkom_id1=k.tkom_id)");
		setTableName("behand_aerzte");
		setDetailName("aerzte");
		finalizeDefinition();
        setDispFields(new String[] {"name", "vorname", "fachrichtung", "rolle", "str_nr", "plz",
                "ort", "tkomart", "verbindung"});
	}

	public YLPDLBehandAerzte(YSession session, int objId) throws YException {
		super(session, COLUMN_COUNT, objId);
		construct();
		fetch(objId);
	}

	public YLPDLBehandAerzte(YSession session,
			YRowObject zeilenobjekt) throws YException {
		super(session, COLUMN_COUNT, zeilenobjekt);
		construct();
	}

    /**
     * Mirrors the tkomarten and perstkom joins for one row. A tkom_id1 of 0, which is also the
     * default when the value is missing, clears both columns. Otherwise the person's perstkom list
     * is searched for the row whose tkom_id equals tkom_id1, and its text and verbindung are
     * copied; for example, tkom_id1 = 3 searches for "3" in tkom_id.
     */
    private void setTkom(int iRow, YROArzt arzt) throws YException {
        int tkomId1 = arzt.getAsInt("tkom_id1", 0);
        if (tkomId1 == 0) {
            getFieldValue(iRow, "tkomart").gotROValue("");
            getFieldValue(iRow, "verbindung").gotROValue("");
        }
        else {
            YCDLPerstkom perstkom = arzt.getPerson().getPerstkom();
            int iPersTkom = perstkom.find(String.valueOf(tkomId1), "tkom_id");
            getFieldValue(iRow, "tkomart").gotROValue(
                    perstkom.getAsString(iPersTkom, "text"));
            getFieldValue(iRow, "verbindung").gotROValue(
                    perstkom.getAsString(iPersTkom, "verbindung"));
        }
    }

    /**
     * Copies the doctor's values through the base class first, then fills the two contact columns,
     * which come from joined tables rather than from columns of the doctor.
     */
    public void transferDetailValues(int iRow, YROArzt arzt) throws YException {
        super.transferDetailValues(iRow, arzt);
        setTkom(iRow, arzt);
    }


    /**
     * Lets the base class place the doctor in a row, then fills that row's contact columns and
     * returns the same row index.
     */
    public int qualify(YROArzt arzt) throws YException {
        int iRow = super.qualify(arzt);
        setTkom(iRow, arzt);
        return iRow;
    }
}

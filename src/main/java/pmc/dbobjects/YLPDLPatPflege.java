/*
 * Holds the ordered list of care services assigned to a patient in pat_pflege, showing each
 * service's name, care type text, address, contact person and first contact as read-only columns.
 * On fetch, the SELECT resolves the care type text and contact columns through lookups. In memory,
 * qualify rebuilds them from the session's care-type value list and the service's own pflegetkom
 * list, while transferDetailValues rebuilds only the contact columns. Only the constructor taking
 * a patient id fetches immediately.
 */
package pmc.dbobjects;

import projektY.base.YException;
import projektY.base.YProgramException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YLinkedPosDetailList;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

public class YLPDLPatPflege extends YLinkedPosDetailList {
	
	static final int COLUMN_COUNT = 13;

    /**
     * Keeps only the first order column and prefixes it with the pat_pflege alias pp, so the ORDER
     * BY refers to that table rather than a joined one. Further entries are dropped, and an empty
     * array throws ArrayIndexOutOfBoundsException. Example: {"pos_nr"} becomes {"pp.pos_nr"}.
     */
    @Override
    public void setOrder(String[] order, boolean desc) throws YProgramException {
        this.order = new String[] {"pp."+order[0]};
        this.orderDesc = desc;
    }

    private void construct() throws YException {
		setLabel("Pflegedienste");
		addRowObjectFkField("pat_id");
		addDetailFkField("pfldienst_id");
		addPosField("pos_nr");
		addDetailPkField("pfldienst_id").setReadOnly();
		addDetailROField("name", FieldType.STRING).setLabel("Name");
        addDetailROField("pflegeart_text", FieldType.STRING).setLabel("Art");
		addDetailROField("an_vorname", FieldType.STRING)
                .setLabel("an_vorname");
		addDetailROField("an_name", FieldType.STRING)
                .setLabel("an_name");
		addDetailROField("str_nr", FieldType.STRING).setLabel("Str.Nr.");
		addDetailROField("plz", FieldType.STRING).setLabel("PLZ");
		addDetailROField("ort", FieldType.STRING).setLabel("Ort");
        addDetailROField("tkomart", FieldType.STRING)
                .setLabel("Erreichbar");
        addDetailROField("verbindung", FieldType.STRING)
                .setLabel("");

		// vorgabewerte is joined on the stored value and the PFLEGEART value-list id to turn
		// pflegeart into its text, and personen an supplies the contact person's name. Every join
		// except pflegedienste is outer, so a service lacking any of these still appears, with
		// nulls.
		setSQLSelect("SELECT pp.pat_id, pp.pfldienst_id, pp.pos_nr, pd.name, " +
                "w.bedeutung AS pflegeart_text, a.str_nr, "
				+ "a.plz, a.ort, t.text AS tkomart, k.verbindung, "
                + "an.vorname AS an_vorname, an.name AS an_name "
				+ "FROM pat_pflege pp "
				+ "INNER JOIN pflegedienste pd ON (pd.pfldienst_id = pp.pfldienst_id) "
				+ "LEFT OUTER JOIN anschriften a ON (a.anschr_id = pd.anschr_id) "
                + "LEFT OUTER JOIN vorgabewerte w ON " +
                "(w.wert=pd.pflegeart AND w.vorgabe_id="
                + YRLVorgaben.Vorgabe.PFLEGEART.id()
                + ") "
				+ "LEFT OUTER JOIN tkomarten t ON (pd.tkom_id = t.tkom_id) "
                + "LEFT OUTER JOIN pflegetkom k ON " +
                "(pd.pfldienst_id=k.pfldienst_id and pd.tkom_id=k.tkom_id) "
                + "LEFT OUTER JOIN personen an ON (pd.pers_id = an.pers_id)");
		setTableName("pat_pflege");
		setDetailName("pflegedienste");
		finalizeDefinition();
		setDispFields(new String[] { "name", "pflegeart_text",
				"str_nr", "plz", "ort", "tkomart", "verbindung" });
	}
	
	public YLPDLPatPflege(YSession session, int patId) throws YException {
		super(session, COLUMN_COUNT, patId);
		construct();
		fetch(patId);
	}
	
	public YLPDLPatPflege(YSession session, YROPatient patient) throws YException {
		super(session, COLUMN_COUNT, patient);
		construct();
	}
	
	/**
	 * A tkom_id of 0, which is also the default when absent, clears tkomart and verbindung.
	 * Otherwise the pflegetkom row whose tkom_id matches supplies text and verbindung, matching
	 * the SELECT's join on pd.tkom_id.
	 */
	private void setTkom(int iRow, YROPflegedienst pflegedienst) throws YException {
        int tkomId = pflegedienst.getAsInt("tkom_id", 0);
		if (tkomId == 0) {
		    getFieldValue(iRow, "tkomart").gotROValue("");
			getFieldValue(iRow, "verbindung").gotROValue("");
        }
        else {
			YCDLPflegetkom pflegetkom = pflegedienst.getPflegetkom();
			int iPflTkom = pflegetkom.find(String.valueOf(tkomId), "tkom_id");
			getFieldValue(iRow, "tkomart").gotROValue(
					pflegetkom.getAsString(iPflTkom, "text"));
			getFieldValue(iRow, "verbindung").gotROValue(
					pflegetkom.getAsString(iPflTkom, "verbindung"));
		}
	}
	
	public void transferDetailValues(int iRow, YROPflegedienst pflegedienst) throws YException {
		super.transferDetailValues(iRow, pflegedienst);
		setTkom(iRow, pflegedienst);
	}
	
	/**
	 * After the base class places the service in a row, its pflegeart is looked up by wert in the
	 * session's PFLEGEART list. A miss (negative index) yields an empty text instead of reading
	 * row -1; for example, pflegeart "2" with no row of wert "2" gives "". The contact columns are
	 * then filled and the row index is returned.
	 */
	public int qualify(YROPflegedienst pflegedienst) throws YException {
        int iRow = super.qualify(pflegedienst);
		YRowObjectList pflegearten = session.getRowObjectList(YRLVorgaben.Vorgabe.PFLEGEART.name());
		int iPflegeart = pflegearten.find(pflegedienst.getAsString("pflegeart"), "wert");
		getFieldValue(iRow, "pflegeart_text").setROValue(iPflegeart < 0 ? "" : pflegearten.getAsString(iPflegeart, "bedeutung"));
		setTkom(iRow, pflegedienst);
		return iRow;
	}

}

/*
 * Shows how strong each symptom was at each progress entry of one hospital stay, as a matrix. Rows
 * are verlauf entries whose activity includes the symptom-strength sub-activity, columns are all
 * symptoms ticked in any symptom selection of the stay, and each cell is a 0 to 3 strength stored
 * in symptomstaerken. Two helper queries find the stay's latest symptom-selection entry:
 * afterFetch uses its ticked symptoms to decide which columns stay writable, and getEtcSymptome
 * returns its free-text extra symptoms. isRowEditable further limits edits to the current user's
 * own latest row.
 */
package pmc.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.base.YLookUpDomain;
import projektY.base.YLookUpValue;
import projektY.database.YColumnDefinition;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.jLibY.YMatrixList;
import projektY.database.jLibY.YParamDBList;

public class YMLSymptomverlauf extends YMatrixList {

	/**
	 * Supplies the matrix columns: the distinct checkboxes of the symptom-selection checklist
	 * ticked in any entry of the stay, ordered by pos_nr and shown by their text.
	 */
	private class YPLAlleSymptome extends YParamDBList {
		
		public YPLAlleSymptome(YPmcSession session) throws YException {
			super(session, 4);
			addObjIdField("aufhlt_id");
			addDBField("chkb_id", FieldType.INT);
			addDBField("pos_nr", FieldType.SHORT);
            addDBField("text", FieldType.STRING);
			setParamSelect("SELECT DISTINCT v.aufhlt_id, b.chkb_id, b.pos_nr, " +
                    "b.text FROM verlauf v " +
                    "JOIN symptomauswahl s ON (v.verlauf_id=s.verlauf_id) " +
                    "JOIN checkboxen b ON " +
                    "(s.chkb_id=b.chkb_id AND b.chkl_id="
                    + YDLChecklisten.Checkliste.SYMPTOMAUSWAHL.id() +
                    ") " +
                    "WHERE v.aufhlt_id=:aufhlt_id:");
			setOrder(new String[] {"pos_nr"});
            setToStringField("text");
			finalizeDefinition();
		}
	}
	
	/**
	 * Returns the symptoms chosen in the latest symptom-selection entry of the stay.
	 */
	private class YPLLetzteSymptome extends YParamDBList {
		
		/**
		 * The latest entry is found by comparing a text key made of the ten-character date
		 * followed by tageszeit as one character, with null treated as 0. A later date wins, and
		 * on the same date the higher tageszeit wins. Only entries of activities that run the
		 * symptom-selection sub-activity count toward the maximum, and the chkb_id of every
		 * selection row of stay entries carrying that key is returned.
		 */
		public YPLLetzteSymptome(YPmcSession session) throws YException {
			super(session, 1);
			setObjIdField("aufhlt_id");
			addDBField("chkb_id", FieldType.INT);
			setParamSelect("SELECT s.chkb_id FROM verlauf v "
					+ "JOIN symptomauswahl s ON (s.verlauf_id = v.verlauf_id) "
					+ "WHERE v.datum::CHAR(10)||COALESCE(v.tageszeit, 0)::CHAR(1)= "
					+ "(SELECT MAX(v.datum::CHAR(10)||COALESCE(v.tageszeit, 0)::CHAR(1)) "
					+ "FROM verlauf v WHERE v.akt_id IN "
					+ "(SELECT akt_id FROM akt_teilakt WHERE teilakt_id="
					+ YEVTeilaktivitaeten.Teilaktivitaet.symptomauswahl.id()
					+ " AND ausfuehren=TRUE) AND v.aufhlt_id=:aufhlt_id:) AND v.aufhlt_id=:aufhlt_id:");
			finalizeDefinition();
		}
	}

    /**
     * Uses the same latest-entry key as YPLLetzteSymptome but returns etc_symptome from
     * verlaufswerte; the left join still yields a row, holding null, when the entry has no
     * verlaufswerte.
     */
    private class YPLLetztesEtcSymptome extends YParamDBList {

        public YPLLetztesEtcSymptome(YPmcSession session) throws YException {
            super(session, 1);
            setObjIdField("aufhlt_id");
            addDBField("etc_symptome", FieldType.STRING);
            setParamSelect("SELECT w.etc_symptome FROM verlauf v " +
                    "LEFT JOIN verlaufswerte w ON " +
                            "(w.verlaufsw_id = v.verlauf_id) " +
                    "WHERE v.datum::CHAR(10)||COALESCE(v.tageszeit, 0)::CHAR(1)="
                    + "(SELECT MAX(v.datum::CHAR(10)||COALESCE(v.tageszeit, 0)::" +
                    "CHAR(1)) " +
                    "FROM verlauf v WHERE v.aufhlt_id=:aufhlt_id: AND " +
                    "v.akt_id IN (SELECT akt_id FROM akt_teilakt WHERE teilakt_id="
                    + YEVTeilaktivitaeten.Teilaktivitaet.symptomauswahl.id()
                    + " AND ausfuehren=TRUE)) AND v.aufhlt_id=:aufhlt_id:");
            finalizeDefinition();
        }
    }

	private YROAufenthalt aufenthalt;
	private YPLLetzteSymptome plLetzteSymptome;
    private YPLLetztesEtcSymptome pLLetztesEtcSymptome;
	
	/**
	 * Maps stored strengths 0 to 3 to labels ranging from none to strong, and serves as the lookup
	 * domain of the staerke matrix cells.
	 */
	private static YLookUpDomain lupSymptomatik = new YLookUpDomain(
			new YLookUpValue[] {
					new YLookUpValue(0, "kein(e)"),
					new YLookUpValue(1, "leicht"),
					new YLookUpValue(2, "mittel"),
					new YLookUpValue(3, "stark") });
	
	public YMLSymptomverlauf(YPmcSession session, YROAufenthalt aufenthalt) throws YException {
		super(session, 10);
		this.aufenthalt = aufenthalt;
		addLeftFkField("verlauf_id");
		addObjIdField("aufhlt_id");
		addDBField("datum", FieldType.DATE).setLabel("Datum");
		addLookUpDomainField("tageszeit",
				YROVerlauf.getTageszeiten()).setLabel("Tageszeit");
		addDBField("personal_id", FieldType.INT);
		addDBField("mitarbeiter", FieldType.STRING).setLabel("Mitarbeiter");
		addRightFkField("chkb_id");
		addDBField("pos_nr", FieldType.SHORT);
		setMatrixColumnDefinition(addLookUpDomainField("staerke", lupSymptomatik));
		// The cross join pairs every qualifying entry with every symptom of the stay, and the left
		// join adds the recorded strength or null. So 3 entries and 4 symptoms give 12 result
		// rows, one per entry and symptom. Entries whose personal_id has no personen row are
		// dropped by the inner join.
		setParamSelect("SELECT v.verlauf_id, v.aufhlt_id, v.datum, " +
                "v.tageszeit, v.personal_id, " +
				"m.vorname||' '|| m.name AS mitarbeiter, sy.*, ss.staerke " +
				"FROM verlauf v " +
				"JOIN personen m ON (v.personal_id=m.pers_id) " +
                "JOIN akt_teilakt at ON " +
                "(v.akt_id=at.akt_id AND at.teilakt_id="
                + YEVTeilaktivitaeten.Teilaktivitaet.symptomstaerken.id() + ") " +
				"CROSS JOIN (SELECT DISTINCT b.chkb_id, b.pos_nr FROM verlauf v " +
                "JOIN symptomauswahl s ON (v.verlauf_id=s.verlauf_id) " +
                "JOIN checkboxen b ON " +
                "(s.chkb_id=b.chkb_id AND b.chkl_id="
                + YDLChecklisten.Checkliste.SYMPTOMAUSWAHL.id()
                + ") " +
                "WHERE v.aufhlt_id=:aufhlt_id:) AS sy " +
                "LEFT JOIN symptomstaerken ss ON " +
                "(ss.verlauf_id=v.verlauf_id AND ss.chkb_id=sy.chkb_id) "
                + "WHERE v.aufhlt_id =:aufhlt_id(INT):");
		setTableName("verlauf");
		setMatrixTableName("symptomstaerken");
		// The matrix column definitions come from YPLAlleSymptome keyed by chkb_id, which is also
		// the right key of each result row.
		setMatrixColumnsDefinitionList(new YPLAlleSymptome(session),
				"chkb_id");
		setOrder(new String[] {"datum", "tageszeit", "pos_nr"});
		finalizeDefinition();
		plLetzteSymptome = new YPLLetzteSymptome(session);
        pLLetztesEtcSymptome = new YPLLetztesEtcSymptome(session);
		setDispFields(new String[] {"datum", "tageszeit", "mitarbeiter", "staerke"});
	}

	/**
	 * Locks each symptom column not ticked in the latest selection and unlocks the rest. The
	 * explicit unlock is needed because the column definitions persist across fetches, so a column
	 * locked earlier would otherwise stay read-only after its symptom is chosen again. The etc
	 * list is then refetched for the same stay, so getEtcSymptome matches.
	 */
	protected void afterFetch(int aufhltId) throws YException {
		plLetzteSymptome.fetch(aufhltId);
		for (int iMColDef = 0; iMColDef < getMatrixColumnCount(); iMColDef++) {
			YColumnDefinition matrixColumnDefinition = getMatrixColumnDefinition(iMColDef);
    		int chkbId = matrixColumnDefinition.getColumnId();
    		if (plLetzteSymptome.find(String.valueOf(chkbId), "chkb_id") < 0) {
				matrixColumnDefinition.setReadOnly();
    		} else {
    			matrixColumnDefinition.setReadOnly(false);
    		}
		}
        pLLetztesEtcSymptome.fetch(aufhltId);
	}
    /**
     * Rows are ordered by datum, tageszeit and pos_nr, so the last index holds the latest entry.
     * With 5 rows only index 4 is editable, and only when its personal_id equals the session's
     * personal id.
     */
    public boolean isRowEditable(int iRow) throws YException {
		if (getAsInt(iRow, "personal_id") != ((YPmcSession) session).getPersonalId()) {
			// Verlaufseinträge anderer MitarbeiterInnen dürfen nicht geändert werden
			return false;
		}
		// nur der letzte Eintrag ist änderbar
		return (iRow == getRowCount() - 1);
    }

	@Override
	public boolean setPosted() throws YException {
		// Methode freigeben
		return super.setPosted();
	}

	@Override
	public void unsetPosted() throws YException {
		// Methode freigeben
		super.unsetPosted();
	}

    /**
     * Reads row 0 of the list last filled by afterFetch, so the value follows the most recent
     * fetch.
     */
    public String getEtcSymptome() throws YException {
        return pLLetztesEtcSymptome.getAsString(0, "etc_symptome");
    }

}

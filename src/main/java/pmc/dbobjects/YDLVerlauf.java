package pmc.dbobjects;

import pmc.YPmcSession;

import projektY.base.YException;
import projektY.base.YNotFoundException;
import projektY.base.YUserException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDetailList;
import projektY.database.YFieldValue;
import projektY.database.YRowValues;
import projektY.database.YUniqueException;

/**
 * Liste des Krankheitsverlaufs 
 * Erzeugt zusätzliche Detaildatensätze im Satellitenformat, wenn nötig.
 */
public class YDLVerlauf extends YDetailList {
	private YROAktivitaet aktivitaet;
	private YEVAktTeilakt aktTeilakt;
	/**
	 * Row index of a new row in the current post pass, or -1 if the current row is not new.
	 */
	private int iRowInsert;
	
	public YDLVerlauf(YPmcSession session, YROAufenthalt aufenthalt) throws YException {
		super(session, 6, aufenthalt);
		setLabel("Verlauf");
		setName("verlauf");
		addPkField("verlauf_id");
		addRowObjectFkField("aufhlt_id");
		addLookUpDBField("akt_id", session.getRowObjectList("aktivitaeten"), "akt_id").setLabel("Aktivität").setNotNull(true);
		addDBField("datum", FieldType.DATE).setLabel("Datum").setNotNull(true);
		addLookUpDomainField("tageszeit", YROVerlauf.getTageszeiten()).setLabel("Tageszeit");
		addDBField("personal_id", FieldType.INT).setNotNull(true).setLabel("Mitarbeiter");
		setTableName("verlauf");
		setOrder(new String[] { "datum", "tageszeit" });
		finalizeDefinition();
	}

	protected void beforeRow(int iRow, YRowValues rowValues) throws YException {
		YFieldValue pkFieldValue=rowValues.getPkFieldValue();
		// A row counts as new only if its key was null before and is still null before posting.
		// afterRow then works only on that row.
		if (pkFieldValue.isNull() && pkFieldValue.wasNull())
			iRowInsert=iRow;
		else
			iRowInsert=-1;		
	}

	protected void afterRow(int iRow, YRowValues rowValues) throws YException {
		if (iRowInsert != iRow) return;
		// The helper lists are created once, on the first new row, and reused after that.
		if (aktivitaet==null) { 
			aktivitaet = new YROAktivitaet(session);
			aktTeilakt = new YEVAktTeilakt(session);
		}
		final int aktId = rowValues.getAsInt("akt_id");
		aktivitaet.fetch(aktId);
		// Activities not marked with verlauf create no satellite records.
		if (!aktivitaet.getAsBool("verlauf")) return; // Aktivität gehört nicht zum Krankheitsverlauf.
		
		// die Teilaktivitäten der Aktivität ermitteln
		aktTeilakt.clearFilterValues();
		aktTeilakt.setFilterValue("akt_id", rowValues.getAsString("akt_id"));
		aktTeilakt.fetch();

		// Die Werte des vorhergehenden Verlaufs kopieren, falls die Aktivität die 
		// Teilaktivität 'symptomauswahl' hat.
		int iVerlauf=iRow-1;
		// The search walks back from iRow-1 to the previous row of the same activity; verlaufIdAlt is
		// that row's key. Without such a row there is nothing to copy.
		while (iVerlauf >= 0 && getAsInt(iVerlauf, "akt_id") != aktId)
			iVerlauf--;
		if (iVerlauf < 0) return;
		final int verlaufIdAlt = getPkAsInt(iVerlauf);
		// The key is read here, after the post, so the new verlauf_id is known by now.
		final int verlaufId=rowValues.getPkFieldValue().getValueAsInt();

		final int nTeilakt=aktTeilakt.getRowCount();
		for (int iTeilakt=0; iTeilakt < nTeilakt; iTeilakt++) {
			if (aktTeilakt.getAsString(iTeilakt, "kodierung").equals("symptomauswahl")) {
				YCDLSymptomauswahl symptomauswahlAlt=new YCDLSymptomauswahl(session, verlaufIdAlt);
				YCDLSymptomauswahl symptomauswahlNeu=new YCDLSymptomauswahl(session, verlaufId);
				symptomauswahlAlt.fetch();
				// The new selection starts blank and takes the checked state of each symptom from
				// the old one, by row index.
				symptomauswahlNeu.fetchBlank();
				int nSymptome=symptomauswahlAlt.getRowCount();
				for (int iSymptom=0; iSymptom<nSymptome; iSymptom++)
					symptomauswahlNeu.setChecked(iSymptom,symptomauswahlAlt.isChecked(iSymptom));
				symptomauswahlNeu.post();

				// die Symptomstärken müssen auch kopiert werden.
				YROVerlaufswerte verlaufswerteAlt=new YROVerlaufswerte(session);
				YROVerlaufswerte verlaufswerteNeu=new YROVerlaufswerte(session);
				try {
					// If the previous verlauf has no verlaufswerte, YNotFoundException is thrown
					// and nothing is copied.
					verlaufswerteAlt.fetch(verlaufIdAlt);
					verlaufswerteNeu.setAsString("etc_symptome", verlaufswerteAlt.getAsString("etc_symptome"));
					verlaufswerteNeu.setAsInt("verlaufsw_id", verlaufId);
					verlaufswerteNeu.post();
				} catch(YNotFoundException e) {
					// Zum vorhergehenden Verlauf gibt es keine Verlaufswerte,
					// deshalb gibt es nichts zum Kopieren.
				}
			}
		}
	}

	@Override
	public void post() throws YException {
		// A unique violation on posting is shown to the user as a duplicate of activity, date and
		// time of day.
		try {
			super.post();
		} catch(YUniqueException e) {
			// dem Benutzer eine andere fehlermeldung als die generische anzeigen
			throw new YUserException("Es gibt bereits eine solche Aktion mit diesem Datum und dieser Tageszeit.");
		}
	}
}

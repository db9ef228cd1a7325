package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDatabase;
import projektY.database.YDetailList;
import projektY.database.YFieldValue;
import projektY.database.YRowValues;
import projektY.database.YSession;

/**
 * Liste der Pflegeberichte von einem Aufenthalt.
 * Pflegeberichte sind Elemente des Verlaufs mit der Teilaktivitaet "dienstberichte".
 * Der Text steht zusätzlich in der Tabelle "pflegeberichte".
 * Diese Tabelle ist ein Satellit zu Verlauf und wird über die Verlaufsnummer referenziert.
 */
public class YDLPflegeberichte extends YDetailList {
	/**
	 * Konstruktor für einen Aufenthalt
	 */
	public YDLPflegeberichte(YSession session, YROAufenthalt zeilenobjekt) throws YException {
		// Eight columns, matching the eight columns of the select below.
		super(session, 8, zeilenobjekt);
		setLabel("Pflegeberichte");
		setName("pflegeberichte");

		addPkField("verlauf_id").setReadOnly();
		addRowObjectFkField("aufhlt_id").setReadOnly();
		addDBField("datum", FieldType.DATE).setReadOnly().setLabel("Datum");
		addLookUpDomainField("tageszeit", YROVerlauf.getTageszeiten()).setReadOnly().setLabel("Tageszeit");
		addDBField("personal_id", FieldType.INT).setReadOnly();
		// Der Mitarbeitername wird per Join mitgeholt und ermöglicht eine einfache Anzeige.
		addDBField("mitarbeiter", FieldType.STRING)
			.setReadOnly()
			.setLabel("Mitarbeiter");

		// pflegebericht_id is null when the verlauf row has no pflegebericht yet, because of the
		// LEFT JOIN.
		addDBField("pflegebericht_id", FieldType.INT);
		addDBField("pflegebericht", FieldType.STRING)
			.setLabel("Pflegebericht");

		setSQLSelect("SELECT v.verlauf_id, v.aufhlt_id, v.datum, v.tageszeit, v.personal_id, "+
			"m.vorname||' '|| m.name AS mitarbeiter, p.pflegebericht_id, p.pflegebericht "+
			"FROM verlauf v"+
			" JOIN personen m ON (v.personal_id=m.pers_id)"+
			" JOIN akt_teilakt at ON (at.akt_id=v.akt_id)"+
			" LEFT JOIN pflegeberichte p ON (v.verlauf_id=p.pflegebericht_id)");

		// Only verlauf rows whose activity includes the sub-activity dienstberichte are listed as
		// Pflegeberichte.
		setAndWhere("at.teilakt_id="+YEVTeilaktivitaeten.Teilaktivitaet.dienstberichte.id());
		setTableName("pflegeberichte");

		setOrder(new String[] {"datum","tageszeit"});
		finalizeDefinition();
	}

	/**
	 * Datensätze speichern.
	 * Geänderte Pflegeberichte werden in der Tabelle "pflegeberichte"
	 * eingefügt, gelöscht oder geändert.
	 */
	public void postThis() throws YException {
		// Only the text in pflegeberichte is written here. The verlauf columns are read-only in
		// this list.
		for (int iRow=0; iRow<getRowCount(); iRow++) {
			YRowValues rowValues = getAbsRowValues(iRow);
			YDatabase database = session.getDatabase();
			YFieldValue fvPflegebericht = rowValues.getFieldValue("pflegebericht");

			if (fvPflegebericht.hasChanged()) {
				YFieldValue fvPflegeberichtId = rowValues.getFieldValue("pflegebericht_id");
				String sql;
				// An old value of null means there is no satellite row yet. The key is taken from
				// verlauf_id, because pflegebericht_id equals verlauf_id.
				if (fvPflegebericht.wasNull()) { // Pflegebericht bisher noch nicht vorhanden
					fvPflegeberichtId.modifyValue(rowValues.getAsString("verlauf_id"));
					sql="INSERT INTO pflegeberichte (pflegebericht_id, pflegebericht)"+" "+
						"VALUES ("+sqlValue(fvPflegeberichtId)+", "+sqlValue(fvPflegebericht)+")";
				} else if (fvPflegebericht.isNull()) { // Pflegebericht soll geloescht werden
					// The DELETE text is built before the id is set to null. The order matters, or
					// the WHERE clause would compare against null.
					sql="DELETE FROM pflegeberichte WHERE pflegebericht_id="+sqlValue(fvPflegeberichtId);
					fvPflegeberichtId.modifyToNull();
				} else { // Pflegebericht geändert
					sql="UPDATE pflegeberichte SET pflegebericht="+sqlValue(fvPflegebericht)+
							" WHERE pflegebericht_id="+sqlValue(fvPflegeberichtId);
				}
				// The post mark is set before the SQL is executed. If execute throws, the row is
				// already marked as posted.
				rowValues.setPostMark(); // die eben ermittelten aktuellen Feldwerte in die Originalwerte umbrennen.
				// The DML runs inside a transaction. One is started only if none is open yet.
				if (!database.isInTransaction()) database.startTransaction();
				sqlDml.execute(sql.toString());
			}
		}
	}
}

package pmc.dbobjects;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YEvaluationList;
import projektY.database.YSession;

/**
 * Vorgabewerte abhängig von
 * der Vorgabe_id (Liste der Vorgabe)
 * und
 * wert (Nummer innerhalb der Vorgaben).
 */
public class YEVVorgabewert extends YEvaluationList {
	/**
	 * Konstruktor für diese Liste
	 */
	public YEVVorgabewert(YSession session) throws YException {
		super(session, 1);
		addDBField("bedeutung", FieldType.STRING);
		setSQLSelect("SELECT bedeutung FROM vorgabewerte");
		addFilter("vorgabe_id", "vorgabe_id=:value:", FieldType.INT);
		// With both filters set, this yields the single bedeutung for one entry of one Vorgabe
		// list, and toString returns it.
		addFilter("wert", "wert=:value:", FieldType.SHORT);
		setToStringField("bedeutung");
		finalizeDefinition();
	}
}

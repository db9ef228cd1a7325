package projektY.database;

/** A read-only keyless SELECT (aggregates, lookups); never posted. */
public class YEvaluationList extends YDatabaseList {
	public YEvaluationList(YSession session, int nFields) {
		super(session, nFields);
	}

	/** Same as setSQLSelect. */
	public void setSqlSelect(String sql) {
		// Differs from setSQLSelect only in the spelling of the name.
		setSQLSelect(sql);
	}
}

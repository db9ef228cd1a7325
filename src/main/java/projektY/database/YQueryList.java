package projektY.database;

/** A search list: filters, a row limit (setMaxRows) and a key; not edited. */
public class YQueryList extends YRowObjectList {
	/**
	 * Only a constructor; setMaxRows and hasMoreRows are inherited from YRowObjectList.
	 */
	public YQueryList(YSession session, int nFields) {
		super(session, nFields);
	}
}

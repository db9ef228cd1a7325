package projektY.database;

/** Editable rows ordered by a position field (addPosField, moveUp/moveDown). */
public class YPosRowList extends YRowObjectList {
	/**
	 * Only a constructor; the position handling is inherited from YRowObjectList.
	 */
	public YPosRowList(YSession session, int nFields) {
		super(session, nFields);
	}
}

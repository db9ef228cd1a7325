package projektY.database;

/** Detail rows ordered by a position field (addPosField, moveUp/moveDown). */
public class YPosDetailList extends YDetailList {
	/**
	 * Adds nothing but constructors that pass straight through to YDetailList.
	 */
	public YPosDetailList(YSession session, int nFields) {
		super(session, nFields);
	}

	public YPosDetailList(YSession session, int nFields, int objId) {
		super(session, nFields, objId);
	}

	public YPosDetailList(YSession session, int nFields, YRowObject rowObject) {
		super(session, nFields, rowObject);
	}
}

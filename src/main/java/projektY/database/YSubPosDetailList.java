package projektY.database;

/** Position detail rows under the rows of a master detail list (addMasterFkField, setSubWindow). */
public class YSubPosDetailList extends YPosDetailList {
	public YSubPosDetailList(YSession session, int nFields, YDetailList master, int objId) {
		super(session, nFields, objId);
		// The master whose rows these position detail rows belong to.
		masterList = master;
	}
}

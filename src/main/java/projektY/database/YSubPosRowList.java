package projektY.database;

/** Position rows under the rows of a master list (addMasterFkField, setSubWindow). */
public class YSubPosRowList extends YPosRowList {
	public YSubPosRowList(YSession session, int nFields, YRowObjectList master) {
		super(session, nFields);
		// The master list whose rows these position rows belong to.
		masterList = master;
	}
}

package projektY.database;

/**
 * Change notification of a row object or a list: the rows were reloaded or changed, the list
 * structure changed, or a row was selected (getIRow() = that row, <0 = none).
 */
public class YDBOChangeEvent {
	public enum ChangeEventType { ROWSELECTED, DATACHANGED, STRUCTURECHANGED }

	private final Object source;
	private final ChangeEventType type;
	private final int iRow;

	/**
	 * All three values are fixed at creation, so one event can be handed to several listeners.
	 */
	public YDBOChangeEvent(Object source, ChangeEventType type, int iRow) {
		this.source = source;
		this.type = type;
		this.iRow = iRow;
	}

	public Object getSource() {
		return source;
	}

	public ChangeEventType getType() {
		return type;
	}

	public int getIRow() {
		return iRow;
	}
}

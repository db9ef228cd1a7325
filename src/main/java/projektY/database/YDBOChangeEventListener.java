package projektY.database;

import projektY.base.YException;

/** Receiver of the change events of a row object or a list. */
public interface YDBOChangeEventListener {
	/**
	 * Implementers must match this upper-case name exactly; a thrown YException goes back to
	 * whoever fired the event.
	 */
	void DBObjectChanged(YDBOChangeEvent e) throws YException;
}

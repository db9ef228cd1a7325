package projektY.database;

import projektY.base.YException;

/** Told after a row object was posted, whether it was inserted or updated. */
public interface YPostListener {
	/**
	 * A listener may receive any of the three actions, DELETE included.
	 */
	enum PostAction { INSERT, UPDATE, DELETE }

	void rowObjectPosted(YRowObject ro, PostAction action) throws YException;
}

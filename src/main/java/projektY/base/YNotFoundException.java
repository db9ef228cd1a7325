package projektY.base;

/**
 * A row that was asked for by its key does not exist.
 */
public class YNotFoundException extends YException {

	private static final long serialVersionUID = 1L;

	/**
	 * As a subclass, a missing row can be caught apart from other YException failures.
	 */
	public YNotFoundException(String message) {
		super(message);
	}
}

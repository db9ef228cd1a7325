package projektY.base;

/**
 * Checked exception of the framework; its text is shown to the user as it stands.
 */
public class YException extends Exception {

	private static final long serialVersionUID = 1L;

	public YException(String message) {
		super(message);
	}

	public YException(String message, Throwable cause) {
		super(message, cause);
	}

	@Override
	public String toString() {
		// Only the text, without the class name, so an exception shown to the user reads as its
		// message alone.
		return getMessage();
	}
}

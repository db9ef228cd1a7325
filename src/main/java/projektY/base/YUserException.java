package projektY.base;

/**
 * Bad input or data; the message is shown as it stands.
 */
public class YUserException extends YException {

	private static final long serialVersionUID = 1L;

	public YUserException(String message) {
		// The text reaches the user unchanged through YException.toString.
		super(message);
	}
}

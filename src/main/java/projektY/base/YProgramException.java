package projektY.base;

/**
 * Internal inconsistency; the message names the class of the object that found it.
 */
public class YProgramException extends YException {

	private static final long serialVersionUID = 1L;

	public YProgramException(Object source, String message) {
		// source must not be null; for example, the message becomes "pmc.X: text" for an object of
		// class pmc.X.
		super(source.getClass().getName() + ": " + message);
	}
}

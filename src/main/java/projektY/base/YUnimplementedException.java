package projektY.base;

/**
 * A method that the class of the source does not offer.
 */
public class YUnimplementedException extends YProgramException {

	private static final long serialVersionUID = 1L;

	public YUnimplementedException(Object source) {
		// The fixed text follows the source's class name, which YProgramException puts in front.
		super(source, "Methode nicht implementiert.");
	}
}

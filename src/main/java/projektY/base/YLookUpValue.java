package projektY.base;

/**
 * A stored code with the label that is shown for it.
 */
public class YLookUpValue {

	private final int value;
	private final String label;

	public YLookUpValue(int value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		// Decimal text of the int code, for example 1 becomes "1", which is the form getLabel
		// compares.
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		return label;
	}
}

package projektY.base;

/**
 * A fixed, ordered set of codes with their labels.
 */
public class YLookUpDomain {

	private final YLookUpValue[] values;

	public YLookUpDomain(YLookUpValue[] values) {
		// A copy, so later changes to the caller's array do not change the domain or its order.
		this.values = values.clone();
	}

	public int size() {
		return values.length;
	}

	public YLookUpValue get(int index) {
		return values[index];
	}

	/** The code at this position, as text. */
	public String getValue(int index) {
		return values[index].getValue();
	}

	/** The label of a stored code, or "" when the code is not in the domain. */
	public String getLabel(String value) {
		for (YLookUpValue v : values) {
			// Codes are compared as text; a null or unknown code matches nothing and gives "".
			if (v.getValue().equals(value)) {
				return v.toString();
			}
		}
		return "";
	}
}

package projektY.base;

/**
 * An id with a text, as an item of combo boxes, lists and table cells; it shows its text.
 */
public class YStringObject {

	private final int id;
	private final String text;

	public YStringObject(int id, String text) {
		this.id = id;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public String getIdAsString() {
		return String.valueOf(id);
	}

	@Override
	public String toString() {
		// Combo boxes, lists and tables show toString, so only the text appears while the id stays
		// for lookup.
		return text;
	}
}

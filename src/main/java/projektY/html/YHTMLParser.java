package projektY.html;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import projektY.base.YException;

/**
 * Reads an HTML print template (UTF-8) and copies it to the generator's output, handing each
 * placeholder to the generator:
 * - an element with id (e.g. span) calls insertText, a td with id calls insertTD; the content of
 *   such an element is replaced by what the generator writes;
 * - a table with id calls startTable: true makes it a data table, in which each tr with id is a
 *   template row written again while nextRow returns true (rows without id are copied once), and
 *   endTable follows its end; false copies the table as written (placeholders inside still work).
 * Elements with id must be closed explicitly (&lt;/td&gt;, &lt;/tr&gt;).
 */
public class YHTMLParser {

	/**
	 * The attributes of one tag of the template.
	 */
	public static class YHTMLTagAttributes {
		/**
		 * Keys are stored in lower case and getAttributeValue lowers the name asked for, so
		 * lookups ignore case.
		 */
		private final Map<String, String> values = new HashMap<String, String>();

		/**
		 * @return the value of the attribute, or null if the tag does not have it
		 */
		public String getAttributeValue(String name) {
			return values.get(name.toLowerCase());
		}
	}

	/** A piece of the template: text, or a tag (name set; attributes only for start tags). */
	private static class Token {
		String raw, name;
		boolean endTag, empty;
		YHTMLTagAttributes attributes;
	}

	/**
	 * Comments and <!...> declarations match first and get no name, so they are copied as they
	 * are. Group 1 is "/" for an end tag, group 2 the tag name, group 3 the attributes; a quoted
	 * value may contain >.
	 */
	private static final Pattern TAG = Pattern.compile(
			"<!--.*?-->|<![^>]*>|<(/?)([A-Za-z][A-Za-z0-9]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>", Pattern.DOTALL);
	/**
	 * A name with a double-quoted, single-quoted or bare value, or with none.
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=/]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");
	/**
	 * Padded with spaces so contains(" name ") matches whole names only: "b" does not match inside
	 * "br".
	 */
	private static final String VOID_ELEMENTS = " area base br col embed hr img input link meta source track wbr ";

	private final InputStream input;
	private final List<Token> tokens = new ArrayList<Token>();
	private YHTMLGenerator generator;

	public YHTMLParser(InputStream input) {
		this.input = input;
	}

	/**
	 * Writes the whole output, then flushes and closes output and input (also on error).
	 */
	public void run(YHTMLGenerator generator) throws YException {
		this.generator = generator;
		try (InputStream in = input; Writer out = generator.out) {
			// The whole template is read and tokenised before anything is written.
			tokenize(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			copy(0, tokens.size(), false);
		} catch (IOException e) {
			throw new YException("Fehler beim Lesen der Druckvorlage: " + e.getMessage(), e);
		}
	}

	private void tokenize(String text) {
		Matcher m = TAG.matcher(text);
		int pos = 0;
		while (m.find()) {
			if (m.start() > pos)
				addText(text.substring(pos, m.start()));
			// Every match is kept as a token with its raw text, so parts without placeholders are
			// written unchanged.
			Token t = addText(m.group());
			if (m.group(2) != null) {
				t.name = m.group(2).toLowerCase();
				t.endTag = !m.group(1).isEmpty();
				String attributes = m.group(3);
				// A tag ending in / or a void element has no end tag: copy passes it through and
				// findEnd does not count it.
				t.empty = attributes.endsWith("/") || VOID_ELEMENTS.contains(" " + t.name + " ");
				// End tags get no attributes; copy relies on attributes == null to pass them and
				// text straight through.
				if (!t.endTag) {
					t.attributes = new YHTMLTagAttributes();
					Matcher a = ATTRIBUTE.matcher(attributes);
					while (a.find()) {
						String value = a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : a.group(4);
						// An attribute without a value is stored with an empty value, not null.
						t.attributes.values.put(a.group(1).toLowerCase(), value == null ? "" : value);
					}
				}
			}
			pos = m.end();
		}
		if (pos < text.length())
			addText(text.substring(pos));
	}

	private Token addText(String raw) {
		Token t = new Token();
		t.raw = raw;
		tokens.add(t);
		return t;
	}

	/**
	 * Copies tokens [from, to) to the output; a tr with id is a template row if dataTable is true.
	 */
	private void copy(int from, int to, boolean dataTable) throws YException {
		for (int i = from; i < to; i++) {
			Token t = tokens.get(i);
			if (t.attributes == null || t.empty || t.attributes.getAttributeValue("id") == null) {
				generator.write(t.raw);
				continue;
			}
			// Throws when an element with id is not closed.
			int end = findEnd(i);
			if (t.name.equals("table")) {
				boolean data = generator.startTable(t.attributes);
				copyElement(i, end, data);
				if (data)
					generator.endTable();
			}
			else if (t.name.equals("tr")) {
				// Outside a data table a tr with id is copied once; its placeholders are still
				// filled.
				if (!dataTable)
					copyElement(i, end, false);
				else
					while (generator.nextRow(t.attributes))
						copyElement(i, end, false);
			}
			else {
				// Only the start and end tag are copied; the tokens between them are replaced by
				// what the hook writes.
				generator.write(t.raw);
				if (t.name.equals("td"))
					generator.insertTD(t.attributes);
				else
					generator.insertText(t.attributes);
				generator.write(tokens.get(end).raw);
			}
			// Continues after the end tag; the loop's i++ moves past it.
			i = end;
		}
	}

	private void copyElement(int start, int end, boolean dataTable) throws YException {
		generator.write(tokens.get(start).raw);
		copy(start + 1, end, dataTable);
		generator.write(tokens.get(end).raw);
	}

	/**
	 * @return the index of the end tag that closes the start tag at index start
	 */
	private int findEnd(int start) throws YException {
		String name = tokens.get(start).name;
		int depth = 0;
		for (int i = start + 1; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			// Nested elements of the same name raise depth, so a table inside a table is closed by
			// its own end tag.
			if (name.equals(t.name) && !t.empty) {
				if (!t.endTag)
					depth++;
				else if (depth-- == 0)
					return i;
			}
		}
		throw new YException("Fehler in der Druckvorlage: " + tokens.get(start).raw + " wird nicht mit </" + name + "> geschlossen.");
	}
}

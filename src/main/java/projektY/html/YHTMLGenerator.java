package projektY.html;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import projektY.base.YException;

/**
 * Base of the report generators: YHTMLParser copies the template into the output (UTF-8) and calls
 * these hooks at the placeholders; a subclass writes the patient's data there with writeAsHTML.
 * The defaults write nothing and mark no table as data table.
 */
public class YHTMLGenerator {

	final Writer out;

	protected YHTMLGenerator(OutputStream output) {
		// Buffered: the output is complete only after YHTMLParser.run has closed this writer.
		out = new BufferedWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8));
	}

	/**
	 * Called for an element with id (other than table, tr, td); its content is replaced.
	 */
	protected void insertText(YHTMLParser.YHTMLTagAttributes tagAttributes) throws YException {
	}

	/**
	 * Called for a table with id; true makes it a data table whose rows with id repeat while
	 * nextRow returns true, false copies it as written.
	 */
	protected boolean startTable(YHTMLParser.YHTMLTagAttributes tagAttributes) throws YException {
		return false;
	}

	/**
	 * Called after the end of a data table.
	 */
	protected void endTable() throws YException {
	}

	/**
	 * Called before each output of a template row (tr with id) of a data table.
	 */
	protected boolean nextRow(YHTMLParser.YHTMLTagAttributes tagAttributes) throws YException {
		return false;
	}

	/**
	 * Called for a td with id; its content is replaced.
	 */
	protected void insertTD(YHTMLParser.YHTMLTagAttributes tagAttributes) throws YException {
	}

	/**
	 * Writes text with & &lt; &gt; " escaped and line breaks as &lt;br&gt;; null writes nothing.
	 */
	protected void writeAsHTML(String text) throws YException {
		if (text != null)
			write(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("\n", "<br>"));
	}

	void write(String html) throws YException {
		try {
			out.write(html);
		} catch (IOException e) {
			// The IOException is wrapped, so the hooks only need to declare YException.
			throw new YException("Die Druckausgabe konnte nicht geschrieben werden: " + e.getMessage(), e);
		}
	}
}

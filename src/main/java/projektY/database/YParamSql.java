package projektY.database;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.postgresql.util.PGobject;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;

/**
 * Placeholder parser of every list: turns the filter expressions (`:value:`) and parameterised
 * SQL (`:name:`, `:name(TYPE):`, `:name(FEXPR):` = slot for the Filter of that name) into JDBC SQL
 * with `?` and typed parameters. A hand-quoted `':value:'` is one parameter; casts like
 * `::CHAR(10)` are left alone.
 */
public class YParamSql {
	/** An optional SQL fragment for the `:name(FEXPR):` slot; used when all its parameters have values. */
	public static class Filter {
		final String name, sql;

		public Filter(String name, String sql) {
			this.name = name;
			this.sql = sql;
		}
	}

	/**
	 * Groups: 1 and 4 are optional quotes, 2 is the name (lower-case letters and underscore), 3 is
	 * the optional type. A cast such as ::CHAR(10) does not match.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("(')?:([a-z_]+)(?:\\((INT|SHORT|STRING|DATE|BOOLEAN|FLOAT|FEXPR)\\))?:(')?");

	/**
	 * Replaces the placeholders of sql; values by name ("" or absent = no value), dflt = type of
	 * untyped placeholders (null: the raw value). The parameters are appended to params.
	 */
	public static String toJdbc(String sql, Filter[] filters, Map<String, String> values, FieldType dflt,
			YSession session, List<Object> params) throws YException {
		// A missing value does not fail the top level; its ? is bound to null.
		return subst(sql, filters, values, dflt, session, params, new boolean[1]);
	}

	private static String subst(String sql, Filter[] filters, Map<String, String> values, FieldType dflt,
			YSession session, List<Object> params, boolean[] missing) throws YException {
		Matcher m = PLACEHOLDER.matcher(sql);
		StringBuilder out = new StringBuilder();
		int end = 0;
		while (m.find()) {
			out.append(sql, end, m.start());
			end = m.end();
			// Quotes on both sides are dropped and replaced by one ?. A quote on one side only is
			// copied back unchanged.
			boolean quoted = m.group(1) != null && m.group(4) != null;
			if (!quoted && m.group(1) != null)
				out.append('\'');
			if ("FEXPR".equals(m.group(3))) {
				// A FEXPR slot with no filter of that name emits nothing. Two filters with the
				// same name are both emitted.
				for (Filter f : filters == null ? new Filter[0] : filters)
					if (f.name.equals(m.group(2))) {
						List<Object> fParams = new ArrayList<>();
						boolean[] fMissing = new boolean[1];
						// The filter is parsed into its own parameter list, so its values join
						// params only if the fragment is used. This keeps the ? count and the
						// parameters aligned.
						String fSql = subst(f.sql, filters, values, dflt, session, fParams, fMissing);
						// If any value in the fragment is missing, the whole fragment and all its
						// parameters are left out.
						if (!fMissing[0]) {
							out.append(fSql);
							params.addAll(fParams);
						}
					}
			} else {
				String text = values.get(m.group(2));
				if (text == null || text.isEmpty())
					missing[0] = true;
				out.append('?');
				// An explicit type wins over dflt. With neither, the value is raw: "42" becomes
				// Integer 42, "abc" becomes an untyped literal.
				params.add(m.group(3) != null ? toJdbc(text, FieldType.valueOf(m.group(3)), session, true)
						: dflt != null ? toJdbc(text, dflt, session, true) : raw(text));
			}
			if (!quoted && m.group(4) != null)
				out.append('\'');
		}
		return out.append(sql.substring(end)).toString();
	}

	/** An untyped value: a number if it is one, else a string literal. */
	private static Object raw(String text) throws YException {
		// Digits beyond the int range make Integer.valueOf throw NumberFormatException.
		return text != null && text.matches("-?\\d+") ? Integer.valueOf(text) : literal(text);
	}

	/** A string parameter typed by its use, like a quoted SQL literal ('5' compares with an integer). */
	private static Object literal(String text) throws YException {
		if (text == null || text.isEmpty())
			return null;
		try {
			PGobject o = new PGobject();
			// The type "unknown" lets PostgreSQL infer the type from context, as it does for a
			// quoted literal.
			o.setType("unknown");
			o.setValue(text);
			return o;
		} catch (SQLException e) {
			throw new YException(e.getMessage(), e);
		}
	}

	/** The JDBC value of a display text of the given type (null for ""). */
	public static Object toJdbc(String text, FieldType type, YSession session) throws YException {
		// The public form keeps STRING values as a plain String.
		return toJdbc(text, type, session, false);
	}

	private static Object toJdbc(String text, FieldType type, YSession session, boolean literal) throws YException {
		if (text == null || text.isEmpty())
			return null;
		try {
			switch (type) {
			case INT:
				return Integer.valueOf(text.trim());
			case SHORT:
				return Short.valueOf(text.trim());
			case FLOAT:
				// A comma is read as the decimal point: "3,5" gives 3.5.
				return Double.valueOf(text.trim().replace(',', '.'));
			case BOOLEAN:
				// Any text other than "true" (ignoring case) gives false.
				return Boolean.valueOf(text.trim());
			case DATE:
				return session.parseDate(text.trim());
			default:
				return literal ? literal(text) : text;
			}
		} catch (NumberFormatException e) {
			throw new YException("Ungültige Zahl: " + text);
		}
	}

	/** The display text of a JDBC value (null stays null). */
	public static String toText(Object o, YSession session) {
		// java.sql.Date and Timestamp are java.util.Date subclasses, so they are formatted by the
		// session too.
		if (o instanceof java.util.Date)
			return session.formatDate((java.util.Date) o);
		return o == null ? null : o.toString();
	}
}

package projektY.database.jLibY;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YParamSql;
import projektY.database.YRowObjectList;
import projektY.database.YSession;

/**
 * An editable grid over the table of a row definition, read by a parameterised SELECT
 * (`:name(TYPE):` takes the value of setSelectParamValue; a `:name(FEXPR):` slot takes the
 * Filter of that name when all parameters inside it have values), with an active row.
 */
public class YParamRowObjectList extends YRowObjectList {
	private String paramSql;
	private YParamSql.Filter[] filters;
	/**
	 * Kept across fetches until clearSelectParamValues; a Filter slot whose parameters lack a
	 * value is left out.
	 */
	private final Map<String, String> paramValues = new HashMap<>();

	public YParamRowObjectList(YSession session, YStandardRowDefinition definition) {
		// One field more than the column definitions, for the key field.
		super(session, definition.columnDefinitions.size() + 1);
		// The definition is read only here; columns added to it later are not taken.
		addPkField(definition.pkField);
		for (YColumnDefinition cd : definition.columnDefinitions)
			addField(cd);
		setTableName(definition.tableName);
	}

	public void setParamSelect(String sql, YParamSql.Filter[] filters) {
		paramSql = sql;
		this.filters = filters;
	}

	public void setSelectParamValue(String param, String value) {
		paramValues.put(param, value);
	}

	public void clearSelectParamValues() {
		paramValues.clear();
	}

	@Override
	protected String buildSelect(List<Object> params) throws YException {
		// Rebuilt on every fetch from the parameter values current then.
		sqlSelect = YParamSql.toJdbc(paramSql, filters, paramValues, null, session, params);
		return super.buildSelect(params);
	}

	/** Appends a row and makes it the active one. */
	@Override
	public int appendRow() throws YException {
		int iRow = super.appendRow();
		// Made active after super.appendRow, when the row exists.
		setActiveRow(iRow);
		return iRow;
	}

	/** Blanks the active row: it is deleted on post. */
	public void clearActiveDispValues() throws YException {
		// A negative active row means none: nothing is blanked.
		if (getActiveRow() >= 0)
			clearDispValues(getActiveRow());
	}
}

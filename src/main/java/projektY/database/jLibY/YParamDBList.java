package projektY.database.jLibY;

import java.util.Collections;
import java.util.List;

import projektY.base.YException;
import projektY.database.YColumnDefinition;
import projektY.database.YColumnDefinition.FieldType;
import projektY.database.YDatabaseList;
import projektY.database.YParamSql;
import projektY.database.YSession;

/**
 * A read-only list of a parameterised SELECT whose parameter is the object id given to fetch(int)
 * (see YParamRowObjectList for the placeholders).
 */
public class YParamDBList extends YDatabaseList {
	private String paramSql, objIdField;
	private YParamSql.Filter[] filters;
	/**
	 * The object id of the last fetch(int); buildSelect passes it as the select parameter.
	 */
	protected int objId;

	public YParamDBList(YSession session, int nFields) {
		super(session, nFields);
	}

	public void setParamSelect(String sql) {
		setParamSelect(sql, null);
	}

	public void setParamSelect(String sql, YParamSql.Filter[] filters) {
		paramSql = sql;
		this.filters = filters;
	}

	/** A column that is also the object-id parameter. */
	public YColumnDefinition addObjIdField(String name) {
		objIdField = name;
		return addDBField(name, FieldType.INT);
	}

	/** The name of the object-id parameter (no column). */
	public void setObjIdField(String name) {
		objIdField = name;
	}

	@Override
	protected String buildSelect(List<Object> params) throws YException {
		// Rebuilt on every fetch, so each fetch uses the current objId, passed as text under
		// objIdField.
		sqlSelect = YParamSql.toJdbc(paramSql, filters, Collections.singletonMap(objIdField, String.valueOf(objId)), null,
				session, params);
		return super.buildSelect(params);
	}

	/** Loads the rows of that object id. */
	public void fetch(int objId) throws YException {
		// Set before fetch() because buildSelect reads it.
		this.objId = objId;
		fetch();
	}
}

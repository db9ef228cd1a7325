package projektY.database.jLibY;

import java.util.ArrayList;
import java.util.List;

import projektY.database.YColumnDefinition;
import projektY.database.YColumnDefinition.FieldType;

/**
 * The description of one table for a YParamRowObjectList: table name, key field (generated on
 * insert) and the column definitions.
 */
public class YStandardRowDefinition {
	/**
	 * Package-private; read by the YParamRowObjectList constructor.
	 */
	final String tableName, pkField;
	final List<YColumnDefinition> columnDefinitions = new ArrayList<>();

	public YStandardRowDefinition(String tableName, String pkField) {
		this.tableName = tableName;
		this.pkField = pkField;
	}

	public YColumnDefinition addColumnDefinition(String name, FieldType type) {
		YColumnDefinition cd = new YColumnDefinition(name, type);
		columnDefinitions.add(cd);
		// Returned so the caller can set further properties on it.
		return cd;
	}
}

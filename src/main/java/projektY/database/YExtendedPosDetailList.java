package projektY.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import projektY.base.YException;
import projektY.database.YColumnDefinition.FieldType;

/**
 * A linked position list whose detail rows are edited too: they are read from a view (read name)
 * and written to the detail table (write name) before the link row; a new row first gets its
 * detail row with a key from nextId. Detail fields that are not columns of the write table are
 * written where the view joins them from: verbindungN to the contact (perstkom) of the kind
 * tkom_idN, the others to the address of its anschr_id (created when missing).
 */
public class YExtendedPosDetailList extends YLinkedPosDetailList {
	private static final String ADDRESSES = "anschriften", ADDRESS_FK = "anschr_id", CONTACTS = "perstkom";
	/**
	 * A single digit, so only verbindung1 to verbindung9 are contact fields; its digit names the
	 * kind field tkom_idN.
	 */
	private static final Pattern CONTACT = Pattern.compile("verbindung(\\d)");
	private String detailWriteName;
	private Set<String> detailColumns;

	public YExtendedPosDetailList(YSession session, int nFields) {
		super(session, nFields);
	}

	public YExtendedPosDetailList(YSession session, int nFields, int objId) {
		super(session, nFields, objId);
	}

	public YExtendedPosDetailList(YSession session, int nFields, YRowObject rowObject) {
		super(session, nFields, rowObject);
	}

	public YColumnDefinition addLinkROField(String name, FieldType type) {
		return addROField(name, type);
	}

	public void setDetailName(String readName, String writeName) {
		setDetailName(readName);
		detailWriteName = writeName;
	}

	@Override
	protected void insertRow(YRowValues row) throws YException {
		// The detail row is written first so that the link row can refer to its key.
		storeDetail(row);
		super.insertRow(row);
	}

	@Override
	protected void updateRow(YRowValues row) throws YException {
		storeDetail(row);
		super.updateRow(row);
	}

	/** Writes the changed detail fields of the row (the set ones for a new detail row). */
	private void storeDetail(YRowValues row) throws YException {
		if (detailColumns == null) {
			// WHERE FALSE returns no rows, only the column names of the write table; they are read
			// once and kept.
			sqlQuery.execute("SELECT * FROM " + detailWriteName + " WHERE FALSE");
			try {
				detailColumns = resultColumns(sqlQuery);
			} finally {
				sqlQuery.close();
			}
		}
		YFieldValue pk = row.getPkFieldValue();
		String pkName = pk.getColumnDefinition().getName();
		// A null detail key means no detail row exists yet; the key is drawn from nextId before
		// the insert.
		boolean insert = pk.isNull();
		if (insert) {
			pk.modifyValue(session.getDatabase().nextId(detailWriteName));
			generatedKeys.add(pk);
		}
		Object detailId = pk.getValueAsInt();
		List<String> cols = new ArrayList<>(), addrCols = new ArrayList<>();
		List<Object> params = new ArrayList<>(), addrParams = new ArrayList<>();
		List<YFieldValue> contacts = new ArrayList<>();
		for (YColumnDefinition cd : detailFields) {
			YFieldValue fv = row.getFieldValue(cd.getName());
			Matcher m = CONTACT.matcher(cd.getName());
			if (cd.isReadOnly())
				continue;
			if (m.matches()) {
				YFieldValue kind = row.getFieldValue("tkom_id" + m.group(1));
				// Kind and value form a pair; a change to either rewrites the pair. contacts holds
				// [kind, value, kind, value, ...].
				if (fv.hasChanged() || kind.hasChanged()) {
					contacts.add(kind);
					contacts.add(fv);
				}
			} else if (fv.hasChanged()) {
				// Columns of the write table are written there; the rest belong to the address.
				boolean own = detailColumns.contains(cd.getName());
				(own ? cols : addrCols).add(cd.getName());
				(own ? params : addrParams).add(YParamSql.toJdbc(fv.getValue(), cd.getFieldType(), session));
			}
		}
		// A new detail row is inserted even with no changed fields; the key is appended last so
		// columns and parameters stay aligned.
		if (insert) {
			cols.add(pkName);
			params.add(detailId);
			execDml(YDatabase.insertSql(detailWriteName, cols), params);
		} else if (!cols.isEmpty()) {
			params.add(detailId);
			// E.g. cols [a, b] gives "SET a=?, b=? WHERE pk=?"; the key is the last parameter.
			execDml("UPDATE " + detailWriteName + " SET " + String.join("=?, ", cols) + "=? WHERE " + pkName + "=?", params);
		}
		if (!addrCols.isEmpty())
			storeAddress(pkName, detailId, addrCols, addrParams);
		// all old contacts go first, so two kinds that swapped places are both kept
		for (int i = 0; i < contacts.size(); i += 2)
			if (!contacts.get(i).wasNull())
				execDml("DELETE FROM " + CONTACTS + " WHERE " + pkName + "=? AND tkom_id=?",
						List.of(detailId, Integer.valueOf(contacts.get(i).getOriginalValue())));
		// A pair is written only when kind and value are both set; clearing either leaves it
		// deleted.
		for (int i = 0; i < contacts.size(); i += 2)
			if (!contacts.get(i).isNull() && !contacts.get(i + 1).isNull())
				execDml("INSERT INTO " + CONTACTS + " (" + pkName + ", tkom_id, verbindung) VALUES (?, ?, ?)",
						List.of(detailId, contacts.get(i).getValueAsInt(), contacts.get(i + 1).getValue()));
	}

	/** Updates the address of the detail row, or inserts one and links it when it has none. */
	private void storeAddress(String pkName, Object detailId, List<String> cols, List<Object> params) throws YException {
		sqlQuery.execute("SELECT " + ADDRESS_FK + " FROM " + detailWriteName + " WHERE " + pkName + "=?", detailId);
		int anschrId;
		try {
			sqlQuery.next();
			anschrId = sqlQuery.getInt(ADDRESS_FK);
		} finally {
			sqlQuery.close();
		}
		// A value not above 0 is taken as no address.
		if (anschrId > 0) {
			params.add(anschrId);
			execDml("UPDATE " + ADDRESSES + " SET " + String.join("=?, ", cols) + "=? WHERE " + ADDRESS_FK + "=?", params);
			return;
		}
		anschrId = session.getDatabase().nextId(ADDRESSES);
		cols.add(ADDRESS_FK);
		params.add(anschrId);
		// The new address is inserted first and then linked from the detail row.
		execDml(YDatabase.insertSql(ADDRESSES, cols), params);
		execDml("UPDATE " + detailWriteName + " SET " + ADDRESS_FK + "=? WHERE " + pkName + "=?", List.of(anschrId, detailId));
	}
}

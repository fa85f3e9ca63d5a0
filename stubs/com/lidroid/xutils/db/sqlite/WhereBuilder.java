/*
 * Stand-in for xUtils' WhereBuilder: builds a WHERE clause with ? parameters. Column names are
 * written as given (so where("1", "=", 1) is the always-true 1 = 1). Replacement written for this
 * project's callers.
 */
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	/** op: "=", ">", "<" or "in" (value an array or Iterable). */
	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().add("", column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return add(sql.length() == 0 ? "" : " AND ", column, op, value);
	}

	/** The clause without the WHERE keyword (used by DbUtils and Selector). */
	public String getSql() {
		return sql.toString();
	}

	/** Parameter values in ? order (used by DbUtils and Selector). */
	public String[] getArgs() {
		return args.toArray(new String[0]);
	}

	private WhereBuilder add(String joint, String column, String op, Object value) {
		String o = op.trim().toLowerCase(Locale.ROOT);
		sql.append(joint).append(column).append(' ');
		if (value == null && o.equals("=")) {
			sql.append("IS NULL");
		} else if (o.equals("in")) {
			List<Object> items = new ArrayList<Object>();
			if (value instanceof Iterable) {
				for (Object item : (Iterable<?>) value) items.add(item);
			} else if (value != null && value.getClass().isArray()) {
				for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
			} else {
				items.add(value);
			}
			sql.append(op).append(" (");
			for (int i = 0; i < items.size(); i++) sql.append(i == 0 ? "" : ", ").append(param(items.get(i)));
			sql.append(')');
		} else {
			sql.append(op).append(' ').append(param(value));
		}
		return this;
	}

	/**
	 * Arguments are bound as text, so numbers are cast back in SQL: 1 = CAST('1' AS INTEGER) holds
	 * where 1 = '1' would not. Booleans go as 0/1, dates as epoch milliseconds.
	 */
	private String param(Object value) {
		if (value == null) return "NULL";
		if (value instanceof Boolean) value = ((Boolean) value) ? 1 : 0;
		if (value instanceof Date) value = ((Date) value).getTime();
		args.add(value.toString());
		if (value instanceof Float || value instanceof Double) return "CAST(? AS REAL)";
		return value instanceof Number ? "CAST(? AS INTEGER)" : "?";
	}
}

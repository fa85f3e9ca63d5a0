/*
 * Stand-in for xUtils' Selector: a query on one bean table (where/and, order, limit, offset),
 * run by DbUtils. Replacement written for this project's callers.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;
	private final StringBuilder order = new StringBuilder();
	private int limit = -1;
	private int offset;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** Replaces any earlier condition. */
	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		if (where == null) where = WhereBuilder.b(column, op, value);
		else where.and(column, op, value);
		return this;
	}

	/** Each call adds a sort key after the earlier ones; desc = true sorts descending. */
	public Selector orderBy(String column, boolean desc) {
		order.append(order.length() == 0 ? " ORDER BY " : ", ").append(column).append(desc ? " DESC" : "");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** SELECT * with the condition, order, limit and offset (used by DbUtils). */
	public String getSelectSql() {
		return "SELECT * FROM " + DbUtils.tableName(entityType) + whereSql() + order
				+ (limit >= 0 || offset > 0 ? " LIMIT " + limit + " OFFSET " + offset : "");
	}

	/** SELECT COUNT(*) with the condition only (used by DbUtils). */
	public String getCountSql() {
		return "SELECT COUNT(*) FROM " + DbUtils.tableName(entityType) + whereSql();
	}

	public String[] getArgs() {
		return where == null ? new String[0] : where.getArgs();
	}

	private String whereSql() {
		return where == null || where.getSql().isEmpty() ? "" : " WHERE " + where.getSql();
	}
}

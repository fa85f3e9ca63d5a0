/*
 * Stand-in for xUtils' DbUtils: keeps @Table beans in SQLite tables. Columns are the bean's own
 * non-static, non-transient fields by field name; an integral field "id" is the
 * INTEGER PRIMARY KEY AUTOINCREMENT (0/null = not stored yet). Tables are created when first used.
 * Replacement written for this project's callers.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<Class<?>, List<Field>>();

	private final Context context;
	private final SQLiteOpenHelper helper;
	private final Set<String> created = Collections.synchronizedSet(new HashSet<String>());
	/** The database being opened while the upgrade listener runs (getWritableDatabase is not reentrant). */
	private volatile SQLiteDatabase upgrading;
	private volatile boolean allowTransaction;

	private DbUtils(Context context, String dbName, int version, final DbUpgradeListener listener) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// With no listener, an older database opens with its tables untouched; xUtils
				// instead drops every table when the version changes and no listener is given.
				if (listener == null) return;
				upgrading = db;
				try {
					listener.onUpgrade(DbUtils.this, oldVersion, newVersion);
				} finally {
					upgrading = null;
				}
			}
		};
	}

	/** One instance per database name (per application context); the listener runs when an older file is opened. */
	public static synchronized DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DbUtils db = INSTANCES.get(dbName);
		if (db == null || db.context != app) {
			db = new DbUtils(app, dbName, version, listener);
			INSTANCES.put(dbName, db);
		}
		return db;
	}

	/** When true, saveOrUpdateAll runs in one transaction. */
	public void configAllowTransaction(boolean allowTransaction) {
		// Other writes ignore the flag in this stub; xUtils wraps each of its writes in a
		// transaction when it is on.
		this.allowTransaction = allowTransaction;
	}

	public SQLiteDatabase getDatabase() {
		SQLiteDatabase db = upgrading;
		return db != null ? db : helper.getWritableDatabase();
	}

	public static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null && table.name().length() > 0 ? table.name() : type.getSimpleName();
	}

	public void createTableIfNotExist(final Class<?> type) throws DbException {
		run(() -> ensureTable(type));
	}

	public void execNonQuery(final String sql) throws DbException {
		run(() -> {
			getDatabase().execSQL(sql);
			created.clear();
			return null;
		});
	}

	/** Inserts as a new row and sets the generated id into the bean. */
	public void save(final Object entity) throws DbException {
		run(() -> insert(entity, false));
	}

	public boolean saveBindingId(final Object entity) throws DbException {
		return run(() -> insert(entity, false)) != -1;
	}

	/** id 0/null inserts; otherwise the row with that id is replaced (or inserted with that id). */
	public void saveOrUpdate(final Object entity) throws DbException {
		run(() -> insert(entity, idOf(entity) != 0));
	}

	public void saveOrUpdateAll(final List<?> entities) throws DbException {
		if (entities == null) return;
		final boolean tx = allowTransaction;
		run(() -> {
			SQLiteDatabase db = getDatabase();
			if (tx) db.beginTransaction();
			try {
				for (Object entity : entities) insert(entity, idOf(entity) != 0);
				if (tx) db.setTransactionSuccessful();
			} finally {
				if (tx) db.endTransaction();
			}
			return null;
		});
	}

	/** Updates every column of the row with the bean's id. */
	public void update(final Object entity) throws DbException {
		run(() -> {
			ensureTable(entity.getClass());
			return getDatabase().update(tableName(entity.getClass()), values(entity, false), "id = ?",
					new String[] { String.valueOf(idOf(entity)) });
		});
	}

	/** Deletes the rows matching the condition (all rows when it is null). */
	public void delete(final Class<?> type, final WhereBuilder where) throws DbException {
		run(() -> {
			ensureTable(type);
			return getDatabase().delete(tableName(type), where == null ? null : where.getSql(),
					where == null ? null : where.getArgs());
		});
	}

	public void deleteAll(Class<?> type) throws DbException {
		delete(type, null);
	}

	/** The first matching bean, or null. */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = find(selector, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The matching beans; an empty list when there are none. */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return find(selector, Integer.MAX_VALUE);
	}

	public long count(final Selector selector) throws DbException {
		return run(() -> {
			ensureTable(selector.getEntityType());
			try (Cursor c = getDatabase().rawQuery(selector.getCountSql(), selector.getArgs())) {
				return c.moveToFirst() ? c.getLong(0) : 0L;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> find(final Selector selector, final int max) throws DbException {
		return run(() -> {
			ensureTable(selector.getEntityType());
			List<T> list = new ArrayList<T>();
			try (Cursor c = getDatabase().rawQuery(selector.getSelectSql(), selector.getArgs())) {
				while (list.size() < max && c.moveToNext()) list.add((T) read(c, selector.getEntityType()));
			}
			return list;
		});
	}

	private interface Work<T> {
		T run() throws Exception;
	}

	private static <T> T run(Work<T> work) throws DbException {
		try {
			return work.run();
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private Void ensureTable(Class<?> type) {
		String table = tableName(type);
		if (created.contains(table)) return null;
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
		String sep = "";
		for (Field f : columns(type)) {
			sql.append(sep).append(f.getName()).append(' ').append(isId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
			sep = ", ";
		}
		getDatabase().execSQL(sql.append(')').toString());
		created.add(table);
		return null;
	}

	/** Inserts the bean (with its id when withId, replacing that row) and sets the row id into it. */
	private long insert(Object entity, boolean withId) throws IllegalAccessException {
		ensureTable(entity.getClass());
		String table = tableName(entity.getClass());
		long row = withId ? getDatabase().replaceOrThrow(table, null, values(entity, true))
				: getDatabase().insertOrThrow(table, null, values(entity, false));
		Field id = idField(entity.getClass());
		if (id != null) {
			Class<?> t = id.getType();
			id.set(entity, t == int.class || t == Integer.class ? (Object) (int) row : (Object) row);
		}
		return row;
	}

	private static synchronized List<Field> columns(Class<?> type) {
		List<Field> list = COLUMNS.get(type);
		if (list == null) {
			list = new ArrayList<Field>();
			// Only fields declared by the class itself are read; xUtils also maps fields inherited
			// from superclasses.
			for (Field f : type.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
				f.setAccessible(true);
				list.add(f);
			}
			COLUMNS.put(type, list);
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) return "TEXT";
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
				|| t == Boolean.class || t == Date.class) return "INTEGER";
		return null;
	}

	private static boolean isId(Field f) {
		Class<?> t = f.getType();
		return f.getName().equals("id") && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
	}

	private static Field idField(Class<?> type) {
		for (Field f : columns(type)) {
			if (isId(f)) return f;
		}
		return null;
	}

	private static long idOf(Object entity) throws IllegalAccessException {
		Field f = idField(entity.getClass());
		Object v = f == null ? null : f.get(entity);
		return v == null ? 0 : ((Number) v).longValue();
	}

	private static ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			if (!withId && isId(f)) continue;
			String k = f.getName();
			Object v = f.get(entity);
			if (v == null) values.putNull(k);
			else if (v instanceof Boolean) values.put(k, ((Boolean) v) ? 1 : 0);
			else if (v instanceof Date) values.put(k, ((Date) v).getTime());
			else if (v instanceof Integer) values.put(k, (Integer) v);
			else if (v instanceof Long) values.put(k, (Long) v);
			else if (v instanceof Float) values.put(k, (Float) v);
			else if (v instanceof Double) values.put(k, (Double) v);
			else values.put(k, v.toString());
		}
		return values;
	}

	/** A new bean (no-arg constructor) filled from the row's columns that match its fields. */
	private static Object read(Cursor c, Class<?> type) throws Exception {
		Constructor<?> ctor = type.getDeclaredConstructor();
		ctor.setAccessible(true);
		Object bean = ctor.newInstance();
		for (Field f : columns(type)) {
			int i = c.getColumnIndex(f.getName());
			Class<?> t = f.getType();
			if (i < 0) continue;
			if (c.isNull(i)) {
				if (!t.isPrimitive()) f.set(bean, null);
			} else if (t == String.class) f.set(bean, c.getString(i));
			else if (t == int.class || t == Integer.class) f.set(bean, c.getInt(i));
			else if (t == long.class || t == Long.class) f.set(bean, c.getLong(i));
			else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
			else if (t == double.class || t == Double.class) f.set(bean, c.getDouble(i));
			else if (t == float.class || t == Float.class) f.set(bean, c.getFloat(i));
			else f.set(bean, new Date(c.getLong(i)));
		}
		return bean;
	}
}

package com.tordafen.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	/**
	 * Column 1 of each table_info row is the column name. A table that does not exist gives no
	 * rows, so an empty list here means the table is missing.
	 */
	private static List<String> columns(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
		while (c.moveToNext()) names.add(c.getString(1));
		c.close();
		return names;
	}

	/** An old version-1 database is brought to version 6 with every bean's table and the added columns. */
	@Test
	public void upgradesAnOldDatabaseToVersion6() {
		Context context = RuntimeEnvironment.getApplication();
		// The test only passes if DbHelper opens this same file name, since the upgrade has to
		// find this table.
		SQLiteDatabase old = context.openOrCreateDatabase("yq_app_", 0, null);
		old.execSQL("create table Channel (id integer primary key autoincrement, channelid int, channelname varchar)");
		// Version 1 makes the helper run its upgrade on the next open. Closing releases the file
		// so the helper opens it fresh.
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = new DbHelper(context).db.getDatabase();

		assertEquals(6, db.getVersion());
		for (String table : new String[] { "User", "Article", "Channel", "NotReadCount", "Friend", "PrivateLetter", "LetterCount", "CustomSortChannel" })
			assertTrue(table, !columns(db, table).isEmpty());
		assertTrue(columns(db, "Channel").containsAll(java.util.Arrays.asList("imageUrl", "channelDesc", "lastrefreshtime", "notreadcount")));
		assertTrue(columns(db, "Article").contains("channel_source"));
	}
}

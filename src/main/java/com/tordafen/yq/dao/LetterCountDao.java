/*
 * Keeps unread private-letter totals per sender for the account name AppContext reports. Reads add
 * up the count column over the matching rows and give 0 when nothing matches or the query throws.
 * Clearing sets the count to 0 with a raw UPDATE.
 */
package com.tordafen.yq.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.yq.bean.LetterCount;

import java.util.List;

/**
 * 未读私信计数（每个发信人对当前账号一行，由 PrivateLetterCallback 累加）
 */
public class LetterCountDao {
	public DbUtils db;

	public LetterCountDao(Context context) {
		db = new DbHelper(context).db;
	}

	/** 这些发信人发给当前账号的未读私信总数 */
	public int countUnreadLetters(String[] senders) {
		int count = 0;
		try {
			// The recipient filter skips counts stored for other accounts in the same table.
			// Counts from several senders are added, so rows holding 2 and 3 give 5.
			List<LetterCount> rows = db.findAll(Selector.from(LetterCount.class).where("sender", "in", senders)
					.and("recipent", "=", AppContext.context().getAccuntName()));
			if (rows != null) {
				for (LetterCount row : rows) {
					count += row.getCount();
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return count;
	}

	/** 该发信人发给当前账号的未读私信数 */
	public int getUnreadCount(String sender) {
		return countUnreadLetters(new String[] { sender });
	}

	/** 该发信人的私信已读：计数清零 */
	public void clearUnreadCount(String sender) {
		try {
			// Creating the table first lets the UPDATE run even before any count row has been
			// saved.
			db.createTableIfNotExist(LetterCount.class);
			db.getDatabase().execSQL("UPDATE LetterCount SET count = 0 WHERE sender = ? AND recipent = ?",
					new Object[] { sender, AppContext.context().getAccuntName() });
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

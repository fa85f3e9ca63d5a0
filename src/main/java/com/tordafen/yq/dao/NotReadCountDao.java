package com.tordafen.yq.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.yq.bean.NotReadCount;

/**
 * 账号在某个机构下的未读预警数
 */
public class NotReadCountDao {
	public DbUtils db;

	public NotReadCountDao(Context context) {
		db = new DbHelper(context).db;
	}

	/** 没有记录时返回 null */
	public NotReadCount findNotReadCount(String accountName, String groupcode) {
		try {
			return db.findFirst(Selector.from(NotReadCount.class).where("accountName", "=", accountName)
					.and("groupcode", "=", groupcode));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveOrUpdateNotReadCount(NotReadCount count) {
		try {
			db.saveOrUpdate(count);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

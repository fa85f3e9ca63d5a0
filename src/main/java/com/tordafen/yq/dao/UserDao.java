package com.tordafen.yq.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.bean.User;
import com.tordafen.app.dialog.DbHelper;

/**
 * 用户表操作
 */
public class UserDao {
	public DbUtils db;

	public UserDao(Context context) {
		db = new DbHelper(context).db;
	}

	/** 按账号查找用户，没有时返回 null */
	public User findUser(String accountName) {
		try {
			return db.findFirst(Selector.from(User.class).where("accountName", "=", accountName));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveOrUpdateUser(User user) {
		try {
			db.saveOrUpdate(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

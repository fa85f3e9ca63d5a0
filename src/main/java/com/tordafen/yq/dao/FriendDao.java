/*
 * Queries friend rows for one account name and group code, ordered by id ascending. It returns
 * them as a full list, a count or a page. All three use friendsOf, so the filter and order stay
 * the same, and a DbException gives an empty list, 0 or an empty page.
 */
package com.tordafen.yq.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.app.object.Pagination;
import com.tordafen.yq.bean.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信联系人表操作，按登录账号和机构区分
 */
public class FriendDao {
	public DbUtils db;

	public FriendDao(Context context) {
		db = new DbHelper(context).db;
	}

	private Selector friendsOf(String accountName, String groupCode) {
		return Selector.from(Friend.class).where("appusername", "=", accountName).and("groupcode", "=", groupCode)
				.orderBy("id", false);
	}

	/** 全部联系人，没有时为空列表 */
	public List<Friend> findFriends(String accountName, String groupCode) {
		List<Friend> friends = null;
		try {
			friends = db.findAll(friendsOf(accountName, groupCode));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return friends == null ? new ArrayList<Friend>() : friends;
	}

	public long countFriends(String accountName, String groupCode) {
		try {
			return db.count(friendsOf(accountName, groupCode));
		} catch (DbException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 第 pageNum 页（从 1 开始）的联系人 */
	public Pagination<Friend> findFriendPage(int pageNum, int pageSize, String accountName, String groupCode) {
		// This empty page is returned as it is if counting throws.
		Pagination<Friend> page = new Pagination<Friend>(pageNum, pageSize, 0);
		Selector selector = friendsOf(accountName, groupCode);
		try {
			// The total comes from the unpaged selector, before limit and offset are applied to it
			// for this page.
			page = new Pagination<Friend>(pageNum, pageSize, db.count(selector));
			page.items = db.findAll(selector.limit(pageSize).offset(page.getOffset()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (page.items == null) {
			page.items = new ArrayList<Friend>();
		}
		return page;
	}
}

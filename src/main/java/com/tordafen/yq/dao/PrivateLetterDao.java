package com.tordafen.yq.dao;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.app.object.Pagination;
import com.tordafen.yq.bean.PrivateLetter;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信表操作
 */
public class PrivateLetterDao {
	public DbUtils db;

	public PrivateLetterDao(Context context) {
		db = new DbHelper(context).db;
	}

	/** selector 的前 pageSize 条（调用方靠 crtime 条件翻页） */
	public Pagination<PrivateLetter> findLetterPage(int pageSize, Selector selector) {
		Pagination<PrivateLetter> page = new Pagination<PrivateLetter>();
		try {
			page.items = db.findAll(selector.limit(pageSize));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (page.items == null) {
			page.items = new ArrayList<PrivateLetter>();
		}
		return page;
	}

	/** 最新一条私信（selector 范围内）,没有时为 null */
	private PrivateLetter findLatest(Selector selector) {
		try {
			return db.findFirst(selector.orderBy("crtime", true));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 本地全部私信中最新的发送时间，没有时为 0 */
	public long getLatestCrtime() {
		PrivateLetter letter = findLatest(Selector.from(PrivateLetter.class));
		return letter == null ? 0 : letter.getCrtime();
	}

	/** sender 发给 recipient 的最新私信时间，没有时为 0 */
	public long getLatestCrtimeBySenderAndRecipient(String sender, String recipient) {
		PrivateLetter letter = findLatest(Selector.from(PrivateLetter.class).where("sender", "=", sender)
				.and("recipient", "=", recipient));
		return letter == null ? 0 : letter.getCrtime();
	}

	/** 该时间发送的私信内容，没有或为空时返回字面量 ""（调用方用 != "" 判断） */
	public String getMsgByCrtime(long crtime) {
		try {
			PrivateLetter letter = db.findFirst(Selector.from(PrivateLetter.class).where("crtime", "=", crtime));
			if (letter != null && !TextUtils.isEmpty(letter.getMsg())) {
				return letter.getMsg();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 本地已有的、letterid 在 ids 中的私信 */
	public List<PrivateLetter> findLettersByIds(int[] ids) {
		try {
			return db.findAll(Selector.from(PrivateLetter.class).where("letterid", "in", ids));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveLetter(PrivateLetter letter) {
		try {
			db.save(letter);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveOrUpdateLetter(PrivateLetter letter) {
		try {
			db.saveOrUpdate(letter);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

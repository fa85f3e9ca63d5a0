/*
 * Reads and writes the cached Article rows through the DbUtils taken from DbHelper. Every method
 * catches DbException, prints it and carries on. Callers then get an empty page, 0, null or no
 * change instead of an error.
 */
package com.tordafen.yq.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.app.object.Pagination;
import com.tordafen.yq.page.entity.Article;

import java.util.ArrayList;

/**
 * 文章缓存表操作
 */
public class ArticleDao {
	public DbUtils db;

	public ArticleDao(Context context) {
		db = new DbHelper(context).db;
	}

	/** 第 pageNum 页（从 1 开始），每页 pageSize 条，条件和排序由 selector 给出 */
	public Pagination<Article> findPage(int pageNum, int pageSize, Selector selector) {
		// This zero-total page is what is returned if counting throws, so the caller still gets a
		// page, with an empty item list.
		Pagination<Article> page = new Pagination<Article>(pageNum, pageSize, 0);
		try {
			page = new Pagination<Article>(pageNum, pageSize, db.count(selector));
			// The total is counted with the unpaged selector first; only then are limit and offset
			// applied for this one page.
			page.items = db.findAll(selector.limit(pageSize).offset(page.getOffset()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (page.items == null) {
			page.items = new ArrayList<Article>();
		}
		return page;
	}

	public void execSql(String sql) {
		try {
			db.execNonQuery(sql);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 按 docid 替换已有文章，没有则新增 */
	public void saveOrUpdateArticle(Article article) {
		try {
			// Deleting by docid before saving leaves exactly one row for this docid, whatever rows
			// carried it before.
			db.delete(Article.class, WhereBuilder.b("docid", "=", article.getDocid()));
			db.save(article);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 频道下未读文章数 */
	public int countUnread(int channelid) {
		try {
			// Only rows whose isRead is 0 count as unread.
			return (int) db.count(Selector.from(Article.class).where("channelid", "=", channelid).and("isRead", "=", 0));
		} catch (DbException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** 没有时返回 null */
	public Article findArticle(int docid) {
		try {
			return db.findFirst(Selector.from(Article.class).where("docid", "=", docid));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 清除全部缓存文章 */
	public void deleteAll() {
		try {
			db.deleteAll(Article.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

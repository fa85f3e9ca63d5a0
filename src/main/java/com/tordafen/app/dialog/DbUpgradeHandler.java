/*
 * Upgrade hook for the app database. It first creates any missing table for the stored entity
 * classes, then walks each version after oldVersion up to newVersion, applying one schema step per
 * version. Every step catches its exceptions, so a failed step is printed or ignored and the walk
 * continues.
 */
package com.tordafen.app.dialog;

import com.tordafen.app.bean.User;
import com.tordafen.app.util.AppLog;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.bean.CustomSortChannel;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.bean.LetterCount;
import com.tordafen.yq.bean.NotReadCount;
import com.tordafen.yq.bean.PrivateLetter;
import com.tordafen.yq.page.entity.Article;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

final class DbUpgradeHandler implements DbUpgradeListener {
	final DbHelper owner;

	DbUpgradeHandler(final DbHelper owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onUpgrade(final DbUtils dbUtils, int oldVersion, int newVersion) {
		dbUtils.configAllowTransaction(true);

		LogUtils.i("initDB");
		AppLog.error("------------------------LogUtils.iinitDB---------------");
		// Creating every table first gives a fresh table the current entity schema; if a column
		// added below is already present, its ALTER fails and the catch lets the walk go on.
		try {
			dbUtils.createTableIfNotExist(User.class);
			dbUtils.createTableIfNotExist(Article.class);
			dbUtils.createTableIfNotExist(Channel.class);
			dbUtils.createTableIfNotExist(NotReadCount.class);
			dbUtils.createTableIfNotExist(Friend.class);
			dbUtils.createTableIfNotExist(PrivateLetter.class);
			dbUtils.createTableIfNotExist(LetterCount.class);
			dbUtils.createTableIfNotExist(CustomSortChannel.class);
			AppLog.error("---------------create privateletter---------------------");
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 逐个版本执行表结构升级
		while (++oldVersion <= newVersion) {
			switch (oldVersion) {
			// This case catches only DbException, while the later cases catch every Exception.
			case 2:
				try {
					dbUtils.execNonQuery("alter table Channel add imageUrl Varchar NOT NULL DEFAULT ''");
					dbUtils.execNonQuery("alter table Channel add channelDesc Varchar NOT NULL DEFAULT ''");
				} catch (DbException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					dbUtils.createTableIfNotExist(CustomSortChannel.class);
				} catch (Exception e) {
					// 升级失败时忽略
				}
				break;
			case 4:
				try {
					dbUtils.execNonQuery("alter table Channel add lastrefreshtime long  NOT NULL DEFAULT 0");
				} catch (Exception e) {
					// 升级失败时忽略
				}
				break;
			case 5:
				try {
					dbUtils.execNonQuery("alter table Article add channel_source Varchar NOT NULL DEFAULT ''");
				} catch (Exception e) {
					// 升级失败时忽略
				}
				break;
			case 6:
				try {
					dbUtils.execNonQuery("alter table Channel add notreadcount int  NOT NULL DEFAULT 0");
				} catch (Exception e) {
					// 升级失败时忽略
				}
				break;
			}
		}
	}
}

/*
 * Stores each user's channels per group code, together with the counters kept on the device. Reads
 * go through findAll or findFirst and return an empty list, null, 0 or false when the database
 * throws. Raw UPDATE statements go through exec, which creates the Channel table first, so an
 * update before any save does not fail on a missing table. updateChannels merges a fresh server
 * list into the stored one and keeps the local sort, unread count, refresh time and read flag.
 */
package com.tordafen.yq.dao;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.yq.bean.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道表操作：每个用户（User 表 id）在每个机构下各有一套频道
 */
public class ChannelDao {
	public DbUtils db;

	public ChannelDao(Context context) {
		db = new DbHelper(context).db;
	}

	private List<Channel> findAll(Selector selector) {
		List<Channel> channels = null;
		try {
			channels = db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A null result becomes an empty list, so callers can loop over it without checks.
		return channels == null ? new ArrayList<Channel>() : channels;
	}

	private void exec(String sql, Object... args) {
		try {
			db.createTableIfNotExist(Channel.class);
			db.getDatabase().execSQL(sql, args);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** 没有时返回 null */
	public Channel getChannel(int channelid) {
		try {
			return db.findFirst(Selector.from(Channel.class).where("channelid", "=", channelid));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 频道上次刷新时间，没有时为 0 */
	public long getLastRefreshTime(int channelId) {
		Channel channel = getChannel(channelId);
		// A channel that is not stored reads as never refreshed.
		return channel == null ? 0 : channel.getLastrefreshtime();
	}

	public void setLastRefreshTime(long time, int channelId, long userId) {
		// The userId condition limits the change to this user's copy, because the same channelid
		// is stored once per user and group.
		exec("UPDATE Channel SET lastrefreshtime = ? WHERE channelid = ? AND userId = ?", time, channelId, userId);
	}

	public void updateRefreshTime(long time, int channelId, Long userId) {
		setLastRefreshTime(time, channelId, userId);
	}

	/** 设置频道未读数 */
	public void setNotReadCount(int channelId, int count, long userId) {
		exec("UPDATE Channel SET notreadcount = ? WHERE channelid = ? AND userId = ?", count, channelId, userId);
	}

	public void updateChannelCount(int channelid, int count, long userId) {
		setNotReadCount(channelid, count, userId);
	}

	/** 用户在机构下的全部频道，按排序号 */
	public List<Channel> queryChannels(long userId, String groupcode) {
		// The false flag asks for the sort column in ascending order.
		return findAll(Selector.from(Channel.class).where("userId", "=", userId).and("groupcode", "=", groupcode)
				.orderBy("sort", false));
	}

	/** 某一类型（"common"、"warning" 等）的频道，按排序号 */
	public List<Channel> findChannelsByType(String type, String groupCode, long userId) {
		return findAll(Selector.from(Channel.class).where("userId", "=", userId).and("groupcode", "=", groupCode)
				.and("channeltype", "=", type).orderBy("sort", false));
	}

	/** 专属频道（类型 "exclusive"），按用户拖动后的排序号 */
	public List<Channel> findCustomizedChannels(long userId, String groupCode) {
		return findChannelsByType("exclusive", groupCode, userId);
	}

	/** 该频道是否为舆堂频道（类型 "yutang"），是则列表显示发布人 */
	public boolean hasYutangChannel(Integer channelId) {
		try {
			return db.count(Selector.from(Channel.class).where("channelid", "=", channelId)
					.and("channeltype", "=", "yutang")) > 0;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setChannelSort(int channelId, int sort) {
		exec("UPDATE Channel SET sort = ? WHERE channelid = ?", sort, channelId);
	}

	public void deleteByUser(long userId, String groupcode) {
		try {
			db.delete(Channel.class, WhereBuilder.b("userId", "=", userId).and("groupcode", "=", groupcode));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveChannels(List<Channel> channels) {
		try {
			for (Channel channel : channels) {
				db.save(channel);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用服务器的频道列表更新本地：已有频道保留本地的排序、未读数、刷新时间和已读标记，
	 * 新频道加入，服务器已去掉的频道删除。列表里的频道都属于同一用户和机构
	 */
	public void updateChannels(List<Channel> channels) {
		// The user and group are read from the first element, so an empty list cannot be merged
		// and leaves the stored channels untouched.
		if (channels.isEmpty()) {
			return;
		}
		List<Channel> old = queryChannels(channels.get(0).getUserId(), channels.get(0).getGroupcode());
		try {
			for (Channel channel : channels) {
				for (Channel stored : old) {
					if (stored.getChannelid().equals(channel.getChannelid())) {
						// Copying the stored row id makes saveOrUpdate update that row instead of
						// inserting a second one.
						channel.setId(stored.getId());
						channel.setSort(stored.getSort());
						channel.setNotreadcount(stored.getNotreadcount());
						channel.setLastrefreshtime(stored.getLastrefreshtime());
						channel.setIsRead(stored.getIsRead());
						// Removing the match leaves in old only the channels the server no longer
						// sends. The break right after it is needed, because the inner for-each
						// must not go on after its list changed.
						old.remove(stored);
						break;
					}
				}
				db.saveOrUpdate(channel);
			}
			// Example: stored {1,2,3} and server {2,4}. Channel 2 keeps its local fields, 4 is
			// inserted, and 1 and 3 are deleted here by row id.
			for (Channel stored : old) {
				db.delete(Channel.class, WhereBuilder.b("id", "=", stored.getId()));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

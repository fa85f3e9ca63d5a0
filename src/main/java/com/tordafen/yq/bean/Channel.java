/*
 * Persisted channel record that the xUtils @Table annotation maps to the Channel table. It carries
 * the channel's identity, display text, image path, unread count, last refresh time, owning user
 * and a custom sort position. Sorting a list of channels goes through compareTo, which looks at
 * sort alone. equals instead identifies a channel by channelid plus channelname, so two channels
 * with the same sort value are not thereby equal.
 */
package com.tordafen.yq.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 频道
 * 
 */
@Table(name = "Channel")
public class Channel implements Serializable, Comparable<Channel> {
	
	/**
	 * 主键
	 */
	private int id;

	/**
	 * 频道表主键
	 */
	private Integer channelid;
	/**
	 * 未读数目
	 */
	private int notreadcount;
	/**
	 * 最新频道上传时间
	 */
	private long lastrefreshtime;
	/**
	 * 频道描述
	 */
	private String channelDesc;
	/**
	 * 频道名称
	 */
	private String channelname;
	/**
	 * 频道图片路径
	 */
	private String imageUrl;
	/**
	 * 样式
	 */
	private String showtype;
	/**
	 * 频道类型
	 */
	private String channeltype;

	private String groupcode;

	/**
	 * 用户id
	 */
	private Long userId;
	
	/**
	 * 是否读取
	 */
	private int isRead;
	
	/**
	 * 自定义排序
	 */
	private int sort;
	
	private int today;
	
	/**
	 * Orders ascending by sort, so a channel with sort 2 comes before one with sort 5.
	 * Integer.compare avoids the overflow that subtracting two extreme ints could cause.
	 */
	@Override
	public int compareTo(Channel c) {
		return Integer.compare(sort, c.sort);
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof Channel) {
			Channel other = (Channel) o;
			// channelid is an Integer and may be null, so two null ids count as a match while a
			// null id never matches a set one.
			if (this.channelid == null ? other.channelid == null : this.channelid.equals(other.channelid)) {
				// Both objects must also have the same channelname, and the receiver's channelname
				// must be non-null for this comparison to run.
				if (this.channelname.equals(other.channelname))
					return true;
			}
		}

		return false;
	}

	public String getChannelDesc() {
		return channelDesc;
	}

	public Integer getChannelid() {
		return channelid;
	}

	public String getChannelname() {
		return channelname;
	}

	public String getChanneltype() {
		return channeltype;
	}

	public String getGroupcode() {
		return groupcode;
	}

	public Integer getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getIsRead() {
		return isRead;
	}

	public long getLastrefreshtime() {
		return lastrefreshtime;
	}

	public int getNotreadcount() {
		return notreadcount;
	}

	public String getShowtype() {
		return showtype;
	}

	public int getSort() {
		return sort;
	}

	public int getToday() {
		return today;
	}

	public Long getUserId() {
		return userId;
	}

	public void setChannelDesc(String channelDesc) {
		this.channelDesc = channelDesc;
	}

	public void setChannelid(Integer channelid) {
		this.channelid = channelid;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public void setChanneltype(String channeltype) {
		this.channeltype = channeltype;
	}

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}

	/**
	 * id is a primitive int, so the Integer argument is auto-unboxed and a null argument throws
	 * NullPointerException.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setLastrefreshtime(long lastrefreshtime) {
		this.lastrefreshtime = lastrefreshtime;
	}

	public void setNotreadcount(int notreadcount) {
		this.notreadcount = notreadcount;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setToday(int today) {
		this.today = today;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}

/*
 * Persisted row in the CustomSortChannel table that pairs a channel's id, name and group code with
 * a user and a sortId position. It defines no equals or compareTo, so any ordering by sortId is
 * done by code outside this class.
 */
package com.tordafen.yq.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "CustomSortChannel")
public class CustomSortChannel implements Serializable {
	private int id;

	private Integer channelid;
	private String channelname;
	private String groupcode;
	/**
	 * 用户id
	 */
	private Long userId;
	
	/**
	 * Position value, which stays 0 when never set because it is a primitive int.
	 */
	private int sortId;
	
	
	public Integer getChannelid() {
		return channelid;
	}

	public String getChannelname() {
		return channelname;
	}

	public String getGroupcode() {
		return groupcode;
	}

	public int getId() {
		return id;
	}

	public int getSortId() {
		return sortId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setChannelid(Integer channelid) {
		this.channelid = channelid;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}

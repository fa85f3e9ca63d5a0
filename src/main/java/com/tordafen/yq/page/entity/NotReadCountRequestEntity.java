/*
 * Mutable bean of seven values, including the two arrays channelids and timestamps plus group,
 * user and client details. Each has a plain getter and setter.
 */
package com.tordafen.yq.page.entity;

public class NotReadCountRequestEntity {
	private String appversion;
	/**
	 * Boxed Integer and Long arrays allow null elements, and nothing here checks that channelids
	 * and timestamps have equal lengths.
	 */
	private Integer[] channelids;
	private String clienttype;
	private String groupcode;
	private String systemversion;
	private Long[] timestamps;
	private String username;
	
	public String getAppversion() {
		return appversion;
	}
	public Integer[] getChannelids() {
		return channelids;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getGroupcode() {
		return groupcode;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public Long[] getTimestamps() {
		return timestamps;
	}
	public String getUsername() {
		return username;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array show through getChannelids.
	 */
	public void setChannelids(Integer[] channelids) {
		this.channelids = channelids;
	}
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}
	public void setTimestamps(Long[] timestamps) {
		this.timestamps = timestamps;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}

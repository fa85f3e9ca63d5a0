/*
 * Mutable bean of seven values: channel, page size, a publish time, a refresh time, scope,
 * username and uuid. Each has a plain getter and setter.
 */
package com.tordafen.yq.page.entity;

public class GaiLan {
	private int channelid;
	/**
	 * Both times are primitive longs, so an unset one reads as 0 rather than null.
	 */
	private long docpubtime;
	/**
	 * Stored as given; nothing here rejects zero or negative page sizes.
	 */
	private int pagesize;
	private long refreshtime;
	private String scope;
	private String username;
	private String uuid;

	public int getChannelid() {
		return channelid;
	}

	public long getDocpubtime() {
		return docpubtime;
	}

	public int getPagesize() {
		return pagesize;
	}
	public long getRefreshtime() {
		return refreshtime;
	}
	public String getScope() {
		return scope;
	}
	public String getUsername() {
		return username;
	}

	public String getUuid() {
		return uuid;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public void setDocpubtime(long docpubtime) {
		this.docpubtime = docpubtime;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	
	public void setRefreshtime(long refreshtime) {
		this.refreshtime = refreshtime;
	}
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
}

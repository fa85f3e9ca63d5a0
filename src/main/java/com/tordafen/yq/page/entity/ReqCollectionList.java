/*
 * Holds a user name, tag name, scope, uuid, page size and timestamp along with the appversion,
 * clienttype and systemversion fields, all set and read through plain accessors with no
 * validation.
 */
package com.tordafen.yq.page.entity;

public class ReqCollectionList {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String username;
	private String tagname;
	/**
	 * pagesize is an int and timestamp a long; both default to 0, and no setter rejects zero or
	 * negative values, so setPagesize(-5) stores -5 as given.
	 */
	private int pagesize;
	/**
	 * The long type lets timestamp hold values past the int limit of 2,147,483,647.
	 */
	private long timestamp;
	private String uuid;
	private String scope;
	
	public String getAppversion() {
		return appversion;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getUsername() {
		return username;
	}
	
	public int getPagesize() {
		return pagesize;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public String getUuid() {
		return uuid;
	}
	
	public String getTagname() {
		return tagname;
	}
	public String getScope() {
		return scope;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	
}

/*
 * Mutable bean of nine fields. Each has one getter and one setter that read or store the value
 * unchanged, with no validation and no defaults beyond Java's zero and null.
 */
package com.tordafen.yq.page.entity;

public class ArticleListEntity {
	private String appversion;
	private int channelid;
	private String clienttype;
	private long docreltime;
	private String groupcode;
	private int pagesize;
	private String systemversion;
	private String username;
	private String uuid;
	
	public String getAppversion() {
		return appversion;
	}

	public int getChannelid() {
		return channelid;
	}

	public String getClienttype() {
		return clienttype;
	}
	public long getDocreltime() {
		return docreltime;
	}
	/**
	 * The accessors are spelled GroupCode for the field groupcode, so tools that map by getter
	 * name see groupCode, while tools that map by field see groupcode.
	 */
	public String getGroupCode() {
		return groupcode;
	}
	/**
	 * Likewise, PageSize is the accessor spelling for the field pagesize.
	 */
	public int getPageSize() {
		return pagesize;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getUsername() {
		return username;
	}
	
	public String getUuid(){
		return uuid;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setDocreltime(long docreltime) {
		this.docreltime = docreltime;
	}

	public void setGroupCode(String groupcode) {
		this.groupcode = groupcode;
	}

	public void setPageSize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setUuid(String uuid){
		this.uuid = uuid;
	}

}

/*
 * Carries a search keyword, a page number, a group code, a user name and a uuid together with the
 * appversion, systemversion and clienttype fields, all behind plain accessors.
 */
package com.tordafen.yq.page.entity;

public class ReqSearch {

	private String appversion;
	private String systemversion;
	private String clienttype;
	private String username;
	private String groupcode;
	private String keyword;
	private String uuid;
	/**
	 * pageno is a primitive int defaulting to 0; setPageno stores any int unchanged, so the class
	 * fixes neither whether numbering starts at 0 or 1 nor any upper bound.
	 */
	private int pageno;
	
	public String getAppversion() {
		return appversion;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getUsername() {
		return username;
	}
	public String getGroupcode() {
		return groupcode;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getUuid() {
		return uuid;
	}
	public int getPageno() {
		return pageno;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setPageno(int pageno) {
		this.pageno = pageno;
	}
	
	
	
	
	
	
}

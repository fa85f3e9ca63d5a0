/*
 * Pairs a user name and tag name with the appversion, systemversion and clienttype Strings, each
 * read and written through its own getter and setter.
 */
package com.tordafen.yq.page.entity;

/**
 * No constructor is declared, so the implicit one leaves all five fields null until they are set.
 */
public class ReqDeleteTag {

	private String appversion;
	private String systemversion;
	private String clienttype;
	private String username;
	private String tagname;
	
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
	public String getTagname() {
		return tagname;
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
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	
	
	
	
	
}

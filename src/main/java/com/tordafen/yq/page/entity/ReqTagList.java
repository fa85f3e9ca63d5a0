/*
 * Holds a user name and a uuid with the appversion, clienttype and systemversion fields, exposing
 * all five Strings through plain getters and setters.
 */
package com.tordafen.yq.page.entity;

/**
 * With no declared constructor, an instance starts with every field null, and its setters may be
 * called in any order.
 */
public class ReqTagList {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String username;
	private String uuid;
	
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
	public String getUuid() {
		return uuid;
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
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}

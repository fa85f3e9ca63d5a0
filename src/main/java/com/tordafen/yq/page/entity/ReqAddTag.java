/*
 * Carries a tag name together with a user name, a uuid and the appversion, clienttype and
 * systemversion fields, each stored and returned unchanged through its getter and setter pair.
 */
package com.tordafen.yq.page.entity;

/**
 * Object's equals and hashCode are not overridden, so two instances with identical field values
 * still compare unequal.
 */
public class ReqAddTag {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String tagname;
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
	public String getTagname() {
		return tagname;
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
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}

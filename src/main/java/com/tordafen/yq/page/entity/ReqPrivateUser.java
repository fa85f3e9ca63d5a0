/*
 * Groups a user name, group code and uuid with the appversion, clienttype and systemversion
 * fields, each stored and returned exactly as passed through its getter and setter.
 */
package com.tordafen.yq.page.entity;

/**
 * Since equals and hashCode are inherited from Object, instances compare by identity, not by their
 * six field values.
 */
public class ReqPrivateUser {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String username;
	private String groupcode;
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
	public String getGroupcode() {
		return groupcode;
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
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}

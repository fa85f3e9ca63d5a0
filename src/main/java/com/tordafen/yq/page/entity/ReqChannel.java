/*
 * Bundles a group code, user name and uuid with the appversion, clienttype and systemversion
 * fields; setters store whatever they receive, including null or empty strings, and getters return
 * it as is.
 */
package com.tordafen.yq.page.entity;

public class ReqChannel {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String uuid;
	private String groupcode;
	private String username;
	public String getAppversion() {
		return appversion;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getUuid() {
		return uuid;
	}
	/**
	 * The getters and setters follow JavaBeans naming, so getGroupcode and setGroupcode together
	 * form a property named groupcode.
	 */
	public String getGroupcode() {
		return groupcode;
	}
	public String getUsername() {
		return username;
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
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	
}

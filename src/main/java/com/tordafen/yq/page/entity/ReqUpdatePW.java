/*
 * Carries a user name, a group code and an old and new password with the appversion, clienttype
 * and systemversion fields, all seven held as Strings behind getters and setters.
 */
package com.tordafen.yq.page.entity;

public class ReqUpdatePW {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String username;
	/**
	 * The class compares nothing: newpass and oldpass may be equal, empty or null, and each getter
	 * returns its value exactly as it was set.
	 */
	private String newpass;
	private String oldpass;
	private String groupcode;
	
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
	public String getNewpass() {
		return newpass;
	}
	public String getOldpass() {
		return oldpass;
	}
	public String getGroupcode() {
		return groupcode;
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
	public void setNewpass(String newpass) {
		this.newpass = newpass;
	}
	public void setOldpass(String oldpass) {
		this.oldpass = oldpass;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	
	
	
	
}

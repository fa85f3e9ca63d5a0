/*
 * Holds a document id, user name, group code and uuid with the appversion, clienttype and
 * systemversion fields, each reached through a getter and setter that store and return it
 * unchanged.
 */
package com.tordafen.yq.page.entity;

public class XiLan {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String uuid;
	private String username;
	private String groupcode;
	/**
	 * docid is the only primitive field, so it reads 0 when unset while the six String fields read
	 * null.
	 */
	private int docid;
	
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
	public String getUsername() {
		return username;
	}
	public String getGroupcode() {
		return groupcode;
	}
	public int getDocid() {
		return docid;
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
	public void setUsername(String username) {
		this.username = username;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setDocid(int docid) {
		this.docid = docid;
	}
	
	
	
	
}

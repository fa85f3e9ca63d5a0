/*
 * Links a tag name to a document id and a user name, together with the uuid and the appversion,
 * clienttype and systemversion fields, each kept in a private field with a getter and setter.
 */
package com.tordafen.yq.page.entity;

public class ReqSetTag {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String tagname;
	private String username;
	/**
	 * docid reads 0 until setDocid runs, while the six String fields read null.
	 */
	private int docid;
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
	public int getDocid() {
		return docid;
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
	public void setDocid(int docid) {
		this.docid = docid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	
}

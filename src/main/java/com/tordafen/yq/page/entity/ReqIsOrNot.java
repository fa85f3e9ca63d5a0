/*
 * Holds a document id, group code and user name with the appversion, clienttype and systemversion
 * fields, exposed through getter and setter pairs that neither check nor transform their values.
 */
package com.tordafen.yq.page.entity;

public class ReqIsOrNot {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String groupcode;
	private String username;
	/**
	 * docid is a primitive int, so it defaults to 0 and setDocid accepts any int, including
	 * negatives.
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
	public String getGroupcode() {
		return groupcode;
	}
	public String getUsername() {
		return username;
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
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setDocid(int docid) {
		this.docid = docid;
	}
	
	
	
}

/*
 * Holds ten values about a document and its owner: docid, doctitle, tagname, groupcode, username,
 * uuid, a boolean opertype and the three client version and type fields, each with a getter and
 * setter that store and return it unchanged.
 */
package com.tordafen.yq.page.entity;

public class ReqCollect {

	private String appversion;
	private String clienttype;
	private String systemversion;
	private String tagname;
	private String username;
	private int docid;
	private String doctitle;
	private String groupcode;
	/**
	 * As a primitive boolean, opertype starts false, so an instance whose setter is never called
	 * reads the same as one explicitly set to false.
	 */
	private boolean opertype;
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
	public String getDoctitle() {
		return doctitle;
	}
	public String getGroupcode() {
		return groupcode;
	}
	/**
	 * The boolean getter is named isOpertype rather than getOpertype, which JavaBeans accepts as
	 * the read method of the property opertype.
	 */
	public boolean isOpertype() {
		return opertype;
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
	public void setDoctitle(String doctitle) {
		this.doctitle = doctitle;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setOpertype(boolean opertype) {
		this.opertype = opertype;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
}

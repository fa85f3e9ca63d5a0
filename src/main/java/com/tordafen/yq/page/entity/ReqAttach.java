/*
 * Groups a document id with the appversion, systemversion and clienttype Strings, exposing each
 * through a plain getter and setter.
 */
package com.tordafen.yq.page.entity;

public class ReqAttach {

	private String appversion;
	private String systemversion;
	private String clienttype;
	/**
	 * Being a primitive int, docid reads 0 rather than null when setDocid has never been called.
	 */
	private int docid;
	public String getAppversion() {
		return appversion;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getClienttype() {
		return clienttype;
	}
	public int getDocid() {
		return docid;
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
	public void setDocid(int docid) {
		this.docid = docid;
	}
	
	
	
}

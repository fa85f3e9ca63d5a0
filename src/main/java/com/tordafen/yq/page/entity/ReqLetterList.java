/*
 * Carries sender and recipient names, a scope, a uuid and a long timestamp along with the
 * appversion, clienttype and systemversion fields, each held in a private field with a matching
 * getter and setter.
 */
package com.tordafen.yq.page.entity;

public class ReqLetterList {

	private String appversion;
	private String clienttype;
	private String systemversion;
	/**
	 * sender and recipient are independent Strings, and nothing in the class requires them to
	 * differ or to be non-null.
	 */
	private String sender;
	private String recipient;
	/**
	 * The timestamp defaults to 0L when setTimestamp is never called.
	 */
	private long timestamp;
	private String uuid;
	private String scope;
	
	public String getAppversion() {
		return appversion;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getSender() {
		return sender;
	}
	public String getRecipient() {
		return recipient;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public String getUuid() {
		return uuid;
	}
	public String getScope() {
		return scope;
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
	public void setSender(String sender) {
		this.sender = sender;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	
	
	
	
}

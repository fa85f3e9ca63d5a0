/*
 * Mutable bean of six strings, an oldtag and a newtag alongside username and client, system and
 * app version values. Each has a plain getter and setter.
 */
package com.tordafen.yq.page.entity;

public class EditTag {
	private String appversion;
	private String clienttype;
	/**
	 * Nothing ties newtag to oldtag; equal, empty or null values are all stored as given.
	 */
	private String newtag;
	private String oldtag;
	private String systemversion;
	private String username;
	
	public String getAppversion() {
		return appversion;
	}

	public String getClienttype() {
		return clienttype;
	}

	public String getNewtag() {
		return newtag;
	}

	public String getOldtag() {
		return oldtag;
	}

	public String getSystemversion() {
		return systemversion;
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

	public void setNewtag(String newtag) {
		this.newtag = newtag;
	}

	public void setOldtag(String oldtag) {
		this.oldtag = oldtag;
	}

	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
}

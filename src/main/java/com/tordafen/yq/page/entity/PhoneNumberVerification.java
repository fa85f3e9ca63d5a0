/*
 * Holds six String values, mobileNum and userName along with the appversion, clienttype,
 * systemversion and uuid fields, behind plain getter and setter pairs that do no checks or
 * conversions.
 */
package com.tordafen.yq.page.entity;

public class PhoneNumberVerification {

	/**
	 * No constructor is declared, so the implicit no-argument one leaves every field null until
	 * its setter runs.
	 */
	private String appversion;
	private  String mobileNum;
	private String clienttype;
	private String systemversion;
	private String uuid;
	private String userName;
	public String getAppversion() {
		return appversion;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getMobileNum() {
		return mobileNum;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public String getUserName() {
		return userName;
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
	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	
	
}

/*
 * Plain account record that the xUtils @Table annotation maps to a table named User. It is also
 * Serializable, so it can be stored in that table or passed around as a serialized object, and it
 * has no logic beyond getters and setters.
 */
package com.tordafen.app.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="User")
public class User implements Serializable{

	/**
	 * Fixed at 1 so serialized copies stay readable after compatible field changes. Changing it
	 * makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID=1L;
	
	private long id;
	private String accountName;
	private String groupJson;
	private String uuid;
	private String vip;
	private boolean isinsider;
	// 密码锁
	private String screenLock;
	/**
	 * lastTime and letterTime are boxed Longs, unlike id, so they stay null until set rather than
	 * defaulting to zero.
	 */
	private Long lastTime;
	private Long letterTime;
	
	public User() {
	}
	
	/**
	 * Leaves id at 0 and screenLock, lastTime and letterTime null; set them afterwards if they are
	 * needed.
	 */
	public User(String accountName, String groupJson, String uuid, String vip,
			boolean isinsider) {
		super();
		this.accountName = accountName;
		this.groupJson = groupJson;
		this.uuid = uuid;
		this.vip = vip;
		this.isinsider = isinsider;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public String getGroupJson() {
		return groupJson;
	}
	
	public long getId() {
		return id;
	}
	
	public boolean getIsinsider() {
		return isinsider;
	}
	
	public Long getLastTime() {
		return lastTime;
	}
	
	public Long getLetterTime() {
		return letterTime;
	}
	
	public String getScreenLock() {
		return screenLock;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public String getVip() {
		return vip;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public void setGroupJson(String groupJson) {
		this.groupJson = groupJson;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setIsinsider(boolean isinsider) {
		this.isinsider = isinsider;
	}
	
	public void setLastTime(Long lastTime) {
		this.lastTime = lastTime;
	}
	
	public void setLetterTime(Long letterTime) {
		this.letterTime = letterTime;
	}

	public void setScreenLock(String screenLock) {
		this.screenLock = screenLock;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

}

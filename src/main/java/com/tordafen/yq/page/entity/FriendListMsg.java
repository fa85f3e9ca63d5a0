/*
 * Mutable bean filled in full by its five-argument constructor, with a getter and setter for each
 * field afterwards.
 */
package com.tordafen.yq.page.entity;

public class FriendListMsg {
	private String username;
	private String truename;
	/**
	 * count is an int and lasttime a long; both are stored without range checks.
	 */
	private int count;
	private long lasttime;
	private String msg;
	
	
	/**
	 * No no-argument constructor is declared, so code that builds an instance directly must supply
	 * all five values up front.
	 */
	public FriendListMsg(String username, String truename, int count,
			long lasttime, String msg) {
		super();
		this.username = username;
		this.truename = truename;
		this.count = count;
		this.lasttime = lasttime;
		this.msg = msg;
	}
	public int getCount() {
		return count;
	}
	public long getLasttime() {
		return lasttime;
	}
	public String getMsg() {
		return msg;
	}
	public String getTruename() {
		return truename;
	}
	public String getUsername() {
		return username;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}

/*
 * Persisted contact entry for the Friend table, holding a user id, app and login user names, a
 * real name and a group code. Equality is decided by userid, appusername and groupcode only. Two
 * contacts that differ just in id, username or truename therefore compare equal.
 */
package com.tordafen.yq.bean;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 通讯录
 * 
 */
@Table(name = "Friend")
public class Friend {
	private long id;
	private String appusername;
	private String username;
	private String truename;
	private int userid;
	private String groupcode;

	@Override
	public boolean equals(Object o) {
		// The cast is unchecked, so the argument must be a non-null Friend.
		Friend friend = (Friend) o;
		if (this.userid != friend.userid) {
			// Example: two rows with userid 5 and the same appusername but groupcode values "a"
			// and "b" are unequal. Null appusername or groupcode values match only another null.
			return false;
		} else if (this.appusername == null ? friend.appusername != null : !this.appusername.equals(friend.appusername)) {
			return false;
		} else if (this.groupcode == null ? friend.groupcode != null : !this.groupcode.equals(friend.groupcode)) {
			return false;
		}
		return true;
	}

	public String getAppusername() {
		return appusername;
	}

	public String getGroupcode() {
		return groupcode;
	}

	public long getId() {
		return id;
	}

	public String getTruename() {
		return truename;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setAppusername(String appusername) {
		this.appusername = appusername;
	}

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}

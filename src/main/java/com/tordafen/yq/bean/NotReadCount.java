/*
 * Persisted unread counter for the NotReadCount table, keyed in practice by account name and group
 * code.
 */
package com.tordafen.yq.bean;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "NotReadCount")
public class NotReadCount {
	private long id;
	private String accountName;
	private String groupcode;
	private int count;

	/**
	 * No-argument constructor that lets reflection-based loading create empty instances before
	 * filling their fields.
	 */
	public NotReadCount() {
	}

	/**
	 * Leaves id at 0, so the object carries no stored row identity until one is assigned.
	 */
	public NotReadCount(String accountName, String groupcode, int count) {
		super();
		this.accountName = accountName;
		this.groupcode = groupcode;
		this.count = count;
	}

	public String getAccountName() {
		return accountName;
	}

	public int getCount() {
		return count;
	}

	public String getGroupcode() {
		return groupcode;
	}

	public long getId() {
		return id;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}

	public void setId(long id) {
		this.id = id;
	}

}

/*
 * Persisted private message for the PrivateLetter table, holding the sender, recipient, text and
 * creation time together with a local id and a letterid.
 */
package com.tordafen.yq.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "PrivateLetter")
public class PrivateLetter implements Serializable {

	/**
	 * 主键
	 */
	private int id;
	/**
	 * 私信表主键
	 */
	private int letterid;
	/**
	 * 创建时间
	 */
	private long crtime;
	/**
	 * 接收人
	 */
	private String recipient;
	/**
	 * 发送人
	 */
	private String sender;
	private String msg;

	// 根据私信表主键判断
	@Override
	public boolean equals(Object o) {
		// Only letterid decides equality; id, crtime, sender, recipient and msg are ignored.
		if (o != null && o instanceof PrivateLetter) {
			PrivateLetter other = (PrivateLetter) o;
			// Example: two objects with letterid 7 but different msg text are equal, so list
			// contains or remove treats them as the same letter.
			if (this.letterid == other.letterid) {
				return true;
			}
		}

		return false;
	}

	public long getCrtime() {
		return crtime;
	}

	public int getId() {
		return id;
	}

	public int getLetterid() {
		return letterid;
	}

	public String getMsg() {
		return msg;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getSender() {
		return sender;
	}

	public void setCrtime(long crtime) {
		this.crtime = crtime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLetterid(int letterid) {
		this.letterid = letterid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
}

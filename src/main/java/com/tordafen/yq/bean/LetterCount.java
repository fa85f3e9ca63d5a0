/*
 * Persisted per-sender message counter for the LetterCount table, holding sender, recipent, group
 * code and count. With xUtils, unannotated fields map to columns of the same name, so renaming a
 * field changes its column.
 */
package com.tordafen.yq.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "LetterCount")
public class LetterCount implements Serializable {
	private int id;
	private String sender;
	private int count;
	private String groupCode;
	
	private String recipent;

	public int getCount() {
		return count;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public int getId() {
		return id;
	}

	public String getRecipent() {
		return recipent;
	}

	public String getSender() {
		return sender;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRecipent(String recipent) {
		this.recipent = recipent;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	
	
}

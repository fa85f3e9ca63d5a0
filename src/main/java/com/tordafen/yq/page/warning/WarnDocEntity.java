/*
 * Carries a warning's title, message text and document id, which MoreFriendsChoiceActivity
 * serializes with fastjson into the msg of each letter it sends.
 */
package com.tordafen.yq.page.warning;

class WarnDocEntity {

	/**
	 * Has no getter, so it is left out of the JSON built from the three getters.
	 */
	final private MoreFriendsChoiceActivity activity;
	// 预警标题
	private String title;

	private String msg;

	private int docid;

	WarnDocEntity(MoreFriendsChoiceActivity moreFriendsChoiceActivity) {
		activity = moreFriendsChoiceActivity;
	}

	public int getDocid() {
		return docid;
	}

	public String getMsg() {
		return msg;
	}

	public String getTitle() {
		return title;
	}

	public void setDocid(int docid) {
		this.docid = docid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

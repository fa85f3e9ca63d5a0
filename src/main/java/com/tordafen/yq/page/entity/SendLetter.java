package com.tordafen.yq.page.entity;

/**
 * Request body of a private letter (letter/send/sendmsg). Gson writes the fields by name; msg is
 * the plain text, or for a forwarded warning the JSON {docid, msg, title}.
 */
public class SendLetter {

	private String groupcode;
	private String msg;
	private String recipient;
	private String sender;
	private String uuid;
	private String clienttype;
	private String systemversion;
	private String appversion;

	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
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
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
}

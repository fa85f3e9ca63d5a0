/*
 * Plain holder for an attachment's URL and display name, set and read only through its getters and
 * setters, with no other behavior.
 */
package com.tordafen.yq.bean;

public class Attachment {

	private String attachmenturl;
	
	private String attachmentname;

	public String getAttachmentname() {
		return attachmentname;
	}

	public String getAttachmenturl() {
		return attachmenturl;
	}

	public void setAttachmentname(String attachmentname) {
		this.attachmentname = attachmentname;
	}

	public void setAttachmenturl(String attachmenturl) {
		this.attachmenturl = attachmenturl;
	}
	
	
}

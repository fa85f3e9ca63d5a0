/*
 * Mutable bean of three strings, telphone, trueName and contentText, with plain getters and
 * setters. Two of these names match body parameter keys that the contact form posts.
 */
package com.tordafen.yq.page.entity;

public class Contant {
	private String telphone;
	private String trueName;
	private String contentText;
	
	public String getContentText() {
		return contentText;
	}
	public String getTelphone() {
		return telphone;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	
}

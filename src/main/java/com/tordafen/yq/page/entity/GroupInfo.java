/*
 * Bean of a group's code, name and picture path, all set by the constructor and changeable later
 * through setters.
 */
package com.tordafen.yq.page.entity;

public class GroupInfo {
	private String groupcode;
	private String groupname;
	private String grouppicpath;
	public GroupInfo(String groupcode, String groupname, String grouppicpath) {
		super();
		this.groupcode = groupcode;
		this.groupname = groupname;
		this.grouppicpath = grouppicpath;
	}
	public String getGroupcode() {
		return groupcode;
	}
	public String getGroupname() {
		return groupname;
	}
	public String getGrouppicpath() {
		return grouppicpath;
	}
	
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public void setGrouppicpath(String grouppicpath) {
		this.grouppicpath = grouppicpath;
	}
	/**
	 * Returns only the name, so an ArrayAdapter or any list that calls toString shows the group
	 * name; a null name yields null.
	 */
	@Override
	public String toString() {
		return this.groupname;
	}
	
	
}

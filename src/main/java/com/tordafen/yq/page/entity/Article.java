/*
 * Serializable article record mapped by the xUtils database layer to the table named "Article". It
 * holds document text, links, ids, times, a read state and a share value, each behind a plain
 * getter and setter that store values unchanged.
 */
package com.tordafen.yq.page.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="Article")
public class Article implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances compatible as long as this value stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String doctitle;
	private String docimageurl;
	private String docurl;
	private String docsource;
	private String doctype;
	private int docid;
	private int channelid;
	private String infomationurl;
	private String p_uname;
	private String doccontent;
	private String docabstract;
	private long docreltime;
	/**
	 * Starts at 0 for every new object, and setIsRead stores any int without checking it.
	 */
	private int isRead = 0;
	private String is_share;
	/**
	 * A boxed Long, so it can be null, unlike the primitive docreltime, which defaults to 0.
	 */
	private Long docpubtime;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getChannelid() {
		return channelid;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public String getDocabstract() {
		return docabstract;
	}

	public void setDocabstract(String docabstract) {
		this.docabstract = docabstract;
	}

	public String getDoccontent() {
		return doccontent;
	}

	public void setDoccontent(String doccontent) {
		this.doccontent = doccontent;
	}

	public int getDocid() {
		return docid;
	}

	public void setDocid(int docid) {
		this.docid = docid;
	}

	public String getDocimageurl() {
		return docimageurl;
	}

	public void setDocimageurl(String docimageurl) {
		this.docimageurl = docimageurl;
	}

	/**
	 * Returns null when no publish time was set; unboxing that result into a long throws
	 * NullPointerException.
	 */
	public Long getDocpubtime() {
		return docpubtime;
	}

	public void setDocpubtime(Long docpubtime) {
		this.docpubtime = docpubtime;
	}

	public long getDocreltime() {
		return docreltime;
	}

	public void setDocreltime(long docreltime) {
		this.docreltime = docreltime;
	}

	public String getDocsource() {
		return docsource;
	}

	public void setDocsource(String docsource) {
		this.docsource = docsource;
	}

	public String getDoctitle() {
		return doctitle;
	}

	public void setDoctitle(String doctitle) {
		this.doctitle = doctitle;
	}

	public String getDoctype() {
		return doctype;
	}

	public void setDoctype(String doctype) {
		this.doctype = doctype;
	}
	
	public String getDocurl() {
		return docurl;
	}

	public void setDocurl(String docurl) {
		this.docurl = docurl;
	}

	public String getInfomationurl() {
		return infomationurl;
	}

	public void setInfomationurl(String infomationurl) {
		this.infomationurl = infomationurl;
	}

	public int getIsRead() {
		return isRead;
	}

	/**
	 * The parameter's lowercase name differs from the field, but the value is stored as given,
	 * with no range check.
	 */
	public void setIsRead(int isread) {
		this.isRead = isread;
	}

	public String getP_uname() {
		return p_uname;
	}

	public void setP_uname(String p_uname) {
		this.p_uname = p_uname;
	}

	public String getIs_share() {
		return is_share;
	}

	public void setIs_share(String is_share) {
		this.is_share = is_share;
	}
}

/*
 * Mutable bean of a collected article. It holds document fields plus favid, favtime and a tags
 * array, each with a plain getter and setter.
 */
package com.tordafen.yq.page.entity;

public class CollectionArticle {
	private int channelid;
	private String docabstract;
	private int docid;
	private String docimageurl;
	private long docpubtime;
	private String docsource;
	private String doctitle;
	private int favid;
	private long favtime;
	/**
	 * Holds the array it was given: getTags returns that same array, so changes made through
	 * either reference show in this object.
	 */
	private String[] tags;

	public int getChannelid() {
		return channelid;
	}

	public String getDocabstract() {
		return docabstract;
	}

	public int getDocid() {
		return docid;
	}

	public String getDocimageurl() {
		return docimageurl;
	}

	/**
	 * Returns the primitive field boxed to Long, so it is never null here and is 0 when unset.
	 */
	public Long getDocpubtime() {
		return docpubtime;
	}

	public String getDocsource() {
		return docsource;
	}

	public String getDoctitle() {
		return doctitle;
	}

	public int getFavid() {
		return favid;
	}

	public long getFavtime() {
		return favtime;
	}

	public String[] getTags() {
		return tags;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public void setDocabstract(String docabstract) {
		this.docabstract = docabstract;
	}

	public void setDocid(int docid) {
		this.docid = docid;
	}

	public void setDocimageurl(String docimageurl) {
		this.docimageurl = docimageurl;
	}

	public void setDocpubtime(long docpubtime) {
		this.docpubtime = docpubtime;
	}
	
	/**
	 * Unboxes its argument, so passing null throws NullPointerException; the long overload takes
	 * primitives directly.
	 */
	public void setDocpubtime(Long docpubtime) {
		this.docpubtime = docpubtime;
	}

	public void setDocsource(String docsource) {
		this.docsource = docsource;
	}

	public void setDoctitle(String doctitle) {
		this.doctitle = doctitle;
	}

	public void setFavid(int favid) {
		this.favid = favid;
	}

	public void setFavtime(long favtime) {
		this.favtime = favtime;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

}

/*
 * Holds one page of results. From a page number, page size and total row count it derives the row
 * offset, the page count and the previous and next page numbers.
 */
package com.tordafen.app.object;

import java.util.List;

public final class Pagination<T> {

	public List<T> items;

	private int pageSize = 10;

	private int pageNum = 1;

	private long total;
	private int pageCount;
	private int prevPage;
	private int nextPage;

	public Pagination() {
	}
	
	public Pagination(int pageNum, int pageSize, long total) {
		this.pageNum = pageNum <= 0 ? 1 : pageNum;
		this.pageSize = pageSize <= 0 ? 1 : pageSize;
		this.total = total;
		// Rounds up: a total of 25 with size 10 gives 3 pages, and a total of 0 gives 0 pages.
		this.pageCount = (int) (this.total % this.pageSize > 0 ? this.total / this.pageSize + 1 : this.total / this.pageSize);
		this.prevPage = this.pageNum > 1 ? this.pageNum - 1 : this.pageNum;
		this.nextPage = this.pageNum == this.pageCount ? this.pageNum : this.pageNum + 1;
	}

	public final int getOffset() {
		return (this.pageNum - 1) * this.pageSize;
	}
}

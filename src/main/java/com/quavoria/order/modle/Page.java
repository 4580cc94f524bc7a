package com.quavoria.order.modle;

import java.io.Serializable;

public class Page implements Serializable {

	private static final long serialVersionUID = -4782072846529507322L;

	/**
	 * total count of each page
	 */
	public int pageCount;

	/**
	 * the page you have accessed
	 */
	public int currentPage;

	/**
	 * some info to demonstrate the type of the page data
	 */
	public String baseUrl;
	
	private boolean mRefresh = false;
	
	private boolean mHasNext = true;
	
	/**
	 * Starts on page 1 with more pages assumed. resetPageState restores these same values and also
	 * clears the end-of-data flag.
	 */
	public Page() {
		pageCount = 65535;
		currentPage = 1;
	}
	
	public Page(int pageCount, int currentPage) {
		this.pageCount = pageCount;
		this.currentPage = currentPage;
	}

	/**
	 * Only reports the following page number. nextValid is the call that actually advances
	 * currentPage.
	 */
	public int nextPage() {
		return currentPage + 1;
	}
	
	public void setHasNextPage(boolean hasNext){
		mHasNext = hasNext;
	}
	
	public boolean hasNextPage(){
		return mHasNext;
	}
	
	public void nextValid() {
		currentPage += 1;
	}
	
	public void resetPageState() {
		currentPage = 1;
		pageCount = 65535;
		mHasNext = true;
	}
	
	public boolean isRefresh(){
		return mRefresh;
	}
	
	public void setRefresh(boolean refresh){
		mRefresh = refresh;
	}
	
}

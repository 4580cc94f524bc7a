/*
 * Small group-buy sub-category holding a number, a name and an order value, read from the
 * project's jsonparse JSONObject.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

/**
 * 团购小分类
 * 
 * 
 */
public class SortType {
	public int lsh;
	public String cName;
	public int seq;

	public SortType() {
		super();
	}

	public SortType(JSONObject json) {
		this.lsh = json.optInt("LSH");
		this.cName = json.optString("CNAME");
		this.seq = json.optInt("SEQ");
	}

}

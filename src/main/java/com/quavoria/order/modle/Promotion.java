/*
 * Builds a serializable promotion entry from an org.json object by copying fixed upper-case keys
 * into public fields. Numeric fields use optInt and text fields use optString, so absent keys give
 * 0 or "".
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

public class Promotion implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String pic;

	public String url;

	public String mainContent;

	public int showNot;

	public String opdate;

	public int shopId;

	public String actionBegin;

	public String actionEnd;

	public int actionType;

	public int seq;

	public int rate;

	public int yhType;

	public String title;

	/**
	 * Leaves all fields at their defaults: 0 for ints and null for strings.
	 */
	public Promotion() {
		super();
	}

	public Promotion(JSONObject jsonobject) {

		this.code = jsonobject.optInt("CODE");
		this.pic = jsonobject.optString("PIC");
		this.url = jsonobject.optString("URL");
		this.mainContent = jsonobject.optString("MAINCONTENT");
		this.showNot = jsonobject.optInt("SHOWNOT");
		this.opdate = jsonobject.optString("OPDATE");
		this.shopId = jsonobject.optInt("SHOPID");
		this.actionBegin = jsonobject.optString("ACTIONBEGIN");
		this.actionEnd = jsonobject.optString("ACTIONEND");
		// The key read is ACTIVETYPE, not ACTIONTYPE, so the server must send that exact name for
		// actionType to be non-zero.
		this.actionType = jsonobject.optInt("ACTIVETYPE");
		this.seq = jsonobject.optInt("SEQ");
		this.rate = jsonobject.optInt("RATE");
		this.yhType = jsonobject.optInt("YHTYPE");
		this.title = jsonobject.optString("TITLE");

	}
}

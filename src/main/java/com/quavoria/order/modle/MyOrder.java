/*
 * Maps an org.json order record onto public fields, one upper-case key per field. Numeric keys go
 * through optInt and text keys through optString, so a missing key gives 0 or "" and never throws.
 */
package com.quavoria.order.modle;

import com.quavoria.order.entity.BaseBean;

import org.json.JSONObject;

public class MyOrder extends BaseBean {

	private static final long serialVersionUID = 1L;

	public int code;

	public String orderNo;

	public String lxr;

	public String phone;

	public int personNum;

	public int boxCode;

	public String arriveBegin;

	public String arriveEnd;

	public String orderDate;

	public String price;

	public int state;

	public String memo;

	public int memberCode;

	public String trueMoney;

	public int shopId;

	/**
	 * The money values PRICE and TRUEMONEY are kept as text, so their decimal formatting stays as
	 * the server sent it.
	 */
	public MyOrder(JSONObject json) {
		super();
		code = json.optInt("CODE");
		orderNo = json.optString("ORDERNO");
		lxr = json.optString("LXR");
		phone = json.optString("PHONE");
		personNum = json.optInt("PERSONNUM");
		boxCode = json.optInt("BOXCODE");
		arriveBegin = json.optString("ARRIVEBEGIN");
		arriveEnd = json.optString("ARRIVEEND");
		orderDate = json.optString("ORDERDATE");
		price = json.optString("PRICE");
		state = json.optInt("STATE");
		memo = json.optString("MEMO");
		memberCode = json.optInt("MEMBERCODE");
		trueMoney = json.optString("TRUEMONEY");
		shopId = json.optInt("SHOPID");

	}
}

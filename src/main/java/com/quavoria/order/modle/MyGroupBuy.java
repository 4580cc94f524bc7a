/*
 * Turns one org.json object for a group-buy voucher into a serializable record for the "my group
 * buys" list. The JSON constructor copies each upper-case key into a public field, so missing keys
 * give 0 for numbers and "" for text. It also makes two changes: the discount rate is truncated to
 * an int, and the validity dates keep only the part before the first space.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * “我的团购”列表model
 * 
 * 
 */
public class MyGroupBuy implements Serializable {

	/**
	 * The fixed version 1 means serialized copies stay readable only while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 团购券编号
	public int lsh;

	public int shopid;
	// 券号
	public int voucherno;
	// 商品标题
	public String voucherTitle;
	// 售价
	public String voucherPrice;
	// 购买价
	public String buyPrice;
	// 折扣
	public int rate;
	// 当前状态
	public int state;
	// 购买时间
	public String createDate;
	// 使用时间
	public String useDate;
	// 商品有效期(开始时间)
	public String dateBegin;
	// 商品有效期(结束时间)
	public String dateEnd;
	// 商家名称
	public String shopName;
	/**
	 * Read from BACKSTATE as an int; it is 0 when the key is absent.
	 */
	public int backState;
	// 温馨提示
	public String rulesRemind;
	/**
	 * 购买数量
	 */
	public int buyNum;

	// 图片
	public String image;

	/**
	 * Leaves every field at its Java default (0 or null) for callers that fill the fields by hand.
	 */
	public MyGroupBuy() {
		super();
	}

	public MyGroupBuy(JSONObject jsonobject) {
		super();
		this.lsh = jsonobject.optInt("LSH");
		this.shopid = jsonobject.optInt("SHOPID");
		this.voucherno = jsonobject.optInt("VOUCHERNO");
		this.voucherTitle = jsonobject.optString("VOUCHERTITLE");
		this.voucherPrice = jsonobject.optString("VOUCHERPRICE");
		this.buyPrice = jsonobject.optString("BUYPRICE");
		// RATE is read as a double and cast, so 8.5 becomes 8; a missing key gives NaN, which the
		// cast turns into 0.
		this.rate = (int) jsonobject.optDouble("RATE");
		this.state = jsonobject.optInt("STATE");
		this.createDate = jsonobject.optString("CREATEDATE");
		this.useDate = jsonobject.optString("USEDATE");
		// If VOUCHERBEGIN holds a date, a space and a time, only the date is kept; an empty or
		// missing value stays "".
		this.dateBegin = jsonobject.optString("VOUCHERBEGIN").split(" ")[0];
		this.dateEnd = jsonobject.optString("VOUCHEREND").split(" ")[0];
		this.shopName = jsonobject.optString("SHOPNAME");
		this.backState = jsonobject.optInt("BACKSTATE");
		this.rulesRemind = jsonobject.optString("RULESREMIND");
		this.buyNum = jsonobject.optInt("BUYNUM");
		this.image = jsonobject.optString("IMAGE");
	}

}

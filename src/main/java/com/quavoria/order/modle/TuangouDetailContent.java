/*
 * Holds a full group-buy detail record from the project's jsonparse JSONObject. It combines the
 * listing keys also read by Tuangou with detail-only keys such as USEDATE, MAINCONTENT1, dish data
 * (MRPRICE, DISHESNAME, DETAILNUM), an evaluation (STEP, EVALUATION, mName), COUNTDOWN and a begin
 * and end date. One constructor call fills all of these from a single object. The same casing
 * rules apply: mLong, OrderCount, Level and mName are looked up exactly as written.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

import java.io.Serializable;

public class TuangouDetailContent implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int code;
	public int lsh;
	public String shopName;
	public String mainContent;
	public String phone;
	public String address;
	public int cargegoryCode;
	public int areaCode;
	public int state;
	public int seq;
	public int recommend;
	public String pic;
	// 商铺级别
	public String star;
	public String preferential;
	public String shopLat;
	public String shopLong;
	public String mLong;
	public String groupBuyPrice;
	public String image;
	public String groupBuyTitle;
	public int groupBuyLsh;
	// 原价
	public String oldPrice;
	// 优惠价格
	public String discount;
	public int orderCount;
	public int evalnum;
	public int level;
	public String useDate;
	public String mainContent1;
	/**
	 * Not read from JSON; it starts false and is left for the list UI to toggle.
	 */
	public boolean isAdd;

	public String mrPrice;
	public String dishesName;
	public int detailNum;

	public int step;
	public String evaluation;
	public String mName;
	public String countDown;
	/**
	 * The initializers run before the constructor body, which then overwrites both dates with
	 * whatever optString returns for BEGINDATE and ENDDATE.
	 */
	public String begindate = "";
	public String enddate = "";
	
	

	public TuangouDetailContent(JSONObject jsonobject) {
		super();
		this.code = jsonobject.optInt("CODE");
		this.lsh = jsonobject.optInt("LSH");
		this.shopName = jsonobject.optString("SHOPNAME");
		this.mainContent = jsonobject.optString("MAINCONTENT");
		this.phone = jsonobject.optString("PHONE");
		this.address = jsonobject.optString("ADDRESS");
		// The category key is spelled CARTEGORYCODE, matching the key Tuangou reads.
		this.cargegoryCode = jsonobject.optInt("CARTEGORYCODE");
		this.areaCode = jsonobject.optInt("AREACODE");
		this.state = jsonobject.optInt("STATE");
		this.seq = jsonobject.optInt("SEQ");
		this.recommend = jsonobject.optInt("RECOMMEND");
		this.pic = jsonobject.optString("PIC");
		this.star = jsonobject.optString("STAR");
		this.preferential = jsonobject.optString("PREFERENTIAL");
		this.shopLat = jsonobject.optString("SHOPLAT");
		this.shopLong = jsonobject.optString("SHOPLONG");
		this.mLong = jsonobject.optString("mLong");
		this.groupBuyPrice = jsonobject.optString("GROUPBUYPRICE");
		this.image = jsonobject.optString("IMAGE");
		this.groupBuyTitle = jsonobject.optString("GROUPBUYTITLE");
		this.groupBuyLsh = jsonobject.optInt("GROUPBUYLSH");
		this.oldPrice = jsonobject.optString("OLDPRICE");
		this.discount = jsonobject.optString("DISCOUNT");
		this.orderCount = jsonobject.optInt("OrderCount");
		this.evalnum = jsonobject.optInt("EVALNUM");
		this.level = jsonobject.optInt("Level");
		// From here on the keys belong only to the detail view and are absent from the Tuangou
		// listing.
		this.useDate = jsonobject.optString("USEDATE");
		this.mainContent1 = jsonobject.optString("MAINCONTENT1");

		this.mrPrice = jsonobject.optString("MRPRICE");
		this.dishesName = jsonobject.optString("DISHESNAME");
		this.detailNum = jsonobject.optInt("DETAILNUM");
		this.step = jsonobject.optInt("STEP");
		this.evaluation = jsonobject.optString("EVALUATION");
		// "mName" is looked up in mixed case, unlike the upper-case keys around it.
		this.mName = jsonobject.optString("mName");
		this.countDown = jsonobject.optString("COUNTDOWN");
		this.begindate = jsonobject.optString("BEGINDATE");
		this.enddate = jsonobject.optString("ENDDATE");
	}

}

/*
 * Declares the full set of group-buy detail fields, but its constructor reads only four keys:
 * MRPRICE, DISHESNAME, DETAILNUM and LSH. Every other field keeps its Java default: 0 for ints,
 * null for strings and false for isAdd. This makes each instance one dish line of a detail packet,
 * not a full offer.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

import java.io.Serializable;

public class TuangouDetailDataPacketList implements Serializable {
	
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
	public String star;
	public String preferential;
	public String shopLat;
	public String shopLong;
	public String mLong;
	public String groupBuyPrice;
	public String image;
	public String groupBuyTitle;
	public int groupBuyLsh;
	public String oldPrice;
	public String discount;
	public int orderCount;
	public int evalnum;
	public int level;
	public String useDate;
	public String mainContent1;
	public boolean isAdd;

	public String mrPrice;
	public String dishesName;
	public int detailNum;

	public int step;
	public String evaluation;
	public String mName;
	

	/**
	 * Only the dish price, dish name, dish count and serial number are filled, so code that reads
	 * shopName or price fields here gets null.
	 */
	public TuangouDetailDataPacketList(JSONObject jsonobject) {
		super();
		this.mrPrice = jsonobject.optString("MRPRICE");
		this.dishesName = jsonobject.optString("DISHESNAME");
		this.detailNum = jsonobject.optInt("DETAILNUM");
	
		//流水号
		this.lsh = jsonobject.optInt("LSH");

	}

}

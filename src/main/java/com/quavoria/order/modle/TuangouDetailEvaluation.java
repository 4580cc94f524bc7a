package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Has the same field layout as the other group-buy detail types but reads an org.json object. The
 * constructor fills only the evaluation part: STEP, EVALUATION and the mixed-case mName.
 * Everything else keeps its default value.
 */
public class TuangouDetailEvaluation implements Serializable {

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
	 * org.json's optInt gives 0 and optString gives "" when a key is missing, so an object without
	 * evaluation keys yields step 0 and empty text.
	 */
	public TuangouDetailEvaluation(JSONObject jsonobject) {
		super();
		this.step = jsonobject.optInt("STEP");
		this.evaluation = jsonobject.optString("EVALUATION");
		this.mName = jsonobject.optString("mName");
	}

}

/*
 * Holds one shop comment built from the project's own jsonparse JSONObject, not org.json. The
 * constructor copies fixed keys into public fields, and several field names differ from their
 * keys.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

import java.io.Serializable;

/**
 * 
 * 
 * @Description: 商店评论
 */
public class ShopComment implements Serializable {
	public static final long serialVersionUID = 1L;
	public String memberName;
	public int shopid;
	public int code;
	public String evaluate;
	public String date;
	public String setup;
	public int serversetup;
	public int memberCode;
	public int orderNo;
	public int isAnswer;
	public String TRUENAME;

	public ShopComment(JSONObject jsonobject) {

		this.shopid = jsonobject.optInt("SHOPID");
		this.code = jsonobject.optInt("CODE");
		this.evaluate = jsonobject.optString("EVALUATE");
		// The date field comes from the EVADATE key.
		this.date = jsonobject.optString("EVADATE");
		this.setup = jsonobject.optString("SETUP");
		this.serversetup = jsonobject.optInt("SERVERSETUP");
		this.memberCode = jsonobject.optInt("MEMBERCODE");
		this.orderNo = jsonobject.optInt("ORDERNO");
		// isAnswer is filled from ANSWERNOT, not from a key named ISANSWER.
		this.isAnswer = jsonobject.optInt("ANSWERNOT");
		this.TRUENAME = jsonobject.optString("TRUENAME");

	}

}

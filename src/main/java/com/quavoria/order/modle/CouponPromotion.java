/*
 * Represents a promotion read from a jsonparse JSONObject, copying its picture, link, text, shop,
 * date range and discount settings into public fields. Dates stay as raw strings, and the flag and
 * type fields stay as plain ints whose meanings are noted beside each field.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

import java.io.Serializable;

/**
 * 促销
 */
public class CouponPromotion implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code; 			// 编码,CODE
    public String pic; 			// 图片,PIC
    public String url; 			// 链接地址,URL
    public String mainContent; 	// 内容,MAINCONTENT
    /**
     * The sense is inverted: 0 means shown and 1 hidden, so a visibility check tests showNot == 0.
     */
    public int showNot; 		// 是否显示(0是显示，1是不显示),SHOWNOT
    public String opdate; 		// 操作时间,OPDATE
    public int shopId; 			// 餐厅ID,SHOPID
    public String actionBegin; 	// 活动开始时间,ACTIONBEGIN
    public String actionEnd; 	// 活动结束时间,ACTIONEND
    /**
     * The field is named actionType, but the constructor reads it from the ACTIVETYPE key.
     */
    public int actionType; 		// 活动类型(1代金券，2优惠券),ACTIVETYPE
    public int seq; 			// 序号,SEQ
    public int rate; 			// 牛比率,RATE
    public String title; 		// 标题,TITLE
    public int yhType; 			// 优惠的方式(1代表满多少元多少返现，2代表满多少元打多少折),YHTYPE
    
    public CouponPromotion() {}
    
    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public CouponPromotion(JSONObject json) {
        code = json.optInt("CODE");
        pic = json.optString("PIC");
        url = json.optString("URL");
        mainContent = json.optString("MAINCONTENT");
        showNot = json.optInt("SHOWNOT");
        opdate = json.optString("OPDATE");
        shopId = json.optInt("SHOPID");
        actionBegin = json.optString("ACTIONBEGIN");
        actionEnd = json.optString("ACTIONEND");
        actionType = json.optInt("ACTIVETYPE");
        seq = json.optInt("SEQ");
        rate = json.optInt("RATE");
        yhType = json.optInt("YHTYPE");
        title = json.optString("TITLE");
    }

}

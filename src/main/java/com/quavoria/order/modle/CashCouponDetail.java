/*
 * Carries the full detail of one bought cash voucher, read in one pass from an org.json object:
 * identifiers, prices, shop, contact, rules and a set of date strings. Integer keys go through
 * optInt and text keys through optString, so absent keys become 0 or an empty string rather than
 * errors. Because the class is Serializable, a filled instance can travel whole between screens.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

public class CashCouponDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	public int num; 				// 代金券编码,VOUCHERNO
    /**
     * No comment names its key, but the constructor fills lsh from the LSH key.
     */
    public int lsh;
    public int memberCode;			// 会员编码
    public int orderlsh;			// 订单流水号
    public String price;			// 代金券价格,VOUCHERPRICE
    public String title;			// 代金券标题,VOUCHERTITLE
    public String promotionPrice;	// 代金券优惠价格,BUYPRICE
    public String imagePath; 		// 代金券图片
    public String numOfBuy; 		// 代金券购买数量,BUYNUM
    
    public String phoneNum;			// 电话,PHONE
    public String address; 			// 地址,ADDRESS
    
    public int state; 				// 状态,STATE
    public int backstate; 			// 退款状态,BACKSTATE
    /**
     * merchantName is filled from the SHOPNAME key, not from a key matching its own name.
     */
    public String merchantName; 	// 商户名
    public int shopid; 				// 商户ID
    public String rule;				// 规则,RULESREMIND
    public String city; 			// 城市,CITY
    public String voucheClass; 		// 代金券分类,VOUCHECLASS
    public int rate; 				// 牛比率,RATE
    /**
     * All four dates stay as the raw text received; unlike MyCashCoupon, nothing here trims a time
     * part off.
     */
    public String beginDate; 		// 开始日期,VOUCHERBEGIN
    public String endDate; 			// 结束日期,VOUCHEREND
    public String createDate; 		// 创建日期,CREATEDATE
    public String useDate;			// 使用日期,USEDATE
    
    public CashCouponDetail() {}
    
    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public CashCouponDetail(JSONObject json) {
        // Integer fields are read first and text fields after; the order has no effect, since each
        // line sets a separate field.
        num 				= json.optInt("VOUCHERNO");
        memberCode  		= json.optInt("MEMBERCODE");
        lsh 				= json.optInt("LSH");
        orderlsh 			= json.optInt("ORDERLSH");
        state 				= json.optInt("STATE");
        backstate			= json.optInt("BACKSTATE");
        shopid 				= json.optInt("SHOPID");
        rate 				= json.optInt("RATE");
        price 				= json.optString("VOUCHERPRICE");
        title 				= json.optString("VOUCHERTITLE");
        promotionPrice  	= json.optString("BUYPRICE");
        imagePath 			= json.optString("IMAGE");
        numOfBuy 			= json.optString("BUYNUM");
        phoneNum 			= json.optString("PHONE");
        address 			= json.optString("ADDRESS");
        merchantName 		= json.optString("SHOPNAME");
        rule 				= json.optString("RULESREMIND");
        city 				= json.optString("CITY");
        voucheClass 		= json.optString("VOUCHECLASS");
        beginDate 			= json.optString("VOUCHERBEGIN");
        endDate 			= json.optString("VOUCHEREND");
        createDate 			= json.optString("CREATEDATE");
        useDate 			= json.optString("USEDATE");
    }

}

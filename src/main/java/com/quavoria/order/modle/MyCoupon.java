/*
 * Holds one coupon owned by the user, parsed from a jsonparse JSONObject: its activity, shop,
 * discount type, status and date fields. The ticket begin and end dates keep only the text before
 * the first space, and RATE is read as a double and then truncated.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

import java.io.Serializable;

public class MyCoupon implements Serializable {

	private static final long serialVersionUID = 1L;
	public int lsh;				// 流水号,LSH
    public int actionLsh;		// 活动流水号,ACTIONLSH
    public int shopid;			// 餐厅ID,SHOPID
    public String ticketNum;	// 优惠券张数,TICKETNUM
    public int yhType; 			// 优惠的方式(1代表满多少元多少返现，2代表满多少元打多少折),YHTYPE
    public int rate;			// 牛比率,RATE
    public String shopName;		// 餐厅名称,SHOPNAME
    public int memberCode;		// 会员编码,MEMBERCODE
    /**
     * A state of 1 means usable, 2 means used and 3 means expired.
     */
    public int state;			// 状态(1是可用，2是已使用，3是已过期),STATE
    public String stateName;	// 状态名称,STATENAME
    public String createDate; 	// 创建日期,CREATEDATE
    public String useDate; 		// 使用日期,USEDATE
    public int orderLsh;		// 订单流水号,ORDERLSH
    public String tickerBegin; 	// 优惠券开始日期,TICKETBEGIN
    public String tickerEnd; 	// 优惠券结束日期,TICKETEND
    
    
    public MyCoupon() {}
    
    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public MyCoupon(JSONObject json) {
        lsh = json.optInt("LSH");
        actionLsh = json.optInt("ACTIONLSH");
        ticketNum = json.optString("TICKETNUM");
        yhType = json.optInt("YHTYPE");
        // The cast drops any fraction, so a RATE of 8.5 becomes 8.
        rate = (int)json.optDouble("RATE");
        memberCode = json.optInt("MEMBERCODE");
        createDate = json.optString("CREATEDATE");
    	state = json.optInt("STATE");
    	useDate = json.optString("USEDATE");
        orderLsh = json.optInt("ORDERLSH");
        // Only the part before the first space survives, so "A B" becomes "A"; a value with no
        // space is kept whole.
        tickerBegin = json.optString("TICKETBEGIN").split(" ")[0];
        tickerEnd = json.optString("TICKETEND").split(" ")[0];
    	shopid = json.optInt("SHOPID");
        shopName = json.optString("SHOPNAME");
        stateName = json.optString("STATENAME");
    }

}

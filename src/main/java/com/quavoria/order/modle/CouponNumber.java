/*
 * Records how many coupons a restaurant has, read from the CODE, TICKETNUM and SHOPID keys of a
 * jsonparse JSONObject; the sole constructor requires such an object.
 */
package com.quavoria.order.modle;

import com.quavoria.order.jsonparse.JSONObject;

import java.io.Serializable;

public class CouponNumber implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code; 			// 编码,CODE
    public int ticketNum; 		// 优惠券张数,TICKETNUM
    public int shopid; 			// 餐厅ID,SHOPID
    
    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public CouponNumber(JSONObject json) {
        code = json.optInt("CODE");
        ticketNum = json.optInt("TICKETNUM");
        shopid = json.optInt("SHOPID");
    }

}

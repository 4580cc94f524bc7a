/*
 * Builds a cash voucher summary from a JSON object of the project's own jsonparse package, mapping
 * keys such as VOUCHERNO, BUYPRICE and IMAGE onto public fields.
 */
package com.quavoria.order.modle;

import com.quavoria.order.entity.BaseBean;
import com.quavoria.order.jsonparse.JSONObject;

/**
 * 代金券
 */
public class CashCoupon extends BaseBean {

	private static final long serialVersionUID = 1L;
	public int num; 				// 代金券编码,VOUCHERNO
    public int lsh;
    public String price;			// 代金券价格,VOUCHERPRICE
    public String title;			// 代金券标题,VOUCHERTITLE
    public String promotionPrice;	// 代金券优惠价格,BUYPRICE
    public String imagePath; 		// 代金券图片
    public String numOfBuy; 		// 代金券购买数量,BUYNUM
    public String SHOPNAME;			// 商户名称
    
    public CashCoupon() {}
    
    /**
     * 子类构造函数
     * 
     * @param json
     */
    public CashCoupon(JSONObject json) {
        num 				= json.optInt("VOUCHERNO");
        lsh 				= json.optInt("LSH");
        // Prices and the bought count are kept as the strings received, so callers must parse them
        // before doing any arithmetic.
        price 				= json.optString("VOUCHERPRICE");
        title 				= json.optString("VOUCHERTITLE");
    	promotionPrice  	= json.optString("BUYPRICE");
        imagePath 			= json.optString("IMAGE");
        numOfBuy 			= json.optString("BUYNUM");
        SHOPNAME 			= json.optString("SHOPNAME");
    }

}

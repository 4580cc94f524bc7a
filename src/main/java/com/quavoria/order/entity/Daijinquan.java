/*
 * Builds a voucher from a JSON object by copying seven keys into public fields; it does not extend
 * BaseBean.
 */
package com.quavoria.order.entity;

import org.json.JSONObject;

/*
 *  代金券
 */
public class Daijinquan {

    public String title;
    public int lsh;
    public int buyPrice;
    public int preprice;
    public int buyNumber;

    public String image;
    public String voucherNo;

    /**
     * optInt gives 0 for a missing or unconvertible key. VOUCHERPRICE lands in preprice, not in a
     * field named after it.
     */
    public Daijinquan(JSONObject dictionary) {
        lsh = dictionary.optInt("LSH");
        title = dictionary.optString("VOUCHERTITLE");
        buyPrice = dictionary.optInt("BUYPRICE");
        preprice = dictionary.optInt("VOUCHERPRICE");
        buyNumber = dictionary.optInt("BUYNUM");
        image = dictionary.optString("IMAGE");
        voucherNo = dictionary.optString("VOUCHERNO");
    }

    public Daijinquan() {
        super();
    }

}

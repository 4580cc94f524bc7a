/*
 * Holds one cash voucher owned by the user, parsed from an org.json object. Most keys are copied
 * straight across, but the constructor truncates RATE to an int and cuts the begin and end dates
 * down to the text before the first space.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

/***
 * 我的代金券
 */
public class MyCashCoupon implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts at -1, and the JSON constructor does not set it.
     */
    public int no = -1;
    public int lsh;  //流水号
    public int voucherno; //代金券编码
    public int shopid; // 商户ID
    public String shopName;// 商户名
    public String voucherTitle;// 代金券标题
    public String buyPrice;// 代金券优惠价格
    /**
     * The empty constructor leaves this as an empty string; the JSON constructor overwrites it.
     */
    public String voucherPrice = ""; //优惠券面额
    public int rate;
    public int state; // 状态
    public String dateBegin; // 使用日期(开始)
    public String dateEnd; // 使用日期(结束)
    public String image; // 图片
    public String createDate;//创建日期
    public String useDate;//使用日期

    public int backState;//退款状态,BACKSTATE
    public String rulesRemind;// 规则说明,RULESREMIND
    public int buyNum;//购买的代金券张数,BUYNUM
    public String VOUCHERORDERLSH;//购买代金券的订单号,VOUCHERORDERLSH

    public MyCashCoupon() {
    }

    /**
     * 根据JSON构造
     *
     * @param json
     */
    public MyCashCoupon(JSONObject json) {
        lsh = json.optInt("LSH");
        shopid = json.optInt("SHOPID");
        voucherno = json.optInt("VOUCHERNO");
        voucherTitle = json.optString("VOUCHERTITLE");
        voucherPrice = json.optString("VOUCHERPRICE");
        buyPrice = json.optString("BUYPRICE");
        // optDouble accepts fractional rates and the cast drops the fraction, so 4.7 becomes 4; a
        // missing key gives NaN, which casts to 0.
        rate = (int)json.optDouble("RATE");
        state = json.optInt("STATE");
        createDate = json.optString("CREATEDATE");
        useDate = json.optString("USEDATE");
        // Splitting on a space keeps only the first piece, so a value holding a date and a time
        // keeps just the date. An absent key gives an empty string, and splitting that still
        // yields one element, so index 0 does not throw.
        dateBegin = json.optString("VOUCHERBEGIN").split(" ")[0];
        dateEnd = json.optString("VOUCHEREND").split(" ")[0];
        shopName = json.optString("SHOPNAME");
        backState = json.optInt("BACKSTATE");
        rulesRemind = json.optString("RULESREMIND");
        buyNum = json.optInt("BUYNUM");
        image = json.optString("IMAGE");
        VOUCHERORDERLSH = json.optString("VOUCHERORDERLSH");
    }
}

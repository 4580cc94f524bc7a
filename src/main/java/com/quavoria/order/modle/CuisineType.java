/*
 * Holds one dish category of a shop, built either from an org.json object or through setters.
 * Besides the CODE, SEQ, CARTEGORYNAME and SHOPID values, it carries an ischecked flag that marks
 * whether the category is selected.
 */
package com.quavoria.order.modle;

import org.json.JSONObject;

/**
 * 菜品分类
 */
public class CuisineType {
    public int code; 				// 编码,CODE
    public int seq;				// 序号,SEQ
    public String cartegoryName; 	// 名称,CARTEGORYNAME
    public int shopId;				// 商铺ID,SHOPID
    /**
     * Starts false and is not read from JSON, so each parsed category begins unselected.
     */
    public boolean ischecked = false; //是否被选中

    public CuisineType() {
    }

    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public CuisineType(JSONObject json) {
        // Absent keys yield 0 or an empty string through optInt and optString.
        code = json.optInt("CODE");
        seq = json.optInt("SEQ");
        cartegoryName = json.optString("CARTEGORYNAME");
        shopId = json.optInt("SHOPID");
    }

    public boolean isIschecked() {
        return ischecked;
    }
    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public int getSeq() {
        return seq;
    }
    public void setSeq(int seq) {
        this.seq = seq;
    }
    public String getCartegoryName() {
        return cartegoryName;
    }
    public void setCartegoryName(String cartegoryName) {
        this.cartegoryName = cartegoryName;
    }
    public int getShopId() {
        return shopId;
    }
    public void setShopId(int shopId) {
        this.shopId = shopId;
    }


}

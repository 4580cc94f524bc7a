/*
 * Models one dish on a shop's menu. The JSON constructor fills the server fields from an org.json
 * object, while selectsum, number and memo hold values the app sets itself, such as how many
 * portions were picked and a note. Getters and setters wrap the fields, but the fields are also
 * public, so either route changes the same value. A state of 0 means out of stock and 1 means on
 * sale.
 */
package com.quavoria.order.modle;

import com.quavoria.order.entity.BaseBean;

import org.json.JSONObject;

/**
 * 菜肴
 */
public class Cuisine extends BaseBean {

    private static final long serialVersionUID = 1L;
    public int code; //编码,CODE
    public String dishName; //菜名,DISHESNAME
    public String mainContent; //内容,MAINCONTENT

    /**
     * 会员价格,MEPRICE
     */
    public String meprice;
    /**
     * Both prices are strings, so parse them before summing an order.
     */
    public String mrprice; //市场价格,MRPRICE
    public String pic; //图片,PIC
    public int shopId; //商铺ID，SHOPID
    public int cartegoryCode; //所属菜系代码,CARTEGORYCODE
    public int seq; //排序,SEQ
    public int state; //状态，STATE 0没货，1在售

    /**
     * Starts at 0 and is not touched by the JSON constructor, so a freshly parsed dish counts as
     * unselected until setSelectsum is called.
     */
    public int selectsum = 0; //选择的数量
    /**
     * 数量
     */
    public int number;
    /**
     * 备注
     */
    public String memo = "";

    /**
     * The empty constructor leaves the server fields at their Java defaults and memo as an empty
     * string, for dishes built up through setters.
     */
    public Cuisine() {
    }

    /**
     * 子类构造函数
     *
     * @param json
     */
    public Cuisine(JSONObject json) {
        // Missing keys give 0 or an empty string through optInt and optString; number, selectsum
        // and memo keep their initial values.
        code = json.optInt("CODE");
        dishName = json.optString("DISHESNAME");
        mainContent = json.optString("MAINCONTENT");
        meprice = json.optString("MEPRICE");
        mrprice = json.optString("MRPRICE");
        pic = json.optString("PIC");
        shopId = json.optInt("SHOPID");
        cartegoryCode = json.optInt("CARTEGORYCODE");
        seq = json.optInt("SEQ");
        state = json.optInt("STATE");
    }

    public int getSelectsum() {
        return selectsum;
    }

    public void setSelectsum(int selectsum) {
        this.selectsum = selectsum;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public String getMeprice() {
        return meprice;
    }

    public void setMeprice(String meprice) {
        this.meprice = meprice;
    }

    public String getMrprice() {
        return mrprice;
    }

    public void setMrprice(String mrprice) {
        this.mrprice = mrprice;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getCartegoryCode() {
        return cartegoryCode;
    }

    public void setCartegoryCode(int cartegoryCode) {
        this.cartegoryCode = cartegoryCode;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

}

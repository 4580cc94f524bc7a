/*
 * Holds one shop entry from a merchant list as nineteen strings with plain accessors and no
 * conversion. Coordinates, sequence number, sales count, distance and star rating all stay text,
 * so a caller that sorts, filters or measures must parse them itself, and any of them may be null
 * until set. It is Serializable through BaseBean.
 */
package com.quavoria.order.entity;

/**
 * @Title: 该Bean用来保存【 获取商家列表 】接口返回的LSH【商家流水号】、SHOPNAME【商家名称】、
 * MAINCONTENT【商家简介】、STAR【商家星级】、PHONE【商家电话】、ADDRESS【商家地址】等属性
 */
public class Merchant extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String LSH;
    private String SHOPNAME;
    private String MAINCONTENT;
    private String STAR;
    private String PHONE;
    private String ADDRESS;
    private String CARTEGORYCODE;// 美食/夜宵/火锅之类的编号
    private String AREACODE;// 所在地区
    /**
     * Text, not an enum; the setter keeps any value it receives, including ones outside the states
     * the field comment names.
     */
    private String STATE;// 状态 0审核中 未开通:用于切换城市
    /**
     * SHOPLONG and SHOPLAT are separate strings, so a location needs both, and either one being
     * null or non-numeric fails when parsed.
     */
    private String SHOPLONG;// 经度 //用于定位
    private String SHOPLAT;// //纬度
    /**
     * As strings, "10" orders before "2", so the small-to-large order needs a numeric parse first.
     */
    private String SEQ;//排序号，根据小到大排序
    /**
     * Mixed-case like mLong, so its accessors are getOrderCount and setOrderCount.
     */
    private String OrderCount;//月销量
    private String CODE;//店铺代码
    /**
     * A String, not a long; its accessors keep the lower-case m as getmLong and setmLong.
     */
    private String mLong;//距离
    private String PIC; //图片
    /**
     * DISCOUNT and PREFERENTIAL are independent, and setting one never changes the other, so the
     * flag and its text can disagree unless the caller sets both.
     */
    private String DISCOUNT;// 是否有优
    private String PREFERENTIAL; //优惠
    /**
     * Stored and returned unchanged like the other fields; its accessors come first in the class,
     * out of field order.
     */
    private String WAYMEMO;

    public String getWAYMEMO() {
        return WAYMEMO;
    }

    public void setWAYMEMO(String wAYMEMO) {
        WAYMEMO = wAYMEMO;
    }

    public String getSTAR() {
        return STAR;
    }

    public void setSTAR(String sTAR) {
        STAR = sTAR;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

    public String getLSH() {
        return LSH;
    }

    public void setLSH(String lSH) {
        LSH = lSH;
    }

    public String getSHOPNAME() {
        return SHOPNAME;
    }

    public void setSHOPNAME(String sHOPNAME) {
        SHOPNAME = sHOPNAME;
    }

    public String getMAINCONTENT() {
        return MAINCONTENT;
    }

    public void setMAINCONTENT(String mAINCONTENT) {
        MAINCONTENT = mAINCONTENT;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String pHONE) {
        PHONE = pHONE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public String getCARTEGORYCODE() {
        return CARTEGORYCODE;
    }

    public void setCARTEGORYCODE(String cARTEGORYCODE) {
        CARTEGORYCODE = cARTEGORYCODE;
    }

    public String getAREACODE() {
        return AREACODE;
    }

    public void setAREACODE(String aREACODE) {
        AREACODE = aREACODE;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }

    public String getSHOPLONG() {
        return SHOPLONG;
    }

    public void setSHOPLONG(String sHOPLONG) {
        SHOPLONG = sHOPLONG;
    }

    public String getSHOPLAT() {
        return SHOPLAT;
    }

    public void setSHOPLAT(String sHOPLAT) {
        SHOPLAT = sHOPLAT;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String sEQ) {
        SEQ = sEQ;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getmLong() {
        return mLong;
    }

    public void setmLong(String mLong) {
        this.mLong = mLong;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String pIC) {
        PIC = pIC;
    }

    public String getPREFERENTIAL() {
        return PREFERENTIAL;
    }

    public void setPREFERENTIAL(String pREFERENTIAL) {
        PREFERENTIAL = pREFERENTIAL;
    }

    public String getDISCOUNT() {
        return DISCOUNT;
    }

    public void setDISCOUNT(String dISCOUNT) {
        DISCOUNT = dISCOUNT;
    }

}

/*
 * Holds one friend entry as eight strings: true name, picture, distance, member name, birthday,
 * sex, constellation and city code, each with a plain getter and setter. Nothing is converted or
 * checked, so DISTANCE and BIRTHDAY stay raw text and every field is null until set. It is
 * Serializable through BaseBean.
 */
package com.quavoria.order.entity;

/**
 * @Title:
 *         该Bean用来保存【 更新酒友在线状态 】接口返回的
 *         MNAME【会员名称】、TRUENAME【真实姓名】、DISTANCE【距离】、BIRTHDAY【生日】、
 *         SEX【性别】、PIC【头像】、CONSTELLATION【星座】、CITYCODE【城市】等属性
 *         <p/>
 */
public class Jiuyou extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String TRUENAME;
    private String PIC;
    /**
     * DISTANCE is text, so ordering entries by it as strings puts "12" ahead of "9"; parse it
     * before comparing.
     */
    private String DISTANCE;
    private String MNAME;
    private String BIRTHDAY;
    private String SEX;
    private String CONSTELLATION;
    private String CITYCODE;

    public String getTRUENAME() {
        return TRUENAME;
    }

    public void setTRUENAME(String tRUENAME) {
        TRUENAME = tRUENAME;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String pIC) {
        PIC = pIC;
    }

    public String getDISTANCE() {
        return DISTANCE;
    }

    public void setDISTANCE(String dISTANCE) {
        DISTANCE = dISTANCE;
    }

    public String getMNAME() {
        return MNAME;
    }

    public void setMNAME(String mNAME) {
        MNAME = mNAME;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String bIRTHDAY) {
        BIRTHDAY = bIRTHDAY;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String sEX) {
        SEX = sEX;
    }

    public String getCONSTELLATION() {
        return CONSTELLATION;
    }

    public void setCONSTELLATION(String cONSTELLATION) {
        CONSTELLATION = cONSTELLATION;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String cITYCODE) {
        CITYCODE = cITYCODE;
    }
}

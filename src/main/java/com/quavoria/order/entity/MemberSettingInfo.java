/*
 * Holds a member's settings-page data as eighteen strings, each with a plain getter and setter and
 * no conversion or checks. Unlike most beans in this package, it neither extends BaseBean nor
 * implements Serializable, so it cannot be passed where a Serializable value is required. JFNUM
 * also appears in Kb, but the two classes share no code, so each copy is set separately.
 */
package com.quavoria.order.entity;

/**
 * @Title: 会员信息(也就是设置页面的信息)
 */
public class MemberSettingInfo {

    private String CODE;
    private String MNAME;
    private String MPWD;
    private String MAIL;
    private String PHONE;
    private String ADDRESS;
    private String REGDATE;
    /**
     * REGDATE and LASTLOGIN are unparsed text; nothing here orders or validates them.
     */
    private String LASTLOGIN;
    private String STATE;
    /**
     * Kept as text, so any arithmetic on JFNUM needs a parse first, and that parse fails on null
     * or non-numeric values.
     */
    private String JFNUM;
    private String SHOPID;
    /**
     * BIRTHDAYGREET and ABNORMALGREET are stored as text, not booleans. A caller that tests them
     * must compare against whatever values the server sends and must handle null.
     */
    private String BIRTHDAYGREET;
    private String ABNORMALGREET;
    private String BIRTHDAY;
    private String SEX;
    /**
     * Also text rather than a boolean; a freshly built instance returns null here.
     */
    private String ISSIGNIN;
    private String TRUENAME;
    private String PIC;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

    public String getMNAME() {
        return MNAME;
    }

    public void setMNAME(String mNAME) {
        MNAME = mNAME;
    }

    public String getMPWD() {
        return MPWD;
    }

    public void setMPWD(String mPWD) {
        MPWD = mPWD;
    }

    public String getMAIL() {
        return MAIL;
    }

    public void setMAIL(String mAIL) {
        MAIL = mAIL;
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

    public String getREGDATE() {
        return REGDATE;
    }

    public void setREGDATE(String rEGDATE) {
        REGDATE = rEGDATE;
    }

    public String getLASTLOGIN() {
        return LASTLOGIN;
    }

    public void setLASTLOGIN(String lASTLOGIN) {
        LASTLOGIN = lASTLOGIN;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }

    public String getJFNUM() {
        return JFNUM;
    }

    public void setJFNUM(String jFNUM) {
        JFNUM = jFNUM;
    }

    public String getSHOPID() {
        return SHOPID;
    }

    public void setSHOPID(String sHOPID) {
        SHOPID = sHOPID;
    }

    public String getBIRTHDAYGREET() {
        return BIRTHDAYGREET;
    }

    public void setBIRTHDAYGREET(String bIRTHDAYGREET) {
        BIRTHDAYGREET = bIRTHDAYGREET;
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

    public String getISSIGNIN() {
        return ISSIGNIN;
    }

    public void setISSIGNIN(String iSSIGNIN) {
        ISSIGNIN = iSSIGNIN;
    }

    public String getABNORMALGREET() {
        return ABNORMALGREET;
    }

    public void setABNORMALGREET(String aBNORMALGREET) {
        ABNORMALGREET = aBNORMALGREET;
    }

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

}

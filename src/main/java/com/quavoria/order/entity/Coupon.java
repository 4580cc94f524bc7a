/*
 * Holds one coupon record as thirteen string fields, each with a plain getter and setter and no
 * validation. CREATEDATE, USEDATE, RATE and STATE are kept as raw text and never parsed here.
 * Every field is null until set, and the class is Serializable through BaseBean.
 */
package com.quavoria.order.entity;

/**
 * @Title: Coupon
 */
public class Coupon extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String LSH;
    private String MEMBERCODE;
    private String ACTIONLSH;
    private String TICKETNUM;
    private String YHTYPE;
    /**
     * RATE stays text; the class does no range check or arithmetic, so the value is stored exactly
     * as the setter receives it.
     */
    private String RATE;
    private String CREATEDATE;
    /**
     * TICKETBEGIN and TICKETEND are independent strings; nothing here makes sure the begin value
     * comes before the end value.
     */
    private String TICKETBEGIN;
    private String TICKETEND;
    private String STATE;
    private String USEDATE;
    /**
     * ORDERLSH, USEDATE and STATE are separate fields, and setting one does not update the others,
     * so callers must keep them consistent themselves.
     */
    private String ORDERLSH;
    private String SHOPID;

    public String getLSH() {
        return LSH;
    }

    public void setLSH(String lSH) {
        LSH = lSH;
    }

    public String getACTIONLSH() {
        return ACTIONLSH;
    }

    public void setACTIONLSH(String aCTIONLSH) {
        ACTIONLSH = aCTIONLSH;
    }

    public String getTICKETNUM() {
        return TICKETNUM;
    }

    public void setTICKETNUM(String tICKETNUM) {
        TICKETNUM = tICKETNUM;
    }

    public String getYHTYPE() {
        return YHTYPE;
    }

    public void setYHTYPE(String yHTYPE) {
        YHTYPE = yHTYPE;
    }

    public String getRATE() {
        return RATE;
    }

    public void setRATE(String rATE) {
        RATE = rATE;
    }

    public String getMEMBERCODE() {
        return MEMBERCODE;
    }

    public void setMEMBERCODE(String mEMBERCODE) {
        MEMBERCODE = mEMBERCODE;
    }

    public String getCREATEDATE() {
        return CREATEDATE;
    }

    public void setCREATEDATE(String cREATEDATE) {
        CREATEDATE = cREATEDATE;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }

    public String getUSEDATE() {
        return USEDATE;
    }

    public void setUSEDATE(String uSEDATE) {
        USEDATE = uSEDATE;
    }

    public String getORDERLSH() {
        return ORDERLSH;
    }

    public void setORDERLSH(String oRDERLSH) {
        ORDERLSH = oRDERLSH;
    }

    public String getTICKETBEGIN() {
        return TICKETBEGIN;
    }

    public void setTICKETBEGIN(String tICKETBEGIN) {
        TICKETBEGIN = tICKETBEGIN;
    }

    public String getTICKETEND() {
        return TICKETEND;
    }

    public void setTICKETEND(String tICKETEND) {
        TICKETEND = tICKETEND;
    }

    public String getSHOPID() {
        return SHOPID;
    }

    public void setSHOPID(String sHOPID) {
        SHOPID = sHOPID;
    }

}

/*
 * Holds one packing-box entry as five strings (a code, a name, NEEDTIME, USED and a shop id),
 * stored exactly as given with no conversion.
 */
package com.quavoria.order.entity;

/**
 * @Title:该Bean用来保存【 获取打包盒 】接口返回的CODE【标示编号】、
 * CNAME【名称】、NEEDTIME【所需时间】、USED【是否启用】、SHOPID【商家id】等属性
 */
public class Boxtype extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String CODE;
    private String CNAME;
    /**
     * NEEDTIME and USED are text, not a number and a boolean, so a caller must parse or compare
     * them itself and handle null, which every field holds until set.
     */
    private String NEEDTIME;
    private String USED;
    private String SHOPID;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

    public String getCNAME() {
        return CNAME;
    }

    public void setCNAME(String cNAME) {
        CNAME = cNAME;
    }

    public String getNEEDTIME() {
        return NEEDTIME;
    }

    public void setNEEDTIME(String nEEDTIME) {
        NEEDTIME = nEEDTIME;
    }

    public String getUSED() {
        return USED;
    }

    public void setUSED(String uSED) {
        USED = uSED;
    }

    public String getSHOPID() {
        return SHOPID;
    }

    public void setSHOPID(String sHOPID) {
        SHOPID = sHOPID;
    }

}

/*
 * Holds one prize entry as six strings (a serial number, prize name, picture, SETUP, USED and
 * OFFER) with plain accessors and no conversion.
 */
package com.quavoria.order.entity;

/**
 * @Title:
 *         该Bean用来保存【 获取奖品信息 】接口返回的LSH【流水号】、PRIZENAME【奖品名称】、PIC【图片】、
 *         SETUP【安装数目】、USED【已经使用数量】等属性
 *         <p/>
 */
public class Jiangpin extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String LSH;
    private String PRIZENAME;
    private String PIC;
    /**
     * SETUP and USED are independent text fields, and the class does no arithmetic between them.
     * Any count derived from both needs both parsed, and either one may be null.
     */
    private String SETUP;
    private String USED;
    private String OFFER;

    public String getLSH() {
        return LSH;
    }

    public void setLSH(String lSH) {
        LSH = lSH;
    }

    public String getPRIZENAME() {
        return PRIZENAME;
    }

    public void setPRIZENAME(String pRIZENAME) {
        PRIZENAME = pRIZENAME;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String pIC) {
        PIC = pIC;
    }

    public String getSETUP() {
        return SETUP;
    }

    public void setSETUP(String sETUP) {
        SETUP = sETUP;
    }

    public String getUSED() {
        return USED;
    }

    public void setUSED(String uSED) {
        USED = uSED;
    }

    public String getOFFER() {
        return OFFER;
    }

    public void setOFFER(String oFFER) {
        OFFER = oFFER;
    }

}

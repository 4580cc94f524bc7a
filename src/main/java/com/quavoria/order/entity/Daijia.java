/*
 * Holds one driver record as eleven strings: code, picture, name, phone, longitude, DIMENSIONS,
 * registration date, driving years, DRIVENO, city code and LOGINLSH. Each field has a plain getter
 * and setter with no conversion or checks. Numeric-looking values such as DRIVEAGE and LONGITUDE
 * therefore stay text and are null until set. It is Serializable through BaseBean.
 */
package com.quavoria.order.entity;

/**
 * @Title: 该Bean用来保存【 获取司机相关信息 】接口返回的CODE【用户编码】、PIC【头像】
 * 、NAME【名称】、PHONE【联系方式】、DIMENSIONS【评分】、REGDATE【注册时间】、DRIVEAGE【代驾年限】
 * 、DRIVENO【梯队】、CITYCODE【城市代码】、LOGINLSH【登录流水号】、LONGITUDE【经度】等属性
 */
public class Daijia extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String CODE;
    private String PIC;
    private String NAME;
    private String PHONE;
    /**
     * The longitude; the latitude is DIMENSIONS (维度), as the app sends it elsewhere
     * (RegisterActivity, Searchjiuyoufragment).
     */
    private String LONGITUDE;
    private String DIMENSIONS;
    private String REGDATE;
    private String DRIVEAGE;
    private String DRIVENO;
    private String CITYCODE;
    private String LOGINLSH;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String pIC) {
        PIC = pIC;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String nAME) {
        NAME = nAME;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String pHONE) {
        PHONE = pHONE;
    }

    /**
     * Returns the raw text. A caller that needs a number must parse it, and a null or non-numeric
     * value fails at that parse, not here.
     */
    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String lONGITUDE) {
        LONGITUDE = lONGITUDE;
    }

    public String getDIMENSIONS() {
        return DIMENSIONS;
    }

    public void setDIMENSIONS(String dIMENSIONS) {
        DIMENSIONS = dIMENSIONS;
    }

    public String getREGDATE() {
        return REGDATE;
    }

    public void setREGDATE(String rEGDATE) {
        REGDATE = rEGDATE;
    }

    public String getDRIVEAGE() {
        return DRIVEAGE;
    }

    public void setDRIVEAGE(String dRIVEAGE) {
        DRIVEAGE = dRIVEAGE;
    }

    public String getDRIVENO() {
        return DRIVENO;
    }

    public void setDRIVENO(String dRIVENO) {
        DRIVENO = dRIVENO;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String cITYCODE) {
        CITYCODE = cITYCODE;
    }

    /**
     * LOGINLSH is kept alongside CODE, but nothing links the two here, so updating one does not
     * touch the other.
     */
    public String getLOGINLSH() {
        return LOGINLSH;
    }

    public void setLOGINLSH(String lOGINLSH) {
        LOGINLSH = lOGINLSH;
    }

}

/*
 * Holds one city entry: a serial number, a name, a sequence, a hot flag, coordinates and the
 * name's first letter, all set through plain accessors. It is Serializable through BaseBean.
 */
package com.quavoria.order.entity;

public class CityInfo extends BaseBean {

    private static final long serialVersionUID = 1L;
    /**
     * LSH and ISHOT start non-null, while CITYNAME, SEQ and firstLetter start as null.
     */
    private String LSH = "";
    private String CITYNAME;
    private String SEQ;
    private String ISHOT = "";
    /**
     * Coordinates are boxed Doubles that default to 0.0. A setter may store null, and unboxing a
     * null getter result into a double throws NullPointerException.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private String firstLetter; // 首字母

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getLSH() {
        return LSH;
    }

    public void setLSH(String lSH) {
        LSH = lSH;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String cITYNAME) {
        CITYNAME = cITYNAME;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String sEQ) {
        SEQ = sEQ;
    }

    public String getISHOT() {
        return ISHOT;
    }

    public void setISHOT(String iSHOT) {
        ISHOT = iSHOT;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}

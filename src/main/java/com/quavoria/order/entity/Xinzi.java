/*
 * Holds three String fields; because SEQ is text, sorting on it directly puts "10" before "9", so
 * parse it first for numeric order.
 */
package com.quavoria.order.entity;

public class Xinzi extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String CODE; // 编码

    private String NEEDMONEY; // 薪资

    private String SEQ; // 排列序号

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

    public String getNEEDMONEY() {
        return NEEDMONEY;
    }

    public void setNEEDMONEY(String nEEDMONEY) {
        NEEDMONEY = nEEDMONEY;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String sEQ) {
        SEQ = sEQ;
    }

}

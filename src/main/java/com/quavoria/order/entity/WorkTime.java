/*
 * Plain holder for three String values, a code, an experience text and a sequence, each read and
 * written through an unchecked getter and setter pair; all are null until set.
 */
package com.quavoria.order.entity;

public class WorkTime extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String CODE; // 编码

    private String EXPERIENCE; // 工作经验

    private String SEQ; // 序号

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String sEQ) {
        SEQ = sEQ;
    }

    public String getEXPERIENCE() {
        return EXPERIENCE;
    }

    public void setEXPERIENCE(String eXPERIENCE) {
        EXPERIENCE = eXPERIENCE;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

}

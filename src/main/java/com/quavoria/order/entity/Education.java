/*
 * Holds one education-level entry as three strings (a sequence, a level name and a code) with
 * plain accessors.
 */
package com.quavoria.order.entity;

/**
 * @Title: 该Bean用来保存【 获取学历列表 】接口返回的SEQ【排序】、EDUCATION【学历】、CODE【编号】等属性
 *         <p/>
 */
public class Education extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * SEQ, EDUCATION and CODE are independent strings; nothing here keeps codes or sequence values
     * unique across entries.
     */
    private String SEQ;
    private String EDUCATION;
    private String CODE;

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String sEQ) {
        SEQ = sEQ;
    }

    public String getEDUCATION() {
        return EDUCATION;
    }

    public void setEDUCATION(String eDUCATION) {
        EDUCATION = eDUCATION;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String cODE) {
        CODE = cODE;
    }

}

/*
 * Holds one category entry as String fields plus a list of child entries, so callers can build a
 * tree. Each node keeps its own code, its parent's code, a sequence value and its children.
 * Accessors store and return what they are given, with no checks or copying, and every field is
 * null until set.
 */
package com.quavoria.order.entity;

import java.util.ArrayList;

public class Works extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String CODE; // 职位类别编码

    private String PIC; // 图片

    private String POSTNAME; // 职位名称

    private String HOT; // 热门职位

    private String RECOMMEND; // 推荐职位

    private String PARENTCODE; // 上级编码

    private String SEQ; // 排列序号

    private ArrayList<Work> CHILD;// 子职业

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

    public String getPOSTNAME() {
        return POSTNAME;
    }

    public void setPOSTNAME(String pOSTNAME) {
        POSTNAME = pOSTNAME;
    }

    public String getHOT() {
        return HOT;
    }

    public void setHOT(String hOT) {
        HOT = hOT;
    }

    public String getRECOMMEND() {
        return RECOMMEND;
    }

    public void setRECOMMEND(String rECOMMEND) {
        RECOMMEND = rECOMMEND;
    }

    public String getPARENTCODE() {
        return PARENTCODE;
    }

    public void setPARENTCODE(String pARENTCODE) {
        PARENTCODE = pARENTCODE;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String sEQ) {
        SEQ = sEQ;
    }

    /**
     * Returns the stored list itself, not a copy, so edits a caller makes to it show up in this
     * bean and in any other holder of the same list.
     */
    public ArrayList<Work> getCHILD() {
        return CHILD;
    }

    public void setCHILD(ArrayList<Work> cHILD) {
        CHILD = cHILD;
    }

}

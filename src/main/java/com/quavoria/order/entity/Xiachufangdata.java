/*
 * Carries one record of eleven String fields, each read and written through a matching getter and
 * setter pair with no parsing or checks. Every value, including the time, difficulty and step
 * fields, stays a raw string, so any conversion or validation happens wherever it is read.
 */
package com.quavoria.order.entity;

/**
 * 家常菜谱
 */
public class Xiachufangdata extends BaseBean {

    /**
     * Fixes the Java serialization id. If the class is serializable, the id stays 1 when fields
     * are added or removed unless it is changed here, and fields missing from an older stream are
     * left null.
     */
    private static final long serialVersionUID = 1L;

    private String CODE; // 编码

    private String PIC; // 主图片

    private String CNAME; // 中文名

    private String DISHESCODE; // 菜谱编码

    private String DISHESNAME; // 菜名

    private String TECHNOLOGY; // 制作工艺

    private String FLAVOR; // 口味

    private String SETUP; // 难度

    private String TIMENEED; // 耗时

    private String SETUPDETAILS; // 步骤

    private String CARTEGORYCODE; // 类别编码

    public String getPIC() {
        return PIC;
    }

    public void setPIC(String pIC) {
        PIC = pIC;
    }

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

    public String getDISHESCODE() {
        return DISHESCODE;
    }

    public void setDISHESCODE(String dISHESCODE) {
        DISHESCODE = dISHESCODE;
    }

    public String getDISHESNAME() {
        return DISHESNAME;
    }

    public void setDISHESNAME(String dISHESNAME) {
        DISHESNAME = dISHESNAME;
    }

    public String getTECHNOLOGY() {
        return TECHNOLOGY;
    }

    public void setTECHNOLOGY(String tECHNOLOGY) {
        TECHNOLOGY = tECHNOLOGY;
    }

    public String getFLAVOR() {
        return FLAVOR;
    }

    public void setFLAVOR(String fLAVOR) {
        FLAVOR = fLAVOR;
    }

    public String getSETUP() {
        return SETUP;
    }

    public void setSETUP(String sETUP) {
        SETUP = sETUP;
    }

    public String getTIMENEED() {
        return TIMENEED;
    }

    public void setTIMENEED(String tIMENEED) {
        TIMENEED = tIMENEED;
    }

    public String getSETUPDETAILS() {
        return SETUPDETAILS;
    }

    public void setSETUPDETAILS(String sETUPDETAILS) {
        SETUPDETAILS = sETUPDETAILS;
    }

    /**
     * The property name keeps the CARTEGORY spelling, so any mapper that matches field or getter
     * names must use it exactly.
     */
    public String getCARTEGORYCODE() {
        return CARTEGORYCODE;
    }

    public void setCARTEGORYCODE(String cARTEGORYCODE) {
        CARTEGORYCODE = cARTEGORYCODE;
    }

}

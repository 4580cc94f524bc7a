/*
 * Describes one material line using String fields only: three separate code fields, a name, a type
 * and a unit. Nothing in the class ties the three code fields together or requires any of them to
 * be set. Each field stays null until its setter runs, and every setter accepts any value, null
 * included.
 */
package com.quavoria.order.entity;

public class Xiachufang extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String DEPLOYCODE; // 调味品编码

    private String MIXEDCODE; // 配料编码

    private String MAINCODE; // 主料编码

    private String MATERIAL; // 材料名称

    private String MATERIALTYPE; // 材料类别

    private String UNITNAME; // 单位名称

    public String getMATERIALTYPE() {
        return MATERIALTYPE;
    }

    public void setMATERIALTYPE(String mATERIALTYPE) {
        MATERIALTYPE = mATERIALTYPE;
    }

    public String getUNITNAME() {
        return UNITNAME;
    }

    public void setUNITNAME(String uNITNAME) {
        UNITNAME = uNITNAME;
    }

    public String getDEPLOYCODE() {
        return DEPLOYCODE;
    }

    public void setDEPLOYCODE(String dEPLOYCODE) {
        DEPLOYCODE = dEPLOYCODE;
    }

    public String getMIXEDCODE() {
        return MIXEDCODE;
    }

    public void setMIXEDCODE(String mIXEDCODE) {
        MIXEDCODE = mIXEDCODE;
    }

    public String getMAINCODE() {
        return MAINCODE;
    }

    public void setMAINCODE(String mAINCODE) {
        MAINCODE = mAINCODE;
    }

    public String getMATERIAL() {
        return MATERIAL;
    }

    public void setMATERIAL(String mATERIAL) {
        MATERIAL = mATERIAL;
    }

}

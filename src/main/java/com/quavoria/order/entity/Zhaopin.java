/*
 * Holds one listing as eighteen String fields with getter and setter pairs. Setters store any
 * value, null included, and no field is derived from another. Codes and their display names, such
 * as SHOPID and CNAME or AREACODE and CITYNAME, are independent fields, so setting one never
 * updates the other.
 */
package com.quavoria.order.entity;

public class Zhaopin extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String SHOPID; // 店铺编码

    private String CNAME; // 店铺名称

    private String CITYNAME; // 市区

    private String ADDRESS; // 工作地点

    private String POSTNAME; // 职位名称

    private String EXPERIENCE; // 经验

    private String NEEDMONEY; // 薪资面议

    /**
     * Unlike the other fields, this one is lower case. Its bean property name is therefore en,
     * reached through getEn and setEn rather than an upper-case name.
     */
    private String en; // 编码

    private String OPDATE; // 操作日期

    private String EDUCATION; // 学历

    private String WELFARE; // 福利待遇

    private String FIRSTCODE; // 职位类别

    private String POSTCODE; // 职位编号

    /**
     * POSTOTHER is read and written like every other field here, with no check or default.
     */
    private String POSTOTHER;

    /**
     * NEEDNUM is text, so a count must be parsed before arithmetic; Integer.parseInt throws
     * NumberFormatException on an empty or non-numeric value.
     */
    private String NEEDNUM; // 招聘人数

    private String COMPDESIGN; // 岗位职责

    private String AREACODE; // 城市编码

	/**
	 * The property is spelled NEEDMOEYNAME, so bean introspection and any name-based mapping use
	 * that exact spelling, separate from NEEDMONEY.
	 */
	private String NEEDMOEYNAME;  //薪资数额

    public String getNEEDMOEYNAME() {
		return NEEDMOEYNAME;
	}

	public void setNEEDMOEYNAME(String nEEDMOEYNAME) {
		NEEDMOEYNAME = nEEDMOEYNAME;
	}

	public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String cITYNAME) {
        CITYNAME = cITYNAME;
    }

    public String getCNAME() {
        return CNAME;
    }

    public void setCNAME(String cNAME) {
        CNAME = cNAME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getFIRSTCODE() {
        return FIRSTCODE;
    }

    public void setFIRSTCODE(String fIRSTCODE) {
        FIRSTCODE = fIRSTCODE;
    }

    public String getPOSTCODE() {
        return POSTCODE;
    }

    public void setPOSTCODE(String pOSTCODE) {
        POSTCODE = pOSTCODE;
    }

    public String getPOSTOTHER() {
        return POSTOTHER;
    }

    public void setPOSTOTHER(String pOSTOTHER) {
        POSTOTHER = pOSTOTHER;
    }

    public String getNEEDNUM() {
        return NEEDNUM;
    }

    public void setNEEDNUM(String nEEDNUM) {
        NEEDNUM = nEEDNUM;
    }

    public String getNEEDMONEY() {
        return NEEDMONEY;
    }

    public void setNEEDMONEY(String nEEDMONEY) {
        NEEDMONEY = nEEDMONEY;
    }

    public String getEXPERIENCE() {
        return EXPERIENCE;
    }

    public void setEXPERIENCE(String eXPERIENCE) {
        EXPERIENCE = eXPERIENCE;
    }

    public String getEDUCATION() {
        return EDUCATION;
    }

    public void setEDUCATION(String eDUCATION) {
        EDUCATION = eDUCATION;
    }

    public String getWELFARE() {
        return WELFARE;
    }

    public void setWELFARE(String wELFARE) {
        WELFARE = wELFARE;
    }

    public String getCOMPDESIGN() {
        return COMPDESIGN;
    }

    public void setCOMPDESIGN(String cOMPDESIGN) {
        COMPDESIGN = cOMPDESIGN;
    }

    public String getOPDATE() {
        return OPDATE;
    }

    public void setOPDATE(String oPDATE) {
        OPDATE = oPDATE;
    }

    public String getSHOPID() {
        return SHOPID;
    }

    public void setSHOPID(String sHOPID) {
        SHOPID = sHOPID;
    }

    public String getAREACODE() {
        return AREACODE;
    }

    public void setAREACODE(String aREACODE) {
        AREACODE = aREACODE;
    }

	public String getPOSTNAME() {
		return POSTNAME;
	}

	public void setPOSTNAME(String pOSTNAME) {
		POSTNAME = pOSTNAME;
	}

}

/*
 * Holds a job posting as flat text fields: the posting shop and company, city and area, position
 * codes with their names, headcount, requirements, benefits, contact details, descriptions and a
 * share image. Several requirements appear twice, once as a code and once as a display name:
 * EDUCATION and EDUCATIONNAME, NEEDMONEY and NEEDMOEYNAME, FIRSTCODE and FISTNAME, and POSTCODE
 * and POSTNAME. Each half of a pair is set on its own, so nothing keeps a code and its name in
 * step. All accessors store and return values unchanged.
 */
package com.quavoria.order.entity;

public class WorkDetail extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String SHOPID;//商家流水
	private String CNAME;//	公司名称
	private String CITYNAME;//	城市名称
	private String SHOPNAME;//	商家名称
	private String FIRSTCODE;//	一级职位编码
	private String FISTNAME;//	一级名称
	/**
	 * POSTCODE and POSTNAME are parallel comma lists. Pairing them by index, such as the second
	 * code with the second name, only works if both strings were built with the same count and
	 * order.
	 */
	private String POSTCODE;//	职业编号，逗号分隔
	private String POSTNAME;//	职业名称，逗号分隔
	private String POSTOTHER;//	其他职业Str
	/**
	 * The headcount is stored as text, so comparing or summing openings needs parsing, and an
	 * empty string is not rejected.
	 */
	private String NEEDNUM;//	招聘人数
	private String EDUCATION;//	学历要求
	private String WELFARE;//	福利，逗号分割
	private String CONNPERSON;//	联系人
	private String PHONE;//	电话
	private String POSTDESIGN;//	职位描述
	/**
	 * The publish time is held as text, so sorting postings by it needs either a shared
	 * fixed-width format or parsing.
	 */
	private String OPDATE;//	发布时间
	private String en;
	private String EDUCATIONNAME;//	学历名称
	private String NEEDMONEY;//薪资要求
	private String NEEDMOEYNAME;//	薪资名称
	private String AREACODE;//	行政区编号
	private String EXPERIENCE;//工作经验要求
	private String COMPDESIGN;//公司描述
	private String PIC;//分享图
	
	

	/**
	 * The accessors are listed in a different order from the fields, but each pair still reads and
	 * writes only the field of the same name.
	 */
	public String getPIC() {
		return PIC;
	}
	public void setPIC(String pIC) {
		PIC = pIC;
	}
	public String getNEEDMOEYNAME() {
		return NEEDMOEYNAME;
	}
	public void setNEEDMOEYNAME(String nEEDMOEYNAME) {
		NEEDMOEYNAME = nEEDMOEYNAME;
	}

	public String getEDUCATIONNAME() {
		return EDUCATIONNAME;
	}
	public void setEDUCATIONNAME(String eDUCATIONNAME) {
		EDUCATIONNAME = eDUCATIONNAME;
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
	public String getSHOPNAME() {
		return SHOPNAME;
	}
	public void setSHOPNAME(String sHOPNAME) {
		SHOPNAME = sHOPNAME;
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
	
	public String getPOSTNAME() {
		return POSTNAME;
	}
	public void setPOSTNAME(String pOSTNAME) {
		POSTNAME = pOSTNAME;
	}
	public String getFISTNAME() {
		return FISTNAME;
	}
	public void setFISTNAME(String fISTNAME) {
		FISTNAME = fISTNAME;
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
	public String getCONNPERSON() {
		return CONNPERSON;
	}
	public void setCONNPERSON(String cONNPERSON) {
		CONNPERSON = cONNPERSON;
	}
	public String getPHONE() {
		return PHONE;
	}
	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}
	public String getPOSTDESIGN() {
		return POSTDESIGN;
	}
	public void setPOSTDESIGN(String pOSTDESIGN) {
		POSTDESIGN = pOSTDESIGN;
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
	
	

}

/*
 * Holds one member's résumé record as text fields, each stored and returned unchanged by its
 * accessor pair. Several fields pack lists into one comma-separated string, and nothing here
 * checks codes, phone numbers or amounts.
 */
package com.quavoria.order.entity;

public class PersonalInfo extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String CODE;// 简历编号
	/**
	 * POSTCODE, WELFARE and EXPERIENCE each hold several values joined by commas in one string.
	 * Adding or removing an entry means rebuilding the whole string; for example, two codes become
	 * one value with a single comma between them.
	 */
	private String POSTCODE;//职位编码，逗号分隔
	private String MEMBERCODE;//	会员卡号
	private String POSTOTHER;//	其他补充岗位
	private String FIRSTCODE;//	职位类别
	private String MNAME;//	姓名
	private String EDUCATION;//	学历
	/**
	 * Kept as text rather than a number, so it holds whatever code or range the caller sets, and
	 * no parsing happens here.
	 */
	private String NEEDMONEY;//	期望薪资
	/**
	 * Stored as text, which keeps the leading zeros that a numeric type would drop.
	 */
	private String PHONE;//	电话
	private String SELFDESIGN;//	自我评价
	private String OPDATE;//	创建时间
	private String WELFARE;//	福利，逗号分隔
	private String EXPERIENCE;//工作经验，逗号分隔
	
	

	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public String getPOSTCODE() {
		return POSTCODE;
	}
	public void setPOSTCODE(String pOSTCODE) {
		POSTCODE = pOSTCODE;
	}
	public String getMEMBERCODE() {
		return MEMBERCODE;
	}
	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}
	public String getPOSTOTHER() {
		return POSTOTHER;
	}
	public void setPOSTOTHER(String pOSTOTHER) {
		POSTOTHER = pOSTOTHER;
	}
	public String getFIRSTCODE() {
		return FIRSTCODE;
	}
	public void setFIRSTCODE(String fIRSTCODE) {
		FIRSTCODE = fIRSTCODE;
	}
	public String getMNAME() {
		return MNAME;
	}
	public void setMNAME(String mNAME) {
		MNAME = mNAME;
	}
	public String getEDUCATION() {
		return EDUCATION;
	}
	public void setEDUCATION(String eDUCATION) {
		EDUCATION = eDUCATION;
	}
	public String getNEEDMONEY() {
		return NEEDMONEY;
	}
	public void setNEEDMONEY(String nEEDMONEY) {
		NEEDMONEY = nEEDMONEY;
	}
	public String getPHONE() {
		return PHONE;
	}
	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}
	public String getSELFDESIGN() {
		return SELFDESIGN;
	}
	public void setSELFDESIGN(String sELFDESIGN) {
		SELFDESIGN = sELFDESIGN;
	}
	public String getOPDATE() {
		return OPDATE;
	}
	public void setOPDATE(String oPDATE) {
		OPDATE = oPDATE;
	}
	public String getWELFARE() {
		return WELFARE;
	}
	public void setWELFARE(String wELFARE) {
		WELFARE = wELFARE;
	}
	public String getEXPERIENCE() {
		return EXPERIENCE;
	}
	public void setEXPERIENCE(String eXPERIENCE) {
		EXPERIENCE = eXPERIENCE;
	}
	
	
	

}

/*
 * Records one past job of a member as text fields: the experience code, a position code, state,
 * member card number, company name, start and end times, an extra position and a company
 * description. Each field is read and written unchanged by its accessors.
 */
package com.quavoria.order.entity;

public class WorkExperience extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String CODE;//经历编码
	private String POSTCODE;//职位编码
	private String STATE;//状态
	private String MEMBERCODE;//	会员卡号
	private String COMPNAME;//	公司名称
	/**
	 * BEGINDATE and ENDDATE are independent strings, so nothing checks that the start comes before
	 * the end, and a null end is stored like any other value.
	 */
	private String BEGINDATE;//	开始时间
	private String ENDDATE;//	结束时间
	private String POSTOTHER;//	其它岗位
	private String DESIGN;//公司介绍
	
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
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getMEMBERCODE() {
		return MEMBERCODE;
	}
	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}
	public String getCOMPNAME() {
		return COMPNAME;
	}
	public void setCOMPNAME(String cOMPNAME) {
		COMPNAME = cOMPNAME;
	}
	public String getBEGINDATE() {
		return BEGINDATE;
	}
	public void setBEGINDATE(String bEGINDATE) {
		BEGINDATE = bEGINDATE;
	}
	public String getENDDATE() {
		return ENDDATE;
	}
	public void setENDDATE(String eNDDATE) {
		ENDDATE = eNDDATE;
	}
	public String getPOSTOTHER() {
		return POSTOTHER;
	}
	public void setPOSTOTHER(String pOSTOTHER) {
		POSTOTHER = pOSTOTHER;
	}
	public String getDESIGN() {
		return DESIGN;
	}
	public void setDESIGN(String dESIGN) {
		DESIGN = dESIGN;
	}
	
	

}

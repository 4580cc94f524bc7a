/*
 * Records one entry as ten String fields: serial numbers, a member code, contact details, a claim
 * flag and dates. Dates and DRAWNOT are plain text and no code links them, so DRAWDATE can be set
 * whatever DRAWNOT holds.
 */
package com.quavoria.order.entity;

public class Zhongjiang extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String LSH; // 流水号

	private String MEMBERCODE; // 用户名

	private String WINDATE; // 中奖时间

	private String CONNPERSON; // 联系人

	private String PHONE; // 电话

	private String ADDRESS; // 联系地址

	/**
	 * DRAWNOT is a String, not a boolean, so callers compare it as text and must agree on its
	 * values.
	 */
	private String DRAWNOT; // 领取

	private String DRAWDATE; // 领奖日期

	/**
	 * PRIZELSH and PRIZENAME are stored side by side; changing one never updates the other.
	 */
	private String PRIZELSH; // 奖品流水号

	private String PRIZENAME; // 中奖内容

	public String getPRIZENAME() {
		return PRIZENAME;
	}

	public void setPRIZENAME(String pRIZENAME) {
		PRIZENAME = pRIZENAME;
	}

	public String getLSH() {
		return LSH;
	}

	public void setLSH(String lSH) {
		LSH = lSH;
	}

	public String getPRIZELSH() {
		return PRIZELSH;
	}

	public void setPRIZELSH(String pRIZELSH) {
		PRIZELSH = pRIZELSH;
	}

	public String getMEMBERCODE() {
		return MEMBERCODE;
	}

	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}

	public String getWINDATE() {
		return WINDATE;
	}

	public void setWINDATE(String wINDATE) {
		WINDATE = wINDATE;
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

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getDRAWNOT() {
		return DRAWNOT;
	}

	public void setDRAWNOT(String dRAWNOT) {
		DRAWNOT = dRAWNOT;
	}

	public String getDRAWDATE() {
		return DRAWDATE;
	}

	public void setDRAWDATE(String dRAWDATE) {
		DRAWDATE = dRAWDATE;
	}

}

/*
 * Holds one entry as fourteen String fields with getter and setter pairs and no logic. Dates, the
 * rate and both ordering fields are kept as text, so comparisons and arithmetic need parsing
 * first. As strings, "10" sorts before "9".
 */
package com.quavoria.order.entity;

public class Youhuiquan extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String CODE; // 优惠券编号

	private String PIC; // 优惠券图片

	private String URL; // 优惠券二维码

	private String MAINCONTENT; // 优惠形式说明

	private String SHOWNOT; // 显示顺序

	private String OPDATE; // 操作时间

	/**
	 * Kept as text, unchecked and null until set.
	 */
	private String SHOPID;

	/**
	 * ACTIONBEGIN and ACTIONEND are separate strings; nothing here checks that either one parses
	 * or that the begin value comes before the end value.
	 */
	private String ACTIONBEGIN; // 活动开始

	private String ACTIONEND; // 活动结束

	private String ACTIVETYPE; // 活动类型

	private String SEQ; // 优惠序号

	/**
	 * RATE is text, so it must be parsed before any arithmetic.
	 */
	private String RATE; // 优惠折扣

	private String YHTYPE; // 优惠类型

	private String TITLE; // 优惠标题
	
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

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getMAINCONTENT() {
		return MAINCONTENT;
	}

	public void setMAINCONTENT(String mAINCONTENT) {
		MAINCONTENT = mAINCONTENT;
	}

	public String getSHOWNOT() {
		return SHOWNOT;
	}

	public void setSHOWNOT(String sHOWNOT) {
		SHOWNOT = sHOWNOT;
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

	public String getACTIONBEGIN() {
		return ACTIONBEGIN;
	}

	public void setACTIONBEGIN(String aCTIONBEGIN) {
		ACTIONBEGIN = aCTIONBEGIN;
	}

	public String getACTIONEND() {
		return ACTIONEND;
	}

	public void setACTIONEND(String aCTIONEND) {
		ACTIONEND = aCTIONEND;
	}

	public String getACTIVETYPE() {
		return ACTIVETYPE;
	}

	public void setACTIVETYPE(String aCTIVETYPE) {
		ACTIVETYPE = aCTIVETYPE;
	}

	public String getSEQ() {
		return SEQ;
	}

	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}

	public String getRATE() {
		return RATE;
	}

	public void setRATE(String rATE) {
		RATE = rATE;
	}

	public String getYHTYPE() {
		return YHTYPE;
	}

	public void setYHTYPE(String yHTYPE) {
		YHTYPE = yHTYPE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

}

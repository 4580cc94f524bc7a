/*
 * Holds one record of String properties with plain getters and setters and no defaults. It repeats
 * every field of OneBuyList and adds MEMBERNAME and BUYNUM, but it does not extend OneBuyList, so
 * the two classes change independently and copying values from one to the other must go field by
 * field.
 */
package com.quavoria.order.entity;

public class OneBuyDetail extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	private String LSH;
	private String PRIZENAME;
	private String PRIZEMONEY;
	private String OPDATE;
	private String DESCRIPTIONS;
	/**
	 * The begin, end and date fields are kept as raw text; nothing here parses them or checks that
	 * RAISEBEGIN precedes RAISEEND or that PUBLICITYBEGIN precedes PUBLICITYEND.
	 */
	private String RAISEBEGIN;
	private String RAISEEND;
	private String PUBLICITYBEGIN;
	private String PUBLICITYEND;
	private String LOTTERYDATE;
	private String MEMBERCODE;
	private String MEMBERNAME;
	/**
	 * BUYNUM is text, so a caller using it as a number must parse it and handle null or empty
	 * values.
	 */
	private String BUYNUM;

	public String getLSH() {
		return LSH;
	}

	public void setLSH(String lSH) {
		LSH = lSH;
	}

	public String getPRIZENAME() {
		return PRIZENAME;
	}

	public void setPRIZENAME(String pRIZENAME) {
		PRIZENAME = pRIZENAME;
	}

	public String getPRIZEMONEY() {
		return PRIZEMONEY;
	}

	public void setPRIZEMONEY(String pRIZEMONEY) {
		PRIZEMONEY = pRIZEMONEY;
	}

	public String getOPDATE() {
		return OPDATE;
	}

	public void setOPDATE(String oPDATE) {
		OPDATE = oPDATE;
	}

	public String getDESCRIPTIONS() {
		return DESCRIPTIONS;
	}

	public void setDESCRIPTIONS(String dESCRIPTIONS) {
		DESCRIPTIONS = dESCRIPTIONS;
	}

	public String getRAISEBEGIN() {
		return RAISEBEGIN;
	}

	public void setRAISEBEGIN(String rAISEBEGIN) {
		RAISEBEGIN = rAISEBEGIN;
	}

	public String getRAISEEND() {
		return RAISEEND;
	}

	public void setRAISEEND(String rAISEEND) {
		RAISEEND = rAISEEND;
	}

	public String getPUBLICITYBEGIN() {
		return PUBLICITYBEGIN;
	}

	public void setPUBLICITYBEGIN(String pUBLICITYBEGIN) {
		PUBLICITYBEGIN = pUBLICITYBEGIN;
	}

	public String getPUBLICITYEND() {
		return PUBLICITYEND;
	}

	public void setPUBLICITYEND(String pUBLICITYEND) {
		PUBLICITYEND = pUBLICITYEND;
	}

	public String getLOTTERYDATE() {
		return LOTTERYDATE;
	}

	public void setLOTTERYDATE(String lOTTERYDATE) {
		LOTTERYDATE = lOTTERYDATE;
	}

	public String getMEMBERCODE() {
		return MEMBERCODE;
	}

	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}

	public String getMEMBERNAME() {
		return MEMBERNAME;
	}

	public void setMEMBERNAME(String mEMBERNAME) {
		MEMBERNAME = mEMBERNAME;
	}

	public String getBUYNUM() {
		return BUYNUM;
	}

	public void setBUYNUM(String bUYNUM) {
		BUYNUM = bUYNUM;
	}

	

}

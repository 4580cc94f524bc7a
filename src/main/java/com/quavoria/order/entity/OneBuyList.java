/*
 * Holds one record of String properties with plain getters and setters, all starting null.
 * OneBuyDetail declares these same fields plus MEMBERNAME and BUYNUM without inheriting from this
 * class.
 */
package com.quavoria.order.entity;

public class OneBuyList extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String LSH;
	private String PRIZENAME;
	/**
	 * PRIZEMONEY is a String, so no numeric format is enforced; the setter stores any text,
	 * including empty or null, and the getter returns it unchanged.
	 */
	private String PRIZEMONEY;
	/**
	 * OPDATE and LOTTERYDATE are plain text with no format check, so callers comparing them must
	 * parse both first.
	 */
	private String OPDATE;
	private String DESCRIPTIONS;
	private String RAISEBEGIN;
	private String RAISEEND;
	private String PUBLICITYBEGIN;
	private String PUBLICITYEND;
	private String LOTTERYDATE;
	private String MEMBERCODE;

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

}

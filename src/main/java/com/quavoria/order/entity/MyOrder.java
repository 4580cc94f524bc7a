/*
 * Holds one order as String properties, each with a getter and setter that store and return the
 * value unchanged. Its field names are a subset of MerchantInfo's plus ISEVALUATE, which is the
 * only field here that starts with a value rather than null.
 */
package com.quavoria.order.entity;

public class MyOrder extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String MEMO;
	private String STATE;
	private String PHONE;
	private String SHOPID;
	private String CODE;
	/**
	 * PRICE and TRUEMONEY are two separate Strings; nothing here relates one to the other or
	 * parses either, so any comparison or sum is left to callers.
	 */
	private String PRICE;
	private String ORDERDATE;
	private String MEMBERCODE;
	/**
	 * ORDERSD, ORDERDATE, ARRIVEBEGIN and ARRIVEEND are plain text with no enforced format, and
	 * nothing here checks that ARRIVEBEGIN comes before ARRIVEEND.
	 */
	private String ORDERSD;
	private String TRUEMONEY;
	private String SOURCE;

	/**
	 * ORDERNO and CODE are stored separately; setting one leaves the other as it was.
	 */
	private String ORDERNO;
	private String BOXCODE;
	private String LXR;
	private String PERSONNUM;
	private String ARRIVEBEGIN;
	private String DELIVERYADDR;
	private String ARRIVEEND;
	private String PIC;
	/**
	 * Starts as "0", so a fresh instance reports "0" from getISEVALUATE until something overwrites
	 * it; the setter accepts any string, and passing null replaces the default with null.
	 */
	private String ISEVALUATE = "0";

	public String getISEVALUATE() {
		return ISEVALUATE;
	}

	public void setISEVALUATE(String iSEVALUATE) {
		ISEVALUATE = iSEVALUATE;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String lXR) {
		LXR = lXR;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getPERSONNUM() {
		return PERSONNUM;
	}

	public void setPERSONNUM(String pERSONNUM) {
		PERSONNUM = pERSONNUM;
	}

	public String getBOXCODE() {
		return BOXCODE;
	}

	public void setBOXCODE(String bOXCODE) {
		BOXCODE = bOXCODE;
	}

	public String getARRIVEBEGIN() {
		return ARRIVEBEGIN;
	}

	public void setARRIVEBEGIN(String aRRIVEBEGIN) {
		ARRIVEBEGIN = aRRIVEBEGIN;
	}

	public String getARRIVEEND() {
		return ARRIVEEND;
	}

	public void setARRIVEEND(String aRRIVEEND) {
		ARRIVEEND = aRRIVEEND;
	}

	public String getPRICE() {
		return PRICE;
	}

	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public String getORDERDATE() {
		return ORDERDATE;
	}

	public void setORDERDATE(String oRDERDATE) {
		ORDERDATE = oRDERDATE;
	}

	public String getMEMO() {
		return MEMO;
	}

	public void setMEMO(String mEMO) {
		MEMO = mEMO;
	}

	public String getMEMBERCODE() {
		return MEMBERCODE;
	}

	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}

	public String getTRUEMONEY() {
		return TRUEMONEY;
	}

	public void setTRUEMONEY(String tRUEMONEY) {
		TRUEMONEY = tRUEMONEY;
	}

	public String getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(String sHOPID) {
		SHOPID = sHOPID;
	}

	public String getORDERSD() {
		return ORDERSD;
	}

	public void setORDERSD(String oRDERSD) {
		ORDERSD = oRDERSD;
	}

	public String getDELIVERYADDR() {
		return DELIVERYADDR;
	}

	public void setDELIVERYADDR(String dELIVERYADDR) {
		DELIVERYADDR = dELIVERYADDR;
	}

	public String getSOURCE() {
		return SOURCE;
	}

	public void setSOURCE(String sOURCE) {
		SOURCE = sOURCE;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String pIC) {
		PIC = pIC;
	}
}

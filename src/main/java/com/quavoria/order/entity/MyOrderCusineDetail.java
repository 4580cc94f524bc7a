/*
 * Holds one line of an order as String properties with plain getters and setters, no checks and no
 * defaults. MyOrderDetail collects these lines in an ArrayList alongside one MerchantInfo.
 */
package com.quavoria.order.entity;

public class MyOrderCusineDetail extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String CODE;
	private String ORDERCODE;
	private String GOODCODE;
	private String GOODNAME;
	/**
	 * MEPRICE and MRPRICE are two independent strings; neither is derived from the other or
	 * multiplied by BUYNUM here, so any line total must be computed by the caller after parsing.
	 */
	private String MEPRICE;
	private String MRPRICE;
	/**
	 * BUYNUM is text, so a caller reading it as a count must parse it and handle null, empty or
	 * non-numeric values.
	 */
	private String BUYNUM;
	private String GOODPIC;
	private String MEMO;
	private String OPERATOR;
	private String ISADDMENU;
	private String GOODTYPE;

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getORDERCODE() {
		return ORDERCODE;
	}

	public void setORDERCODE(String oRDERCODE) {
		ORDERCODE = oRDERCODE;
	}

	public String getGOODCODE() {
		return GOODCODE;
	}

	public void setGOODCODE(String gOODCODE) {
		GOODCODE = gOODCODE;
	}

	public String getGOODNAME() {
		return GOODNAME;
	}

	public void setGOODNAME(String gOODNAME) {
		GOODNAME = gOODNAME;
	}

	public String getMEPRICE() {
		return MEPRICE;
	}

	public void setMEPRICE(String mEPRICE) {
		MEPRICE = mEPRICE;
	}

	public String getMRPRICE() {
		return MRPRICE;
	}

	public void setMRPRICE(String mRPRICE) {
		MRPRICE = mRPRICE;
	}

	public String getBUYNUM() {
		return BUYNUM;
	}

	public void setBUYNUM(String bUYNUM) {
		BUYNUM = bUYNUM;
	}

	public String getGOODPIC() {
		return GOODPIC;
	}

	public void setGOODPIC(String gOODPIC) {
		GOODPIC = gOODPIC;
	}

	public String getMEMO() {
		return MEMO;
	}

	public void setMEMO(String mEMO) {
		MEMO = mEMO;
	}

	public String getOPERATOR() {
		return OPERATOR;
	}

	public void setOPERATOR(String oPERATOR) {
		OPERATOR = oPERATOR;
	}

	public String getISADDMENU() {
		return ISADDMENU;
	}

	public void setISADDMENU(String iSADDMENU) {
		ISADDMENU = iSADDMENU;
	}

	public String getGOODTYPE() {
		return GOODTYPE;
	}

	public void setGOODTYPE(String gOODTYPE) {
		GOODTYPE = gOODTYPE;
	}
}

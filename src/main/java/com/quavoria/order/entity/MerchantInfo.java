/*
 * Holds one merchant record together with order-related values as plain String properties, each
 * with a getter and setter that store and return the value unchanged, with no checks or
 * conversion. Its fields include every field that MyOrder declares except ISEVALUATE, so the same
 * values can be carried by either class. MyOrderDetail pairs one instance with a list of
 * MyOrderCusineDetail lines. Under JavaBeans naming a getter such as getCALLNUM yields the
 * property name CALLNUM, because its first two letters are upper case, so property names equal
 * field names exactly.
 */
package com.quavoria.order.entity;

public class MerchantInfo extends BaseBean {
	/**
	 * If instances are Java-serialized, this fixed value keeps the stream identifier the same when
	 * fields are added or removed, and fields absent from an older stream are left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No field here has an initializer, so every property is null until its setter runs and
	 * readers must handle null for any value the source left out.
	 */
	private String CNAME;
	private String MEMO;
	private String STATE;
	/**
	 * PHONE1 and PHONE are separate fields with separate accessors; setting one never changes the
	 * other.
	 */
	private String PHONE1;
	private String PHONE;
	private String SHOPID;
	private String PIC;
	private String MAINCONTENT;
	private String CITYCODE;
	private String BOXCODE;
	private String SHOPNAME;
	private String ADDRESS;
	/**
	 * SHOPLONG and SHOPLAT are kept as text like every other field, so any arithmetic on them
	 * needs parsing by the caller, which must cope with empty or malformed strings.
	 */
	private String SHOPLONG;

	/**
	 * CODE, PRICE, ORDERDATE and others in this group share names with MyOrder fields, but the two
	 * classes are related only by both extending BaseBean, so a field renamed or added here is not
	 * renamed or added there.
	 */
	private String CODE;
	/**
	 * PRICE, TRUEMONEY and DISCOUNT are Strings, not numbers, so no rounding or format is imposed;
	 * whatever text is set is returned unchanged.
	 */
	private String PRICE;
	private String ORDERDATE;
	private String MEMBERCODE;
	private String ORDERSD;
	private String TRUEMONEY;
	private String SHOPLAT;

	private String TYPE;
	private String ORDERNO;
	private String AREACODE;
	private String SOURCE;
	private String LXR;
	private String STAR;
	private String CALLNUM;
	private String SEQ;
	private String DISCOUNT;
	private String ARRIVEBEGIN;
	private String PERSONNUM;
	private String RECOMMEND;
	private String TAKEAWAY;
	private String PREFERENTIAL;
	private String DELIVERYADDR;
	/**
	 * STATE1 is independent of STATE; each has its own field and accessor pair.
	 */
	private String STATE1;
	private String ARRIVEEND;
	/**
	 * DESKCARTEGORYCODE and CARTEGORYCODE use the same spelling as their accessor names, so any
	 * mapping keyed on property names must use this exact spelling.
	 */
	private String DESKCARTEGORYCODE;
	private String CARTEGORYCODE;
	private String LSH;

	public String getCALLNUM() {
		return CALLNUM;
	}

	/**
	 * Setters assign the argument directly, so null and empty strings are stored as given and
	 * returned as given by the matching getter.
	 */
	public void setCALLNUM(String cALLNUM) {
		CALLNUM = cALLNUM;
	}

	public String getCNAME() {
		return CNAME;
	}

	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}

	public String getDESKCARTEGORYCODE() {
		return DESKCARTEGORYCODE;
	}

	public void setDESKCARTEGORYCODE(String dESKCARTEGORYCODE) {
		DESKCARTEGORYCODE = dESKCARTEGORYCODE;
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

	public String getLSH() {
		return LSH;
	}

	public void setLSH(String lSH) {
		LSH = lSH;
	}

	public String getSHOPNAME() {
		return SHOPNAME;
	}

	public void setSHOPNAME(String sHOPNAME) {
		SHOPNAME = sHOPNAME;
	}

	public String getMAINCONTENT() {
		return MAINCONTENT;
	}

	public void setMAINCONTENT(String mAINCONTENT) {
		MAINCONTENT = mAINCONTENT;
	}

	public String getPHONE1() {
		return PHONE1;
	}

	public void setPHONE1(String pHONE1) {
		PHONE1 = pHONE1;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCARTEGORYCODE() {
		return CARTEGORYCODE;
	}

	public void setCARTEGORYCODE(String cARTEGORYCODE) {
		CARTEGORYCODE = cARTEGORYCODE;
	}

	public String getAREACODE() {
		return AREACODE;
	}

	public void setAREACODE(String aREACODE) {
		AREACODE = aREACODE;
	}

	public String getSTATE1() {
		return STATE1;
	}

	public void setSTATE1(String sTATE1) {
		STATE1 = sTATE1;
	}

	public String getSHOPLONG() {
		return SHOPLONG;
	}

	public void setSHOPLONG(String sHOPLONG) {
		SHOPLONG = sHOPLONG;
	}

	public String getSHOPLAT() {
		return SHOPLAT;
	}

	public void setSHOPLAT(String sHOPLAT) {
		SHOPLAT = sHOPLAT;
	}

	public String getSEQ() {
		return SEQ;
	}

	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String pIC) {
		PIC = pIC;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getRECOMMEND() {
		return RECOMMEND;
	}

	public void setRECOMMEND(String rECOMMEND) {
		RECOMMEND = rECOMMEND;
	}

	public String getSTAR() {
		return STAR;
	}

	public void setSTAR(String sTAR) {
		STAR = sTAR;
	}

	public String getPREFERENTIAL() {
		return PREFERENTIAL;
	}

	public void setPREFERENTIAL(String pREFERENTIAL) {
		PREFERENTIAL = pREFERENTIAL;
	}

	public String getTAKEAWAY() {
		return TAKEAWAY;
	}

	public void setTAKEAWAY(String tAKEAWAY) {
		TAKEAWAY = tAKEAWAY;
	}

	public String getCITYCODE() {
		return CITYCODE;
	}

	public void setCITYCODE(String cITYCODE) {
		CITYCODE = cITYCODE;
	}

	public String getDISCOUNT() {
		return DISCOUNT;
	}

	public void setDISCOUNT(String dISCOUNT) {
		DISCOUNT = dISCOUNT;
	}
}

/*
 * Holds one record of String properties with plain getters and setters that store and return
 * values unchanged; every field starts null.
 */
package com.quavoria.order.entity;

public class MyTuangou extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String GROUPLSH;
	private String LSH;
	private String PIC;
	private String GROUPBUYTITLE;// 团购标题
	private String GROUPBUYPRICE;// 团购价格
	private String ORDERNO;
	/**
	 * STATE and ORDERSTATE are separate fields; setting one leaves the other unchanged.
	 */
	private String STATE;
	private String ORDERSTATE;
	private String ISEVA;
	private String SHOPID;

	/**
	 * getGROUPBUYLSH and setGROUPBUYLSH read and write GROUPLSH, the same field as getGROUPLSH and
	 * setGROUPLSH, so a value set through either pair is returned by both getters; under JavaBeans
	 * naming this one field appears as two properties, GROUPBUYLSH and GROUPLSH.
	 */
	public String getGROUPBUYLSH() {
		return GROUPLSH;
	}

	public void setGROUPBUYLSH(String gROUPBUYLSH) {
		GROUPLSH = gROUPBUYLSH;
	}

	public String getLSH() {
		return LSH;
	}

	public void setLSH(String lSH) {
		LSH = lSH;
	}

	public String getPIC() {
		return PIC;
	}

	public void setPIC(String pIC) {
		PIC = pIC;
	}

	public String getGROUPBUYTITLE() {
		return GROUPBUYTITLE;
	}

	public void setGROUPBUYTITLE(String gROUPBUYTITLE) {
		GROUPBUYTITLE = gROUPBUYTITLE;
	}

	public String getGROUPBUYPRICE() {
		return GROUPBUYPRICE;
	}

	public void setGROUPBUYPRICE(String gROUPBUYPRICE) {
		GROUPBUYPRICE = gROUPBUYPRICE;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}

	public String getSTATE() {
		return STATE;
	}

	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public String getORDERSTATE() {
		return ORDERSTATE;
	}

	public void setORDERSTATE(String oRDERSTATE) {
		ORDERSTATE = oRDERSTATE;
	}

	public String getISEVA() {
		return ISEVA;
	}

	public void setISEVA(String iSEVA) {
		ISEVA = iSEVA;
	}

	public String getGROUPLSH() {
		return GROUPLSH;
	}

	public void setGROUPLSH(String gROUPLSH) {
		GROUPLSH = gROUPLSH;
	}

	public String getSHOPID() {
		return SHOPID;
	}

	public void setSHOPID(String sHOPID) {
		SHOPID = sHOPID;
	}
}

/*
 * Holds one cash-voucher line of an order as a flat record of text fields, each read and written
 * through a getter and setter pair that stores and returns the value unchanged. Nothing here
 * parses, validates or derives a value. Prices, quantities, dates and state codes all stay
 * strings, so any arithmetic or comparison is left to the caller. Fields may be set in any order,
 * and any of them stays null until its setter is called.
 */
package com.quavoria.order.entity;

public class OrderDetailCashCoupon extends BaseBean{
	/**
	 * Fixed at 1, so if BaseBean makes the class serializable, adding or removing fields does not
	 * change the serialization version that Java would otherwise compute.
	 */
	private static final long serialVersionUID = 1L;
	private String LSH;//		代金券订单流水
	/**
	 * Kept apart from LSH. Its accessors are getLsh1 and setLsh1, so under JavaBeans naming its
	 * property is lsh1, while the uppercase fields keep names such as LSH.
	 */
	private String lsh1;// 		代金券流水
	private String VOUCHERLSH;// 	代金券发放流水
	private String MEMBERCODE;//	用户列表的会员卡号
	private String ORDERLSH;//	订单的流水
	private String VOUCHERNO;//代金券编号
	private String VOUCHERTITLE;//	代金券名称
	/**
	 * Held as text like the other dates, with no format imposed here, so comparing it with
	 * VOUCHERBEGIN or VOUCHEREND requires the caller to parse all three.
	 */
	private String USEDATE;
	private String BACKSTATE;//	退款状态
	private String IMAGE;//代金券图片
	/**
	 * VOUCHERPRICE and BUYPRICE are both strings, so a saving such as 50 minus 45 can only be
	 * computed after parsing each one. Blank or non-numeric text is not rejected.
	 */
	private String VOUCHERPRICE;//	面值
	private String BUYPRICE;//	售价
	private String RULESREMIND;//	使用规则提醒
	private String VOUCHERBEGIN;
	private String VOUCHEREND;
	/**
	 * Several shop ids are joined into one string, so a membership test must split on commas
	 * rather than compare the whole value.
	 */
	private String SHOPID;//	适用商家编号，逗号分隔
	private String STATE;// 		状态
	private String RATE;
	private String CREATEDATE;//	创建时间
	private String BUYNUM;//  	购买商品数量

	public String getLSH() {
		return LSH;
	}
	public void setLSH(String lSH) {
		LSH = lSH;
	}
	public String getVOUCHERLSH() {
		return VOUCHERLSH;
	}
	public void setVOUCHERLSH(String vOUCHERLSH) {
		VOUCHERLSH = vOUCHERLSH;
	}
	public String getORDERLSH() {
		return ORDERLSH;
	}
	public void setORDERLSH(String oRDERLSH) {
		ORDERLSH = oRDERLSH;
	}
	public String getMEMBERCODE() {
		return MEMBERCODE;
	}
	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}
	public String getLsh1() {
		return lsh1;
	}
	public void setLsh1(String lsh1) {
		this.lsh1 = lsh1;
	}
	public String getVOUCHERNO() {
		return VOUCHERNO;
	}
	public void setVOUCHERNO(String vOUCHERNO) {
		VOUCHERNO = vOUCHERNO;
	}
	public String getVOUCHERTITLE() {
		return VOUCHERTITLE;
	}
	public void setVOUCHERTITLE(String vOUCHERTITLE) {
		VOUCHERTITLE = vOUCHERTITLE;
	}
	public String getVOUCHERPRICE() {
		return VOUCHERPRICE;
	}
	public void setVOUCHERPRICE(String vOUCHERPRICE) {
		VOUCHERPRICE = vOUCHERPRICE;
	}
	public String getBUYPRICE() {
		return BUYPRICE;
	}
	public void setBUYPRICE(String bUYPRICE) {
		BUYPRICE = bUYPRICE;
	}
	public String getRATE() {
		return RATE;
	}
	public void setRATE(String rATE) {
		RATE = rATE;
	}
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}
	public String getCREATEDATE() {
		return CREATEDATE;
	}
	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}
	public String getUSEDATE() {
		return USEDATE;
	}
	public void setUSEDATE(String uSEDATE) {
		USEDATE = uSEDATE;
	}
	public String getVOUCHERBEGIN() {
		return VOUCHERBEGIN;
	}
	public void setVOUCHERBEGIN(String vOUCHERBEGIN) {
		VOUCHERBEGIN = vOUCHERBEGIN;
	}

	public String getVOUCHEREND() {
		return VOUCHEREND;
	}
	public void setVOUCHEREND(String vOUCHEREND) {
		VOUCHEREND = vOUCHEREND;
	}
	
	public String getSHOPID() {
		return SHOPID;
	}
	public void setSHOPID(String sHOPID) {
		SHOPID = sHOPID;
	}
	public String getRULESREMIND() {
		return RULESREMIND;
	}
	public void setRULESREMIND(String rULESREMIND) {
		RULESREMIND = rULESREMIND;
	}
	public String getBACKSTATE() {
		return BACKSTATE;
	}
	public void setBACKSTATE(String bACKSTATE) {
		BACKSTATE = bACKSTATE;
	}
	public String getBUYNUM() {
		return BUYNUM;
	}
	public void setBUYNUM(String bUYNUM) {
		BUYNUM = bUYNUM;
	}
	public String getIMAGE() {
		return IMAGE;
	}
	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}
	
	
	

}

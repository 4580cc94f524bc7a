/*
 * Holds one merchant's listing as flat text fields: name and description, contact data, category
 * and area codes, map coordinates, images, rating, offers and city data. Each accessor pair stores
 * and returns its value unchanged. Coordinates, star rating, discount and ordering value therefore
 * all arrive as strings, and the caller must parse them before any distance, sort or price
 * arithmetic.
 */
package com.quavoria.order.entity;

public class ShopDetail extends BaseBean{

	private static final long serialVersionUID = 1L;
	private String SHOPNAME;//	商家名称
	private String MAINCONTENT;//	商家介绍
	private String LSH;//	编号
	private String PHONE;//	电话号码
	private String ADDRESS;//	地址
	/**
	 * Several category codes are joined by commas in one string, so a membership test must split
	 * it first rather than compare the whole value.
	 */
	private String CARTEGORYCODE;//	业务类型编号，逗号分隔
	private String AREACODE;//	行政区编号
	private String STATE;//	状态
	/**
	 * Longitude and latitude are separate strings. Both must be parsed, for example to double,
	 * before a distance can be computed, and a null in either leaves the shop without a usable
	 * position.
	 */
	private String SHOPLONG;//	坐标_经度
	private String SHOPLAT;//	坐标_纬度
	/**
	 * Stored as text, so a plain string sort puts 10 before 9; numeric ordering needs parsing.
	 */
	private String SEQ;//	序号
	private String PIC;//	商家LOGO
	private String PICTOP;//	商家首图
	private String TYPE;//	营业模式
	private String RECOMMEND;//	推荐
	private String STAR;//	星级
	private String PREFERENTIAL;//	优惠内容
	private String DISCOUNT;//	折扣
	private String TAKEAWAY;//	外卖
	private String CITYCODE ;//	城市编号
	private String CITYNAME ;//	城市名称
	private String CNAME ;//	行政区名称
	/**
	 * Held as a string rather than a boolean, so its true and false forms are whatever the setter
	 * receives.
	 */
	private String ISVALUE ;//	是否有促销信息
	/**
	 * Travels with the shop record as a plain value. Nothing here fills it from the clock, so it
	 * stays null until it is set.
	 */
	private String NOWDATE ;//	当前时间
	private String ORDERSD ;//	订单URL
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
	public String getSTATE() {
		return STATE;
	}
	public void setSTATE(String sTATE) {
		STATE = sTATE;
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
	public String getDISCOUNT() {
		return DISCOUNT;
	}
	public void setDISCOUNT(String dISCOUNT) {
		DISCOUNT = dISCOUNT;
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
	public String getCITYNAME() {
		return CITYNAME;
	}
	public void setCITYNAME(String cITYNAME) {
		CITYNAME = cITYNAME;
	}
	public String getCNAME() {
		return CNAME;
	}
	public void setCNAME(String cNAME) {
		CNAME = cNAME;
	}
	public String getISVALUE() {
		return ISVALUE;
	}
	public void setISVALUE(String iSVALUE) {
		ISVALUE = iSVALUE;
	}
	public String getNOWDATE() {
		return NOWDATE;
	}
	public void setNOWDATE(String nOWDATE) {
		NOWDATE = nOWDATE;
	}
	public String getORDERSD() {
		return ORDERSD;
	}
	public void setORDERSD(String oRDERSD) {
		ORDERSD = oRDERSD;
	}
	public String getPICTOP() {
		return PICTOP;
	}
	public void setPICTOP(String pICTOP) {
		PICTOP = pICTOP;
	}
	
	

}

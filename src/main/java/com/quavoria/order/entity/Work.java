/*
 * Describes one position entry with a code, a parent code, name, cover image, popularity,
 * recommendation flag and order, all kept as text behind plain accessors.
 */
package com.quavoria.order.entity;

public class Work extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String CODE;//职位编号
	/**
	 * Refers to another entry's CODE, which lets entries nest under one another. Nothing here
	 * checks that the referenced parent exists.
	 */
	private String PARENTCODE;//	父级编号
	private String PIC;//	封面图
	private String POSTNAME;//	名称
	private String HOT;//	热度
	private String RECOMMEND;//	推荐
	private String SEQ;//	顺序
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
	public String getPOSTNAME() {
		return POSTNAME;
	}
	public void setPOSTNAME(String pOSTNAME) {
		POSTNAME = pOSTNAME;
	}
	public String getHOT() {
		return HOT;
	}
	public void setHOT(String hOT) {
		HOT = hOT;
	}
	public String getRECOMMEND() {
		return RECOMMEND;
	}
	public void setRECOMMEND(String rECOMMEND) {
		RECOMMEND = rECOMMEND;
	}
	public String getPARENTCODE() {
		return PARENTCODE;
	}
	public void setPARENTCODE(String pARENTCODE) {
		PARENTCODE = pARENTCODE;
	}
	public String getSEQ() {
		return SEQ;
	}
	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}
	

}

/*
 * Pairs a position code with its comma-joined benefit list and an ordering value, all kept as
 * text. Callers split WELFARE on commas to get the individual benefits.
 */
package com.quavoria.order.entity;

public class Welfare extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String CODE;//职位编号
	private String WELFARE;//福利，逗号分隔
	private String SEQ;//排序
	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	public String getWELFARE() {
		return WELFARE;
	}
	public void setWELFARE(String wELFARE) {
		WELFARE = wELFARE;
	}
	public String getSEQ() {
		return SEQ;
	}
	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}
	
	
	

}

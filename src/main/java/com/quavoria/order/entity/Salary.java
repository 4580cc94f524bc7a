/*
 * Pairs an ordering value, a salary requirement and a position code, all kept as text. Because SEQ
 * is a string, sorting on it directly puts 10 before 9.
 */
package com.quavoria.order.entity;

public class Salary extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String SEQ;//顺序
	private String NEEDMONEY;//薪资要求
	private String CODE;//职位编码
	public String getSEQ() {
		return SEQ;
	}
	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}
	public String getNEEDMONEY() {
		return NEEDMONEY;
	}
	public void setNEEDMONEY(String nEEDMONEY) {
		NEEDMONEY = nEEDMONEY;
	}
	public String getCODE() {
		return CODE;
	}
	public void setCODE(String cODE) {
		CODE = cODE;
	}
	
	

}

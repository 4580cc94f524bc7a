/*
 * Holds three String values with plain getters and setters and no defaults.
 */
package com.quavoria.order.entity;

public class OneBuyNum extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other fields, buynum is lower case, so its JavaBeans property name is buynum, not
	 * BUYNUM.
	 */
	private String buynum;
	private String NEEDJF;
	private String JFNUM;

	public String getJFNUM() {
		return JFNUM;
	}

	public void setJFNUM(String jFNUM) {
		JFNUM = jFNUM;
	}

	public String getNEEDJF() {
		return NEEDJF;
	}

	public void setNEEDJF(String nEEDJF) {
		NEEDJF = nEEDJF;
	}

	public String getBuynum() {
		return buynum;
	}

	public void setBuynum(String buynum) {
		this.buynum = buynum;
	}

}

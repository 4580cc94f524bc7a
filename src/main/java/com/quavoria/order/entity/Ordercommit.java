/*
 * Carries three text values, ordername, res and callnum, through plain accessors with no checks;
 * each stays null until its setter is called.
 */
package com.quavoria.order.entity;

public class Ordercommit extends BaseBean{

	private static final long serialVersionUID = 1L;
	private String ordername;
	private String res;
	private String callnum;

	public String getOrdername() {
		return ordername;
	}

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public String getCallnum() {
		return callnum;
	}

	public void setCallnum(String callnum) {
		this.callnum = callnum;
	}

	
	
}

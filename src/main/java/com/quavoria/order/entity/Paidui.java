/*
 * Wraps a single queue-size value kept as text, so callers parse it before counting.
 */
package com.quavoria.order.entity;

public class Paidui extends BaseBean{
	private static final long serialVersionUID = 1L;
	private String LINESIZE;//排队人数

	public String getLINESIZE() {
		return LINESIZE;
	}

	public void setLINESIZE(String lINESIZE) {
		LINESIZE = lINESIZE;
	}
	
	
	

}

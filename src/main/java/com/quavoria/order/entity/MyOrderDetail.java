/*
 * Bundles a list of MyOrderCusineDetail lines with one MerchantInfo; both start null.
 */
package com.quavoria.order.entity;

import java.util.ArrayList;

public class MyOrderDetail extends BaseBean {
	private static final long serialVersionUID = 1L;

	private ArrayList<MyOrderCusineDetail> ORDER;
	private MerchantInfo SHOP;

	public ArrayList<MyOrderCusineDetail> getORDER() {
		return ORDER;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getORDER.
	 */
	public void setOrder(ArrayList<MyOrderCusineDetail> oRDER) {
		ORDER = oRDER;
	}

	public MerchantInfo getSHOP() {
		return SHOP;
	}

	public void setSHOP(MerchantInfo sHOP) {
		SHOP = sHOP;
	}

}

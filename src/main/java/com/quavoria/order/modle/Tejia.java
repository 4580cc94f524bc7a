/*
 * Holds no state; only a no-argument constructor exists.
 */
package com.quavoria.order.modle;

/**
 * 
 * 描述：特价商品信息
 * 
 */
public class Tejia {
	public Tejia() {
		super();
	}
}

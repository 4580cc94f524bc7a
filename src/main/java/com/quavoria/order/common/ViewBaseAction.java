/*
 * Declares a hide and show pair that implementers provide.
 */
package com.quavoria.order.common;

public interface ViewBaseAction
{

	public abstract void hide();

	public abstract void show();

}

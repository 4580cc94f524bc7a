/*
 * Pairs an arbitrary item with the name of the section it belongs to, and displays itself as that
 * item's text.
 */
package com.quavoria.order.view;

public class SectionListItem {
	public Object item;
	public String section;
	/**
	 * 构造
	 */
	public SectionListItem(Object item, String section) {
		this.item = item;
		this.section = section;
	}
	public Object getItem() {
		return item;
	}
	public String getSection() {
		return section;
	}
	/**
	 * get and set 
	 */
	public void setItem(Object item) {
		this.item = item;
	}
	public void setSection(String section) {
		this.section = section;
	}
	@Override
	public String toString(){
		// Delegates to the item, so a null item makes this throw NullPointerException.
		return item.toString();
	}
}

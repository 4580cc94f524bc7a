package com.quavoria.order.wheelview;

/**
 * Wheel adapter interface.
 */

public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
	// 接口的返回值，一般是指存放的集合元素个数
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    // 根据指定的个数返回集合中的值
	String getItem(int index);
    
    /**
     * Gets maximum item length. It is used to determine the wheel width.
     * If -1 is returned there will be used the default wheel width.
     * @return the maximum item length or -1
     */
    // 获取当前接口集合的最大长度，有指定返回值的接口，一般都会返回该集合的长度值给该接口，作为返回值
	int getMaximumLength();
}

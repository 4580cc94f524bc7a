package com.quavoria.order.wheelview;

/**
 * Wheel scrolled listener interface.
 */
// 拖轮被滚动的监听器
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    // 滚动开始时调用的方法
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    // 滚动结束时调用的方法
    void onScrollingFinished(WheelView wheel);
}

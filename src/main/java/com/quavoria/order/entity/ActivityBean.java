/*
 * Holds a state string and a name string, each set through its own setter, with no other logic.
 */
package com.quavoria.order.entity;

/**
 * 一元购活动列表的测试数据：活动名称和状态（1 进行中，2 已结束）
 */
public class ActivityBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String state;
    private String name;

    public void setState(String state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }
}

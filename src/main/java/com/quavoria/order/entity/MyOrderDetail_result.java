/*
 * Holds a status, a log and a single MyOrderDetail, not a list; only that object is exposed.
 */
package com.quavoria.order.entity;

/**
 * 订单详情接口返回的结果：data 为一个订单详情（菜品和商家）
 */
public class MyOrderDetail_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private MyOrderDetail data;

    public MyOrderDetail getData() {
        return data;
    }
}

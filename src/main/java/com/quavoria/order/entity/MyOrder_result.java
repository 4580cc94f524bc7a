/*
 * Holds a status, a log and a list of MyOrder; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 我的订单列表接口返回的结果
 */
public class MyOrder_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<MyOrder> data;

    public List<MyOrder> getData() {
        return data;
    }
}

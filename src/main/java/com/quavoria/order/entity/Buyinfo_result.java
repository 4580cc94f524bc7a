/*
 * Holds a status, a log and a list of Buyinfo; the status and the list have getters, the log does
 * not.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 支付信息接口返回的结果
 */
public class Buyinfo_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Buyinfo> data;

    public String getStatus() {
        return status;
    }

    public List<Buyinfo> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of Paidui; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 排队人数接口返回的结果
 */
public class Paidui_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Paidui> data;

    public List<Paidui> getData() {
        return data;
    }
}

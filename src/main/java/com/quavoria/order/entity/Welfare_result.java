/*
 * Holds a status, a log and a list of Welfare; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 福利列表接口返回的结果
 */
public class Welfare_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Welfare> data;

    public List<Welfare> getData() {
        return data;
    }
}

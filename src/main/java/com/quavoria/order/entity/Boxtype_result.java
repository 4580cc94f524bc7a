/*
 * Holds a status, a log and a list of Boxtype; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 包厢类型接口返回的结果
 */
public class Boxtype_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Boxtype> data;

    public List<Boxtype> getData() {
        return data;
    }
}

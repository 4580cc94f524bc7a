/*
 * Holds a status, a log and a list of Daijia; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 代驾司机列表接口返回的结果
 */
public class Daijia_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Daijia> data;

    public List<Daijia> getData() {
        return data;
    }
}

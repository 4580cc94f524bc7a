/*
 * Holds a status, a log and a list of Jiuyou; the log and the list have getters, the status does
 * not.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 附近酒友接口返回的结果
 */
public class Jiuyou_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Jiuyou> data;

    public String getLog() {
        return log;
    }

    public List<Jiuyou> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of Qiandao; the log and the list have getters, the status does
 * not.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 签到接口返回的结果
 */
public class Qiandao_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Qiandao> data;

    public String getLog() {
        return log;
    }

    public List<Qiandao> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of Banben entries, each of the three exposed through its own
 * getter, with no other logic.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 版本检测接口返回的结果
 */
public class Banben_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Banben> data;

    public String getStatus() {
        return status;
    }

    public String getLog() {
        return log;
    }

    public List<Banben> getData() {
        return data;
    }
}

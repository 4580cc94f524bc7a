/*
 * Holds just a status and a log, both readable through getters; this response carries no data
 * field.
 */
package com.quavoria.order.entity;

/**
 * 申请职位接口返回的结果：状态、失败时的说明
 */
public class CommitWork_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;

    public String getStatus() {
        return status;
    }

    public String getLog() {
        return log;
    }
}

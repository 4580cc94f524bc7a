/*
 * Holds three strings, a status, a log and a single data text rather than a list, each with its
 * own getter.
 */
package com.quavoria.order.entity;

/**
 * 撤单、改状态、评价等接口返回的结果：状态、说明，data 为接口返回的文字（如上传后的文件名）
 */
public class Chexiao_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private String data;

    public String getStatus() {
        return status;
    }

    public String getLog() {
        return log;
    }

    public String getData() {
        return data;
    }
}

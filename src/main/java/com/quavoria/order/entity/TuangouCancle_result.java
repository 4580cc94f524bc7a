/*
 * Holds a status, a log and a list of MyTuangou, but only the status has a getter.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 团购订单撤单接口返回的结果
 */
public class TuangouCancle_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<MyTuangou> data;

    public String getStatus() {
        return status;
    }
}

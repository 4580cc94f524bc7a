/*
 * Holds a status, a log and a list of MyTuangou; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 我的团购接口返回的结果
 */
public class MyTuangou_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<MyTuangou> data;

    public List<MyTuangou> getData() {
        return data;
    }
}

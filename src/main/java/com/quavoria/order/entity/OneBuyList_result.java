/*
 * Holds a status, a log and a list of OneBuyList; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 一元购活动列表接口返回的结果
 */
public class OneBuyList_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<OneBuyList> data;

    public List<OneBuyList> getData() {
        return data;
    }
}

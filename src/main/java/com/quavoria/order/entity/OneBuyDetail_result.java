/*
 * Holds a status, a log and a list of OneBuyDetail; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 一元购活动详情接口返回的结果
 */
public class OneBuyDetail_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<OneBuyDetail> data;

    public List<OneBuyDetail> getData() {
        return data;
    }
}

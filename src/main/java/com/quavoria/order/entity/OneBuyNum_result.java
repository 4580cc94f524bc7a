/*
 * Holds a status, a log and a list of OneBuyNum; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 已购份数、积分兑换信息接口返回的结果
 */
public class OneBuyNum_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<OneBuyNum> data;

    public List<OneBuyNum> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of Guaguainfo; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 刮刮卡中奖率和每次刮奖所需K币接口返回的结果
 */
public class Guaguainfo_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Guaguainfo> data;

    public List<Guaguainfo> getData() {
        return data;
    }
}

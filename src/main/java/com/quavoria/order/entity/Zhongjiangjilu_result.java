/*
 * Holds a status, a log and a list of Zhongjiang; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 中奖记录列表接口返回的结果
 */
public class Zhongjiangjilu_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Zhongjiang> data;

    public List<Zhongjiang> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of WorkTime; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 工作经验（工作年限）列表接口返回的结果
 */
public class WorkTime_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<WorkTime> data;

    public List<WorkTime> getData() {
        return data;
    }
}

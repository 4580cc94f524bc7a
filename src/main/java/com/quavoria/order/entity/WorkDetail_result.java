/*
 * Holds a status, a log and a list of WorkDetail; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 招聘职位详情接口返回的结果
 */
public class WorkDetail_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<WorkDetail> data;

    public List<WorkDetail> getData() {
        return data;
    }
}

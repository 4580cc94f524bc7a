/*
 * Holds a status, a log and a list of WorkExperience; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 会员工作经历列表接口返回的结果
 */
public class WorkExperience_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<WorkExperience> data;

    public List<WorkExperience> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of Education; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 学历列表接口返回的结果
 */
public class Education_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Education> data;

    public List<Education> getData() {
        return data;
    }
}

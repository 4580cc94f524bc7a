/*
 * Holds a status, a log and a list of Salary; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 期望薪资列表接口返回的结果
 */
public class Salary_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Salary> data;

    public List<Salary> getData() {
        return data;
    }
}

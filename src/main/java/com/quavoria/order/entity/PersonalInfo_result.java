/*
 * Holds a status, a log and a list of PersonalInfo entries, each of the three exposed through its
 * own getter.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 会员简历接口返回的结果
 */
public class PersonalInfo_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<PersonalInfo> data;

    public String getStatus() {
        return status;
    }

    public String getLog() {
        return log;
    }

    public List<PersonalInfo> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of OneBuyAttendMember; only the list is exposed, through
 * getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 一元购参与记录接口返回的结果
 */
public class OneBuyAttendMember_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<OneBuyAttendMember> data;

    public List<OneBuyAttendMember> getData() {
        return data;
    }
}

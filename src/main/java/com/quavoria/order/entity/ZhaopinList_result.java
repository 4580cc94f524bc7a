/*
 * Holds a status, a log and a list of Zhaopin; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 招聘职位列表接口返回的结果
 */
public class ZhaopinList_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Zhaopin> data;

    public List<Zhaopin> getData() {
        return data;
    }
}

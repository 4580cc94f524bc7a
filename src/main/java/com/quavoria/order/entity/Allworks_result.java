/*
 * Holds a status, a log and a list of Works; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 职位分类接口（全部岗位菜单）返回的结果，每个分类带其下的职位
 */
public class Allworks_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Works> data;

    public List<Works> getData() {
        return data;
    }
}

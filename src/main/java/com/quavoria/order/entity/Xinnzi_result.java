/*
 * Holds a status, a log and a list of Xinzi; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 薪资列表接口返回的结果
 */
public class Xinnzi_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Xinzi> data;

    public List<Xinzi> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of Kb; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 会员K币接口返回的结果
 */
public class Kbinfo_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Kb> data;

    public List<Kb> getData() {
        return data;
    }
}

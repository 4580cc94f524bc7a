/*
 * Holds a status, a log and a list of Ordercommit; the status and the list have getters, the log
 * does not.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 下单接口（预订、外卖、团购、代金券）返回的结果
 */
public class Ordercommit_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Ordercommit> data;

    public String getStatus() {
        return status;
    }

    public List<Ordercommit> getData() {
        return data;
    }
}

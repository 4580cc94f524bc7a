/*
 * Holds a status, a log and a list of Merchant; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 商家列表接口返回的结果
 */
public class Merchant_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Merchant> data;

    public List<Merchant> getData() {
        return data;
    }
}

/*
 * Holds a status, a log and a list of ShopDetail; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 商家详情接口返回的结果
 */
public class Shop_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<ShopDetail> data;

    public List<ShopDetail> getData() {
        return data;
    }
}

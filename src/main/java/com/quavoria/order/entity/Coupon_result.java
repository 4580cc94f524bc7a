/*
 * Holds a status, a log and a list of Coupon; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 订单使用的优惠券接口返回的结果
 */
public class Coupon_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Coupon> data;

    public List<Coupon> getData() {
        return data;
    }
}

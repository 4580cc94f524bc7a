/*
 * Holds a status, a log and a list of OrderDetailCashCoupon items; only the list is exposed,
 * through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 订单使用的代金券接口返回的结果
 */
public class CashCoupon_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<OrderDetailCashCoupon> data;

    public List<OrderDetailCashCoupon> getData() {
        return data;
    }
}

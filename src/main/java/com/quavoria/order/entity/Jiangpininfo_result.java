/*
 * Holds a status, a log and a list of Jiangpin; only the list is exposed, via getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 刮刮卡奖品接口返回的结果
 */
public class Jiangpininfo_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<Jiangpin> data;

    public List<Jiangpin> getData() {
        return data;
    }
}

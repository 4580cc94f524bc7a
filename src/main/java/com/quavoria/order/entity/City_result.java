/*
 * Holds a status, a log and a list of CityInfo entries, each of the three exposed through its own
 * getter.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 城市列表接口返回的结果
 */
public class City_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<CityInfo> data;

    public String getStatus() {
        return status;
    }

    public String getLog() {
        return log;
    }

    public List<CityInfo> getData() {
        return data;
    }
}

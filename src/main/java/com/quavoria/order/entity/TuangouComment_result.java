/*
 * Holds a status, a log and a list of TuangouComment; only the list is exposed, through getData.
 */
package com.quavoria.order.entity;

import java.util.List;

/**
 * 团购评论接口返回的结果
 */
public class TuangouComment_result extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String status;
    private String log;
    private List<TuangouComment> data;

    public List<TuangouComment> getData() {
        return data;
    }
}

/*
 * Wraps a single text value, JFNUM, with a getter and setter; it is null until set.
 */
package com.quavoria.order.entity;

/**
 * @Title: KB【开币】
 *         <p/>
 */
public class Kb extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String JFNUM;// 开币

    public String getJFNUM() {
        return JFNUM;
    }

    public void setJFNUM(String jFNUM) {
        JFNUM = jFNUM;
    }

}

/*
 * Carries three strings, MNAME, buynum and buydate, read-only through getters; the count and the
 * date are kept as text, not parsed.
 */
package com.quavoria.order.entity;

/**
 * 一元购的一条参与记录：会员名称、购买份数、购买时间
 */
public class OneBuyAttendMember extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String MNAME;
    private String buynum;
    private String buydate;

    public String getMNAME() {
        return MNAME;
    }

    public String getBuynum() {
        return buynum;
    }

    public String getBuydate() {
        return buydate;
    }
}

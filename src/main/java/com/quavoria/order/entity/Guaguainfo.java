/*
 * Holds two text values from a reply, ALLRATE and NEEDKB, stored and returned without parsing;
 * both are null until set.
 */
package com.quavoria.order.entity;

/**
 * @Title: Guaguainfo
 *         <p/>
 */
public class Guaguainfo extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String ALLRATE;// 总共中奖率
    private String NEEDKB;// 需要开币

    public String getALLRATE() {
        return ALLRATE;
    }

    public void setALLRATE(String aLLRATE) {
        ALLRATE = aLLRATE;
    }

    public String getNEEDKB() {
        return NEEDKB;
    }

    public void setNEEDKB(String nEEDKB) {
        NEEDKB = nEEDKB;
    }

}

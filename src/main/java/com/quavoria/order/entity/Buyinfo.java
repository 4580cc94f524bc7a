/*
 * Carries three strings, PARTNER, SELLER and RSA_PRIVATE, each exposed read-only through a getter;
 * nothing in the class sets them.
 */
package com.quavoria.order.entity;

/**
 * 商家的支付宝支付信息：合作者身份ID、卖家账号、商户私钥
 */
public class Buyinfo extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String PARTNER;
    private String SELLER;
    private String RSA_PRIVATE;

    public String getPARTNER() {
        return PARTNER;
    }

    public String getSELLER() {
        return SELLER;
    }

    public String getRSA_PRIVATE() {
        return RSA_PRIVATE;
    }
}

package com.quavoria.order.entity;

/**
 * The member signed in on this phone.
 */
public class MUser extends BaseBean {

    /**
     * Declares no fields of its own; only the version id.
     */
    private static final long serialVersionUID = 1L;
}

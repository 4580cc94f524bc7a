/*
 * Empty class that implements Serializable directly, not through BaseBean.
 */
package com.quavoria.order.entity;

import java.io.Serializable;

public class CuisineRecruit implements Serializable {

    private static final long serialVersionUID = 1L;
}

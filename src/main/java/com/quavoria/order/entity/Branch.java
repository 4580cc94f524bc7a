/*
 * Empty entity class with no fields or methods; it does not extend BaseBean.
 */
package com.quavoria.order.entity;

public class Branch {
}

/*
 * Declares an empty class Order with no fields, methods or declared superclass.
 */
package com.quavoria.order.entity;

public class Order {
}

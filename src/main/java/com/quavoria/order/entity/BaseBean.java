/*
 * Abstract Serializable parent of the entity beans; it declares no fields and no methods.
 */
package com.quavoria.order.entity;

import java.io.Serializable;

/**
 * javabean的父类，抽象类
 */
public abstract class BaseBean implements Serializable {

    private static final long serialVersionUID = -3228723769762271774L;
}

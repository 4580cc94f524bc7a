package com.quavoria.order.entity;

/*
 *  酒友
 */
public class DrinkFriend {
}

/*
 * Holds the single string Rst, read through getRst.
 */
package com.quavoria.order.entity;

/**
 * 签到结果：Rst 为 T 表示签到成功
 */
public class Qiandao extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String Rst;

	public String getRst() {
		return Rst;
	}
}

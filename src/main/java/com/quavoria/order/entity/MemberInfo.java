/*
 * Builds a member record from one JSONObject in the constructor and afterwards only exposes its
 * seven fields through getters.
 */
package com.quavoria.order.entity;

import org.json.JSONObject;

/**
 * 登录、注册接口返回的会员信息（会员表的 CODE、MNAME、MPWD 等字段）
 */
public class MemberInfo {

	private int code;
	private String username;
	private String password;
	private String address;
	private String mail;
	private String lastLogin;
	private String phone;

	/**
	 * optInt and optString do not throw for a missing key: a missing CODE becomes 0 and a missing
	 * text key the empty string, so a partial response still builds an object.
	 */
	public MemberInfo(JSONObject json) {
		code = json.optInt("CODE");
		username = json.optString("MNAME");
		password = json.optString("MPWD");
		address = json.optString("ADDRESS");
		mail = json.optString("MAIL");
		lastLogin = json.optString("LASTLOGIN");
		phone = json.optString("PHONE");
	}

	public int getCode() {
		return code;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getAddress() {
		return address;
	}

	public String getMail() {
		return mail;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public String getPhone() {
		return phone;
	}
}

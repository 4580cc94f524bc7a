/*
 * Static helpers that format a distance and check phone numbers and email addresses with regular
 * expressions.
 */
package com.quavoria.order.util;

import java.text.DecimalFormat;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 距离（米）显示为"850m"，一千米起显示为"1.2km"
	 */
	public static String getDistance(double meters) {
		if (meters < 1000) {
			// Truncates rather than rounds, so 999.9 gives "999m"; 1234 gives "1.2km".
			return (int) meters + "m";
		}
		return new DecimalFormat("0.0").format(meters / 1000) + "km";
	}

	/**
	 * 是否为手机号：1 开头的 11 位数字
	 */
	public static boolean isMobilePhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 是否为邮箱地址，如 name@mail.example
	 */
	public static boolean isEmail(String mail) {
		return mail != null && mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}

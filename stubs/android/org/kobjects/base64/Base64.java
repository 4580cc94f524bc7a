// A small replacement of kobjects' org.kobjects.base64.Base64, written for this project's
// callers (SettingActivity): hands on to java.util.Base64.
package org.kobjects.base64;

public class Base64 {
	/**
	 * Only encode is here; the kobjects class also offers decode.
	 */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}

/*
 * Small working replacement of PayResult from Alipay's demo (not served by a registry): it reads
 * the resultStatus and result parts of the string PayTask.pay answers,
 * "resultStatus={9000};memo={...};result={...}".
 */
package com.alipay.sdk.pay.demo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = part(rawResult, "resultStatus");
		result = part(rawResult, "result");
	}

	/** The text between the braces of name={...}; null when the part is missing. */
	private static String part(String rawResult, String name) {
		if (rawResult == null) {
			return null;
		}
		Matcher m = Pattern.compile("(^|;)" + name + "=\\{([^}]*)\\}").matcher(rawResult);
		return m.find() ? m.group(2) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

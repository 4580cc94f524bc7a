/*
 * Plain stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), a billing service that
 * cannot be reached here: no Alipay app and no account on this device, so every payment answers
 * unpaid (resultStatus 6001, the user left the payment) unless a test has set the answer with
 * answerWith.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** The resultStatus a test set; null answers unpaid. */
	private static String answer;

	/**
	 * The activity is ignored; the real PayTask uses it to open Alipay's payment screen.
	 */
	public PayTask(Activity activity) {
	}

	/** Answers in Alipay's form: resultStatus={..};memo={..};result={..}. */
	public String pay(String payInfo) {
		String status = answer == null ? "6001" : answer;
		if ("9000".equals(status)) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={" + status + "};memo={用户中途取消};result={}";
	}

	/** No Alipay account exists on this device. */
	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}

	/** For a test: the resultStatus the next payments answer (null: unpaid again). */
	public static void answerWith(String resultStatus) {
		answer = resultStatus;
	}
}

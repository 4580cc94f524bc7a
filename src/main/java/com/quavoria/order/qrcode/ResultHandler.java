/*
 * Wraps a parsed ZXing scan result and exposes its type and display text with carriage returns
 * stripped.
 */
package com.quavoria.order.qrcode;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ResultHandler {

	private ParsedResult result;

	public ResultHandler(ParsedResult result) {
		this.result = result;

	}

	public CharSequence getDisplayContents() {
		String contents = result.getDisplayResult();

		// Removing every "\r" turns "a\r\nb" into "a\nb".
		return contents.replace("\r", "");
	}

	public final ParsedResultType getType() {
		return result.getType();
	}
	
}

/*
 * Checks ResultHandler on results that ZXing's ResultParser makes from scanned QR text. Plain text
 * is shown with its carriage returns dropped and is typed TEXT, and an http address is typed URI.
 */
package com.quavoria.order.qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import org.junit.Test;

public class ResultHandlerTest {

	@Test
	public void showsAScannedTextWithoutCarriageReturnsAndItsType() {
		Result scanned = new Result("第一行\r\n第二行", null, null, BarcodeFormat.QR_CODE);
		ResultHandler handler = new ResultHandler(ResultParser.parseResult(scanned));
		// "\r\n" becomes "\n", so only the carriage return is removed.
		assertEquals("第一行\n第二行", handler.getDisplayContents().toString());
		assertEquals(ParsedResultType.TEXT, handler.getType());

		handler = new ResultHandler(ResultParser.parseResult(new Result("http://www.order-service.example/shop?id=3", null, null, BarcodeFormat.QR_CODE)));
		assertEquals(ParsedResultType.URI, handler.getType());
	}
}

/*
 * Serializable type whose JSON constructor reads no keys, so it holds no data.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

public class OriginalStock implements Serializable {

	private static final long serialVersionUID = 1L;

	public OriginalStock(JSONObject jsonObject) {
		super();
	}

}

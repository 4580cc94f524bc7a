/*
 * Checks that JSONUtil accepts text as an object or an array only when it has that shape, and
 * rejects text that is cut off.
 */
package com.quavoria.order.jsonparse;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JSONUtilTest {

	@Test
	public void tellsObjectsFromArraysAndBrokenText() {
		assertTrue(JSONUtil.isJsonObject("{\"status\":\"SUCCESS\"}"));
		assertFalse(JSONUtil.isJsonObject("[1,2]"));
		assertFalse(JSONUtil.isJsonObject("{\"status\":"));
		assertTrue(JSONUtil.isJsonArray("[{\"LSH\":1}]"));
		assertFalse(JSONUtil.isJsonArray("{\"status\":\"SUCCESS\"}"));
	}
}

/*
 * Calls NetWorkUtil.getResponse against the service that WebServiceStandIn starts once for the
 * class, then turns each answer into entity beans with ReflectUtil.copy. Tests cover the city list
 * and a version check: sending the current version gets ERROR with a log, and an older one gets
 * SUCCESS with a download entry. They also cover a call that reaches nothing and throws, and
 * nested beans and lists filled from their declared field types.
 */
package com.quavoria.order.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Banben_result;
import com.quavoria.order.entity.City_result;
import com.quavoria.order.entity.MyOrderDetail;
import com.quavoria.order.jsonparse.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;

import standin.WebServiceStandIn;

public class NetWorkUtilTest {

	@BeforeClass
	public static void startService() {
		// Started once for the whole class and shared by every test.
		WebServiceStandIn.start();
	}

	@Test
	public void theCityListComesBackAsBeans() throws Exception {
		String result = NetWorkUtil.getResponse(MethodName.GET_CITYLIST, new HashMap<String, Object>());
		City_result cities = (City_result) ReflectUtil.copy(City_result.class, new JSONObject(result));
		assertEquals("SUCCESS", cities.getStatus());
		// The count is compared with the service's own city rows, so the whole list must have come
		// back.
		assertEquals(WebServiceStandIn.rows("city").size(), cities.getData().size());
		assertEquals("北京", cities.getData().get(0).getCITYNAME());
		assertEquals("1", cities.getData().get(0).getISHOT());
		assertEquals(39.9042, cities.getData().get(0).getLatitude(), 1e-6);
	}

	@Test
	public void anErrorAnswerGivesStatusAndLog() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Sending the version the service itself holds makes it answer that nothing is newer.
		params.put("CVERSON", WebServiceStandIn.rows("version").get(0).getString("CVERSON"));
		Banben_result current = (Banben_result) ReflectUtil.copy(Banben_result.class,
				new JSONObject(NetWorkUtil.getResponse(MethodName.GET_BANBENJIANCE, params)));
		assertEquals("ERROR", current.getStatus());
		assertEquals("已是最新版本", current.getLog());
		assertNull(current.getData());

		params.put("CVERSON", "1.0");
		Banben_result update = (Banben_result) ReflectUtil.copy(Banben_result.class,
				new JSONObject(NetWorkUtil.getResponse(MethodName.GET_BANBENJIANCE, params)));
		assertEquals("SUCCESS", update.getStatus());
		assertEquals("http://www.order-service.example/apk/order.apk", update.getData().get(0).getCURL());
	}

	@Test
	public void aFailedCallThrowsForTheCallersCatch() {
		String port = System.getProperty("http.proxyPort");
		// Nothing listens on port 1, so getResponse must throw rather than return; finally
		// restores the port.
		System.setProperty("http.proxyPort", "1");
		try {
			NetWorkUtil.getResponse(MethodName.GET_CITYLIST, new HashMap<String, Object>());
			fail("a call that reached no service returned");
		} catch (Exception expected) {
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void nestedBeansAndListsAreFilledByTheirDeclaredTypes() throws Exception {
		MyOrderDetail detail = (MyOrderDetail) ReflectUtil.copy(MyOrderDetail.class, new JSONObject(
				"{\"ORDER\":[{\"CODE\":\"C1\"},{\"CODE\":\"C2\"}],\"SHOP\":{\"PHONE\":12345},\"OTHER\":1}"));
		assertEquals(2, detail.getORDER().size());
		assertEquals("C2", detail.getORDER().get(1).getCODE());
		assertEquals("12345", detail.getSHOP().getPHONE());
	}
}

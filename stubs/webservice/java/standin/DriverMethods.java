// The valet-driver methods of the web-service stand-in: the drivers of a city, or of every city.
package standin;

import java.util.Map;

import org.json.JSONObject;

final class DriverMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetDriverList", DriverMethods::driverList);
	}

	/**
	 * The drivers (table "driver") whose CITYCODE is the citycode sent, by CODE; every driver when
	 * the citycode is empty or absent, as the other list methods read an empty city.
	 */
	private static JSONObject driverList(Map<String, String> p) throws Exception {
		return WebServiceStandIn.success(WebServiceStandIn.sorted(WebServiceStandIn.filter(
				WebServiceStandIn.rows("driver"), "CITYCODE", p.get("citycode")), "CODE"));
	}
}

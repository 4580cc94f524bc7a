// The valet-driver methods of the web-service stand-in: the drivers of a city.
package standin;

import java.util.Map;

import org.json.JSONObject;

final class DriverMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetDriverList", DriverMethods::driverList);
	}

	/** The drivers (table "driver") whose CITYCODE is the citycode sent, by CODE. */
	private static JSONObject driverList(Map<String, String> p) throws Exception {
		String city = p.get("citycode");
		if (city == null || city.trim().isEmpty()) {
			return WebServiceStandIn.error("缺少参数citycode");
		}
		return WebServiceStandIn.success(WebServiceStandIn.sorted(
				WebServiceStandIn.filter(WebServiceStandIn.rows("driver"), "CITYCODE", city.trim()), "CODE"));
	}
}

// The web-service stand-in's methods for drink friends: the drinkers near a member in a city,
// nearest first. Table: friend (a member's place as last reported, with what the list shows of
// him); the asking member must be in the member table.
package standin;

import static standin.WebServiceStandIn.decimal;
import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.member;
import static standin.WebServiceStandIn.metres;
import static standin.WebServiceStandIn.number;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.sorted;
import static standin.WebServiceStandIn.success;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class FriendMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetFriendList", FriendMethods::friendList);
	}

	/**
	 * The drinkers of a city (CITYCODE; all cities without it) other than the member (MEMBERCODE),
	 * each with its DISTANCE in metres from LONGITUDE/DIMENSIONS (from the city's centre when the
	 * member sends no place), nearest first, at most NUM of them.
	 */
	private static JSONObject friendList(Map<String, String> p) throws Exception {
		String code = p.get("MEMBERCODE");
		if (member(code) == null) {
			return error("请先登录");
		}
		String city = p.get("CITYCODE");
		double lng = decimal(p.get("LONGITUDE"));
		double lat = decimal(p.get("DIMENSIONS"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject friend : filter(rows("friend"), "CITYCODE", city)) {
			if (friend.optString("MEMBERCODE").equals(code.trim())) {
				continue;
			}
			double fromLat = lat, fromLng = lng;
			if (lat == 0 && lng == 0) {
				List<JSONObject> centre = filter(rows("city"), "LSH", friend.optString("CITYCODE"));
				fromLat = centre.isEmpty() ? 0 : centre.get(0).optDouble("latitude", 0);
				fromLng = centre.isEmpty() ? 0 : centre.get(0).optDouble("longitude", 0);
			}
			JSONObject row = new JSONObject(friend.toString());
			row.put("DISTANCE", String.valueOf(Math.round(metres(fromLat, fromLng,
					friend.optDouble("DIMENSIONS", 0), friend.optDouble("LONGITUDE", 0)))));
			out.add(row);
		}
		if (out.isEmpty()) {
			return error("附近暂无酒友");
		}
		out = sorted(out, "DISTANCE");
		int num = number(p.get("NUM"), 0);
		return success(num > 0 && num < out.size() ? out.subList(0, num) : out);
	}

}

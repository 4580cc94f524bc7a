// The web-service stand-in's shop methods: shop lists filtered by area, cuisine, city and
// occasion, sorted and paged as asked; the area and cuisine lists of the filter bar; a shop's dishes.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class ShopMethods {
	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetShopList", ShopMethods::shopList);
		m.put("Pad_GetAreaList", ShopMethods::areaList);
		m.put("Pad_GetDishCartegoryList", ShopMethods::dishCategoryList);
		m.put("Pad_GetShopDish", ShopMethods::shopDish);
	}

	/**
	 * The shops of nearShops; seq 1 nearest first, 2 best rated, 3 most sold, else by SEQ; paged by
	 * pageIndex/pageCount.
	 */
	private static JSONObject shopList(Map<String, String> p) throws Exception {
		List<JSONObject> out = ordered(nearShops(p), p.get("seq"), "STAR");
		return WebServiceStandIn.success(WebServiceStandIn.page(out, p, "pageIndex", "pageCount"));
	}

	/**
	 * The open shops (STATE 1) of an area (areaID), a cuisine (disgCartegoryID), a city (cityid) and
	 * an occasion (typename: one of the letters of the shop's TYPENAME), each a copy with its
	 * distance mLong in metres from latitude/longitude (from its city's centre when the caller sends
	 * no location).
	 */
	static List<JSONObject> nearShops(Map<String, String> p) throws Exception {
		List<JSONObject> shops = WebServiceStandIn.filter(WebServiceStandIn.rows("shop"), "STATE", "1");
		shops = WebServiceStandIn.filter(shops, "AREACODE", p.get("areaID"));
		shops = WebServiceStandIn.filter(shops, "CARTEGORYCODE", p.get("disgCartegoryID"));
		shops = WebServiceStandIn.filter(shops, "CITYID", p.get("cityid"));
		String type = p.get("typename") == null ? "" : p.get("typename").trim();
		double lat = WebServiceStandIn.decimal(p.get("latitude"));
		double lng = WebServiceStandIn.decimal(p.get("longitude"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject shop : shops) {
			if (!type.isEmpty() && !shop.optString("TYPENAME").contains(type)) {
				continue;
			}
			JSONObject row = new JSONObject(shop.toString());
			double fromLat = lat, fromLng = lng;
			if (lat == 0 && lng == 0) {
				List<JSONObject> city = WebServiceStandIn.filter(WebServiceStandIn.rows("city"), "LSH",
						shop.optString("CITYID"));
				fromLat = city.isEmpty() ? 0 : city.get(0).optDouble("latitude", 0);
				fromLng = city.isEmpty() ? 0 : city.get(0).optDouble("longitude", 0);
			}
			row.put("mLong", String.valueOf(Math.round(WebServiceStandIn.metres(fromLat, fromLng,
					shop.optDouble("SHOPLAT", 0), shop.optDouble("SHOPLONG", 0)))));
			out.add(row);
		}
		return out;
	}

	/** The rows by seq: 1 nearest first (mLong), 2 highest rating field first, 3 most sold, else SEQ. */
	static List<JSONObject> ordered(List<JSONObject> out, String seq, String rating) {
		seq = seq == null ? "" : seq.trim();
		if (seq.equals("1")) {
			return WebServiceStandIn.sorted(out, "mLong");
		} else if (seq.equals("2")) {
			out.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble(rating, 0)).reversed());
			return out;
		} else if (seq.equals("3")) {
			out.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble("OrderCount", 0)).reversed());
			return out;
		}
		return WebServiceStandIn.sorted(out, "SEQ");
	}

	/** The areas of a city (citycode; all areas without it), by SEQ. */
	private static JSONObject areaList(Map<String, String> p) throws Exception {
		return WebServiceStandIn.success(WebServiceStandIn.sorted(
				WebServiceStandIn.filter(WebServiceStandIn.rows("area"), "CITYCODE", p.get("citycode")), "SEQ"));
	}

	/** All cuisines, by SEQ. */
	private static JSONObject dishCategoryList(Map<String, String> p) throws Exception {
		return WebServiceStandIn.success(WebServiceStandIn.sorted(WebServiceStandIn.rows("dish_category"), "SEQ"));
	}

	/** The dishes of a shop (shopid), of one cuisine when cartegory is sent, by SEQ. */
	private static JSONObject shopDish(Map<String, String> p) throws Exception {
		String shopId = p.get("shopid");
		if (shopId == null || shopId.trim().isEmpty()) {
			return WebServiceStandIn.error("缺少参数shopid");
		}
		if (WebServiceStandIn.filter(WebServiceStandIn.rows("shop"), "LSH", shopId.trim()).isEmpty()) {
			return WebServiceStandIn.error("商家不存在");
		}
		List<JSONObject> dishes = WebServiceStandIn.filter(WebServiceStandIn.rows("dish"), "SHOPID", shopId.trim());
		dishes = WebServiceStandIn.filter(dishes, "CARTEGORYCODE", p.get("cartegory"));
		return WebServiceStandIn.success(WebServiceStandIn.sorted(dishes, "SEQ"));
	}

}

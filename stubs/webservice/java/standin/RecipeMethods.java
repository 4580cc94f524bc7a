// The web-service stand-in's recipe methods: recipe types, the dishes of a type, and one dish with
// its main ingredients, auxiliary ingredients and seasonings, from the cook* tables.
package standin;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecipeMethods {
	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetCookCartegoryList", RecipeMethods::cartegoryList);
		m.put("Pad_GetCookDishesList", RecipeMethods::dishesList);
		m.put("Pad_GetCookDishesDetails", RecipeMethods::dishesDetails);
	}

	/** All recipe types, by SEQ. */
	private static JSONObject cartegoryList(Map<String, String> p) throws Exception {
		return WebServiceStandIn.success(WebServiceStandIn.sorted(WebServiceStandIn.rows("cookCartegory"), "SEQ"));
	}

	/** The dishes whose CARTEGORYCODE is the type asked for (cartegorycode). */
	private static JSONObject dishesList(Map<String, String> p) throws Exception {
		String type = p.get("cartegorycode");
		if (type == null || type.isEmpty()) {
			return WebServiceStandIn.error("缺少参数cartegorycode");
		}
		if (WebServiceStandIn.filter(WebServiceStandIn.rows("cookCartegory"), "CODE", type).isEmpty()) {
			return WebServiceStandIn.error("没有该菜谱分类");
		}
		return WebServiceStandIn.success(WebServiceStandIn.filter(WebServiceStandIn.rows("cookDishes"), "CARTEGORYCODE", type));
	}

	/**
	 * The dish whose CODE is asked for (code) in data, and beside it the three ingredient lists of
	 * its DISHESCODE.
	 */
	private static JSONObject dishesDetails(Map<String, String> p) throws Exception {
		String code = p.get("code");
		if (code == null || code.isEmpty()) {
			return WebServiceStandIn.error("缺少参数code");
		}
		List<JSONObject> dish = WebServiceStandIn.filter(WebServiceStandIn.rows("cookDishes"), "CODE", code);
		if (dish.isEmpty()) {
			return WebServiceStandIn.error("没有该菜品");
		}
		String dishes = dish.get(0).optString("DISHESCODE");
		return WebServiceStandIn.success(dish)
				.put("dataMainMaterList", materials("cookMainMater", dishes))
				.put("dataMixMaterList", materials("cookMixMater", dishes))
				.put("dataSpiceMaterList", materials("cookSpiceMater", dishes));
	}

	private static JSONArray materials(String table, String dishes) {
		return new JSONArray(WebServiceStandIn.filter(WebServiceStandIn.rows(table), "DISHESCODE", dishes));
	}
}

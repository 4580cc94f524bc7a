// The web-service stand-in's methods of the lists opened from the home page: the group buys and the
// take-away shops, filtered, sorted and paged like the shop list (ShopMethods.nearShops/ordered).
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class ListMethods {
	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetGroupBuyList", ListMethods::groupBuyList);
		m.put("Pad_GetTakeAwayShopList", ListMethods::takeAwayShopList);
	}

	/**
	 * The open group buys (STATE 1) of the shops that nearShops gives for the request, each its shop's
	 * row with the group buy's fields over it, EVALNUM its evaluations and Level their mean STEP;
	 * seq 1 nearest, 2 best rated (Level), 3 most sold, else by the group buy's SEQ; paged by
	 * pageIndex/pageCount.
	 */
	private static JSONObject groupBuyList(Map<String, String> p) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject shop : ShopMethods.nearShops(p)) {
			List<JSONObject> buys = WebServiceStandIn.filter(WebServiceStandIn.rows("groupBuy"), "SHOPID",
					shop.optString("LSH"));
			for (JSONObject buy : WebServiceStandIn.filter(buys, "STATE", "1")) {
				JSONObject row = new JSONObject(shop.toString());
				for (Iterator<String> it = buy.keys(); it.hasNext();) {
					String key = it.next();
					row.put(key, buy.get(key));
				}
				List<JSONObject> evals = WebServiceStandIn.filter(WebServiceStandIn.rows("groupEvaluation"),
						"GROUPBUYLSH", buy.optString("GROUPBUYLSH"));
				double steps = 0;
				for (JSONObject eval : evals) {
					steps += eval.optDouble("STEP", 0);
				}
				row.put("EVALNUM", String.valueOf(evals.size()));
				row.put("Level", String.valueOf(evals.isEmpty() ? 0 : Math.round(steps / evals.size())));
				out.add(row);
			}
		}
		out = ShopMethods.ordered(out, p.get("seq"), "Level");
		return WebServiceStandIn.success(WebServiceStandIn.page(out, p, "pageIndex", "pageCount"));
	}

	/**
	 * The shops that nearShops gives for the request and that deliver (their shopFeature row has
	 * TAKEAWAY 1, as the shop page and the take-away methods read it), sorted as the shop list (seq)
	 * and paged by pageIndex/pageCount.
	 */
	private static JSONObject takeAwayShopList(Map<String, String> p) throws Exception {
		List<JSONObject> takeAway = WebServiceStandIn.filter(WebServiceStandIn.rows("shopFeature"), "TAKEAWAY", "1");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject shop : ShopMethods.nearShops(p)) {
			if (!WebServiceStandIn.filter(takeAway, "SHOPID", shop.optString("LSH")).isEmpty()) {
				out.add(shop);
			}
		}
		out = ShopMethods.ordered(out, p.get("seq"), "STAR");
		return WebServiceStandIn.success(WebServiceStandIn.page(out, p, "pageIndex", "pageCount"));
	}
}

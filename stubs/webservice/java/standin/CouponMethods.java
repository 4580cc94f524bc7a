// The web-service stand-in's cash coupon (voucher) methods: the vouchers on sale, filtered by shop,
// cuisine and area; one voucher with its shop (buying one is Pad_AddVoucherOrder, in MainMethods).
// Table: voucher, read together with shop and city.
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.success;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class CouponMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetVoucherList", CouponMethods::voucherList);
		m.put("Pad_GetVoucherDetail", CouponMethods::voucherDetail);
	}

	/**
	 * The vouchers of a shop (shopid), of the shops of a cuisine (type) and of an area (city: the
	 * app sends the 商圈 picked in the filter bar under this name), each with its shop's name; all
	 * of them for empty values.
	 */
	private static JSONObject voucherList(Map<String, String> p) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject voucher : filter(rows("voucher"), "SHOPID", trim(p.get("shopid")))) {
			JSONObject shop = shop(voucher);
			if (matches(shop, "CARTEGORYCODE", p.get("type")) && matches(shop, "AREACODE", p.get("city"))) {
				out.add(withShop(voucher, shop));
			}
		}
		return success(out);
	}

	/** One voucher (LSH = voucherlsh) with its shop's name, phone, address and city. */
	private static JSONObject voucherDetail(Map<String, String> p) throws Exception {
		JSONObject voucher = voucher(p.get("voucherlsh"));
		if (voucher == null) {
			return error("代金券不存在");
		}
		JSONObject shop = shop(voucher);
		List<JSONObject> city = filter(rows("city"), "LSH", shop.optString("CITYID"));
		JSONObject row = withShop(voucher, shop).put("PHONE", shop.optString("PHONE"))
				.put("ADDRESS", shop.optString("ADDRESS"))
				.put("CITY", city.isEmpty() ? "" : city.get(0).optString("CITYNAME"));
		return success(List.of(row));
	}

	// ---- Helpers -----------------------------------------------------------------------------

	private static JSONObject voucher(String lsh) {
		String id = trim(lsh);
		if (id.isEmpty()) {
			return null;
		}
		List<JSONObject> list = filter(rows("voucher"), "LSH", id);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The voucher's shop (an empty row when the shop is gone). */
	private static JSONObject shop(JSONObject voucher) {
		List<JSONObject> list = filter(rows("shop"), "LSH", voucher.optString("SHOPID"));
		return list.isEmpty() ? new JSONObject() : list.get(0);
	}

	/** Whether the row's field equals the value; true for an empty value. */
	private static boolean matches(JSONObject row, String field, String value) {
		return trim(value).isEmpty() || trim(value).equals(row.optString(field));
	}

	private static JSONObject withShop(JSONObject voucher, JSONObject shop) throws Exception {
		return new JSONObject(voucher.toString()).put("SHOPNAME", shop.optString("SHOPNAME"));
	}

	private static String trim(String text) {
		return text == null ? "" : text.trim();
	}
}

// The web-service stand-in's methods for the member's own records: orders (list, detail, cancel,
// payment details, payment state), the coupons and cash coupons used on an order, evaluations of
// orders and group-buy orders with the comment lists that show them, my coupons, my cash coupons,
// how many coupons a shop takes, and my boxes. Tables: memberOrder, orderDish, electronicTicket,
// memberVoucher, shopPay, shopTicketRule, shopEvaluation, groupEvaluation, memberBox.
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.required;
import static standin.WebServiceStandIn.first;
import static standin.WebServiceStandIn.blank;
import static standin.WebServiceStandIn.now;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.insert;
import static standin.WebServiceStandIn.nextId;
import static standin.WebServiceStandIn.number;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.success;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class OrderMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetMemberOrderList", OrderMethods::memberOrderList);
		m.put("Pad_GetMemberOrderListByShopid", OrderMethods::memberOrderList);
		m.put("Pad_CancelOrder", OrderMethods::cancelOrder);
		m.put("Pad_GetShopPay", OrderMethods::shopPay);
		m.put("UpdateOrderState", OrderMethods::updateOrderState);
		m.put("Pad_GetMemberOrderDetails", OrderMethods::orderDetails);
		m.put("Pad_GetOrderDiscountList", OrderMethods::orderCoupons);
		m.put("Pad_GetOrderVoucherList", OrderMethods::orderVouchers);
		m.put("Pad_SetOrderEvaluation", OrderMethods::setOrderEvaluation);
		m.put("Pad_GetShopEvaluate", OrderMethods::shopEvaluations);
		m.put("Pad_GroupEvalAdd", OrderMethods::groupEvalAdd);
		m.put("Pad_GetGroupOrderEval", OrderMethods::groupEvaluations);
		m.put("Pad_GetElectronicketList", OrderMethods::myCoupons);
		m.put("Pad_MemberVoucherListByShopid", OrderMethods::myVouchers);
		m.put("Pad_GetOrderTicketUsedList", OrderMethods::shopTicketRule);
		m.put("Pad_GetMyBoxList", OrderMethods::myBoxes);
	}

	/** The member's orders, by state and source when given, and by shop (SHOPID) when given. */
	private static JSONObject memberOrderList(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		List<JSONObject> list = filter(rows("memberOrder"), "MEMBERCODE", member);
		list = filter(list, "STATE", p.get("state"));
		list = filter(list, "SOURCE", p.get("source"));
		return success(filter(list, "SHOPID", p.get("SHOPID")));
	}

	/** Cancels an unpaid order (CODE = orderCode): its state becomes 3, 已撤单. */
	private static JSONObject cancelOrder(Map<String, String> p) throws Exception {
		JSONObject order = first("memberOrder", "CODE", p.get("orderCode"));
		if (order == null) {
			return error("订单不存在");
		}
		if (!"0".equals(order.optString("STATE"))) {
			return error("只有未付款的订单可以撤单");
		}
		order.put("STATE", "3");
		return success(List.of());
	}

	/** The shop's Alipay details (partner, seller, private key). */
	private static JSONObject shopPay(Map<String, String> p) throws Exception {
		List<JSONObject> list = required(rows("shopPay"), "SHOPID", p.get("SHOPID"));
		return list.isEmpty() ? error("该商家暂未开通在线支付") : success(list);
	}

	/**
	 * The payment outcome of an order (orderType 0: an order of the memberOrder table, by ORDERNO;
	 * group-buy and cash-coupon orders, 1 and 2, in MainMethods):
	 * alipayState 1 moves an unpaid order to 1, 未消费; 0 leaves it unpaid.
	 */
	private static JSONObject updateOrderState(Map<String, String> p) throws Exception {
		if ("1".equals(p.get("orderType")) || "2".equals(p.get("orderType"))) {
			return MainMethods.updateOrderState(p);
		}
		if (!"0".equals(p.get("orderType"))) {
			return error("不支持的订单类型");
		}
		JSONObject order = first("memberOrder", "ORDERNO", p.get("orderCode"));
		if (order == null) {
			return error("订单不存在");
		}
		String paid = p.get("alipayState");
		if (!"0".equals(paid) && !"1".equals(paid)) {
			return error("支付状态错误");
		}
		if ("1".equals(paid) && "0".equals(order.optString("STATE"))) {
			order.put("STATE", "1");
		}
		order.put("ALIPAYSTATE", paid);
		return success(List.of());
	}

	/** One order (CODE = orderlsh): data holds its dishes (ORDER) and the order with its shop (SHOP). */
	private static JSONObject orderDetails(Map<String, String> p) throws Exception {
		JSONObject order = first("memberOrder", "CODE", p.get("orderlsh"));
		if (order == null) {
			return error("订单不存在");
		}
		JSONObject shop = new JSONObject(order.toString()).put("LSH", order.optString("SHOPID"));
		JSONObject detail = new JSONObject().put("ORDER", new JSONArray(filter(rows("orderDish"), "ORDERCODE",
				order.optString("CODE")))).put("SHOP", shop);
		return new JSONObject().put("status", "SUCCESS").put("data", detail);
	}

	/** The coupons used on an order (orderlsh). */
	private static JSONObject orderCoupons(Map<String, String> p) throws Exception {
		return success(required(rows("electronicTicket"), "ORDERLSH", p.get("orderlsh")));
	}

	/** The cash coupons used on an order (ORDERCODE). */
	private static JSONObject orderVouchers(Map<String, String> p) throws Exception {
		return success(required(rows("memberVoucher"), "ORDERLSH", p.get("ORDERCODE")));
	}

	/** Stores the member's evaluation of a consumed order, once per order, and marks it evaluated. */
	private static JSONObject setOrderEvaluation(Map<String, String> p) throws Exception {
		JSONObject order = first("memberOrder", "ORDERNO", p.get("ORDERNO"));
		if (order == null || !order.optString("MEMBERCODE").equals(p.get("MEMBERCODE"))) {
			return error("订单不存在");
		}
		if (blank(p.get("EVALUATE"))) {
			return error("请填写评价内容");
		}
		if (!"2".equals(order.optString("STATE"))) {
			return error("订单消费后才能评价");
		}
		if (first("shopEvaluation", "ORDERNO", p.get("ORDERNO")) != null) {
			return error("该订单已评价，不能重复评价");
		}
		insert("shopEvaluation", new JSONObject().put("CODE", nextId("shopEvaluation", "CODE"))
				.put("SHOPID", p.get("SHOPID")).put("ORDERNO", p.get("ORDERNO"))
				.put("MEMBERCODE", p.get("MEMBERCODE")).put("TRUENAME", order.optString("LXR"))
				.put("SETUP", p.get("SETUP")).put("SERVERSETUP", p.get("SERVERSETUP"))
				.put("EVALUATE", p.get("EVALUATE")).put("EVALUATEDETAILS", p.get("EVALUATEDETAILS"))
				.put("EVADATE", now()).put("ANSWERNOT", "0"));
		order.put("ISEVALUATE", "1");
		return success(List.of());
	}

	/** A shop's evaluations (shopid), newest first, the first topN when topN is over 0. */
	private static JSONObject shopEvaluations(Map<String, String> p) throws Exception {
		return success(newest(required(rows("shopEvaluation"), "SHOPID", p.get("shopid")), "CODE",
				number(p.get("topN"), 0)));
	}

	/** Stores the member's evaluation of a group-buy order (orderno), once per order. */
	private static JSONObject groupEvalAdd(Map<String, String> p) throws Exception {
		if (number(p.get("membercode"), 0) <= 0) {
			return error("请先登录");
		}
		if (blank(p.get("orderno")) || blank(p.get("groupbylsh"))) {
			return error("缺少团购订单号");
		}
		if (blank(p.get("evaluation"))) {
			return error("请填写评价内容");
		}
		if (first("groupEvaluation", "ORDERNO", p.get("orderno")) != null) {
			return error("该订单已评价，不能重复评价");
		}
		JSONObject member = first("memberOrder", "MEMBERCODE", p.get("membercode"));
		insert("groupEvaluation", new JSONObject().put("LSH", nextId("groupEvaluation", "LSH"))
				.put("GROUPBUYLSH", p.get("groupbylsh")).put("ORDERNO", p.get("orderno"))
				.put("MEMBERCODE", p.get("membercode")).put("STEP", p.get("setup"))
				.put("EVALUATION", p.get("evaluation")).put("EVALDATE", now())
				.put("TRUENAME", member == null ? "" : member.optString("LXR")));
		MainMethods.evaluated(p.get("orderno"));
		return success(List.of());
	}

	/** A group buy's evaluations (GROUPBUYLSH), newest first, the first NUM when NUM is over 0. */
	private static JSONObject groupEvaluations(Map<String, String> p) throws Exception {
		return success(newest(required(rows("groupEvaluation"), "GROUPBUYLSH", p.get("GROUPBUYLSH")), "LSH",
				number(p.get("NUM"), 0)));
	}

	/** The member's coupons, of one shop or all (SHOPID empty); type 0: usable (STATE 1), 1: used (STATE 2). */
	private static JSONObject myCoupons(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		String type = p.get("type");
		if (!"0".equals(type) && !"1".equals(type)) {
			return error("优惠券类型错误");
		}
		List<JSONObject> list = filter(rows("electronicTicket"), "MEMBERCODE", member);
		list = filter(list, "SHOPID", p.get("SHOPID"));
		return success(filter(list, "STATE", "0".equals(type) ? "1" : "2"));
	}

	/** The member's cash coupons, of one shop or all (SHOPID empty), by STATE (0 unused, 1 used). */
	private static JSONObject myVouchers(Map<String, String> p) throws Exception {
		String member = p.get("MEMBERCODE");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		List<JSONObject> list = filter(rows("memberVoucher"), "MEMBERCODE", member);
		list = filter(list, "SHOPID", p.get("SHOPID"));
		return success(filter(list, "STATE", p.get("STATE")));
	}

	/** How many coupons the shop (shopid) takes on one order. */
	private static JSONObject shopTicketRule(Map<String, String> p) throws Exception {
		List<JSONObject> list = required(rows("shopTicketRule"), "SHOPID", p.get("shopid"));
		return list.isEmpty() ? error("该商家暂无可用优惠券") : success(list);
	}

	/** The member's boxes. */
	private static JSONObject myBoxes(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		return success(filter(rows("memberBox"), "MEMBERCODE", member));
	}

	// ---- Helpers -----------------------------------------------------------------------------

	/** The rows by a numeric field, largest first, the first n when n is over 0. */
	private static List<JSONObject> newest(List<JSONObject> rows, String field, int n) {
		List<JSONObject> out = new ArrayList<>(rows);
		out.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble(field, 0)).reversed());
		return n > 0 && n < out.size() ? out.subList(0, n) : out;
	}

}

// The web-service stand-in's methods for the main screen cycle: logging in and registering, the
// daily sign-in, a shop's page (details, promotions, claiming a coupon, banners), booking a box
// (boxes by date and meal, box types, the queue), a shop's dish categories and take-away dishes,
// placing booking, take-away, group-buy and cash-coupon orders and their payment state, a group
// buy's detail and my group buys. Tables: member, shopFeature, shopActive, hdgg, shopDesk,
// deskCategory, shopDishCategory, groupBuy, groupBuyPack, memberGroupBuy, voucher, voucherOrder,
// and memberOrder, orderDish, electronicTicket, memberVoucher of the member's records.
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
import static standin.WebServiceStandIn.sorted;
import static standin.WebServiceStandIn.success;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class MainMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("LoginMemberInfo", MainMethods::login);
		m.put("Pad_MemberRegister", MainMethods::memberRegister);
		m.put("Pad_Signin", MainMethods::signIn);
		m.put("Pad_GetShopDeltial", MainMethods::shopDetail);
		m.put("Pad_GetActiveList", MainMethods::activeList);
		m.put("Pad_CreateElecNum", MainMethods::createTicket);
		m.put("Pad_GetHdggList", MainMethods::banners);
		m.put("Pad_GetDeskByShopid", MainMethods::desks);
		m.put("Pad_GetDeskCartegory", MainMethods::deskCategories);
		m.put("Pad_GetLineSize", MainMethods::lineSize);
		m.put("Pad_GetShopDishCartegory", MainMethods::dishCategories);
		m.put("Pad_GetTackOutDish", MainMethods::takeoutDishes);
		m.put("AddOrder", MainMethods::addOrder);
		m.put("Pad_SetTakeout", MainMethods::addTakeout);
		m.put("Pad_AddGroupOrder", MainMethods::addGroupOrder);
		m.put("Pad_AddVoucherOrder", MainMethods::addVoucherOrder);
		m.put("Pad_GetGroupBuyDetail", MainMethods::groupBuyDetail);
		m.put("Pad_GetMemberGroupBuy", MainMethods::memberGroupBuy);
		m.put("Pad_CancelGroupBuyOrder", MainMethods::cancelGroupBuy);
	}

	// ---- Members -----------------------------------------------------------------------------

	/** The member whose name (loginname) and password (pwd) match; the login time is kept. */
	private static JSONObject login(Map<String, String> p) throws Exception {
		JSONObject member = first("member", "MNAME", p.get("loginname"));
		if (member == null || !member.optString("MPWD").equals(p.get("pwd"))) {
			return error("用户名或密码错误");
		}
		member.put("LASTLOGIN", now());
		return success(List.of(member));
	}

	/** A new member (MNAME, MPWD, PHONE, SEX, CITYCODE, location); a taken name is refused. */
	private static JSONObject memberRegister(Map<String, String> p) throws Exception {
		String name = p.getOrDefault("MNAME", "").trim();
		if (name.isEmpty() || blank(p.get("MPWD"))) {
			return error("用户名和密码不能为空");
		}
		for (JSONObject row : rows("member")) {
			if (row.optString("MNAME").equalsIgnoreCase(name)) {
				return error("该用户名已被注册");
			}
		}
		JSONObject member = new JSONObject().put("CODE", nextId("member", "CODE")).put("MNAME", name)
				.put("MPWD", p.get("MPWD")).put("MAIL", "").put("PHONE", p.getOrDefault("PHONE", ""))
				.put("ADDRESS", "").put("REGDATE", now()).put("LASTLOGIN", now()).put("STATE", "1")
				.put("JFNUM", "0").put("SHOPID", "").put("BIRTHDAYGREET", "0").put("ABNORMALGREET", "0")
				.put("BIRTHDAY", "").put("SEX", p.getOrDefault("SEX", "1")).put("ISSIGNIN", "0")
				.put("TRUENAME", "").put("PIC", "").put("CITYCODE", p.getOrDefault("CITYCODE", ""))
				.put("LONGITUDE", p.getOrDefault("LONGITUDE", "")).put("DIMENSIONS", p.getOrDefault("DIMENSIONS", ""));
		return success(List.of(insert("member", member)));
	}

	/** The daily sign-in (MEMBERCODE): 10 points once a day; a second one the same day is refused. */
	private static JSONObject signIn(Map<String, String> p) throws Exception {
		JSONObject member = first("member", "CODE", p.get("MEMBERCODE"));
		if (member == null) {
			return error("会员不存在");
		}
		String today = LocalDate.now().toString();
		if (today.equals(member.optString("SIGNINDATE"))) {
			return error("今天已经签到过了，明天再来吧");
		}
		member.put("JFNUM", String.valueOf(number(member.optString("JFNUM"), 0) + 10));
		member.put("ISSIGNIN", "1").put("SIGNINDATE", today);
		return success(List.of(new JSONObject().put("Rst", "T")));
	}

	// ---- A shop's page -----------------------------------------------------------------------

	/**
	 * The shop (SHOPID) with its city and area names, what it offers (ISVALUE: boxes to book,
	 * TAKEAWAY: take-away, ORDERSD: the meal it books, PICTOP: its picture) and today (NOWDATE).
	 */
	private static JSONObject shopDetail(Map<String, String> p) throws Exception {
		JSONObject shop = first("shop", "LSH", p.get("SHOPID"));
		if (shop == null) {
			return error("商家不存在");
		}
		JSONObject row = new JSONObject(shop.toString());
		JSONObject feature = feature(shop.optString("LSH"));
		for (String field : new String[] { "ISVALUE", "TAKEAWAY", "ORDERSD", "PICTOP" }) {
			row.put(field, feature.optString(field));
		}
		JSONObject city = first("city", "LSH", shop.optString("CITYID"));
		JSONObject area = first("area", "LSH", shop.optString("AREACODE"));
		row.put("CITYCODE", shop.optString("CITYID")).put("CITYNAME", city == null ? "" : city.optString("CITYNAME"))
				.put("CNAME", area == null ? "" : area.optString("CNAME"))
				.put("NOWDATE", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
		return success(List.of(row));
	}

	/** The shop's (shopid) shown activities of a type (ACTIVETYPE = type), by SEQ. */
	private static JSONObject activeList(Map<String, String> p) throws Exception {
		List<JSONObject> list = filter(required(rows("shopActive"), "SHOPID", p.get("shopid")), "SHOWNOT", "0");
		return success(sorted(filter(list, "ACTIVETYPE", p.get("type")), "SEQ"));
	}

	/** Gives the member (membercode) a coupon of the activity (activelsh), one unused at a time. */
	private static JSONObject createTicket(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		JSONObject active = first("shopActive", "CODE", p.get("activelsh"));
		if (active == null) {
			return error("活动不存在");
		}
		for (JSONObject ticket : filter(rows("electronicTicket"), "MEMBERCODE", member)) {
			if (ticket.optString("ACTIONLSH").equals(active.optString("CODE")) && "1".equals(ticket.optString("STATE"))) {
				return error("您已领取过该优惠券，使用后才能再领");
			}
		}
		JSONObject shop = first("shop", "LSH", active.optString("SHOPID"));
		JSONObject ticket = new JSONObject().put("LSH", nextId("electronicTicket", "LSH")).put("MEMBERCODE", member)
				.put("ACTIONLSH", active.optString("CODE")).put("SHOPID", active.optString("SHOPID"))
				.put("SHOPNAME", shop == null ? "" : shop.optString("SHOPNAME")).put("TICKETNUM", "1")
				.put("YHTYPE", active.optString("YHTYPE")).put("RATE", active.optString("RATE")).put("STATE", "1")
				.put("STATENAME", "可使用").put("CREATEDATE", now()).put("TICKETBEGIN", active.optString("ACTIONBEGIN"))
				.put("TICKETEND", active.optString("ACTIONEND"));
		return success(List.of(insert("electronicTicket", ticket)));
	}

	/** The shown banners of the home page and the box pages, by SEQ. */
	private static JSONObject banners(Map<String, String> p) throws Exception {
		return success(sorted(filter(rows("hdgg"), "SHOWNOT", "0"), "SEQ"));
	}

	// ---- Booking -----------------------------------------------------------------------------

	/**
	 * The shop's (SHOPID) boxes, each with STATE 1 when an order holds it on the day (BEGINDATE)
	 * and meal (ORDERSD), else 0; only those of the state DESKSTATE when it is sent.
	 */
	private static JSONObject desks(Map<String, String> p) throws Exception {
		if (blank(p.get("SHOPID"))) {
			return error("缺少参数SHOPID");
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject desk : sorted(filter(rows("shopDesk"), "SHOPID", p.get("SHOPID")), "CODE")) {
			boolean booked = booked(desk.optString("CODE"), p.get("BEGINDATE"), p.get("ORDERSD"));
			out.add(new JSONObject(desk.toString()).put("STATE", booked ? "1" : "0"));
		}
		return success(filter(out, "STATE", p.get("DESKSTATE")));
	}

	/** The box types the shop (SHOPID) uses. */
	private static JSONObject deskCategories(Map<String, String> p) throws Exception {
		return success(filter(required(rows("deskCategory"), "SHOPID", p.get("SHOPID")), "USED", "1"));
	}

	/** How many orders wait for a box type (DESKCARTEGORYCODE) of the shop on a day and meal. */
	private static JSONObject lineSize(Map<String, String> p) throws Exception {
		if (blank(p.get("DESKCARTEGORYCODE"))) {
			return error("请选择包厢类型");
		}
		int n = queue(p.get("SHOPID"), p.get("DESKCARTEGORYCODE"), p.get("ARRIVEBEGIN"), p.get("ORDERSD"));
		return success(List.of(new JSONObject().put("LINESIZE", String.valueOf(n))));
	}

	/** The shop's (shopid) dish categories, by SEQ. */
	private static JSONObject dishCategories(Map<String, String> p) throws Exception {
		return success(sorted(required(rows("shopDishCategory"), "SHOPID", p.get("shopid")), "SEQ"));
	}

	/** The dishes on sale of a shop (shopid) that delivers, of one category (cartegory) when sent. */
	private static JSONObject takeoutDishes(Map<String, String> p) throws Exception {
		if (first("shop", "LSH", p.get("shopid")) == null) {
			return error("商家不存在");
		}
		if (!"1".equals(feature(p.get("shopid")).optString("TAKEAWAY"))) {
			return error("该商家暂不提供外卖");
		}
		List<JSONObject> dishes = filter(filter(rows("dish"), "SHOPID", p.get("shopid")), "STATE", "1");
		return success(sorted(filter(dishes, "CARTEGORYCODE", p.get("cartegory")), "SEQ"));
	}

	// ---- Orders ------------------------------------------------------------------------------

	/**
	 * A booking (AddOrder) of the member (sMembercode) at a shop (sShopId): a box (sBoxcode) free on
	 * the day and meal, or a box type (cartegory), which puts the order in its queue (CALLNUM); its
	 * dishes (orderdetailxml), the coupons (discountxml) and cash coupons (voucherxml) it uses.
	 * Answers the order's number (res), a name for the payment (ordername) and the queue number.
	 */
	private static JSONObject addOrder(Map<String, String> p) throws Exception {
		JSONObject shop = first("shop", "LSH", p.get("sShopId"));
		String member = p.get("sMembercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		if (shop == null) {
			return error("商家不存在");
		}
		JSONObject order = newOrder(p, shop, "1").put("PERSONNUM", p.getOrDefault("sPersonNum", ""))
				.put("ARRIVEEND", p.getOrDefault("sArriveTimeEnd", ""));
		String callnum = "";
		if (!blank(p.get("sBoxcode"))) {
			JSONObject desk = first("shopDesk", "CODE", p.get("sBoxcode"));
			if (desk == null || !desk.optString("SHOPID").equals(shop.optString("LSH"))) {
				return error("包厢不存在");
			}
			if (booked(desk.optString("CODE"), p.get("sArriveTimeBegin"), p.get("ordersd"))) {
				return error("该包厢已被预订，请选择其他包厢");
			}
			order.put("DESKCODE", desk.optString("CODE")).put("BOXCODE", desk.optString("BOXNAME"));
		} else if (!blank(p.get("cartegory"))) {
			JSONObject type = first("deskCategory", "CODE", p.get("cartegory"));
			if (type == null || !type.optString("SHOPID").equals(shop.optString("LSH"))) {
				return error("包厢类型不存在");
			}
			callnum = String.valueOf(queue(shop.optString("LSH"), type.optString("CODE"), p.get("sArriveTimeBegin"),
					p.get("ordersd")) + 1);
			order.put("DESKCARTEGORYCODE", type.optString("CODE")).put("CNAME", type.optString("CNAME"))
					.put("CALLNUM", callnum);
		} else {
			return error("请选择包厢");
		}
		return placed(order, p, callnum);
	}

	/** A take-away order (Pad_SetTakeout): like a booking, without a box, delivered to address. */
	private static JSONObject addTakeout(Map<String, String> p) throws Exception {
		JSONObject shop = first("shop", "LSH", p.get("sShopId"));
		if (number(p.get("sMembercode"), 0) <= 0) {
			return error("请先登录");
		}
		if (shop == null) {
			return error("商家不存在");
		}
		if (!"1".equals(feature(shop.optString("LSH")).optString("TAKEAWAY"))) {
			return error("该商家暂不提供外卖");
		}
		if (blank(p.get("address"))) {
			return error("请填写送餐地址");
		}
		if (items(p.get("orderdetailxml"), "GOODCODE").isEmpty()) {
			return error("请选择菜品");
		}
		return placed(newOrder(p, shop, "5").put("DELIVERYADDR", p.get("address")), p, "");
	}

	/** Buys a group buy (groupbuylsh) for the member (membercode): an unpaid group-buy order. */
	private static JSONObject addGroupOrder(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		JSONObject group = first("groupBuy", "GROUPBUYLSH", p.get("groupbuylsh"));
		if (group == null) {
			return error("团购不存在");
		}
		String lsh = nextId("memberGroupBuy", "LSH");
		JSONObject order = new JSONObject().put("LSH", lsh).put("ORDERNO", orderNo(lsh)).put("MEMBERCODE", member)
				.put("GROUPLSH", group.optString("GROUPBUYLSH")).put("SHOPID", group.optString("SHOPID"))
				.put("GROUPBUYTITLE", group.optString("GROUPBUYTITLE"))
				.put("GROUPBUYPRICE", group.optString("GROUPBUYPRICE")).put("PIC", group.optString("PIC"))
				.put("BUYPRICE", money(p.get("buyprice"))).put("STATE", "0").put("ORDERSTATE", "0").put("ISEVA", "0")
				.put("BEGINDATE", p.getOrDefault("begindate", "")).put("ENDDATE", p.getOrDefault("enddate", ""))
				.put("ORDERDATE", now());
		insert("memberGroupBuy", order);
		return success(List.of(new JSONObject().put("ordername", group.optString("GROUPBUYTITLE"))
				.put("res", order.getString("ORDERNO"))));
	}

	/** Buys a cash coupon (voucherlsh) for the member (membercode): an unpaid voucher order. */
	private static JSONObject addVoucherOrder(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		JSONObject voucher = first("voucher", "LSH", p.get("voucherlsh"));
		if (voucher == null) {
			return error("代金券不存在");
		}
		String lsh = nextId("voucherOrder", "LSH");
		insert("voucherOrder", new JSONObject().put("LSH", lsh).put("ORDERNO", orderNo(lsh)).put("MEMBERCODE", member)
				.put("VOUCHERLSH", voucher.optString("LSH")).put("SHOPID", voucher.optString("SHOPID"))
				.put("BUYPRICE", voucher.optString("BUYPRICE")).put("PAYSTATE", "0").put("ORDERDATE", now()));
		return success(List.of(new JSONObject().put("ordername", voucher.optString("VOUCHERTITLE"))
				.put("res", orderNo(lsh))));
	}

	/**
	 * The payment outcome (UpdateOrderState) of a group-buy order (orderType 1) or a cash-coupon
	 * order (orderType 2), by ORDERNO (orderCode): alipayState 1 pays it (a paid cash coupon becomes
	 * one of the member's cash coupons); 0 leaves it unpaid.
	 */
	static JSONObject updateOrderState(Map<String, String> p) throws Exception {
		boolean group = "1".equals(p.get("orderType"));
		JSONObject order = first(group ? "memberGroupBuy" : "voucherOrder", "ORDERNO", p.get("orderCode"));
		if (order == null) {
			return error("订单不存在");
		}
		String paid = p.get("alipayState");
		if (!"0".equals(paid) && !"1".equals(paid)) {
			return error("支付状态错误");
		}
		String state = group ? "ORDERSTATE" : "PAYSTATE";
		if ("1".equals(paid) && "0".equals(order.optString(state))) {
			order.put(state, "1");
			if (!group) {
				JSONObject voucher = first("voucher", "LSH", order.optString("VOUCHERLSH"));
				JSONObject shop = first("shop", "LSH", voucher.optString("SHOPID"));
				String lsh = nextId("memberVoucher", "LSH");
				insert("memberVoucher", new JSONObject().put("LSH", lsh).put("VOUCHERNO", String.valueOf(5000 + number(lsh, 0)))
						.put("MEMBERCODE", order.optString("MEMBERCODE")).put("SHOPID", voucher.optString("SHOPID"))
						.put("SHOPNAME", shop == null ? "" : shop.optString("SHOPNAME"))
						.put("VOUCHERTITLE", voucher.optString("VOUCHERTITLE"))
						.put("VOUCHERPRICE", voucher.optString("VOUCHERPRICE")).put("BUYPRICE", voucher.optString("BUYPRICE"))
						.put("STATE", "0").put("BACKSTATE", "0").put("BUYNUM", "1").put("CREATEDATE", now())
						.put("VOUCHERBEGIN", voucher.optString("VOUCHERBEGIN")).put("VOUCHEREND", voucher.optString("VOUCHEREND"))
						.put("RULESREMIND", voucher.optString("RULESREMIND"))
						.put("VOUCHERORDERLSH", nextId("memberVoucher", "VOUCHERORDERLSH")).put("IMAGE", voucher.optString("IMAGE")));
			}
		}
		order.put("ALIPAYSTATE", paid);
		return success(List.of());
	}

	// ---- Group buys --------------------------------------------------------------------------

	/** A group buy (groupbuylsh) with its shop (data) and what it holds (dataPackList). */
	private static JSONObject groupBuyDetail(Map<String, String> p) throws Exception {
		JSONObject group = first("groupBuy", "GROUPBUYLSH", p.get("groupbuylsh"));
		if (group == null) {
			return error("团购不存在");
		}
		JSONObject shop = first("shop", "LSH", group.optString("SHOPID"));
		JSONObject row = new JSONObject(shop == null ? "{}" : shop.toString());
		for (Iterator<String> it = group.keys(); it.hasNext();) {
			String field = it.next();
			row.put(field, group.get(field));
		}
		JSONArray packs = new JSONArray(sorted(filter(rows("groupBuyPack"), "GROUPBUYLSH", group.optString("GROUPBUYLSH")), "LSH"));
		return success(List.of(row)).put("dataPackList", packs);
	}

	/**
	 * The member's (membercode) group-buy orders, not cancelled, of one shop when shopid is sent,
	 * newest first; state 2 unpaid, 3 paid and not used, 4 used and not evaluated, else all.
	 */
	private static JSONObject memberGroupBuy(Map<String, String> p) throws Exception {
		String member = p.get("membercode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject order : filter(filter(rows("memberGroupBuy"), "MEMBERCODE", member), "SHOPID", p.get("shopid"))) {
			String paid = order.optString("ORDERSTATE"), used = order.optString("STATE");
			boolean shown;
			switch (p.getOrDefault("state", "")) {
			case "2":
				shown = paid.equals("0");
				break;
			case "3":
				shown = paid.equals("1") && used.equals("0");
				break;
			case "4":
				shown = used.equals("1") && order.optString("ISEVA").equals("0");
				break;
			default:
				shown = true;
			}
			if (shown && !paid.equals("2")) {
				out.add(order);
			}
		}
		out.sort(Comparator.comparingDouble((JSONObject row) -> row.optDouble("LSH", 0)).reversed());
		return success(out);
	}

	/** Cancels an unpaid group-buy order (LSH = ORDERCODE): its ORDERSTATE becomes 2. */
	private static JSONObject cancelGroupBuy(Map<String, String> p) throws Exception {
		JSONObject order = first("memberGroupBuy", "LSH", p.get("ORDERCODE"));
		if (order == null) {
			return error("订单不存在");
		}
		if (!"0".equals(order.optString("ORDERSTATE"))) {
			return error("只有未付款的团购可以撤单");
		}
		order.put("ORDERSTATE", "2");
		return success(List.of());
	}

	/** Marks the member's group-buy order (orderno) evaluated. */
	static void evaluated(String orderNo) throws Exception {
		JSONObject order = first("memberGroupBuy", "ORDERNO", orderNo);
		if (order != null) {
			order.put("ISEVA", "1");
		}
	}

	// ---- Helpers -----------------------------------------------------------------------------

	/** The memberOrder row of a booking or take-away order, its fields from the request. */
	private static JSONObject newOrder(Map<String, String> p, JSONObject shop, String source) throws Exception {
		String code = nextId("memberOrder", "CODE");
		return new JSONObject().put("CODE", code).put("ORDERNO", orderNo(code)).put("MEMBERCODE", p.get("sMembercode"))
				.put("SHOPID", shop.optString("LSH")).put("SHOPNAME", shop.optString("SHOPNAME"))
				.put("ADDRESS", shop.optString("ADDRESS")).put("PHONE1", shop.optString("PHONE"))
				.put("LXR", p.getOrDefault("sLxr", "")).put("PHONE", p.getOrDefault("sPhone", "")).put("STATE", "0")
				.put("SOURCE", source).put("ISEVALUATE", "0").put("PRICE", money(p.get("sPrice")))
				.put("TRUEMONEY", money(p.get("sTrueMoney"))).put("ORDERDATE", now())
				.put("ARRIVEBEGIN", p.getOrDefault("sArriveTimeBegin", "")).put("ORDERSD", p.getOrDefault("ordersd", ""))
				.put("MEMO", p.getOrDefault("sMemo", "")).put("PIC", shop.optString("PIC"));
	}

	/** Stores the order with its dishes, marks the coupons and cash coupons it uses, answers it. */
	private static JSONObject placed(JSONObject order, Map<String, String> p, String callnum) throws Exception {
		String code = order.getString("CODE");
		String member = order.getString("MEMBERCODE");
		insert("memberOrder", order);
		for (Map<String, String> dish : items(p.get("orderdetailxml"), "GOODCODE")) {
			insert("orderDish", new JSONObject().put("CODE", nextId("orderDish", "CODE")).put("ORDERCODE", code)
					.put("GOODCODE", dish.get("GOODCODE")).put("GOODNAME", dish.get("GOODNAME"))
					.put("MEPRICE", dish.get("MEPRICE")).put("MRPRICE", dish.get("MRPRICE"))
					.put("BUYNUM", dish.get("BUYNUM")).put("GOODPIC", dish.get("GOODPIC")));
		}
		for (Map<String, String> used : items(p.get("discountxml"), "TICKLSH")) {
			JSONObject ticket = first("electronicTicket", "LSH", used.get("TICKLSH"));
			if (ticket != null && ticket.optString("MEMBERCODE").equals(member)) {
				ticket.put("STATE", "2").put("STATENAME", "已用").put("USEDATE", now()).put("ORDERLSH", code);
			}
		}
		for (Map<String, String> used : items(p.get("voucherxml"), "LSH")) {
			JSONObject voucher = first("memberVoucher", "VOUCHERORDERLSH", used.get("LSH"));
			if (voucher != null && voucher.optString("MEMBERCODE").equals(member)) {
				voucher.put("STATE", "1").put("USEDATE", now()).put("ORDERLSH", code);
			}
		}
		return success(List.of(new JSONObject().put("ordername", order.getString("SHOPNAME") + "订单")
				.put("res", order.getString("ORDERNO")).put("callnum", callnum)));
	}

	/** The <DATALIST> entries of the app's order XML, each by its field names. */
	private static List<Map<String, String>> items(String xml, String key) {
		List<Map<String, String>> out = new ArrayList<>();
		Matcher item = Pattern.compile("<DATALIST>(.*?)</DATALIST>", Pattern.DOTALL).matcher(xml == null ? "" : xml);
		while (item.find()) {
			Map<String, String> fields = new HashMap<>();
			Matcher field = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL).matcher(item.group(1));
			while (field.find()) {
				fields.put(field.group(1), field.group(2));
			}
			if (!blank(fields.get(key))) {
				out.add(fields);
			}
		}
		return out;
	}

	/** Whether an order not cancelled holds the box (DESKCODE) on the day and meal. */
	private static boolean booked(String desk, String date, String meal) {
		for (JSONObject order : filter(rows("memberOrder"), "DESKCODE", desk)) {
			if (!"3".equals(order.optString("STATE")) && sameDay(order.optString("ARRIVEBEGIN"), date)
					&& order.optString("ORDERSD").equals(meal == null ? "" : meal.trim())) {
				return true;
			}
		}
		return false;
	}

	/** The orders not cancelled that wait for a box type of the shop on the day and meal. */
	private static int queue(String shop, String type, String date, String meal) {
		int n = 0;
		for (JSONObject order : filter(filter(rows("memberOrder"), "SHOPID", shop), "DESKCARTEGORYCODE", type)) {
			if (!"3".equals(order.optString("STATE")) && sameDay(order.optString("ARRIVEBEGIN"), date)
					&& order.optString("ORDERSD").equals(meal == null ? "" : meal.trim())) {
				n++;
			}
		}
		return n;
	}

	/** Whether two dates ("2026/5/14", "2026-05-14 11:30", ...) fall on the same day. */
	private static boolean sameDay(String a, String b) {
		LocalDate x = day(a), y = day(b);
		return x != null && x.equals(y);
	}

	private static LocalDate day(String text) {
		Matcher m = Pattern.compile("(\\d{4})[/-](\\d{1,2})[/-](\\d{1,2})").matcher(text == null ? "" : text);
		return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3))) : null;
	}

	/** What the shop offers; all "0" (and lunch) for a shop without a row. */
	private static JSONObject feature(String shop) throws Exception {
		JSONObject row = first("shopFeature", "SHOPID", shop);
		return row != null ? row
				: new JSONObject().put("ISVALUE", "0").put("TAKEAWAY", "0").put("ORDERSD", "1").put("PICTOP", "");
	}

	private static String orderNo(String id) {
		return LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%03d", number(id, 0));
	}

	private static String money(String text) {
		try {
			return String.format("%.2f", Double.parseDouble(text.trim()));
		} catch (RuntimeException e) {
			return "0.00";
		}
	}

}

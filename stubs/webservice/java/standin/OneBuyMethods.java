// The web-service stand-in's methods for the one-yuan draws: the draws by state, one draw with the
// shares bought, who joined (by member name), the shares bought so far, the member's points and
// the points a share costs, and joining a draw (paid by Alipay or with points). Tables: prize,
// prizeBuy, memberJf, prizeJfRule. A draw is ended once it has a LOTTERYDATE; its raise ends
// (RAISEEND) when all its shares (PRIZEMONEY) are bought, and it is drawn then: a winner among its
// buyers, each share one chance.
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.now;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.insert;
import static standin.WebServiceStandIn.nextId;
import static standin.WebServiceStandIn.number;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.success;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONObject;

final class OneBuyMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetYYPrizeList", OneBuyMethods::prizeList);
		m.put("Pad_GetPrizeDetails", OneBuyMethods::prizeDetails);
		m.put("Pad_GetPrizeBuyList", OneBuyMethods::prizeBuyList);
		m.put("Pad_GetPrizeBuyNum", OneBuyMethods::prizeBuyNum);
		m.put("Pad_GetJfAndMemberTotalJf", OneBuyMethods::memberJf);
		m.put("Pad_InsertBuyMember", OneBuyMethods::insertBuyMember);
	}

	/** The draws of a type: 0 all, 1 running (not drawn yet), 2 ended (drawn). */
	private static JSONObject prizeList(Map<String, String> p) throws Exception {
		String type = p.get("type");
		if ("0".equals(type)) {
			return success(rows("prize"));
		}
		if (!"1".equals(type) && !"2".equals(type)) {
			return error("活动类型错误");
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject prize : rows("prize")) {
			if (prize.has("LOTTERYDATE") == "2".equals(type)) {
				out.add(prize);
			}
		}
		return success(out);
	}

	/** One draw (lsh) with the shares bought so far (BUYNUM). */
	private static JSONObject prizeDetails(Map<String, String> p) throws Exception {
		JSONObject prize = prize(p.get("lsh"));
		if (prize == null) {
			return error("活动不存在");
		}
		return success(List.of(new JSONObject(prize.toString()).put("BUYNUM", String.valueOf(bought(prize)))));
	}

	/** Who joined a draw (lsh), those whose name holds mname when it is given. */
	private static JSONObject prizeBuyList(Map<String, String> p) throws Exception {
		JSONObject prize = prize(p.get("lsh"));
		if (prize == null) {
			return error("活动不存在");
		}
		String name = p.get("mname") == null ? "" : p.get("mname").trim();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject buy : filter(rows("prizeBuy"), "PRIZELSH", prize.optString("LSH"))) {
			if (buy.optString("MNAME").contains(name)) {
				out.add(buy);
			}
		}
		return success(out);
	}

	/** The shares of a draw (lsh) bought so far. */
	private static JSONObject prizeBuyNum(Map<String, String> p) throws Exception {
		JSONObject prize = prize(p.get("lsh"));
		if (prize == null) {
			return error("活动不存在");
		}
		return success(List.of(new JSONObject().put("buynum", String.valueOf(bought(prize)))));
	}

	/** The member's points (JFNUM) and the points one share costs (NEEDJF). */
	private static JSONObject memberJf(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("membercode"));
		if (member == null) {
			return error("请先登录");
		}
		return success(List.of(new JSONObject().put("NEEDJF", needJf()).put("JFNUM", member.optString("JFNUM"))));
	}

	/**
	 * The member (memberlsh) joins a draw (prizelsh) with moneynum shares, paid by Alipay (type 0)
	 * or with points (type 1, NEEDJF points a share, taken from the member's points).
	 */
	private static JSONObject insertBuyMember(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("memberlsh"));
		if (member == null) {
			return error("请先登录");
		}
		JSONObject prize = prize(p.get("prizelsh"));
		if (prize == null) {
			return error("活动不存在");
		}
		if (prize.has("RAISEEND") || prize.has("LOTTERYDATE")) {
			return error("该活动已结束");
		}
		int shares = number(p.get("moneynum"), 0);
		if (shares < 1) {
			return error("购买份数错误");
		}
		int left = number(prize.optString("PRIZEMONEY"), 0) - bought(prize);
		if (shares > left) {
			return error("剩余份数不足，只剩" + left + "份");
		}
		String type = p.get("type");
		if ("1".equals(type)) {
			int points = number(member.optString("JFNUM"), 0);
			int need = shares * number(needJf(), 0);
			if (points < need) {
				return error("积分不足，需要" + need + "积分");
			}
			member.put("JFNUM", String.valueOf(points - need));
		} else if (!"0".equals(type)) {
			return error("支付方式错误");
		}
		String now = now();
		insert("prizeBuy", new JSONObject().put("LSH", nextId("prizeBuy", "LSH"))
				.put("PRIZELSH", prize.optString("LSH")).put("MEMBERCODE", member.optString("MEMBERCODE"))
				.put("MNAME", member.optString("MNAME")).put("buynum", String.valueOf(shares))
				.put("buydate", now).put("TYPE", type));
		if (shares == left) {
			prize.put("RAISEEND", now.substring(0, 10)).put("LOTTERYDATE", now.substring(0, 10));
			int ticket = ThreadLocalRandom.current().nextInt(bought(prize));
			for (JSONObject buy : filter(rows("prizeBuy"), "PRIZELSH", prize.optString("LSH"))) {
				ticket -= number(buy.optString("buynum"), 0);
				if (ticket < 0) {
					prize.put("MEMBERCODE", buy.optString("MEMBERCODE")).put("MEMBERNAME", buy.optString("MNAME"));
					break;
				}
			}
		}
		return success(List.of());
	}

	// ---- Helpers -----------------------------------------------------------------------------

	private static JSONObject prize(String lsh) {
		List<JSONObject> list = lsh == null || lsh.isEmpty() ? List.of() : filter(rows("prize"), "LSH", lsh);
		return list.isEmpty() ? null : list.get(0);
	}

	private static JSONObject member(String code) {
		List<JSONObject> list = number(code, 0) <= 0 ? List.of() : filter(rows("memberJf"), "MEMBERCODE", code);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The shares of the draw bought so far. */
	private static int bought(JSONObject prize) {
		int sum = 0;
		for (JSONObject buy : filter(rows("prizeBuy"), "PRIZELSH", prize.optString("LSH"))) {
			sum += number(buy.optString("buynum"), 0);
		}
		return sum;
	}

	private static String needJf() {
		return rows("prizeJfRule").get(0).optString("NEEDJF");
	}
}

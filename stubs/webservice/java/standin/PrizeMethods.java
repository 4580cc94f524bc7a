// The web-service stand-in's methods for the scratch card and the prize records: the card's win
// rate and the K币 one scratch costs, the member's K币 (JFNUM of the member table) and taking them
// off, drawing a prize among those still in stock (each item left equally likely), recording a
// win (which uses up one item of the prize) and the member's wins, newest first, by page.
// Tables: scratchRate, scratchPrize, winPrizer, member.
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.now;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.insert;
import static standin.WebServiceStandIn.member;
import static standin.WebServiceStandIn.nextId;
import static standin.WebServiceStandIn.number;
import static standin.WebServiceStandIn.page;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.sorted;
import static standin.WebServiceStandIn.success;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

final class PrizeMethods {

	private static final Random RANDOM = new Random();

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetPrizeRate", PrizeMethods::prizeRate);
		m.put("Pad_GetMemberKb", PrizeMethods::memberKb);
		m.put("Pad_UpdateMemberKb", PrizeMethods::updateMemberKb);
		m.put("Pad_GetPrize", PrizeMethods::prize);
		m.put("Pad_InsertWinPrizer", PrizeMethods::insertWinPrizer);
		m.put("Pad_GetPrizeList", PrizeMethods::prizeList);
	}

	/** The card's win rate (ALLRATE) and the K币 one scratch costs (NEEDKB). */
	private static JSONObject prizeRate(Map<String, String> p) throws Exception {
		return success(rows("scratchRate"));
	}

	/** The member's (membercode) K币 as JFNUM. */
	private static JSONObject memberKb(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("membercode"));
		if (member == null) {
			return error("请先登录");
		}
		return success(List.of(new JSONObject().put("JFNUM", member.optString("JFNUM", "0"))));
	}

	/** Takes needjf K币 off the member (membercode); refused when he has fewer. */
	private static JSONObject updateMemberKb(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("membercode"));
		if (member == null) {
			return error("请先登录");
		}
		int need = number(p.get("needjf"), -1);
		if (need < 0) {
			return error("扣除的K币数有误");
		}
		int kb = number(member.optString("JFNUM"), 0);
		if (kb < need) {
			return error("K币不足");
		}
		member.put("JFNUM", String.valueOf(kb - need));
		return success(List.of(new JSONObject().put("JFNUM", member.optString("JFNUM"))));
	}

	/** One prize drawn among those with items left (SETUP more than USED); none when all are gone. */
	private static JSONObject prize(Map<String, String> p) throws Exception {
		int left = 0;
		for (JSONObject prize : rows("scratchPrize")) {
			left += left(prize);
		}
		if (left <= 0) {
			return success(Collections.emptyList());
		}
		int pick = RANDOM.nextInt(left);
		for (JSONObject prize : rows("scratchPrize")) {
			pick -= left(prize);
			if (pick < 0) {
				return success(List.of(prize));
			}
		}
		return success(Collections.emptyList());
	}

	/**
	 * Records that the member (membercode) won the prize (prizelsh), with the contact person, phone
	 * and address given; one item of the prize is used up.
	 */
	private static JSONObject insertWinPrizer(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("membercode"));
		if (member == null) {
			return error("请先登录");
		}
		String lsh = p.get("prizelsh");
		List<JSONObject> prizes = lsh == null || lsh.isEmpty() ? List.of() : filter(rows("scratchPrize"), "LSH", lsh);
		if (prizes.isEmpty()) {
			return error("奖品不存在");
		}
		JSONObject prize = prizes.get(0);
		if (left(prize) <= 0) {
			return error("奖品已发完");
		}
		prize.put("USED", String.valueOf(number(prize.optString("USED"), 0) + 1));
		String now = now();
		JSONObject win = insert("winPrizer", new JSONObject().put("LSH", nextId("winPrizer", "LSH"))
				.put("MEMBERCODE", member.optString("CODE")).put("WINDATE", now)
				.put("CONNPERSON", p.getOrDefault("connperson", "")).put("PHONE", p.getOrDefault("phone", ""))
				.put("ADDRESS", p.getOrDefault("address", "")).put("DRAWNOT", "0").put("DRAWDATE", "")
				.put("PRIZELSH", prize.optString("LSH")).put("PRIZENAME", prize.optString("PRIZENAME")));
		return success(List.of(win));
	}

	/** The member's (MEMBERCODE) wins, newest first, page PAGEINDEX of PAGESIZE rows. */
	private static JSONObject prizeList(Map<String, String> p) throws Exception {
		if (member(p.get("MEMBERCODE")) == null) {
			return error("请先登录");
		}
		List<JSONObject> wins = sorted(filter(rows("winPrizer"), "MEMBERCODE", p.get("MEMBERCODE")), "LSH");
		Collections.reverse(wins);
		return success(page(wins, p, "PAGEINDEX", "PAGESIZE"));
	}

	// ---- Helpers -----------------------------------------------------------------------------

	/** The items of a prize not given out yet. */
	private static int left(JSONObject prize) {
		return Math.max(0, number(prize.optString("SETUP"), 0) - number(prize.optString("USED"), 0));
	}
}

// The web-service stand-in's recruitment methods: the hot and recommended positions, the positions
// of a group (the job list's position filter), the welfare list, the jobs shops post (listed by the
// filters, one job's detail) and a member applying for a job.
// Tables: talentGroup and needMoney (with the resume methods), education, area, city, shop, member,
// memberTalent (read), welfare, talentPost, talentApply (written).
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.first;
import static standin.WebServiceStandIn.now;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.insert;
import static standin.WebServiceStandIn.member;
import static standin.WebServiceStandIn.nextId;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.sorted;
import static standin.WebServiceStandIn.success;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class RecruitMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetHotPost", p -> success(positionsFlagged("HOT")));
		m.put("Pad_GetRecommendPost", p -> success(positionsFlagged("RECOMMEND")));
		m.put("Pad_GetAllPostMenu", RecruitMethods::allPostMenu);
		m.put("Pad_GetWelfare", p -> success(sorted(rows("welfare"), "SEQ")));
		m.put("Pad_GetTalentPostList", RecruitMethods::talentPostList);
		m.put("Pad_GetPostDetails", RecruitMethods::postDetails);
		m.put("Pad_SetTalent", RecruitMethods::setTalent);
	}

	/** The positions (rows under a group) whose flag is "1", group by group, each group by SEQ. */
	private static List<JSONObject> positionsFlagged(String flag) {
		return sorted(sorted(filter(positions(), flag, "1"), "SEQ"), "PARENTCODE");
	}

	/** The positions of the group parentcode, by SEQ; all positions when it is empty. */
	private static JSONObject allPostMenu(Map<String, String> p) throws Exception {
		String parent = p.get("parentcode");
		if (parent != null && !parent.isEmpty() && filter(filter(rows("talentGroup"), "PARENTCODE", "0"), "CODE",
				parent).isEmpty()) {
			return error("岗位分类不存在");
		}
		return success(sorted(sorted(filter(positions(), "PARENTCODE", parent), "SEQ"), "PARENTCODE"));
	}

	/**
	 * The jobs of a group (FIRSTCODE), a position (POSTCODE), a salary (NEEDMONEY) and an area
	 * (AREACODE), whose position name holds POSTNAME and whose welfare holds each code of WELFARE
	 * (comma separated); an empty parameter filters nothing. Newest first.
	 */
	private static JSONObject talentPostList(Map<String, String> p) throws Exception {
		List<JSONObject> posts = rows("talentPost");
		posts = filter(posts, "FIRSTCODE", p.get("FIRSTCODE"));
		posts = filter(posts, "POSTCODE", p.get("POSTCODE"));
		posts = filter(posts, "NEEDMONEY", p.get("NEEDMONEY"));
		posts = filter(posts, "AREACODE", p.get("AREACODE"));
		String name = p.getOrDefault("POSTNAME", "");
		String welfare = p.getOrDefault("WELFARE", "");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject post : posts) {
			JSONObject row = joined(post);
			if (row.optString("POSTNAME").contains(name) && codes(post.optString("WELFARE"))
					.containsAll(welfare.isEmpty() ? List.of() : codes(welfare))) {
				out.add(row);
			}
		}
		out.sort(Comparator.comparing((JSONObject row) -> row.optString("OPDATE")).reversed());
		return success(out);
	}

	/** One job (code, its "en") with the names of its shop, place, position, education and salary. */
	private static JSONObject postDetails(Map<String, String> p) throws Exception {
		String code = p.get("code");
		if (code == null || code.trim().isEmpty()) {
			return error("缺少参数code");
		}
		JSONObject post = first("talentPost", "en", code.trim());
		if (post == null) {
			return error("该职位不存在");
		}
		return success(List.of(joined(post)));
	}

	/**
	 * A member (MEMBERCODE) applies for a job (CODE, its "en"): a member with a resume, once per
	 * job; the application is stored in talentApply.
	 */
	private static JSONObject setTalent(Map<String, String> p) throws Exception {
		String member = p.get("MEMBERCODE");
		if (member(member) == null) {
			return error("请先登录");
		}
		member = member.trim();
		JSONObject post = first("talentPost", "en", p.get("CODE"));
		if (post == null) {
			return error("该职位不存在");
		}
		if (first("memberTalent", "MEMBERCODE", member) == null) {
			return error("请新建简历!");
		}
		for (JSONObject apply : filter(rows("talentApply"), "MEMBERCODE", member)) {
			if (apply.optString("TALENTPOSTCODE").equals(post.optString("en"))) {
				return error("您已申请过该职位");
			}
		}
		JSONObject apply = insert("talentApply", new JSONObject().put("CODE", nextId("talentApply", "CODE"))
				.put("TALENTPOSTCODE", post.optString("en")).put("MEMBERCODE", member)
				.put("OPDATE", now()));
		return success(List.of(apply));
	}

	/** A copy of a job with the names looked up from the other tables. */
	private static JSONObject joined(JSONObject post) throws Exception {
		JSONObject row = new JSONObject(post.toString());
		JSONObject area = first("area", "LSH", post.optString("AREACODE"));
		JSONObject city = area == null ? null : first("city", "LSH", area.optString("CITYCODE"));
		row.put("CNAME", name(area, "CNAME"));
		row.put("CITYNAME", name(city, "CITYNAME"));
		row.put("SHOPNAME", name(first("shop", "LSH", post.optString("SHOPID")), "SHOPNAME"));
		row.put("FISTNAME", name(first("talentGroup", "CODE", post.optString("FIRSTCODE")), "POSTNAME"));
		row.put("POSTNAME", name(first("talentGroup", "CODE", post.optString("POSTCODE")), "POSTNAME"));
		row.put("EDUCATIONNAME", name(first("education", "CODE", post.optString("EDUCATION")), "EDUCATION"));
		row.put("NEEDMOEYNAME", name(first("needMoney", "CODE", post.optString("NEEDMONEY")), "NEEDMONEY"));
		return row;
	}

	/** The rows under a group (PARENTCODE not 0). */
	private static List<JSONObject> positions() {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject row : rows("talentGroup")) {
			if (!"0".equals(row.optString("PARENTCODE"))) {
				out.add(row);
			}
		}
		return out;
	}

	private static List<String> codes(String commaSeparated) {
		return Arrays.asList(commaSeparated.split("\\s*,\\s*"));
	}

	private static String name(JSONObject row, String field) {
		return row == null ? "" : row.optString(field);
	}

}

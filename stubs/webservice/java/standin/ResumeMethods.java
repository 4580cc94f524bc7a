// The web-service stand-in's resume methods: the choice lists of a resume (education, work
// experience, expected salary, the position groups with their positions), the member's resume
// (read and saved) and the member's work experience (listed, added, changed, deleted).
// Tables: education, experience, needMoney, talentGroup, memberTalent, talentExperience.
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.first;
import static standin.WebServiceStandIn.filter;
import static standin.WebServiceStandIn.insert;
import static standin.WebServiceStandIn.nextId;
import static standin.WebServiceStandIn.number;
import static standin.WebServiceStandIn.rows;
import static standin.WebServiceStandIn.sorted;
import static standin.WebServiceStandIn.success;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class ResumeMethods {
	/** A date as the app sends it: year/month/day (or with "-"), perhaps followed by a time. */
	private static final Pattern DATE = Pattern.compile("(\\d{4})[/-](\\d{1,2})[/-](\\d{1,2})(\\s.*)?");

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetEducation", p -> success(sorted(rows("education"), "SEQ")));
		m.put("Pad_GetExperience", p -> success(sorted(rows("experience"), "SEQ")));
		m.put("Pad_GetNeedMoney", p -> success(sorted(rows("needMoney"), "SEQ")));
		m.put("Pad_GetTalentGroupList", ResumeMethods::talentGroupList);
		m.put("Pad_GetMemberTalentList", ResumeMethods::memberTalentList);
		m.put("Pad_SetNeedPost", ResumeMethods::setNeedPost);
		m.put("Pad_GetTalentExperienceList", ResumeMethods::experienceList);
		m.put("Pad_SetTalentExperienceList", ResumeMethods::setExperience);
	}

	/**
	 * The position groups under parentcode (the top ones, PARENTCODE 0, when it is empty), each with
	 * its positions in CHILD, by SEQ.
	 */
	private static JSONObject talentGroupList(Map<String, String> p) throws Exception {
		String parent = p.get("parentcode");
		List<JSONObject> groups = new ArrayList<>();
		for (JSONObject group : sorted(filter(rows("talentGroup"), "PARENTCODE",
				parent == null || parent.isEmpty() ? "0" : parent), "SEQ")) {
			List<JSONObject> child = sorted(filter(rows("talentGroup"), "PARENTCODE", group.optString("CODE")), "SEQ");
			groups.add(new JSONObject(group.toString()).put("CHILD", new JSONArray(child)));
		}
		return success(groups);
	}

	/** The member's resume (memberCode). */
	private static JSONObject memberTalentList(Map<String, String> p) throws Exception {
		String member = p.get("memberCode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		return success(filter(rows("memberTalent"), "MEMBERCODE", member));
	}

	/**
	 * Saves the member's resume: the first save makes it, later ones change it. The position, the
	 * education and the salary must be ones of the lists.
	 */
	private static JSONObject setNeedPost(Map<String, String> p) throws Exception {
		String member = p.get("MEMBERCODE");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		if (!isPosition(p.get("POSTCODE"))) {
			return error("请选择期望职位");
		}
		if (first("education", "CODE", p.get("EDUCATION")) == null) {
			return error("请选择学历");
		}
		if (first("needMoney", "CODE", p.get("NEEDMONEY")) == null) {
			return error("请选择期望薪资");
		}
		JSONObject resume = first("memberTalent", "MEMBERCODE", member);
		if (resume == null) {
			resume = insert("memberTalent", new JSONObject().put("CODE", nextId("memberTalent", "CODE"))
					.put("MEMBERCODE", member).put("WELFARE", "").put("EXPERIENCE", ""));
		}
		for (String field : new String[] { "FIRSTCODE", "POSTCODE", "POSTOTHER", "MNAME", "PHONE", "SELFDESIGN",
				"EDUCATION", "NEEDMONEY" }) {
			resume.put(field, p.getOrDefault(field, ""));
		}
		resume.put("OPDATE", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/M/d H:mm:ss")));
		return success(List.of(resume));
	}

	/** The member's work experience (memberCode), deleted entries left out. */
	private static JSONObject experienceList(Map<String, String> p) throws Exception {
		String member = p.get("memberCode");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : filter(rows("talentExperience"), "MEMBERCODE", member)) {
			if (!"delete".equals(row.optString("STATE"))) {
				list.add(row);
			}
		}
		return success(list);
	}

	/**
	 * One entry of the member's work experience, by STATE: "add" makes it, "update" changes the
	 * member's entry CODE, "delete" marks it deleted. Dates are kept as the database gives them
	 * back, "2015/3/1 0:00:00".
	 */
	private static JSONObject setExperience(Map<String, String> p) throws Exception {
		String member = p.get("MEMBERCODE");
		String state = p.getOrDefault("STATE", "");
		if (number(member, 0) <= 0) {
			return error("请先登录");
		}
		JSONObject entry = null;
		if (!state.equals("add")) {
			entry = first("talentExperience", "CODE", p.get("CODE"));
			if (entry == null || !member.equals(entry.optString("MEMBERCODE"))
					|| "delete".equals(entry.optString("STATE"))) {
				return error("该工作经历不存在");
			}
			if (state.equals("delete")) {
				entry.put("STATE", "delete");
				return success(List.of());
			}
			if (!state.equals("update")) {
				return error("未知的操作" + state);
			}
		}
		LocalDate begin = day(p.get("BEGINDATE"));
		LocalDate end = day(p.get("ENDDATE"));
		if (p.getOrDefault("COMPNAME", "").trim().isEmpty()) {
			return error("公司名称不能为空");
		}
		if (!isPosition(p.get("POSTCODE"))) {
			return error("请选择岗位");
		}
		if (begin == null || end == null) {
			return error("日期格式不正确");
		}
		if (begin.isAfter(end)) {
			return error("开始时间不能晚于结束时间");
		}
		if (entry == null) {
			entry = insert("talentExperience", new JSONObject().put("CODE", nextId("talentExperience", "CODE"))
					.put("MEMBERCODE", member).put("POSTOTHER", ""));
		}
		entry.put("COMPNAME", p.get("COMPNAME")).put("BEGINDATE", stored(begin)).put("ENDDATE", stored(end))
				.put("DESIGN", p.getOrDefault("DESIGN", "")).put("POSTCODE", p.get("POSTCODE")).put("STATE", state);
		return success(List.of(entry));
	}

	/** The day of a date the app sends, or null when the text is no date. */
	private static LocalDate day(String text) {
		Matcher m = text == null ? null : DATE.matcher(text.trim());
		if (m == null || !m.matches()) {
			return null;
		}
		try {
			return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
					Integer.parseInt(m.group(3)));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A day as the database gives it back: "2015/3/1 0:00:00". */
	private static String stored(LocalDate d) {
		return d.getYear() + "/" + d.getMonthValue() + "/" + d.getDayOfMonth() + " 0:00:00";
	}

	/** Whether the code is that of a position (a row under a group, not a group). */
	private static boolean isPosition(String code) {
		JSONObject row = first("talentGroup", "CODE", code);
		return row != null && !"0".equals(row.optString("PARENTCODE"));
	}

}

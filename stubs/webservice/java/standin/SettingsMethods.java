// The web-service stand-in's methods for the member's settings: the member's details, editing
// them, changing the password and uploading the avatar (kept as a file and served back under
// /UP_USERHEAD_PIC/). Table: member.
package standin;

import static standin.WebServiceStandIn.error;
import static standin.WebServiceStandIn.member;
import static standin.WebServiceStandIn.number;
import static standin.WebServiceStandIn.putFile;
import static standin.WebServiceStandIn.success;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class SettingsMethods {

	static void register(Map<String, WebServiceStandIn.Method> m) {
		m.put("Pad_GetMemberInfo", SettingsMethods::memberInfo);
		m.put("Pad_MemberEdit", SettingsMethods::memberEdit);
		m.put("Pad_UpdMemberPwd", SettingsMethods::updatePassword);
		m.put("Pad_UploadFileImg", SettingsMethods::uploadHead);
	}

	/** The member (CODE = memberCode). */
	private static JSONObject memberInfo(Map<String, String> p) throws Exception {
		if (number(p.get("memberCode"), 0) <= 0) {
			return error("请先登录");
		}
		JSONObject member = member(p.get("memberCode"));
		return member == null ? error("会员不存在") : success(List.of(member));
	}

	/** Stores the member's name, phone, birthday, address and sex (1 男, 2 女). */
	private static JSONObject memberEdit(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("MEMBERCODE"));
		if (member == null) {
			return error("会员不存在");
		}
		String sex = p.get("SEX");
		if (!"1".equals(sex) && !"2".equals(sex)) {
			return error("性别有误");
		}
		String phone = p.getOrDefault("PHONE", "");
		if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
			return error("手机号格式不正确");
		}
		for (String field : new String[] { "TRUENAME", "PHONE", "BIRTHDAY", "ADDRESS", "SEX" }) {
			member.put(field, p.getOrDefault(field, ""));
		}
		return success(List.of(member));
	}

	/** Changes the password when the old one (OLDPWD) is the member's; the new one must not be empty. */
	private static JSONObject updatePassword(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("MEMBERCODE"));
		if (member == null) {
			return error("会员不存在");
		}
		if (!member.optString("MPWD").equals(p.get("OLDPWD"))) {
			return error("原密码错误");
		}
		String password = p.getOrDefault("NEWPWD", "");
		if (password.isEmpty()) {
			return error("新密码不能为空");
		}
		member.put("MPWD", password);
		return success(List.of());
	}

	/**
	 * Keeps the avatar (HEADIMG, Base64 of a JPEG or PNG) as UP_USERHEAD_PIC/<file>, makes it the
	 * member's PIC and answers the file name as data.
	 */
	private static JSONObject uploadHead(Map<String, String> p) throws Exception {
		JSONObject member = member(p.get("MEMBERCODE"));
		if (member == null) {
			return error("会员不存在");
		}
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(p.getOrDefault("HEADIMG", ""));
		} catch (IllegalArgumentException e) {
			return error("图片数据有误");
		}
		String type;
		if (image.length > 4 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G') {
			type = ".png";
		} else if (image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8) {
			type = ".jpg";
		} else {
			return error("只能上传jpg或png格式的图片");
		}
		String name = member.optString("CODE") + "_" + Integer.toHexString(Arrays.hashCode(image)) + type;
		putFile("/UP_USERHEAD_PIC/" + name, image);
		member.put("PIC", name);
		return new JSONObject().put("status", "SUCCESS").put("data", name);
	}

}

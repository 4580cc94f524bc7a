package com.quavoria.order.modle;

import org.json.JSONObject;

/**
 * 招聘列表中的职位人员详细信息
 * 
 * 
 */
public class PositionEmployDetail {
	public int code;
	public int postCode;
	public int memberCode;
	public int needMoney;
	public int phone;
	public String postOther;
	public String mName;
	public String education;
	public String selfDesign;
	public String opDate;

	/**
	 * postCode comes from the key "POSCODE". PHONE goes through optInt, so a value that is not
	 * numeric becomes 0 and leading zeros are not kept.
	 */
	public PositionEmployDetail(JSONObject jsonObject) {
		this.code = jsonObject.optInt("CODE");
		this.postCode = jsonObject.optInt("POSCODE");
		this.memberCode = jsonObject.optInt("MEMBERCODE");
		this.needMoney = jsonObject.optInt("NEEDMONEY");
		this.phone = jsonObject.optInt("PHONE");
		this.postOther = jsonObject.optString("POSTOTHER");
		this.mName = jsonObject.optString("MNAME");
		this.education = jsonObject.optString("EDUCATION");
		this.selfDesign = jsonObject.optString("SELFDESIGN");
		this.opDate = jsonObject.optString("OPDATE");
	}

}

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
	public String phone;
	public String postOther;
	public String mName;
	public String education;
	public String selfDesign;
	public String opDate;

	/**
	 * postCode comes from the key "POSCODE". PHONE is kept as text, so an 11-digit number and
	 * leading zeros stay as given.
	 */
	public PositionEmployDetail(JSONObject jsonObject) {
		this.code = jsonObject.optInt("CODE");
		this.postCode = jsonObject.optInt("POSCODE");
		this.memberCode = jsonObject.optInt("MEMBERCODE");
		this.needMoney = jsonObject.optInt("NEEDMONEY");
		this.phone = jsonObject.optString("PHONE");
		this.postOther = jsonObject.optString("POSTOTHER");
		this.mName = jsonObject.optString("MNAME");
		this.education = jsonObject.optString("EDUCATION");
		this.selfDesign = jsonObject.optString("SELFDESIGN");
		this.opDate = jsonObject.optString("OPDATE");
	}

}

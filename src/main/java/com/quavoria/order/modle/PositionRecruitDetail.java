package com.quavoria.order.modle;

import org.json.JSONObject;

/**
 * 招聘列表中的职位详细信息
 * 
 * 
 */
public class PositionRecruitDetail {
	public int code;
	public int postCode;
	public int shopid;
	public int needNum;
	public int needMoney;
	public String phone;
	public String postOther;
	public String connPerson;
	public String experience;
	public String education;
	public String welfare;
	public String postDesign;
	public String compDesign;
	public String opDate;

	/**
	 * postCode is read from "POSCODE". needNum and needMoney go through optInt, so text that is
	 * not numeric becomes 0; phone is kept as text, so an 11-digit number and leading zeros stay.
	 */
	public PositionRecruitDetail(JSONObject jsonObject) {
		this.code = jsonObject.optInt("CODE");
		this.postCode = jsonObject.optInt("POSCODE");
		this.shopid = jsonObject.optInt("SHOPID");
		this.needNum = jsonObject.optInt("NEEDNUM");
		this.needMoney = jsonObject.optInt("NEEDMONEY");
		this.phone = jsonObject.optString("PHONE");
		this.postOther = jsonObject.optString("POSTOTHER");
		this.connPerson = jsonObject.optString("CONNPERSON");
		this.experience = jsonObject.optString("EXPERIENCE");
		this.education = jsonObject.optString("EDUCATION");
		this.welfare = jsonObject.optString("WELFARE");
		this.postDesign = jsonObject.optString("POSTDESIGN");
		this.compDesign = jsonObject.optString("COMPDESIGN");
		this.opDate = jsonObject.optString("OPDATE");
	}

}

package com.quavoria.order.modle;

import com.quavoria.order.entity.BaseBean;
import com.quavoria.order.jsonparse.JSONObject;

public class PositionMenu extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int code;
	public String postName;
	public int seq;
	public int setup;
	public int hot;
	public int parentCode;
	public int recommend;
	public String pic;

	public PositionMenu() {
		super();
	}

	/**
	 * Takes com.quavoria.order.jsonparse.JSONObject, not org.json, so callers must pass that type.
	 * CODE and PARENTCODE tie menu entries into a tree.
	 */
	public PositionMenu(JSONObject json) {
		super();
		this.code = json.optInt("CODE");
		this.postName = json.optString("POSTNAME");
		this.seq = json.optInt("SEQ");
		this.setup = json.optInt("SETUP");
		this.hot = json.optInt("HOT");
		this.parentCode = json.optInt("PARENTCODE");
		this.recommend = json.optInt("RECOMMEND");
		this.pic = json.optString("PIC");

	}

}

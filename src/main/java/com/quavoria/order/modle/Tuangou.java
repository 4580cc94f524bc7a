/*
 * Represents one group-buy listing entry read from the project's jsonparse JSONObject. The
 * constructor copies keys into public fields one by one. Most keys are upper-case, but mLong,
 * OrderCount and Level are looked up with exactly that casing. The category code comes from the
 * key CARTEGORYCODE. Prices and coordinates are kept as text.
 */
package com.quavoria.order.modle;

import com.quavoria.order.entity.BaseBean;
import com.quavoria.order.jsonparse.JSONObject;

import java.util.List;

/**
 * @Description: 团购
 */
public class Tuangou extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int code;
	//商品流水号
	public int lsh;
	//商品名称
	public String shopName;
	public String mainContent;
	public String phone;
	//商品地址
	public String address;
	//商品类型
	public int cargegoryCode;
	//商品地区
	public  int areaCode;
	//商品状态
	public int state;
	public int seq;
	//推荐，1为推荐
	public int recommend;
	//商品图片路径
	public String pic;
	//商家星级
	public String star;
	//商品优惠信息
	public String preferential;
	//商家纬度
	public String shopLat;
	//商家经度
	public String shopLong;
	//与当前位置的距离
	public String mLong;
	
	//商品参与团购的最低价
	public String groupBuyPrice;
	/**
	 * IMAGE, GROUPBUYTITLE, GROUPBUYLSH and OLDPRICE describe the group-buy offer tied to this
	 * shop entry.
	 */
	public String image;
	public String groupBuyTitle;
	public int groupBuyLsh;
	public String oldPrice;
	//优惠价格
	public String discount;
	//已经团购的计数
	public int orderCount;
	//评论数
	public int evalnum;
	public int level;
	//列表模式中是否选中
	public boolean isAdd;

	/**
	 * The constructor does not assign this list, so it stays null until code sets it.
	 */
	public List<CouponPromotion> list;

	public Tuangou(JSONObject json) {
		super();
		this.code = json.optInt("CODE");
		this.lsh = json.optInt("LSH");
		this.shopName = json.optString("SHOPNAME");
		this.mainContent = json.optString("MAINCONTENT");
		this.phone = json.optString("PHONE");
		this.address = json.optString("ADDRESS");
		this.cargegoryCode = json.optInt("CARTEGORYCODE");
		this.areaCode = json.optInt("AREACODE");
		this.state = json.optInt("STATE");
		this.seq = json.optInt("SEQ");
		this.recommend = json.optInt("RECOMMEND");
		this.pic = json.optString("PIC");
		this.star = json.optString("STAR");
		this.preferential = json.optString("PREFERENTIAL");
		this.shopLat = json.optString("SHOPLAT");
		this.shopLong = json.optString("SHOPLONG");
		// The key is the mixed-case "mLong", not an upper-case name like the others.
		this.mLong = json.optString("mLong");
		this.groupBuyPrice = json.optString("GROUPBUYPRICE");
		this.image = json.optString("IMAGE");
		this.groupBuyTitle = json.optString("GROUPBUYTITLE");
		this.groupBuyLsh = json.optInt("GROUPBUYLSH");
		this.oldPrice = json.optString("OLDPRICE");
		this.discount = json.optString("DISCOUNT");
		// "OrderCount" and "Level" use mixed case, so an upper-case key from the server would not
		// match them.
		this.orderCount = json.optInt("OrderCount");
		this.evalnum = json.optInt("EVALNUM");
		this.level = json.optInt("Level");
	}
}

/*
 * Shows the detail page for one group-buy deal and lets the user order it. onCreate reads the deal
 * id, title and ownership flag from the Intent and the member code from preferences, binds the
 * views, shows a progress dialog and starts two worker threads, one for the deal detail and one
 * for its comments. Each thread stores its parsed lists in fields and posts a message code to the
 * handler, which fills the views on the main thread, adds a row per package and builds the
 * shopping cart. Clicks lead back, to a phone call, to the full comment list, or to order
 * confirmation.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.TuangouDetailCommentAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.entity.TuangouComment;
import com.quavoria.order.entity.TuangouComment_result;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.modle.ShopComment;
import com.quavoria.order.modle.TuangouDetailContent;
import com.quavoria.order.modle.TuangouDetailDataPacketList;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.widget.MyListView;
import com.quavoria.order.widget.MyScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团购详情
 */
public class TuangouDetailActivity extends BaseActivity implements
		MyScrollView.OnScrollListener, View.OnClickListener {
	private TextView tvNoData;
	private LinearLayout layout_morefendian_tuangou_detail;

	private ImageView image;
	private TextView tvTitle;
	private TextView tvDistance;
	private TextView tvRestOfTime;
	private TextView tvPrice;
	private TextView tvPromotionPrice;
	private TextView tvMerchantName1;
	private TextView tvMerchantName2;
	private TextView tvAddress;
	private TextView tvScore;
	private RatingBar rbScore;
	private TextView tvNumOfBuy;
	private TextView tvTipsInfo;
	private TextView btnOrder;
	private LinearLayout mBuyLayout;
	private int groupBuyLsh;
	private List<TuangouDetailContent> tuangouDetailContent = new ArrayList<TuangouDetailContent>();
	private String phoneNum;
	private String title;
	private Merchant merchant = new Merchant();
	private ListView commentListView;
	private LinearLayout mTopBuyLayout;
	private MyScrollView myScrollView;
	private boolean isMyTuangou;
	private SharedPreferences preferences;
	private int memberCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuangou_detail);
		// Falls back to 0 when the extra is missing, and 0 is then sent to both requests as the
		// deal id.
		groupBuyLsh = getIntent().getIntExtra("groupbuylsh", 0);// 团购的lsh
		Log.e("tuangou lsh", groupBuyLsh + "");
		title = getIntent().getStringExtra("title");
		Log.e("title", title);
		isMyTuangou = getIntent().getBooleanExtra("isMyTuangou", false);
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// A code of 0 means no logged-in member; onClick reads it again before ordering.
		memberCode = preferences.getInt("code", 0);
		initViews();

		startProgressDialog();
		getTuangouDetailDataThread();
		getCommentThread();
	}

	/**
	 * Runs the comment request off the main thread. ReflectUtil.copy fills a TuangouComment_result
	 * from the JSON reply, and its data list replaces tcommentList. Message 0x3001 means at least
	 * one comment, 0x3002 means a null or empty list, and 0x3003 means any exception, including a
	 * bad reply or a parse failure.
	 */
	private void getCommentThread() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("GROUPBUYLSH", groupBuyLsh);
					paramMap.put("NUM", "");
					String result = NetWorkUtil.getResponse(
							MethodName.GET_TUANGOU_EVAL, paramMap);
					Log.e("comment result", result);
					TuangouComment_result tuangouComment_result = new TuangouComment_result();
					tuangouComment_result = (TuangouComment_result) ReflectUtil.copy(
							tuangouComment_result.getClass(), new JSONObject(
									result));
					tcommentList = tuangouComment_result.getData();
					if (tcommentList != null && tcommentList.size() > 0) {
						// 获取评论数据成功
						handler.sendEmptyMessage(0x3001);
					} else {
						// 无评论内容
						handler.sendEmptyMessage(0x3002);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// 获取评论数据总失败
					handler.sendEmptyMessage(0x3003);
				}
			}
		}.start();
	}

	@Override
	public void onScroll(int scrollY) {
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs on
	 * the UI thread and may touch views. The progress dialog is stopped on every message, so the
	 * first reply to arrive closes it. Codes 0x1002, 0x1003, 0x2002 and 0x3003 have no case, so
	 * they only close the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what) {

			// 获取团购详细内容成功
			case 0x1001: {

				// A deal the member already bought cannot be ordered again from here, so the order
				// button is hidden.
				if (isMyTuangou) {
					btnOrder.setVisibility(View.GONE);
				} else {
					btnOrder.setVisibility(View.VISIBLE);
				}
				try {
					// Only the first detail entry is shown; the order screen receives the same
					// entry.
					final TuangouDetailContent content = tuangouDetailContent.get(0);
					// merchant carries the shop id and name to ConfirmOrderActivity under the
					// "detail" extra.
					merchant.setLSH("" + content.lsh);
					merchant.setSHOPNAME(content.shopName);
					phoneNum = content.phone;
					ImageLoaderHelper.displayImage(
							"http://www.shop.example/UP_GROUPBUY_PIC/"
									+ content.pic, image, 4, 0);
					// Keeps the text before the first space, so an end value with a date and a
					// time shows only the date; a value with no space is shown whole.
					tvRestOfTime.setText("截止时间：" + content.enddate.split(" ")[0]);
					tvPrice.setText("￥" + content.oldPrice);
					// setFlags replaces every paint flag with these two, striking through the old
					// price while keeping anti-aliasing.
					tvPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					tvPromotionPrice.setText("￥" + content.groupBuyPrice);
					System.out.println("content.oldPrice" + content.oldPrice + ",,"
							+ "groupBuyPrice" + content.groupBuyPrice);
					tvMerchantName1.setText(content.shopName);
					tvMerchantName2.setText(content.shopName);
					tvNumOfBuy.setText("已售" + content.orderCount);
					tvScore.setText("共" + content.level + "分");
					// Integer.valueOf accepts only whole numbers, so a level such as "4.5" throws
					// here. The catch then leaves the address and tips empty, although tvScore has
					// already been set.
					rbScore.setRating(Integer.valueOf(content.level));
					tvAddress.setText(content.address);
					tvTipsInfo.setText("(1)" + content.mainContent + "\n(2)"
							+ content.mainContent1 + "\n(3)有效时间:" + content.begindate + "--"
							+ content.enddate);


				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
			// 获取评论数据成功，详情页最多显示两条
			case 0x3001:
				// Undoes the no-data state that a 0x3002 message may have left.
				if (tvNoData.getVisibility() == View.VISIBLE) {
					tvNoData.setVisibility(View.GONE);
					commentListView.setVisibility(View.VISIBLE);
				}
				// The detail page shows at most two comments. With 5 comments, the first 2 are
				// copied into temp_tcommentList. With 2 or fewer, the whole list is given to the
				// adapter.
				if (tcommentList.size() > 2) {
					for (int j = 0; j < 2; j++) {
						temp_tcommentList.add(tcommentList.get(j));
					}
					commentListView
							.setAdapter(new TuangouDetailCommentAdapter(
									TuangouDetailActivity.this, temp_tcommentList));
					break;
				}
				commentListView
						.setAdapter(new TuangouDetailCommentAdapter(
								TuangouDetailActivity.this, tcommentList));
				break;
			// 无评论内容
			case 0x3002:
				if (tvNoData.getVisibility() == View.GONE) {
					tvNoData.setVisibility(View.VISIBLE);
					commentListView.setVisibility(View.GONE);
				}
				break;
			// 获取团购套餐数据成功
			case 0x2001:
				// Each package gets one inflated row showing its name, count and price, plus one
				// cart item with quantity 1 and the package lsh as its code.
				for (int i = 0; i < tuangouDetailDataPacketList.size(); i++) {
					Log.e("0x2001",
							tuangouDetailDataPacketList.size() + "");
					LinearLayout lin = (LinearLayout) getLayoutInflater().inflate(
							R.layout.taocan_xml, null);
					
					((TextView) lin.findViewById(R.id.taocan_name)).setText(tuangouDetailDataPacketList.get(i).    dishesName);
					((TextView) lin.findViewById(R.id.taocan_detail)).setText("("+tuangouDetailDataPacketList.get(i).    detailNum+"份,价格"+tuangouDetailDataPacketList.get(i).    mrPrice+"元)");
					layout_morefendian_tuangou_detail.addView(lin);
					
					Cuisine cu =new Cuisine();
					cu.dishName=tuangouDetailDataPacketList.get(i).dishesName;
					cu.meprice=tuangouDetailDataPacketList.get(i).mrPrice;
					cu.number=1;
					cu.code= tuangouDetailDataPacketList.get(i).lsh;
					// The cart is filled only here, so an order placed before this message arrives
					// sends an empty cart.
					shoppingCart.add(cu);
				}
				break;
			}
		}

	};
	/**
	 * Written by the comment thread and read by the handler and by onClick; they start empty,
	 * never null.
	 */
	private List<TuangouComment> tcommentList = new ArrayList<TuangouComment>();
	private List<TuangouComment> temp_tcommentList = new ArrayList<TuangouComment>();

	/**
	 * One request returns both the deal detail ("data") and its packages ("dataPackList"). The
	 * detail message is posted before the package message, and since both go to the same handler,
	 * the views are filled before the package rows are added. Any exception posts only 0x1003.
	 */
	private void getTuangouDetailDataThread() {
		new Thread() {
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("groupbuylsh", groupBuyLsh);
					String result = NetWorkUtil.getResponse(
							MethodName.GET_GROUP_BUY_DETAIL, paramMap);
					Log.e("TuangouDetail", result);
					// If this parse throws, the field keeps its earlier empty list, and onClick's
					// isEmpty check then blocks ordering.
					tuangouDetailContent = parsetuangouDetailContent(result);
					tuangouDetailDataPacketList = parsetuangouDataPacketListContent(result);
					if (tuangouDetailContent != null
							&& tuangouDetailContent.size() > 0) {
						// 获取团购详细内容成功
						handler.sendEmptyMessage(0x1001);
					} else {
						// 获取团购详细内容失败
						handler.sendEmptyMessage(0x1002);
					}
					if (tuangouDetailDataPacketList != null
							&& tuangouDetailDataPacketList.size() > 0) {
						// 获取团购套餐数据成功
						handler.sendEmptyMessage(0x2001);
					} else {
						// 无团购套餐数据
						handler.sendEmptyMessage(0x2002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 获取团购信息总失败
					handler.sendEmptyMessage(0x1003);
				}
			}
		}.start();
	}

	/**
	 * 解析团购数据包列表数据
	 * 
	 * @param result
	 * @return
	 * @throws Exception
	 */
	private List<TuangouDetailDataPacketList> parsetuangouDataPacketListContent(
			String result) throws Exception {
		// The status is compared without case, so "success" also passes. A missing status gives an
		// empty string from optString and returns an empty list, as does an empty array.
		List<TuangouDetailDataPacketList> list = new ArrayList<TuangouDetailDataPacketList>();
		JSONObject obj = new JSONObject(result);
		String status = obj.optString("status");
		if (status.equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("dataPackList");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					TuangouDetailDataPacketList t = new TuangouDetailDataPacketList(
							obj);
					list.add(t);
				}
			} else {
				return list;
			}
		} else {
			return list;
		}
		return list;

	}

	private List<TuangouDetailDataPacketList> tuangouDetailDataPacketList = new ArrayList<TuangouDetailDataPacketList>();

	/**
	 * Follows the same pattern as the other parsers, but reads "dataEvalList" into ShopComment
	 * objects.
	 */
	private List<ShopComment> parsetuangouEvaluationContent(String result)
			throws Exception {
		List<ShopComment> list = new ArrayList<ShopComment>();
		JSONObject obj = new JSONObject(result);
		String status = obj.optString("status");
		if (status.equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("dataEvalList");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					ShopComment t = new ShopComment(obj);
					list.add(t);
				}
			} else {
				return list;
			}
		} else {
			return list;
		}
		return list;
	}

	/**
	 * The cart list is passed whole to ConfirmOrderActivity as the "shoppingCart" extra.
	 */
	public List<Cuisine> shoppingCart = new ArrayList<Cuisine>();

	/**
	 * 解析团购内容
	 * 
	 * @param result
	 * @return
	 * @throws Exception
	 */
	private List<TuangouDetailContent> parsetuangouDetailContent(String result)
			throws Exception {
		// Each element of the "data" array becomes one TuangouDetailContent. A non-success status
		// or an empty array yields an empty list rather than null.
		List<TuangouDetailContent> list = new ArrayList<TuangouDetailContent>();
		JSONObject obj = new JSONObject(result);
		String status = obj.optString("status");
		if (status.equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					TuangouDetailContent t = new TuangouDetailContent(obj);
					list.add(t);
				}
			} else {
				return list;
			}
		} else {
			return list;
		}
		return list;
	}

	private void initData() {
	}

	/**
	 * Must run after setContentView and after title is read from the Intent, because it looks up
	 * views from that layout and sets the title text right away.
	 */
	private void initViews() {
		tvNoData = (TextView) findViewById(R.id.no_result_id_tuangouDetail);
		image = (ImageView) findViewById(R.id.iamge);
		layout_morefendian_tuangou_detail=(LinearLayout) findViewById(R.id.layout_morefendian_tuangou_detail); 
		// The comment list is looked up as a MyListView but kept in a plain ListView field.
		commentListView = (MyListView) findViewById(R.id.comment_list_tuangou_detail);
		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		mBuyLayout = (LinearLayout) findViewById(R.id.buy);
		mTopBuyLayout = (LinearLayout) findViewById(R.id.top_buy_layout);
		tvTitle = (TextView) findViewById(R.id.tv_title_tuangou_detail);
		tvTitle.setText(title);
		tvDistance = (TextView) findViewById(R.id.tv_distance_tuangou_detail);
		tvPrice = (TextView) findViewById(R.id.tv_zhiqianjia_price_tuangou_detail);
		tvPromotionPrice = (TextView) findViewById(R.id.tv_youhuijia_price_tuangou_detail);
		tvAddress = (TextView) findViewById(R.id.tv_address_tuangou_detail);
		tvMerchantName1 = (TextView) findViewById(R.id.tv_merchant_name1_tuangou_detail);
		tvMerchantName2 = (TextView) findViewById(R.id.tv_merchantName2_tuangou_detail);
		tvRestOfTime = (TextView) findViewById(R.id.tv_restOfTime_tuangou_detail);
		tvScore = (TextView) findViewById(R.id.tv_score_tuangou_detail);
		tvTipsInfo = (TextView) findViewById(R.id.tv_tipsInfo_tuangou_detail);
		rbScore = (RatingBar) findViewById(R.id.rb_score_tuangou_detail);
		tvNumOfBuy = (TextView) findViewById(R.id.tv_numOfBuy_tuangou_detail);
		btnOrder = (TextView) findViewById(R.id.btn_order_tuangou_detail);
		findViewById(R.id.back_layout_tuangou_detail).setOnClickListener(this);
		findViewById(R.id.comment_layout_tuangou_detail).setOnClickListener(
				this);
		btnOrder.setOnClickListener(this);
		findViewById(R.id.iv_phone_tuangou_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_tuangou_detail:
			finish();
			break;
		case R.id.iv_phone_tuangou_detail:
			// ACTION_CALL places the call directly rather than opening the dialer. phoneNum is set
			// only once the detail has loaded.
			Intent intent_phone = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phoneNum));
			startActivity(intent_phone);
			break;
		case R.id.comment_layout_tuangou_detail:
			Intent commentIntent = new Intent(this, CommentActivity.class);
			// Passes the full comment list, not the two-item preview, to CommentActivity.
			commentIntent.putExtra("commentList",
					(Serializable) tcommentList);
			startActivity(commentIntent);
			break;
		case R.id.btn_order_tuangou_detail:// 下单
			// Users who are not logged in are sent to login instead of ordering; the code is read
			// again, since the user may have logged in after this screen opened.
			memberCode = preferences.getInt("code", 0);
			if (memberCode == 0) {
				Intent intent_login = new Intent(this, LoginActivity1.class);
				startActivity(intent_login);
			} else if (!tuangouDetailContent.isEmpty()) {
				Intent orderIntent = new Intent(this, ConfirmOrderActivity.class);
				orderIntent.putExtra("shoppingCart", (Serializable) shoppingCart);
				// Requires the detail to have loaded; before that the list is empty and the tap
				// does nothing.
				orderIntent.putExtra("TuangouDetailContent",
						tuangouDetailContent.get(0));
				orderIntent.putExtra("detail", merchant);
				// Marks the order for ConfirmOrderActivity as a group-buy order.
				orderIntent.putExtra("istuangou", "tuangou");
				startActivity(orderIntent);
			}
			break;
		default:
			break;
		}

	}

}

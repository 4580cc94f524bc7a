/*
 * Shows one merchant passed in through the launching Intent: its picture, name and address, plus a
 * list of recommended dishes fetched from the server. onCreate reads the Merchant extra, empties
 * the shared static cart, wires the views and starts a background thread. That thread parses the
 * JSON reply into Cuisine objects and posts a result code to the main-thread Handler, which builds
 * the list adapters. Button clicks close the screen, start a phone call to the merchant, or show a
 * toast.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MerchantDetailPagePromotionAdapter;
import com.quavoria.order.adapter.RecommendCursionAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.modle.Box;
import com.quavoria.order.modle.CouponPromotion;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView merchantImage;
	private TextView merchantName, address;
	private ListView promotionListView,recommendListView;
	private MerchantDetailPagePromotionAdapter promotionAdapter;
	private RecommendCursionAdapter cursionAdapter;
	private Merchant mMerchant;
	/**
	 * Public and static, so the cart belongs to the class rather than to one screen and any class
	 * can reach it; onCreate empties it each time this screen is created.
	 */
	public static List<Cuisine> shoppingCart = new ArrayList<Cuisine>();
	private List<CouponPromotion> promotionList = new ArrayList<CouponPromotion>();
	private List<Cuisine> recommendList = new ArrayList<Cuisine>();
	/**
	 * Public and static; onDestroy sets it back to null when this screen is torn down.
	 */
	public static Box mBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_detail);
		// Must be read before initViews and getCuisineThread, because both dereference mMerchant;
		// a launch without a "detail" extra leaves it null.
		mMerchant = (Merchant) getIntent().getSerializableExtra("detail");
		shoppingCart.clear();
		initViews();
		getCuisineThread();
		OrderApplication.addActivity(this);

	}

	private void initViews() {
		merchantImage = (ImageView) findViewById(R.id.merchant_image);
		merchantName = (TextView) findViewById(R.id.merchant_name);
		address = (TextView) findViewById(R.id.address);
		findViewById(R.id.phone_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.promotion_layout).setOnClickListener(this);
		findViewById(R.id.recommend_layout).setOnClickListener(this);
		findViewById(R.id.promotion_more).setOnClickListener(this);
		findViewById(R.id.book_box).setOnClickListener(this);
		findViewById(R.id.book_dinner).setOnClickListener(this);
		findViewById(R.id.shopping_cart).setOnClickListener(this);
		findViewById(R.id.home).setOnClickListener(this);
		findViewById(R.id.my).setOnClickListener(this);

		promotionListView = (ListView) findViewById(R.id.promotion_list);
		recommendListView=(ListView) findViewById(R.id.recommend_list);
		// The image URL is a fixed base path followed by the merchant's picture file name.
		ImageLoaderHelper.displayRoundedImage(
				"http://www.orderhost.example/UP_SHOP_PIC/"
						+ mMerchant.getPIC(), merchantImage, 4, 0);

		// Concatenating with an empty string turns a null field into the text "null" instead of
		// passing null to setText.
		address.setText(mMerchant.getADDRESS() + "");
		merchantName.setText(mMerchant.getSHOPNAME() + "");

		promotionListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						ToastUtils.show(getApplication(), "即将跳转到商家促销活动的界面");
					}
				});

	}

	/**
	 * Created on the main thread, so handleMessage runs there; the worker thread only sends codes
	 * and never touches views. Codes with no case here are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4097:
				cursionAdapter = new RecommendCursionAdapter(
						MerchantDetailActivity.this, recommendList);
				recommendListView.setAdapter(cursionAdapter);
				break;
			case 8193:
				promotionAdapter = new MerchantDetailPagePromotionAdapter(
						MerchantDetailActivity.this, promotionList);
				promotionListView.setAdapter(promotionAdapter);
				break;
			}
		}
	};

	/**
	 * Keeps the network call off the main thread. Outcome codes: 4097 for a non-empty list, 4098
	 * for an empty one, 4099 when the request or parsing throws.
	 */
	private void getCuisineThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("shopid", mMerchant.getLSH());
					paramMap.put("cartegory", "");
					String result = NetWorkUtil.getResponse(
							MethodName.GET_MERCHANT_CUISINE_LIST, paramMap);
					// The field is replaced, not filled in place, so the adapter built for code
					// 4097 reads the newly parsed list.
					recommendList =parseCuisineList(result);
					if (recommendList != null && recommendList.size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}



	/**
	 * Returns an empty list, not null, when status is anything other than SUCCESS (case ignored)
	 * or when data is empty. Malformed JSON or a missing data key throws to the caller's catch.
	 * Example: {"status":"success","data":[{..},{..}]} yields two Cuisine objects.
	 */
	private List<Cuisine> parseCuisineList(String result) throws Exception {
		List<Cuisine> list = new ArrayList<Cuisine>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {

			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {

				for (int i = 0; i < array.length(); i++) {
					// obj is reused for each array element, since the outer object is no longer
					// needed once data has been read.
					obj = array.getJSONObject(i);
					Cuisine c = new Cuisine(obj);
					list.add(c);
				}

			}
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.home:
			finish();
			break;
		case R.id.promotion_layout:
			break;
		case R.id.recommend_layout:
			ToastUtils.show(this, "跳转点餐activity");
			break;
		case R.id.book_box:
			ToastUtils.show(this, "跳转包厢activity");
			break;
		case R.id.book_dinner:
			ToastUtils.show(this, "跳转点餐activity");
			break;
		case R.id.shopping_cart:
			ToastUtils.show(this, "跳转购物车activity");
			break;
		case R.id.my:
			ToastUtils.show(this, "跳转我的activity");
			break;
		case R.id.phone_btn:
			// ACTION_CALL places the call straight away instead of opening the dialer, and needs
			// the call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + mMerchant.getPHONE()));
			startActivity(intent);
			break;
		case R.id.promotion_more:
			ToastUtils.show(this, "跳转促销activity");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes this screen from the application's activity registry before the framework
		// teardown runs.
		OrderApplication.removeActivity(this);
		super.onDestroy();
		mBox=null;
	}
}

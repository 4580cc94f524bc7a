/*
 * Builds the detail screen for one order from the order serial passed in the starting Intent.
 * onCreate shows a progress dialog and starts three background threads: one for the order detail,
 * one for coupons and one for cash coupons. Each thread parses its JSON reply into a result field
 * and then posts a message code to handler. The handler fills labels, shows optional rows and
 * attaches list adapters according to the code it receives. Only the 0x1001 branch fills the
 * header fields and the totals, and each coupon list appears only when its fetch returned a
 * non-empty list.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MyOrderDetailCashCouponAdapter;
import com.quavoria.order.adapter.MyOrderDetailCouponAdapter;
import com.quavoria.order.adapter.MyOrderDetailCuisineAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.CashCoupon_result;
import com.quavoria.order.entity.Coupon_result;
import com.quavoria.order.entity.MerchantInfo;
import com.quavoria.order.entity.MyOrderCusineDetail;
import com.quavoria.order.entity.MyOrderDetail;
import com.quavoria.order.entity.MyOrderDetail_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @Description:我的订单详细页
 *
 */
public class MyOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listview;
	private ListView listviewCoupon;
	private ListView listviewCashCoupon;
	private String orderlsh;
	private TextView tvContact;
	private TextView tvPhoneNum;
	private TextView tvOrderTime;
	private TextView tvEndTime;
	private TextView tvYouhuiPrice;
	private TextView tvNum;
	private TextView tvTotalPrice;
	private TextView tvDaijin;
	private TextView tvTrueMoney;
	private TextView tvMerchantName;
	private TextView tvDistance;
	private TextView tvAddress;
	private String phoneNum;
	private MyOrderDetail_result myOrderDetail_result;
	private MyOrderDetail myOrderDetail;
	private Coupon_result coupon_result;
	private CashCoupon_result cashcoupon_result;
	private RelativeLayout youhuiLayout;
	private RelativeLayout daijinLayout;

	private TextView tvOrderNo;
	private TextView tvOrderTime1;

	private LinearLayout boxtypeLayout;
	private TextView tvBoxType;
	private LinearLayout paiduiLayout;
	private TextView tvPaidui;

	private LinearLayout addressLayout;
	private TextView tvOrderAddress;
	private TextView tvPriceTip;

	private LinearLayout boxnameLayout;
	private TextView tvBoxName;

	private LinearLayout ordertimeLayout;
	private LinearLayout ordertime1Layout;
	private View adrView;
	private View boxnameView;
	private View boxtypeView;
	private View paiduiView;
	private CheckBox cb_youhui;

	/**
	 * Created without a Looper argument, so it binds to the thread constructing the activity, the
	 * main thread. Each worker writes its result field before posting, so a case reads a field
	 * already set by the thread that sent the message. Codes: 0x1001/0x1002 mean detail
	 * present/absent, 0x1003 means any fetch failed, and 0x2001/0x3001 mean non-empty coupon
	 * lists; 0x2002 and 0x3002 reach default and do nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x1001:
				// The dialog is shown once but dismissed by whichever of 0x1001, 0x1002, 0x1003,
				// 0x2001 or 0x3001 is handled first.
				stopProgressDialog();
				try {
					// The whole case shares one try block, so an exception such as a non-numeric
					// BUYNUM stops the rest of the case but keeps whatever was already written to
					// views.
					myOrderDetail = myOrderDetail_result.getData();
					MerchantInfo shop = myOrderDetail.getSHOP();
					ArrayList<MyOrderCusineDetail> cuisineList = myOrderDetail
							.getORDER();
					if (shop != null) {
						tvContact.setText(shop.getLXR());
						tvPhoneNum.setText(shop.getPHONE());
						tvOrderTime.setText(shop.getORDERDATE());
						tvEndTime.setText(shop.getARRIVEBEGIN() + "-"
								+ shop.getARRIVEEND());
						tvTrueMoney.setText("￥" + shop.getTRUEMONEY());
						tvMerchantName.setText(shop.getSHOPNAME());
						tvAddress.setText(shop.getADDRESS());
						// PHONE1, not the PHONE value shown above, is the number the phone icon
						// dials.
						phoneNum=shop.getPHONE1();
						// Keeps only the text before the first space of ARRIVEBEGIN; tvOrderTime1
						// then shows it followed by a meal label, where ORDERSD "1" and "2" each
						// pick one label and any other value leaves it empty.
						String ordertime= shop.getARRIVEBEGIN().split(" ")[0];
						String sd="";
						if("1".equals(shop.getORDERSD())){
							sd="午餐";
						}else if("2".equals(shop.getORDERSD())){
							sd="晚餐";
						}
						tvOrderNo.setText(shop.getORDERNO());
						tvOrderTime1.setText(ordertime+" "+sd);
						
						//boxcode deskcode  callnum
						if(shop.getBOXCODE()!=null&&shop.getDESKCARTEGORYCODE()==null){
							if(boxnameLayout.getVisibility()==LinearLayout.GONE){
								boxnameLayout.setVisibility(LinearLayout.VISIBLE);
							}
							if(boxnameView.getVisibility()==View.GONE){
								boxnameView.setVisibility(View.VISIBLE);
							}
							tvBoxName.setText(shop.getBOXCODE());
						}
						if(shop.getBOXCODE()==null&&shop.getDESKCARTEGORYCODE()!=null){
							
							Log.e("s.getBOXCODE()", shop.getBOXCODE()+"");
			
							if(boxtypeLayout.getVisibility()==LinearLayout.GONE){
								boxtypeLayout.setVisibility(LinearLayout.VISIBLE);
							}
							if(boxtypeView.getVisibility()==View.GONE){
								boxtypeView.setVisibility(View.VISIBLE);
							}
							tvBoxType.setText(shop.getCNAME());
							// The call-number row can appear only in the desk case, and only for a
							// non-empty CALLNUM.
							if(shop.getCALLNUM()!=null&&!"".equals(shop.getCALLNUM())&&!shop.getCALLNUM().isEmpty()){
								if(paiduiLayout.getVisibility()==LinearLayout.GONE){
									paiduiLayout.setVisibility(LinearLayout.VISIBLE);
								}
								if(paiduiView.getVisibility()==View.GONE){
									paiduiView.setVisibility(View.VISIBLE);
								}
								tvPaidui.setText(shop.getCALLNUM());
							}
						}
						
						//外卖地址
						if("5".equals(shop.getSOURCE())){
							if(addressLayout.getVisibility()==LinearLayout.GONE){
								addressLayout.setVisibility(LinearLayout.VISIBLE);
							}
							if(adrView.getVisibility()==View.GONE){
								adrView.setVisibility(View.VISIBLE);
							}
							tvOrderAddress.setText(shop.getDELIVERYADDR());
							tvPriceTip.setText("实际支付");
						}
					}
					
					// The adapter is attached before the totals loop runs, so the dish list still
					// shows if parsing a later price or count throws.
					MyOrderDetailCuisineAdapter adapter = new MyOrderDetailCuisineAdapter(
							MyOrderDetailActivity.this, cuisineList, handler);
					listview.setAdapter(adapter);
					
					// num sums BUYNUM, and total sums MEPRICE times BUYNUM over the non-null
					// entries. For example, items (12.5, 2) and (3.333, 1) give num 3 and total
					// 28.333. The BigDecimal step rounds that half-up to two places, 28.33, shown
					// as "￥28.33"; a whole total such as 30 prints as "￥30.0" because the value is
					// a double.
					int num = 0;
					double total=0;
					for (MyOrderCusineDetail c : cuisineList) {
						if(c!=null){
							num += Integer.parseInt(c.getBUYNUM());
							Log.e("meprice", c.getMEPRICE());
							total+=Double.parseDouble(c.getMEPRICE())*Integer.parseInt(c.getBUYNUM());
						}
					}
					BigDecimal b = new BigDecimal(total);  
		            total = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();  
					tvNum.setText(num + "");
					tvTotalPrice.setText("￥"+total);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 0x1002:
				stopProgressDialog();
				ToastUtils.show(MyOrderDetailActivity.this, "获取数据 失败");
				break;
			case 0x1003:
				stopProgressDialog();
				ToastUtils.show(MyOrderDetailActivity.this, "亲，你的网络有异常!");
				break;
			case 0x2001:
				stopProgressDialog();
				System.out.println("listCoupon+"+coupon_result.getData());
				MyOrderDetailCouponAdapter adapter = new MyOrderDetailCouponAdapter(
						MyOrderDetailActivity.this, coupon_result.getData(), handler);
				listviewCoupon.setAdapter(adapter);

				break;
			case 0x3001:
				stopProgressDialog();
				MyOrderDetailCashCouponAdapter adapter_cashcoupon = new MyOrderDetailCashCouponAdapter(
						MyOrderDetailActivity.this, cashcoupon_result.getData(), handler);
				listviewCashCoupon.setAdapter(adapter_cashcoupon);
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order_detail);
		// Every fetch sends this value; getCashCouponThread sends it under the key ORDERCODE
		// instead of orderlsh.
		orderlsh = getIntent().getStringExtra("orderlsh");
		// initViews must run before the fetches start, because the handler writes into the views
		// it looks up. The three threads then run concurrently, and their messages can arrive in
		// any order.
		initViews();
		startProgressDialog();
		getDataThread();
		getCouponThread();
		getCashCouponThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 
	 * @Description:
	 					订单详情
	 *
	 */
	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("orderlsh", orderlsh);
					Log.e("parm-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.MY_ORDER_DETAIL, paramMap);
					Log.e("result-->", result.toString());
					myOrderDetail_result = new MyOrderDetail_result();
					// The instance built on the previous line only supplies its class to
					// ReflectUtil.copy; the field is then replaced by copy's return value.
					myOrderDetail_result = (MyOrderDetail_result) ReflectUtil
							.copy(myOrderDetail_result.getClass(),
									new JSONObject(result));
					// Non-null data alone counts as success here, whereas the two coupon fetches
					// also require a non-empty list.
					if (myOrderDetail_result.getData() != null) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
					e.printStackTrace();

				}
			}
		}).start();
	}

	/**
	 * 
	 * @Description:
					优惠券列表
	 *
	 */
	private void getCouponThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("orderlsh", orderlsh);
					Log.e("coupon parm-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.COUPON_DETAIL, paramMap);
					Log.e("coupon result-->", result.toString());
					coupon_result = new Coupon_result();
					coupon_result = (Coupon_result) ReflectUtil.copy(
							coupon_result.getClass(), new JSONObject(result));
					// A missing or empty list posts 0x2002, which the handler ignores, so the
					// coupon list never gets an adapter.
					if (coupon_result.getData() != null
							&& coupon_result.getData().size() > 0) {
						handler.sendEmptyMessage(0x2001);
					} else {
						handler.sendEmptyMessage(0x2002);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
					e.printStackTrace();

				}
			}
		}).start();
	}

	/**
	 * 
	 * @Description:
					代金券列表
	 *
	 */
	private void getCashCouponThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("ORDERCODE", orderlsh);
					String result = NetWorkUtil.getResponse(
							MethodName.CASH_COUPON_DETAIL, paramMap);
					Log.e("cashcoupon result-->", result.toString());
					cashcoupon_result = new CashCoupon_result();
					cashcoupon_result = (CashCoupon_result) ReflectUtil.copy(
							cashcoupon_result.getClass(), new JSONObject(result));
					// As with coupons, an empty reply posts 0x3002, which the handler ignores.
					if (cashcoupon_result.getData() != null
							&& cashcoupon_result.getData().size() > 0) {
						handler.sendEmptyMessage(0x3001);
					} else {
						handler.sendEmptyMessage(0x3002);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
					e.printStackTrace();

				}
			}
		}).start();
	}

	/**
	 * Each lookup searches the layout set in onCreate. Only the back row and the phone icon
	 * receive click listeners, and both route to onClick.
	 */
	private void initViews() {

		tvContact = (TextView) findViewById(R.id.tv_contact_myOrderDetail);
		tvPhoneNum = (TextView) findViewById(R.id.tv_phoneNum_myOrderDetail);
		tvOrderTime = (TextView) findViewById(R.id.tv_orderTime_myOrderDetail);
		tvEndTime = (TextView) findViewById(R.id.tv_endTime_myOrderDetail);
		tvYouhuiPrice = (TextView) findViewById(R.id.tv_youhui_price_myOrderDetail);
		tvNum = (TextView) findViewById(R.id.tv_num_myOrderDetail);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price_myOrderDetail);
		tvDaijin = (TextView) findViewById(R.id.tv_daijin_price_myOrderDetail);
		tvTrueMoney = (TextView) findViewById(R.id.tv_true_price_myOrderDetail);
		tvMerchantName = (TextView) findViewById(R.id.tv_merchantName_myOrderDetail);
		tvDistance = (TextView) findViewById(R.id.tv_distance_myOrderDetail);
		tvAddress = (TextView) findViewById(R.id.tv_address_myOrderDetail);
		listview = (ListView) findViewById(R.id.listview_myOrderDetail);
		listviewCoupon = (ListView) findViewById(R.id.listview_myOrderDetail_coupon);
		listviewCashCoupon=(ListView)findViewById(R.id.listview_myOrderDetail_cashcoupon);
		youhuiLayout = (RelativeLayout) findViewById(R.id.youhui_layout_myOrderDetail);
		daijinLayout = (RelativeLayout) findViewById(R.id.daijin_layout_myOrderDetail);

		tvOrderNo = (TextView) findViewById(R.id.tv_orderNo_myOrderDetail);
		tvOrderTime1 = (TextView) findViewById(R.id.tv_orderTime1_myOrderDetail);
		
		boxtypeLayout=(LinearLayout)findViewById(R.id.boxtype_layout_myOrderDetail);
		tvBoxType = (TextView) findViewById(R.id.tv_boxtype_myOrderDetail);
		paiduiLayout=(LinearLayout)findViewById(R.id.paidui_layout_myOrderDetail);
		tvPaidui = (TextView) findViewById(R.id.tv_paidui_myOrderDetail);
		
		addressLayout=(LinearLayout)findViewById(R.id.address_layout_myOrderDetail);
		tvOrderAddress = (TextView) findViewById(R.id.tv_orderAddress_myOrderDetail);
		
		boxnameLayout=(LinearLayout)findViewById(R.id.boxname_layout_myOrderDetail);
		tvBoxName = (TextView) findViewById(R.id.tv_boxname_myOrderDetail);
		
		adrView=(View)findViewById(R.id.line_address);
		boxtypeView=(View)findViewById(R.id.line_boxtype);
		boxnameView=(View)findViewById(R.id.line_boxname);
		paiduiView=(View)findViewById(R.id.line_paidui);
		tvPriceTip=(TextView)findViewById(R.id.tv_price_tip_myOrderDetail);
		
		findViewById(R.id.back_layout_myOrderDetail).setOnClickListener(this);
		findViewById(R.id.iv_phone_myOrderDetail).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_myOrderDetail:
			finish();
			break;
		case R.id.iv_phone_myOrderDetail:
			// 拨打电话
			 Intent intent_phone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNum));
			 startActivity(intent_phone);
			break;
		}
	}
}

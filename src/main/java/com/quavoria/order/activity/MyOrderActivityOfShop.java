/*
 * Shows a shop's orders in a list with four filter tabs, and lets an order be paid through the
 * Alipay SDK. Each network call runs on a new background thread and reports back only by posting
 * an integer message code to the handler field, which updates views on the main thread. Paying is
 * a chain: a message carrying an order starts a fetch of the shop's payment credentials, success
 * starts pay(), the SDK result returns as SDK_PAY_FLAG, and the outcome is posted to the server,
 * whose success reloads the list for the current filter. The fields order, buyinfo_result and
 * state carry data between these steps, so each step relies on the one before it having set them.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.quavoria.order.R;
import com.quavoria.order.adapter.MyOrderAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Buyinfo_result;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.MyOrder;
import com.quavoria.order.entity.MyOrder_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单管理类
 */
public class MyOrderActivityOfShop extends BaseActivity implements
		View.OnClickListener {

	private ListView lvMyOrder;// 订单列表

	private List<MyOrder> myorderList = new ArrayList<MyOrder>();// 存储订单列表数据
	private MyOrder_result myOrder_result;// 接收全部订单数据
	/**
	 * List the item click listener indexes by position; replaced on the main thread whenever a
	 * load message arrives, so it matches the list given to the newest adapter.
	 */
	private List<MyOrder> displayList = new ArrayList<MyOrder>();
	private TextView tvNoData;// 当没有数据时显示

	private MyOrderAdapter adapter;
	private ImageView ivBack;

	private String logStr = "";
	/**
	 * Filter value sent by getMyOrderThreadAgain; onClick sets it to "", "0", "1" or "2" before
	 * each reload, and it stays null until a tab is clicked.
	 */
	private String state;
	private boolean isAll;

	private Animation animation = null;
	private ImageView lineImage;
	/**
	 * Width of the tab indicator line, a quarter of the screen width.
	 */
	private int bottomLineWidth;
	private int currIndex = 0;
	/**
	 * Pixel x offsets of the indicator under tabs 1 to 4, multiples of a quarter screen width; a
	 * 1080 px screen gives 270, 540, 810 and 1080.
	 */
	private int one;// 单个水平动画位置
	private int two;
	private int three;
	private int four;
	/**
	 * Order last passed in by a 16385 message; pay() and commit_buystate read it later, on other
	 * threads, so they assume it is still set.
	 */
	private MyOrder order;
	private int shopid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		// Integer.parseInt throws NumberFormatException if the "shopid" extra is missing or not a
		// number, which ends onCreate.
		shopid = Integer.parseInt(getIntent().getStringExtra("shopid"));
		initData();
		// initViews must run before setListener and before any handler message, because both use
		// lvMyOrder and tvNoData found here.
		initViews();
		setListener();
		startProgressDialog();
		getMyOrderThread();
		// Runs after initViews because it resizes lineImage found there.
		InitWidth();
	}

	/**
	 * Message code for the Alipay result; kept apart from the other codes the switch handles.
	 */
	private static final int SDK_PAY_FLAG = 4;
	private static final int SDK_CHECK_FLAG = 5;
	/**
	 * Payment credentials loaded by getbuydatathread; sign and getOrderInfo read entry 0 of its
	 * data, so they may run only after a successful load.
	 */
	private Buyinfo_result buyinfo_result;
	/**
	 * Created as a field while the activity is built on the main thread, so it uses that thread's
	 * looper and every case below may touch views.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what) {
			case 4097:// 获取订单列表成功
				stopProgressDialog();
				// The list arrives through msg.obj from the loading thread; a new adapter is set
				// for it each time.
				displayList = (List<MyOrder>) msg.obj;
				lvMyOrder.setAdapter(new MyOrderAdapter(MyOrderActivityOfShop.this, displayList,handler));
				adapter.notifyDataSetChanged();
				break;
			case 4098:
				stopProgressDialog();
				// The check only changes visibility when the no-data text is still hidden.
				if (tvNoData.getVisibility() == View.GONE) {
					tvNoData.setVisibility(View.VISIBLE);
					lvMyOrder.setVisibility(View.GONE);
				}
				break;
			case 4099:
				Toast.makeText(MyOrderActivityOfShop.this, getResources().getString(R.string.network_exception), Toast.LENGTH_LONG).show();
				break;
			// Posted by commit_buystate once the server accepts the new order state; reloads with
			// the current filter.
			case 20481:
				startProgressDialog();
				getMyOrderThreadAgain();
				break;
			case 20483:
				ToastUtils.show(MyOrderActivityOfShop.this, getResources().getString(R.string.network_exception));
				break;
			case 16385: {
				Bundle bundle = msg.getData();
				// The order must be stored before the credential fetch, since case 24577 and
				// commit_buystate read this field.
				order = (MyOrder) bundle.getSerializable("order");
				startProgressDialog();
				getbuydatathread(order.getSHOPID());
				break;
			}
			case 24577:
				// Credentials are loaded: the order date becomes subject and body, the order
				// number the trade number, and TRUEMONEY the amount.
				pay(order.getORDERDATE(), order.getORDERNO(), order.getTRUEMONEY());
				break;
			case 24579:
				ToastUtils.show(MyOrderActivityOfShop.this, getResources().getString(R.string.network_exception));
				break;
			case 8193: {// 撤单成功自动刷新
				// msg.obj must be a TextView inside a row; two parents up is the row's
				// RelativeLayout that holds the pay-tip text.
				TextView view = (TextView) msg.obj;
				TextView payTip = (TextView) ((RelativeLayout) view
						.getParent().getParent())
						.findViewById(R.id.tv_pay_tip_myOrder);
				payTip.setText("已撤单");
				view.setVisibility(View.GONE);
				// The reload started here later replaces displayList through case 12289.
				getMyOrderThreadAgain();
				lvMyOrder.setAdapter(new MyOrderAdapter(MyOrderActivityOfShop.this, displayList,handler));
				adapter.notifyDataSetChanged();
				Toast.makeText(MyOrderActivityOfShop.this, "撤单成功！", Toast.LENGTH_SHORT).show();
			}
				break;
			case 8194:
				Toast.makeText(MyOrderActivityOfShop.this, "撤单失败！", Toast.LENGTH_SHORT).show();
				break;
			case 8195:
				Toast.makeText(MyOrderActivityOfShop.this, getResources().getString(R.string.network_exception), Toast.LENGTH_LONG).show();
				break;

			// A reload found orders: swap the list back in if the no-data text was showing.
			case 12289:
				stopProgressDialog();
				displayList = (List<MyOrder>) msg.obj;
				if (tvNoData.getVisibility() == View.VISIBLE) {
					tvNoData.setVisibility(View.GONE);
					lvMyOrder.setVisibility(View.VISIBLE);
				}
				lvMyOrder.setAdapter(new MyOrderAdapter(MyOrderActivityOfShop.this, displayList,handler));
				break;
			case 12290:// 没有数据
				stopProgressDialog();
				if (tvNoData.getVisibility() == View.GONE) {
					tvNoData.setVisibility(View.VISIBLE);
					lvMyOrder.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 12291:
				// Empties the list the current adapter wraps, so no stale orders are left in it.
				displayList.clear();
				stopProgressDialog();
				Toast.makeText(MyOrderActivityOfShop.this,getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
				break;


			case SDK_PAY_FLAG: {
				// PayResult parses the raw string returned by PayTask.pay.
				PayResult payResult = new PayResult((String) msg.obj);


				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();


				String resultStatus = payResult.getResultStatus();


				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MyOrderActivityOfShop.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					// Reports payment to the server: state "0" with "1" on success, "0" on
					// failure; a pending "8000" reports nothing.
					commit_buystate("0","1");
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyOrderActivityOfShop.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();


					} else {
						// 其他值判断为支付失败
						Toast.makeText(MyOrderActivityOfShop.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						commit_buystate("0","0");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	private Chexiao_result chexiao_result;



	/**
	 * 对订单信息做RSA签名
	 * 
	 */
	public String sign(String content) {
		// Signs with the RSA private key from the first credential entry fetched for the order's
		// shop.
		return SignUtils.sign(content, (buyinfo_result.getData().get(0)).getRSA_PRIVATE());
		}
	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended after the signature as the last pair of payInfo.
		return "sign_type=\"RSA\"";
	}
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(String ordername,String orderno,String money) {
		// 订单
		String orderInfo = getOrderInfo(ordername, ordername,money,orderno);


		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Only a non-null signature is URL-encoded; if UTF-8 encoding fails, the raw signature is
		// kept.
		if (sign != null) {
			try {
				// 仅需对sign 做URL编码
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}


		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"+ getSignType();


		// PayTask.pay blocks until the payment flow ends, so it runs on a new thread and hands its
		// result string to the handler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MyOrderActivityOfShop.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				// Returns key="value" pairs joined by &, partner first and return_url last; pay
				// signs exactly this string, so the signed order is this order.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body,String price,String orderno) {


		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + (buyinfo_result.getData().get(0)).getPARTNER() + "\"";


		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + (buyinfo_result.getData().get(0)).getSELLER() + "\"";


		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderno + "\"";


		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";


		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";


		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";


		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";


		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";


		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";


		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";


		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";


		// 支付完成后跳转的页面路径
		orderInfo += "&return_url=\"m.alipay.com\"";


		return orderInfo;
	}
	/**
	 * Posts orderCode from the order field with orderType and alipayState to CHANEORDERSTATE;
	 * server success posts 20481, any other status 20482, an exception 20483.
	 */
	public void commit_buystate(final String state,final String issuccess){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("orderCode",order.getORDERNO());
					paramMap.put("orderType",
							state);
					paramMap.put("alipayState",
							issuccess);
					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.CHANEORDERSTATE,
							paramMap);
					// ReflectUtil.copy fills an object of the given class from the JSON; the first
					// instance only supplies getClass() and is replaced by the return value.
					chexiao_result = new Chexiao_result();
					chexiao_result = (Chexiao_result) ReflectUtil
							.copy(chexiao_result.getClass(),
									new JSONObject(result));
					
					Log.e("JSONObject=====", result.toString());
					// A null status or bad JSON throws inside the try, so it ends in the catch and
					// posts 20483.
					if (chexiao_result.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(20481);
					} else {
						handler.sendEmptyMessage(20482);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(20483);
				}
			}
		}).start();
	}
	/**
	 * The shopid parameter shadows the int field; it is the order's SHOPID string, sent to
	 * ZHIFUINFO.
	 */
	public void getbuydatathread(final String shopid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("SHOPID",
							shopid);
					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.ZHIFUINFO,
							paramMap);
					buyinfo_result = new Buyinfo_result();
					buyinfo_result = (Buyinfo_result) ReflectUtil
							.copy(buyinfo_result.getClass(),
									new JSONObject(result));
					// buyinfo_result is written on this thread and read on the main thread only
					// after 24577 arrives; 24578 and 24579 report failure.
					if (buyinfo_result.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(24577);
					} else {
						handler.sendEmptyMessage(24578);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(24579);
				}
			}
		}).start();
	}
	/**
	 * 获取订单列表的线程
	 */
	public void getMyOrderThread() {
		// First load: sends an empty state, the same value as the all-orders tab, with the member
		// code and shop id.
		new Thread(new Runnable() {
			@Override
			public void run() {
				isAll = true;
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("state", "");
					paramMap.put("source", "");
					paramMap.put("SHOPID", shopid);
					Log.e("orderOfShop", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.MY_ORDER_SHOPID, paramMap);
					Log.e("orderOfShop result", result);
					MyOrder_result myOrder_result = new MyOrder_result();
					myOrder_result = (MyOrder_result) ReflectUtil.copy(
							myOrder_result.getClass(), new JSONObject(result));

					// 本线程自己的结果随消息交给handler，不经共享字段
					List<MyOrder> displayList = myOrder_result.getData();

					if (displayList != null && displayList.size() > 0) {
						// obtainMessage binds the message to handler and carries the list as
						// msg.obj.
						handler.obtainMessage(4097, displayList).sendToTarget();
					} else {
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	/**
	 * 再次请求数据的线程
	 */
	private void getMyOrderThreadAgain() {
		// Same request as the first load, but the filter comes from the state field, which onClick
		// sets before calling this.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("state", state);
					paramMap.put("source", "");
					paramMap.put("SHOPID", shopid);
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.MY_ORDER_SHOPID,
							paramMap);
					Log.e("getMyOrderThreadAgain  result--->", result);

					MyOrder_result myOrder_result = new MyOrder_result();
					myOrder_result = (MyOrder_result) ReflectUtil.copy(
							myOrder_result.getClass(), new JSONObject(result));
					List<MyOrder> displayList = myOrder_result.getData();
					System.out
							.println("getMyOrderThreadAgain list-->" + displayList);

					// Null or empty data posts 12290, orders post 12289 with the list, any
					// exception posts 12291.
					if (displayList == null || displayList.size() == 0) {
						handler.sendEmptyMessage(12290);
						System.out.println("wu");
					} else {
						handler.obtainMessage(12289, displayList).sendToTarget();
						System.out.println("you");
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(12291);
					System.out.println("execption");
				}
			}
		}).start();
	}

	private void setListener() {
		// Opens the detail screen with the row's CODE as the "orderlsh" string extra; position
		// indexes displayList, which must match the adapter the list shows.
		lvMyOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyOrderActivityOfShop.this,
						MyOrderDetailActivity.class);
				intent.putExtra("orderlsh", "" + displayList.get(position).getCODE());

				System.out.println("orderlsh-->"
						+ displayList.get(position).getCODE());
				startActivity(intent);
			}
		});
	}

	private void initData() {
		
	}

	private void initViews() {
		tvNoData = (TextView) findViewById(R.id.no_result_id_myOrder);
		lvMyOrder = (ListView) findViewById(R.id.listview_my_order);
		// The first adapter wraps the empty displayList and is kept in adapter, the one later
		// notify calls reach.
		adapter = new MyOrderAdapter(this, displayList,handler);
		lvMyOrder.setAdapter(adapter);

		lineImage = (ImageView) findViewById(R.id.line);
		findViewById(R.id.tv_all_order_myOrder).setOnClickListener(this);
		findViewById(R.id.tv_not_pay_myOrder).setOnClickListener(this);
		findViewById(R.id.tv_not_consume_myOrder).setOnClickListener(this);
		findViewById(R.id.tv_not_evaluate_myOrder).setOnClickListener(this);
		// The back layout finishes the activity through onClick.
		findViewById(R.id.back_layout_myOrder).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_all_order_myOrder)).setTextColor(getResources().getColor(R.color.base_top_color));
	}

	private void InitWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Indicator is a quarter screen wide and 4 px tall, pinned to the parent's bottom; one is
		// screenW / 4.0 truncated, so 1080 px gives 270.
		bottomLineWidth = screenW / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bottomLineWidth, 4);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(params);
		one = (int) (screenW / 4.0);
		two = one * 2;
		three = one * 3;
		four = one * 4;
	}

	@Override
	public void onClick(View v) {
		// Each tab animates the indicator from the current tab's offset to its own, recolors the
		// four labels, records its index, sets state and reloads.
		switch (v.getId()) {
		case R.id.back_layout_myOrder:
			finish();
			break;
		case R.id.tv_all_order_myOrder:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, 0, 0, 0);
			} else if (currIndex == 1) {
				// For example, from tab 2 on a 1080 px screen the line slides from x 540 back to 0
				// in 200 ms.
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, 0, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, 0, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_myOrder))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView) findViewById(R.id.tv_not_pay_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_consume_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_evaluate_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			// Must be updated so the next click starts its animation from this tab.
			currIndex = 0;
			animation.setDuration(200);
			// setFillAfter keeps the line at its end position, since the animation does not move
			// the view's layout.
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// state must be set before the reload thread starts, because that thread reads the
			// field.
			state = "";
			getMyOrderThreadAgain();
			isAll = true;
			break;
		case R.id.tv_not_pay_myOrder:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, one, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_pay_myOrder))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView) findViewById(R.id.tv_not_consume_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_evaluate_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 1;
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// "0" is this tab's filter value; the next two tabs send "1" and "2".
			state = "0";
			getMyOrderThreadAgain();
			isAll = false;
			break;

		case R.id.tv_not_consume_myOrder:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, two, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_pay_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_consume_myOrder))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView) findViewById(R.id.tv_not_evaluate_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 2;
			// Same steps as the tabs above, with offset two as the animation's end.
			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "1";
			getMyOrderThreadAgain();
			break;
		case R.id.tv_not_evaluate_myOrder:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, three, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, three, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, three, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_pay_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_consume_myOrder))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_evaluate_myOrder))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			currIndex = 3;
			// Same steps again, with offset three as the end and "2" as the filter.
			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "2";
			getMyOrderThreadAgain();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the member's group-buy orders for one shop under four tabs, and lets the user pay for an
 * order. Each tab sets `state` and calls getMyOrderThread. All network and payment work runs on
 * new threads, and each thread posts an integer code to the single `handler`, which updates the
 * list, the empty text, toasts and the progress dialog on the main thread. Payment runs as a
 * chain: code 16385 stores the order and calls getbuydatathread, code 24577 calls pay,
 * SDK_PAY_FLAG calls commit_buystate, and code 20481 reloads the list. sign and getOrderInfo read
 * `buyinfo_result`, so they work only after a successful payment-info fetch.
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
import com.quavoria.order.adapter.MyTuangouAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Buyinfo_result;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.MyTuangou;
import com.quavoria.order.entity.MyTuangou_result;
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
 * 小区团购 我的团购
 */
public class MyTuangouActivityOfShop extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Result last applied by case 4097. The item click handler indexes into its data, which is the
	 * same list given to the adapter, so list positions line up with entries.
	 */
	private MyTuangou_result myTuangou_result;
	/** 无数据提示语 */
	private TextView tvNoData;
	/** 团购对象 */
	private MyTuangou tuangou;
	/** 小区id */
	private int shopid;
	/** 团购列表控件 */
	private ListView lvMyTuangou;
	/** 列表适配器 */
	private MyTuangouAdapter adapter;
	/** 我的团购列表 */
	private List<MyTuangou> list = new ArrayList<MyTuangou>();
	private List<MyTuangou> displayList = new ArrayList<MyTuangou>();
	/**
	 * Message code for the PayTask result. It shares the handler's switch with the larger codes,
	 * so its value must stay distinct from them.
	 */
	private static final int SDK_PAY_FLAG = 4;
	private static final int SDK_CHECK_FLAG = 5;
	private String logStr = "";
	/** 支付信息 */
	private Buyinfo_result buyinfo_result;
	private Chexiao_result chexiao_result;
	/** 直线图片 */
	private ImageView lineImage;
	/** 动画 */
	private Animation animation = null;
	/** 当前index */
	private int currIndex = 0;
	/** 获取数据状态 1: 全部2:待付款3:待消费4:待评价 */
	private String state;
	private boolean isAll = true;
	/** 底部直线width */
	private int bottomLineWidth;
	/**
	 * Pixel offsets of the indicator line for tabs 1 to 4, set in InitWidth as multiples of a
	 * quarter of the screen width. On a 1080-px screen they are 270, 540, 810 and 1080.
	 */
	private int one, two, three, four;
	/** 返回上一页 */
	private ImageView ivBack;

	/**
	 * Reloads the current tab whenever the screen comes to the front, for example after returning
	 * from the detail screen. On first start onResume follows onCreate, so both send a request.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startProgressDialog();
		getMyOrderThread();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tuangou);
		initData();
		initViews();
		setListener();
		// Integer.parseInt throws if the "shopid" extra is missing or not numeric, so the extra
		// must be a decimal string.
		shopid = Integer.parseInt(getIntent().getStringExtra("shopid"));
		startProgressDialog();
		// The worker thread reads the `state` field when it runs, so the field is set before the
		// thread starts. "1" matches the all-orders tab, which initViews highlights.
		state = "1";
		getMyOrderThread();
		InitWidth();
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread. Codes
	 * come in groups: 409x list load, 819x cancel, 16385 pay request, 2457x payment info, 2048x
	 * commit of payment state, plus SDK_PAY_FLAG.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/** 获取我的团购数据成功 */
			case 4097:
				stopProgressDialog();
				// Swaps the views back only if a previous empty result had hidden the list.
				if (tvNoData.getVisibility() == View.VISIBLE) {
					tvNoData.setVisibility(View.GONE);
					lvMyTuangou.setVisibility(View.VISIBLE);
				}
				myTuangou_result = (MyTuangou_result) msg.obj;
				list = myTuangou_result.getData();
				// A new adapter is built for every result instead of refreshing the old one, and
				// it is given this handler.
				adapter = new MyTuangouAdapter(MyTuangouActivityOfShop.this,
						list, handler);
				lvMyTuangou.setAdapter(adapter);
				break;
			/** 没数据 */
			case 4098:
				stopProgressDialog();
				// The old adapter and myTuangou_result stay in place; only the list view is
				// hidden.
				if (tvNoData.getVisibility() == View.GONE) {
					tvNoData.setVisibility(View.VISIBLE);
					lvMyTuangou.setVisibility(View.GONE);
				}
				break;
			/** 获取我的团购数据失败 */
			case 4099:
				stopProgressDialog();
				ToastUtils.show(MyTuangouActivityOfShop.this, getResources()
						.getString(R.string.network_exception));
				break;
			/** 会员订单撤单成功 */
			case 8193:
				startProgressDialog();
				// msg.obj must be the row's cancel TextView, and its grandparent must be a
				// RelativeLayout that holds tv_pay_tip_mytuangou, or the casts throw. The text
				// changes at once and then the reload below replaces the rows.
				TextView txtCancelOrder = (TextView) msg.obj;
				/** 撤单后设置字体状态 */
				txtCancelOrder.setVisibility(View.GONE);
				((TextView) ((RelativeLayout) txtCancelOrder.getParent()
						.getParent()).findViewById(R.id.tv_pay_tip_mytuangou))
						.setText("已撤单");
				// The dialog started above stays up until the reload posts one of the 409x codes.
				getMyOrderThread();
				Toast.makeText(MyTuangouActivityOfShop.this, "撤单成功！",
						Toast.LENGTH_SHORT).show();
				break;
			/** 会员订单撤单失败 */
			case 8194:
				Toast.makeText(MyTuangouActivityOfShop.this, "撤单失败！",
						Toast.LENGTH_SHORT).show();
				break;
			case 8195:
				ToastUtils.show(MyTuangouActivityOfShop.this, getResources()
						.getString(R.string.network_exception));
				break;
			/** 发起支付，先获取支付信息 */
			case 16385: {
				Bundle bundle = msg.getData();
				// The bundle must carry a Serializable MyTuangou under "tuangou". It is kept in a
				// field because case 24577 and commit_buystate read it later, so one payment flow
				// should run at a time.
				tuangou = (MyTuangou) bundle.getSerializable("tuangou");
				startProgressDialog();
				// Payment info is fetched for this screen's shop, not for the order.
				getbuydatathread(String.valueOf(shopid));
				break;
			}
			/** 获取支付信息成功 */
			case 24577:
				stopProgressDialog();
				// The title goes in as ordername, and pay uses it for both subject and body. The
				// price string is passed through unchanged as total_fee.
				pay(tuangou.getGROUPBUYTITLE(), tuangou.getORDERNO(),
						tuangou.getGROUPBUYPRICE());
				break;
			/** 获取支付信息失败 */
			case 24578:
				// A non-SUCCESS status only closes the dialog and shows no message.
				stopProgressDialog();
				break;
			/** 获取支付信息网络异常 */
			case 24579:
				stopProgressDialog();
				ToastUtils.show(MyTuangouActivityOfShop.this, getResources()
						.getString(R.string.network_exception));
				break;
			/*************************** 支付 ********************************/
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				String resultInfo = payResult.getResult();

				// The status alone decides the follow-up. "9000" commits alipayState "1", "8000"
				// commits nothing, and any other value commits "0". orderType is "1" in both
				// commits.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MyTuangouActivityOfShop.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					/** 支付成功 */
					commit_buystate("1", "1");
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyTuangouActivityOfShop.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(MyTuangouActivityOfShop.this, "支付失败",
								Toast.LENGTH_SHORT).show();
						/** 支付失败 */
						commit_buystate("1", "0");
					}
				}
				break;
			}
			// Reloads so the order shows its new payment state.
			case 20481:// 提交支付状态成功
				startProgressDialog();
				getMyOrderThread();
				break;
			case 20483:// 提交支付状态网络异常
				ToastUtils.show(MyTuangouActivityOfShop.this, getResources()
						.getString(R.string.network_exception));
				break;
			}
		};

	};

	/**
	 * Uses the key from the first entry of the fetched payment info. It throws if the fetch has
	 * not succeeded or returned no entries.
	 */
	public String sign(String content) {
		String RSA_PRIVATE = buyinfo_result.getData().get(0).getRSA_PRIVATE();
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	public String getSignType() {
		// Appended last in payInfo, after the signature.
		return "sign_type=\"RSA\"";
	}

	/**
	 * 支付
	 */
	public void pay(String ordername, String orderno, String money) {
		// 订单
		String orderInfo = getOrderInfo(ordername, ordername, money, orderno);
		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Only the signature is URL-encoded. If encoding fails, the unencoded signature is kept
		// and the exception is only printed.
		if (sign != null) {
			try {
				// 仅需对sign 做URL编码
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		// PayTask.pay blocks until the payment UI finishes, so it runs on its own thread. Its
		// result string returns to the main thread as an SDK_PAY_FLAG message. The final payInfo
		// reads orderInfo&sign="<encoded>"&sign_type="RSA".
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MyTuangouActivityOfShop.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 获取支付信息
	 */
	public void getbuydatathread(final String shopid) {
		// The `shopid` parameter shadows the field and is sent as SHOPID. buyinfo_result is
		// written on this thread before 24577 is posted, so the handler reads the filled object.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("SHOPID", shopid);
					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.ZHIFUINFO, paramMap);
					// The field first holds an empty instance only to supply its class to
					// ReflectUtil.copy, whose return value replaces it.
					buyinfo_result = new Buyinfo_result();
					buyinfo_result = (Buyinfo_result) ReflectUtil.copy(
							buyinfo_result.getClass(), new JSONObject(result));
					// Status must equal "SUCCESS" exactly. A null status or malformed JSON throws
					// and is reported as 24579.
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
	 * 修改支付成功支付失败
	 */
	public void commit_buystate(final String state, final String issuccess) {
		// Parameters shadow the `state` field. orderCode comes from the `tuangou` field as it is
		// when this thread runs. For example, ("1", "0") sends orderType 1 and alipayState 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("orderCode", tuangou.getORDERNO());
					paramMap.put("orderType", state);
					paramMap.put("alipayState", issuccess);
					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.CHANEORDERSTATE, paramMap);
					chexiao_result = new Chexiao_result();
					chexiao_result = (Chexiao_result) ReflectUtil.copy(
							chexiao_result.getClass(), new JSONObject(result));
					Log.e("JSONObject=====", result.toString());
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
	 * create the order info. 创建订单信息
	 */
	public String getOrderInfo(String subject, String body, String price,
			String orderno) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + buyinfo_result.getData().get(0).getPARTNER()
				+ "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + buyinfo_result.getData().get(0).getSELLER() + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderno + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"http://notify.msp.hk/notify.htm\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";
		// Pairs are key="value", joined by & in a fixed order: partner and seller_id from the
		// first payment-info entry, then the order fields, then fixed service settings. Orderno A1
		// with price 9.90 yields ...&out_trade_no="A1"&subject=...&total_fee="9.90"&...
		return orderInfo;
	}

	/**
	 * 获取我的订单
	 */
	public void getMyOrderThread() {
		// Each call starts its own thread and sends the current values of memberCode, state and
		// shopid.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("state", state);
					paramMap.put("shopid", shopid);
					System.out.println(paramMap.toString());
					String myGroupList = NetWorkUtil.getResponse(
							MethodName.MY_GROUP_BUY, paramMap);
					System.out.println("myGroupList" + myGroupList);
					// 本线程自己的结果随消息交给handler，不经共享字段
					MyTuangou_result myTuangou_result = new MyTuangou_result();
					myTuangou_result = (MyTuangou_result) ReflectUtil.copy(
							myTuangou_result.getClass(), new JSONObject(
									myGroupList));

					if (myTuangou_result.getData() != null
							&& myTuangou_result.getData().size() > 0) {
						handler.obtainMessage(4097, myTuangou_result).sendToTarget();
					} else {
						handler.sendEmptyMessage(4098);
					}

				} catch (Exception e) {
					e.printStackTrace();

					// Any exception, including a JSON parse failure, is shown as a network error.
					handler.sendEmptyMessage(4099);
				}
			};
		}).start();
	}

	/** 事件监听 */
	private void setListener() {
		// Reads the entry from myTuangou_result, the list the current adapter was built from.
		// GROUPBUYLSH must parse as an int, or the click throws.
		lvMyTuangou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyTuangou tuangou = myTuangou_result.getData().get(position);
				int groupbuylsh = Integer.parseInt(tuangou.getGROUPBUYLSH());
				Intent intent = new Intent(MyTuangouActivityOfShop.this,
						TuangouDetailActivity.class);
				intent.putExtra("groupbuylsh", groupbuylsh);
				intent.putExtra("title", tuangou.getGROUPBUYTITLE());
				intent.putExtra("isMyTuangou", true);
				startActivity(intent);
			}
		});
	}

	/** 初始化数据 */
	private void initData() {

	}

	/** 初始化控件 */
	private void initViews() {
		// All four tabs and the back area route to onClick. The first tab starts highlighted to
		// match state "1" and currIndex 0.
		tvNoData = (TextView) findViewById(R.id.no_result_id_myTuangou);
		lvMyTuangou = (ListView) findViewById(R.id.listview_my_tuangou);
		lineImage = (ImageView) findViewById(R.id.line_mytuangou);
		findViewById(R.id.tv_all_order_mytuangou).setOnClickListener(this);
		findViewById(R.id.tv_not_pay_mytuangou).setOnClickListener(this);
		findViewById(R.id.tv_not_consume_mytuangou).setOnClickListener(this);
		findViewById(R.id.tv_not_evaluate_mytuangou).setOnClickListener(this);
		findViewById(R.id.back_layout_mytuangou).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_all_order_mytuangou))
				.setTextColor(getResources().getColor(R.color.base_top_color));
	};

	/** 初始化屏幕宽度 */
	private void InitWidth() {
		// The indicator line is a quarter of the screen wide and 4 px tall, pinned to the bottom
		// of its parent. A 1080-px screen gives a 270-px line.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		bottomLineWidth = screenW / 4;// 获取图片宽度
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bottomLineWidth,
				4);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(params);
		// The division in floating point is truncated back to int, so `one` equals
		// bottomLineWidth. Tab n sits at n × one.
		one = (int) (screenW / 4.0);// 页卡1 -> 页卡2偏移量
		two = one * 2;// 页卡1 -> 页卡3偏移量
		three = one * 3;
		four = one * 4;
	}

	/**
	 * Each tab animates the line from the old tab's offset to its own and colours its own label.
	 * It then stores its index and reloads with state index + 1. setFillAfter keeps the line at
	 * the end point, because a TranslateAnimation does not move the view's layout.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_mytuangou:
			finish();
			break;
		case R.id.tv_all_order_mytuangou:
			// The animation's start offset depends on the old currIndex, which is why currIndex is
			// only updated after this chain.
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, 0, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, 0, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, 0, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_mytuangou))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView) findViewById(R.id.tv_not_pay_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_consume_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_evaluate_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			// onClick only ever sets currIndex to 0–3.
			currIndex = 0;
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "1";
			getMyOrderThread();
			break;
		case R.id.tv_not_pay_mytuangou:
			// No branch matches currIndex 1, so tapping this tab again replays the previous
			// animation, which already ends at `one`.
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, one, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_pay_mytuangou))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView) findViewById(R.id.tv_not_consume_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_evaluate_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 1;
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "2";
			getMyOrderThread();
			break;
		case R.id.tv_not_consume_mytuangou:
			// With currIndex 2 nothing matches, so the previous animation, which ends at `two`, is
			// replayed. Moving from tab 1 on a 1080-px screen slides the line from 270 to 540.
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, two, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_pay_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_consume_mytuangou))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView) findViewById(R.id.tv_not_evaluate_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 2;
			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "3";
			getMyOrderThread();
			break;
		case R.id.tv_not_evaluate_mytuangou:
			// Unlike the other tabs, this one has an explicit same-tab branch, a zero-length move
			// from three to three.
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, three, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, three, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, three, 0, 0);
			}
			((TextView) findViewById(R.id.tv_all_order_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_pay_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_consume_mytuangou))
					.setTextColor(getResources().getColor(R.color.black_gray));
			((TextView) findViewById(R.id.tv_not_evaluate_mytuangou))
					.setTextColor(getResources().getColor(R.color.base_top_color));
			currIndex = 3;
			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "4";
			getMyOrderThread();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows the member's group-buy orders in a list filtered by four tabs, and lets the user pay for
 * an order through the Alipay SDK. Every network call runs on its own thread and reports back
 * through the single handler with an integer message code, and the handler then updates views or
 * starts the next step. Paying is a chain: message 16385 stores the chosen order in tuangou and
 * fetches the shop's payment data into buyinfo_result, and success (24577) builds and signs the
 * order string in pay. The SDK result (4) is then sent to the server by commit_buystate, whose
 * success (20481) reloads the list.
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
import com.quavoria.order.entity.Buyinfo;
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
 * 
 * <p>
 * Description: 我的团购
 * </p>
 */
public class MyTuangouActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Replaced on each successful load (4097) by the server's data list, which is then handed to a
	 * new adapter.
	 */
	private List<MyTuangou> list = new ArrayList<MyTuangou>();// 我的团购数据列表
	private List<MyTuangou> displayList = new ArrayList<MyTuangou>();// 显示数据列表
	private MyTuangouAdapter adapter;// 我的团购适配器
	private TextView tvNoData;
	private ListView lvMyTuangou;
	private String logStr = "";
	/**
	 * Order chosen for payment, set by message 16385 and read later by pay and commit_buystate, so
	 * those two steps rely on 16385 having run first.
	 */
	private MyTuangou tuangou;
	/**
	 * Filled on a worker thread by getbuydatathread; sign and getOrderInfo read its first data
	 * entry on the main thread, only after message 24577.
	 */
	private Buyinfo_result buyinfo_result;
	private Chexiao_result chexiao_result;
	/**
	 * Tab filter sent as "state" by getMyOrderThread; "1" to "4" match the four tabs in onClick.
	 */
	private String state;
	/**
	 * Set only by message 4097; the item click listener indexes into its data by list position.
	 */
	private MyTuangou_result myTuangou_result;

	private Animation animation = null;
	private ImageView ivBack;
	private ImageView lineImage;
	/**
	 * A quarter of the screen width in pixels, used as the width of the tab underline.
	 */
	private int bottomLineWidth;
	/**
	 * Index of the tab whose underline is shown, 0 to 3 as set in onClick; it picks the start
	 * offset of the next slide.
	 */
	private int currIndex = 0;
	/**
	 * Pixel offsets of tab starts, multiples of a quarter screen width, computed in InitWidth.
	 */
	private int one;
	private int two;
	private int three;
	private int four;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tuangou);
		initData();
		// Views must be found here before setListener and the first load, since both use
		// lvMyTuangou and the handler uses tvNoData.
		initViews();
		setListener();
		startProgressDialog();
		// Set before the thread starts, so the first request asks for all orders.
		state = "1";
		getMyOrderThread();
		InitWidth();
	}

	private static final int SDK_PAY_FLAG = 4;
	private static final int SDK_CHECK_FLAG = 5;

	/**
	 * Runs on the main thread; the worker threads only post codes here, and all view changes
	 * happen in this method. Codes 16385 and 8193 are not sent from this class; the handler is
	 * given to MyTuangouAdapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4097:// 我的团购查询成功
				stopProgressDialog();

				// Swaps the empty-state text back to the list only if an earlier empty result had
				// shown it.
				if (tvNoData.getVisibility() == View.VISIBLE) {
					tvNoData.setVisibility(View.GONE);
					lvMyTuangou.setVisibility(View.VISIBLE);
				}

				myTuangou_result = (MyTuangou_result) msg.obj;
				list = myTuangou_result.getData();
				// A new adapter is built on every load instead of updating the old one, so the
				// list always shows the latest server data.
				adapter = new MyTuangouAdapter(MyTuangouActivity.this, list,
						handler);
				lvMyTuangou.setAdapter(adapter);
				break;
			case 4098:// 我的团购为null
				stopProgressDialog();
				if (tvNoData.getVisibility() == View.GONE) {
					tvNoData.setVisibility(View.VISIBLE);
					lvMyTuangou.setVisibility(View.GONE);
				}
				break;
			case 4099:// 我的团购异常
				stopProgressDialog();
				Toast.makeText(
						MyTuangouActivity.this,
						getResources()
								.getString(R.string.network_exception),
						Toast.LENGTH_LONG).show();
				break;
			case 24577:// 支付信息获取成功
				// The payment data just stored in buyinfo_result is used inside pay to build and
				// sign the order for the stored tuangou.
				stopProgressDialog();
				pay(tuangou.getGROUPBUYTITLE(), tuangou.getORDERNO(),
						tuangou.getGROUPBUYPRICE());
				break;
			case 24578:// 支付信息获取失败
				stopProgressDialog();
				break;
			case 24579:// 支付信息获取异常
				stopProgressDialog();
				ToastUtils.show(MyTuangouActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			// Matches SDK_PAY_FLAG, posted by the pay thread with the SDK result string as
			// msg.obj.
			case 4:// 支付
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// Status "9000" reports success ("1","1"); "8000" only shows a pending toast and
				// reports nothing; any other status reports failure ("1","0").
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MyTuangouActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					commit_buystate("1", "1");
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(MyTuangouActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MyTuangouActivity.this,
								"支付失败", Toast.LENGTH_SHORT).show();
						commit_buystate("1", "0");
					}
				}
				break;

			case 16385:// 去支付：获取该团购的支付信息
				Bundle bundle = msg.getData();
				// The order arrives serialized in the message Bundle under the key "tuangou" and
				// is kept in the field for the later payment steps.
				tuangou = (MyTuangou) bundle.getSerializable("tuangou");
				startProgressDialog();
				getbuydatathread(tuangou.getSHOPID());
				break;
			case 20481:// 支付状态提交成功，刷新列表
				startProgressDialog();
				getMyOrderThread();
				break;
			case 20483:// 支付状态提交异常
				ToastUtils.show(MyTuangouActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			case 8193:// 撤单
				startProgressDialog();

				// msg.obj is the cancel TextView of the row; it is hidden at once and its
				// grandparent, which must be a RelativeLayout or the cast throws, is searched for
				// the row's tip text.
				TextView txtCancelOrder = (TextView) msg.obj;
				txtCancelOrder.setVisibility(View.GONE);
				TextView tochexiaoTip = (TextView) ((RelativeLayout) txtCancelOrder
						.getParent().getParent())
						.findViewById(R.id.tv_pay_tip_mytuangou);
				tochexiaoTip.setText("已撤单");
				// The list is also reloaded from the server, so the local text change lasts only
				// until the new data arrives.
				getMyOrderThread();
				Toast.makeText(MyTuangouActivity.this, "撤单成功！", Toast.LENGTH_SHORT).show();
				break;
			case 8194:// 撤单失败
				Toast.makeText(MyTuangouActivity.this, "撤单失败！", Toast.LENGTH_SHORT).show();
				break;
			case 8195:// 撤单异常
				ToastUtils.show(MyTuangouActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 使用商家私钥签名
	 * */
	public String sign(String content) {

		// Signs with the private key held in the first entry of the fetched payment data, so
		// buyinfo_result must already hold at least one Buyinfo.
		return SignUtils.sign(content, ((Buyinfo) buyinfo_result.getData().get(0))
				.getRSA_PRIVATE());
	}

	/**
	 * 签名方式
	 * */
	public String getSignType() {
		// Appended after the sign parameter by pay, in the same quoted key="value" form as
		// getOrderInfo.
		return "sign_type=\"RSA\"";
	}

	/**
	 * 调用支付宝支付
	 * */
	public void pay(String ordername, String orderno, String money) {
		// 订单
		String orderInfo = getOrderInfo(ordername, ordername, money, orderno);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// Only the signature is URL-encoded; if encoding throws, the unencoded signature is still
		// sent.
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

		// PayTask.pay blocks until the user finishes, so it runs off the main thread and returns
		// its result through the handler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MyTuangouActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				MyTuangouActivity.this.handler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付完后修改支付购买状态
	 * */
	public void commit_buystate(final String state, final String issuccess) {

		// Reports the payment outcome for tuangou's order number; any exception, including a null
		// status, is caught and posts 20483.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("orderCode", tuangou.getORDERNO());
					paramMap.put("orderType", state);
					paramMap.put("alipayState", issuccess);

					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.CHANEORDERSTATE,
							paramMap);
					chexiao_result = new Chexiao_result();
					chexiao_result = (Chexiao_result) ReflectUtil.copy(
							chexiao_result.getClass(), new JSONObject(result));// 强转
					Log.e("JSONObject=====", result.toString());
					// "SUCCESS" posts 20481, which reloads the list so the paid order shows its
					// new state.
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
	 * 
	 * */
	public String getOrderInfo(String subject, String body, String price,
			String orderno) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + ((Buyinfo) buyinfo_result.getData().get(0))
				.getPARTNER() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + ((Buyinfo) buyinfo_result.getData().get(0))
				.getSELLER() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderno + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm"
				+ "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * Reloads the list whenever the activity comes back to the front, e.g. after the detail
	 * screen, so changes made there show up.
	 */
	@Override
	protected void onRestart() {
		super.onResume();
		startProgressDialog();
		getMyOrderThread();
	}

	/**
	 * 请求网络并得到服务器返回的订单支付信息 PAYMENT
	 * */
	public void getbuydatathread(final String shopid) {

		// Fetches the payment settings for the shop and stores the parsed result in the shared
		// field before posting, so the main thread reads it only after 24577 arrives.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("SHOPID", shopid);

					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.ZHIFUINFO,
							paramMap);
					buyinfo_result = new Buyinfo_result();
					buyinfo_result = (Buyinfo_result) ReflectUtil.copy(
							buyinfo_result.getClass(), new JSONObject(result));// 强转
					Log.e("JSONObject=====", result.toString());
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
	 * 使用网络连接来获取数据
	 */
	public void getMyOrderThread() {
		// Reads the state field when the thread runs, so a tab change made before then changes
		// which filter is sent.
		new Thread(new Runnable() {

			@Override
			public void run() {
//				state:
//				1：	全部团购券
//				2：	待支付
//				3：	待消费
//				4：	待评价

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("state", state);
					paramMap.put("shopid", "");
					System.out.println(paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.MY_GROUP_BUY,
							paramMap);
					System.out.println("myGroupList------>" + result);
					// 本线程自己的结果随消息交给handler，不经共享字段
					MyTuangou_result myTuangou_result = new MyTuangou_result();
					myTuangou_result = (MyTuangou_result) ReflectUtil.copy(
							myTuangou_result.getClass(), new JSONObject(result));// 强转

					// Null or empty data posts 4098 to show the empty-state text and skips the
					// success message.
					if (myTuangou_result.getData() == null
							|| myTuangou_result.getData().size() <= 0) {
						handler.sendEmptyMessage(4098);
						return;
					}
					// obtainMessage carries this thread's own result object to the main thread as
					// msg.obj.
					handler.obtainMessage(4097, myTuangou_result).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		lvMyTuangou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyTuangou tuangou = myTuangou_result.getData()
						.get(position);
				// GROUPBUYLSH comes as text and is parsed with Integer.parseInt, which throws on
				// non-numeric text.
				int groupBuyLsh = Integer.parseInt(tuangou.getGROUPBUYLSH());

				Intent intent = new Intent(MyTuangouActivity.this,
						TuangouDetailActivity.class);
				intent.putExtra("groupbuylsh", groupBuyLsh);
				intent.putExtra("title", tuangou.getGROUPBUYTITLE());
				intent.putExtra("isMyTuangou", true);
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
	}

	// 给控件设置页面
	private void initViews() {
		tvNoData = (TextView) findViewById(R.id.no_result_id_myTuangou);
		lvMyTuangou = (ListView) findViewById(R.id.listview_my_tuangou);
		lineImage = (ImageView) findViewById(R.id.line_mytuangou);
		findViewById(R.id.tv_all_order_mytuangou)
				.setOnClickListener(this);
		findViewById(R.id.tv_not_pay_mytuangou)
				.setOnClickListener(this);
		findViewById(R.id.tv_not_consume_mytuangou)
				.setOnClickListener(this);
		findViewById(R.id.tv_not_evaluate_mytuangou)
				.setOnClickListener(this);
		findViewById(R.id.back_layout_mytuangou)
		.setOnClickListener(this);
		((TextView)findViewById(R.id.tv_all_order_mytuangou)).setTextColor(getResources().getColor(R.color.base_top_color));
	}

	private void InitWidth() {
		DisplayMetrics dm;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// With a 1080 px wide screen the underline is 270 px wide and 4 px tall, and the offsets
		// become one=270, two=540, three=810, four=1080.
		bottomLineWidth = screenW / 4;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bottomLineWidth, 4);
		// Aligning to the parent's bottom keeps the underline below the tab row; only its
		// horizontal offset changes in onClick.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(lp);

		one = (int) (screenW / 4.0);
		two = one * 2;
		three = one * 3;
		four = one * 4;

	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_mytuangou:
			finish();
			break;
		case R.id.tv_all_order_mytuangou:
			if (currIndex == 0) {
				// TranslateAnimation(fromX, toX, 0, 0) slides the underline from the current tab's
				// offset to this tab's; from tab 1 to tab 0 on a 1080 px screen that is 270 to 0.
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
			((TextView)findViewById(R.id.tv_all_order_mytuangou)).setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView)findViewById(R.id.tv_not_pay_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_consume_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_evaluate_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			// Updated before the animation starts, so the next click slides from this tab.
			currIndex = 0;

			animation.setDuration(200);
			// setFillAfter keeps the underline at its end offset after the 200 ms slide, because
			// the view's layout position itself never moves.
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// Each tab click resets state to its filter and reloads, showing the progress dialog
			// until the handler gets 4097, 4098 or 4099.
			state = "1";
			getMyOrderThread();
			break;
		case R.id.tv_not_pay_mytuangou:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, one, 0, 0);
			}
			((TextView)findViewById(R.id.tv_all_order_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_pay_mytuangou)).setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView)findViewById(R.id.tv_not_consume_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_evaluate_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));

			currIndex = 1;

			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// Tab 1 sends "2", the unpaid orders per the comments in getMyOrderThread.
			state = "2";
			getMyOrderThread();
			break;
		case R.id.tv_not_consume_mytuangou:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
			} else if (currIndex == 4) {
				animation = new TranslateAnimation(four, two, 0, 0);
			}
			((TextView)findViewById(R.id.tv_all_order_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_pay_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_consume_mytuangou)).setTextColor(getResources().getColor(R.color.base_top_color));
			((TextView)findViewById(R.id.tv_not_evaluate_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			currIndex = 2;

			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// Tab 2 sends "3", the orders not yet consumed.
			state = "3";
			getMyOrderThread();
			break;
		case R.id.tv_not_evaluate_mytuangou:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, three, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, three, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, three, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, three, 0, 0);
			}
			((TextView)findViewById(R.id.tv_all_order_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_pay_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_consume_mytuangou)).setTextColor(getResources().getColor(R.color.black_gray));
			((TextView)findViewById(R.id.tv_not_evaluate_mytuangou)).setTextColor(getResources().getColor(R.color.base_top_color));
			currIndex = 3;

			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// Tab 3 sends "4", the orders waiting for a review.
			state = "4";
			getMyOrderThread();
			break;
		default:
			break;
		}
	}
}

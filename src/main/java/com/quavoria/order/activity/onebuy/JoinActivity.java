/*
 * Runs the screen where a member joins a one-buy activity, paying either through the Alipay SDK or
 * with points. On creation it loads the payment configuration into buyinfo_result and the points
 * rules into onebuyNum on worker threads. The pay button fetches the count already bought, and the
 * main-thread handler checks that against allNum and moneynum. Points go straight to
 * insertMemberInfoThread, while Alipay runs pay() first and only a "9000" result leads to that
 * insert. Worker threads never touch views: they store results in fields and post a message code
 * to the handler.
 */
package com.quavoria.order.activity.onebuy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Buyinfo;
import com.quavoria.order.entity.Buyinfo_result;
import com.quavoria.order.entity.Insertmember_result;
import com.quavoria.order.entity.OneBuyNum;
import com.quavoria.order.entity.OneBuyNum_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.view.MyDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class JoinActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout backLayout;
	private Button btn;
	private ImageView btnClear, btnAdd;
	private TextView tvNum,tv_jifen_all;
	private TextView tv_yinlian_label;
	/**
	 * Number of shares the member wants; the minus button never takes it below 1.
	 */
	private int moneynum = 1;
	/**
	 * Payment mode sent as "type" in the insert request: "0" runs pay() first, "1" inserts
	 * directly; it stays "0" until the radio group reports a change.
	 */
	private String type = "0";
	private String lsh;
	/**
	 * Total shares of the activity from the "allNum" extra, defaulting to 0 when absent.
	 */
	private int allNum;
	private int buyNum;
	/**
	 * Written by both loadingdata and getDataThread; the handler reads whichever response was
	 * stored last, so the message code decides which fields are read from it.
	 */
	private OneBuyNum_result onebuyNum;
	private int screenWidth;
	private View dialogView;
	/**
	 * Points needed per share; set only when message 12289 is handled and null before that, and
	 * sent as "unitnum" by insertMemberInfoThread.
	 */
	private String needjifen;
	private MyDialog dialog;
	private RadioGroup radiogroup_id;
	private RadioButton zhifubao_id, fenji_id;
	private String activityName;
	private Insertmember_result insertmember_result;
	/**
	 * Handler codes for the Alipay pay and account-check results; they stay apart from the
	 * 4097–12291 codes used by the server requests.
	 */
	private static final int SDK_PAY_FLAG = 4;
	private static final int SDK_CHECK_FLAG = 5;

	/**
	 * Created on the main thread when the field is set, so it runs on the main looper and each
	 * worker thread reaches the UI only through messages sent here.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case SDK_PAY_FLAG:
			{
				stopProgressDialog();
				// msg.obj is the raw result string returned by PayTask.pay, which PayResult parses
				// for the status code.
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000"))
				{
					Log.e("resultStatus", "9000");
					startProgressDialog();
					insertMemberInfoThread();
				}
				else
				{
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000"))
					{
						Toast.makeText(JoinActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Log.e("resultStatus", "000");
						// 其他值就可以判断为支付失败
						Toast.makeText(JoinActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG:
			{
				Toast.makeText(JoinActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case 4097: // 获取已购份数成功
				stopProgressDialog();
				// Reads the bought count as text from the first data entry and parses it; a
				// non-numeric value throws on the main thread.
				buyNum = Integer.parseInt(((OneBuyNum) onebuyNum.getData().get(0)).getBuynum());
				Log.e("剩余的份数", (allNum - buyNum) + "");
				// Remaining shares are allNum minus buyNum; for example 100 − 97 = 3, so asking
				// for 4 shows the toast and nothing is submitted.
				if ((allNum - buyNum) < moneynum)
				{
					ToastUtils.show(JoinActivity.this, "您购买的已超过剩余的份数!");
				}
				else
				{
					startProgressDialog();
					// A type other than "0" or "1" leaves the progress dialog started above
					// running.
					if (type.equals("1")) // 积分
					{
						insertMemberInfoThread();
					} else if (type.equals("0")) // 支付宝
					{
						pay();
					}
				}
				break;
			case 4098: // 获取已购份数无数据
				stopProgressDialog();
				break;
			case 4099: // 获取数据出错
				stopProgressDialog();
				Toast.makeText(JoinActivity.this, "亲，您的网络出现异常了！", Toast.LENGTH_SHORT).show();
				break;
			case 8193: // 提交参与成功
				stopProgressDialog();
				showDialog("恭喜你，参与成功!\n请等待系统为你揭晓！");
				break;

			case 8194: // 提交参与失败
				stopProgressDialog();
				// The server's own log text from the failed insert response is shown to the user.
				Toast.makeText(JoinActivity.this, insertmember_result.getLog(), Toast.LENGTH_SHORT).show();
				break;
			case 8195: // 提交参与出错
				stopProgressDialog();
				Toast.makeText(JoinActivity.this, "亲，您的网络出现异常了！", Toast.LENGTH_SHORT).show();

				break;
			case 12289: // 获取积分成功
				stopProgressDialog();
				// The first data entry of the points response supplies both the per-share cost and
				// the member's total points.
				needjifen = ((OneBuyNum) onebuyNum.getData().get(0)).getNEEDJF();
				tv_yinlian_label.setText("备注：" + needjifen + "积分可兑换一份");
				tv_jifen_all.setText("您的总积分为：" + ((OneBuyNum) onebuyNum.getData().get(0)).getJFNUM() + "积分");
				break;
			case 12290: // 获取积分无数据
				stopProgressDialog();
				break;
			case 12291: // 获取积分出错
				stopProgressDialog();
				Toast.makeText(JoinActivity.this, "亲，您的网络出现异常了！", Toast.LENGTH_SHORT).show();

				break;
			default:
				break;
			}
		};
	};
	private Buyinfo_result buyinfo_result;
	private String shopid="0";

	/**
	 * Reads the intent extras before starting the payment-config request, and builds views before
	 * setListener starts the points request.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinxml);

		lsh = this.getIntent().getStringExtra("lsh");
		allNum = this.getIntent().getIntExtra("allNum", 0);
		activityName = this.getIntent().getStringExtra("activityName");
		getbuydatathread(shopid);
		initViews();
		setListener();

	}
	/**
	 * Loads the Alipay partner, seller and RSA key for the given shop into buyinfo_result; on
	 * success it sends no message.
	 */
	public void getbuydatathread(final String shopid)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("SHOPID", shopid);
					Log.e("paramMap=====", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.ZHIFUINFO, paramMap);
					buyinfo_result = new Buyinfo_result();
					// The JSON is mapped onto a fresh Buyinfo_result by reflection, replacing the
					// empty instance made just above.
					buyinfo_result = ((Buyinfo_result) ReflectUtil.copy(buyinfo_result.getClass(), new JSONObject(result)));
					// 状态为空时抛出异常，按出错处理
					buyinfo_result.getStatus().equals("SUCCESS");
				} catch (Exception e)
				{
					// A network, parse or null-status failure shows the same network-error toast
					// as message 4099.
					handler.sendEmptyMessage(4099);

				}
			}
		}).start();
	}
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay()
	{

		// Needs buyinfo_result to be loaded, because the partner, seller and signing key come from
		// its first data entry. The member code becomes out_trade_no, and total_fee is the literal
		// "0.01" for any moneynum.
		String orderInfo = getOrderInfo(activityName, activityName, "0.01", memberCode + "");

		/**
		 * 特别注意，这里的签名逻辑需要放在服务端，切勿将私钥泄露在代码中！
		 */
		String sign = sign(orderInfo);
		try
		{
			/**
			 * 仅需对sign 做URL编码
			 */
			if (sign != null)
			{
				// Only the signature is URL-encoded; if encoding fails, the unencoded signature is
				// used.
				sign = URLEncoder.encode(sign, "UTF-8");
			}
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and the
		// result reaches the handler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable()
		{

			@Override
			public void run()
			{
				// 构造PayTask 对象
				PayTask alipay = new PayTask(JoinActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	public void check()
	{
		// checkAccountIfExist blocks, so it runs off the main thread, and the boolean goes back as
		// SDK_CHECK_FLAG to be shown in a toast.
		Runnable checkRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// 构造PayTask 对象
				PayTask payTask = new PayTask(JoinActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();
				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				handler.sendMessage(msg);
			}
		};
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion()
	{
		// Runs on the calling thread and shows the SDK version string in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price, String orderno)
	{

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + ((Buyinfo) buyinfo_result.getData().get(0)).getPARTNER() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + ((Buyinfo) buyinfo_result.getData().get(0)).getSELLER() + "\"";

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

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each key=value pair is joined with "&" and every value is wrapped in double quotes;
		// pay() appends the sign and sign_type pairs in the same format.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo()
	{
		// Ten date characters, then the random int's text, cut to 15 characters: "0315142530" +
		// "-1234567890" gives "0315142530-1234".
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key += r.nextInt();
		key = key.substring(0, 15);
		return key;

	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content)
	{
		// Signs the order string with the RSA private key taken from the first entry of
		// buyinfo_result.
		return SignUtils.sign(content, ((Buyinfo) buyinfo_result.getData().get(0)).getRSA_PRIVATE());
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType()
	{
		// Must match how sign() signs the order, since it is appended to payInfo next to the
		// signature.
		return "sign_type=\"RSA\"";
	}

	private void initViews()
	{

		backLayout = (LinearLayout) findViewById(R.id.back_layout_one_buy_promotion_detail);
		btn = (Button) findViewById(R.id.btn_fukuan_joinxml);
		btnClear = (ImageView) findViewById(R.id.clearbtn_onebuy);
		btnAdd = (ImageView) findViewById(R.id.addbtn_onebuy);
		tvNum = (TextView) findViewById(R.id.tvnum_onebuy);
		tv_yinlian_label = (TextView) findViewById(R.id.tv_yinlian_label);
		tv_jifen_all = (TextView) findViewById(R.id.tv_jifen_all);
		radiogroup_id = (RadioGroup) findViewById(R.id.radiogroup_id);

	}

	private void setListener()
	{
		btn.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		// Starts the request for the points rules and the member's total points; its result fills
		// the remark label through message 12289.
		loadingdata();
		radiogroup_id.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			/**
			 * 设置参数，判断user选中了哪个RadioButton
			 */
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Besides type, the choice toggles the lin_beizhu block, which is visible only for
				// points payment.
				switch (checkedId)
				{
				case R.id.zhifubao_id:
					type = "0";
					findViewById(R.id.lin_beizhu).setVisibility(View.GONE);
					break;
				case R.id.fenji_id:
					type = "1";
					findViewById(R.id.lin_beizhu).setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}

		});
	}

	/**
	 * 获取积分兑换信息及用户的总积分
	 */
	private void loadingdata()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					Log.e("JIFEN-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.GET_JIFENDUIHUAN, paramMap);
					onebuyNum = new OneBuyNum_result();
					// Any exception in the request or mapping, including a null result string, is
					// reported as 12291.
					onebuyNum = ((OneBuyNum_result) ReflectUtil.copy(onebuyNum.getClass(), new JSONObject(result)));
					Log.e("JIFEN-----------", result);
					// Only null data counts as "no data" (12290); non-null data goes to 12289,
					// which then reads its first entry.
					if (onebuyNum.getData() != null)
					{
						handler.sendEmptyMessage(12289);
					} else
					{
						handler.sendEmptyMessage(12290);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(12291);
				}
			}
		}).start();
	}

	private void getDataThread()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("lsh", lsh);
					Log.e("-----------", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.GET_PRIZE_BUY_NUM, paramMap);
					onebuyNum = new OneBuyNum_result();
					// Replaces the points response held in onebuyNum with the purchased-count
					// response for this activity's lsh.
					onebuyNum = ((OneBuyNum_result) ReflectUtil.copy(onebuyNum.getClass(), new JSONObject(result)));
					Log.e("-----------", result);
					if (onebuyNum.getData() != null)
					{
						handler.sendEmptyMessage(4097);
					} else
					{
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}

	/**
	 * 提交会员的参与记录
	 */
	private void insertMemberInfoThread()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// Sends the activity lsh, member code, share count, payment type and per-share
					// points as they stand when the thread runs.
					paramMap.put("prizelsh", lsh);
					paramMap.put("memberlsh", memberCode);
					paramMap.put("moneynum", moneynum);
					paramMap.put("type", type);
					paramMap.put("unitnum", needjifen);
					Log.e("insertMemberInfo", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.INSERT_BUY_MEMBER, paramMap);
					insertmember_result = new Insertmember_result();
					insertmember_result = ((Insertmember_result) ReflectUtil.copy(insertmember_result.getClass(), new JSONObject(result)));
					Log.e("-----------", result);
					// Compares the status ignoring case; a null status throws and is reported as
					// 8195 rather than 8194.
					if (insertmember_result.getStatus().equalsIgnoreCase("SUCCESS"))
					{
						handler.sendEmptyMessage(8193);
					} else
					{
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(8195);
				}
			}
		}).start();
	}

	private void showDialog(String msg)
	{
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;

		LayoutInflater mInflater;
		mInflater = LayoutInflater.from(this);
		dialogView = mInflater.inflate(R.layout.joinxml_dialog, null);
		ImageView cancel = (ImageView) dialogView.findViewById(R.id.btn_cancle_onebuy);
		TextView tip = (TextView) dialogView.findViewById(R.id.tv_tip_onebuy);
		tip.setText(msg);
		// The dialog is square, four fifths of the screen width on each side; a 1080-pixel-wide
		// screen gives 864 × 864.
		dialog = new MyDialog(this, screenWidth * 4 / 5, screenWidth * 4 / 5, dialogView, R.style.MyDialog);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_layout_one_buy_promotion_detail:
			this.finish();
			break;
		case R.id.clearbtn_onebuy:
			// The count is reread from the label before each change, so the field and the
			// displayed number stay in step.
			moneynum = Integer.parseInt(tvNum.getText().toString());
			if (moneynum == 1)
			{
				tvNum.setText("1");
			} else
			{
				moneynum--;
				tvNum.setText(moneynum + "");
			}
			break;
		case R.id.addbtn_onebuy:
			// Adding has no upper limit here; the remaining-share check happens only after the pay
			// button's request returns.
			moneynum = Integer.parseInt(tvNum.getText().toString());
			moneynum++;
			tvNum.setText(moneynum + "");
			break;
		case R.id.btn_fukuan_joinxml:
			// The progress dialog opened here is closed by whichever handler message the
			// purchased-count request produces.
			startProgressDialog();
			getDataThread();
			break;
		default:
			break;
		}

	}

}

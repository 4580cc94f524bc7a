/*
 * Shows the order confirmation screen for four kinds of order and submits the chosen one: box or
 * table bookings, the "waimai" mode, the "tuangou" mode and the "daijin" mode, picked by the
 * "istuangou" and "waimai" intent extras. onCreate reads the member from the "memberAccount"
 * preferences and the order from intent extras, builds the views, then starts background threads
 * that fetch merchant payment info and, in some modes, coupons. Every worker thread reports back
 * only by posting an integer code to `handler` on the main thread, and that handler drives the
 * next step. A successful commit leads either to the order list or to an Alipay payment through
 * pay(). The payment result is then reported with commit_buystate, whose reply decides where the
 * user lands. Worker threads write buyinfo_result, ordercommit_result and couponList, which later
 * handler cases and pay() read. The price fields totalPrice, youhuiPrice and totalmoney are
 * recomputed whenever coupons, vouchers or the cart change.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.SignUtils;
import com.quavoria.order.R;
import com.quavoria.order.adapter.MyCashGridViewAdapter;
import com.quavoria.order.adapter.MyGridViewAdapter;
import com.quavoria.order.adapter.OrderDetailCuisineAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Buyinfo;
import com.quavoria.order.entity.Buyinfo_result;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.Ordercommit;
import com.quavoria.order.entity.Ordercommit_result;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Box;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.modle.MyCashCoupon;
import com.quavoria.order.modle.MyCoupon;
import com.quavoria.order.modle.TuangouDetailContent;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.view.MyGridView;
import com.quavoria.order.widget.MyListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener{
	private String phoneNumber;//电话号码
	private String memberName;//联系人姓名
	/**
	 * Member id from preferences; 0 is treated as "not logged in" by every click path that needs a
	 * member.
	 */
	private int memberCode;
	private Box orderedBox;
	private LinearLayout box_detail_layout;
	private LinearLayout box_detail_layout1;
	/**
	 * Not read anywhere in this class; the cart total lives in totalPrice further down.
	 */
	private double totalprice;//总价
	private String shopid;
	private String shopname;
	private SharedPreferences preferences;
	private Buyinfo_result buyinfo_result;
	private Chexiao_result chexiao_result;
	private Ordercommit_result ordercommit_result;
	private EditText phoneView;
	private EditText numberView;
	private EditText nameView;
	private EditText memoView;
	private TextView boxName;
	private TextView yuhao_text;
	private TextView text3;
	private TextView text_people;
	private TextView taocan_name;
	private TextView taocan_danjia;
	private RelativeLayout unline_relay;
	private RelativeLayout online_relay;
	private LinearLayout cuisine_layout;
	private LinearLayout tuangou_layout;

	private TextView tvRemainTime;
	private ImageView online_buy;// 线上支付
	private ImageView unline_buy;// 线下支付
	
	private Button btn_confirm_order;//提交订单
	private TextView tv_useinfo_daijinquan;//代金券使用信息
	private ListView lvCuisine;
	private ListView lvCoupon;
	public List<Cuisine> shoppingCart = new ArrayList<Cuisine>();
	private List<Box> boxList = new ArrayList<Box>();
	private List<MyCoupon> couponList = new ArrayList<MyCoupon>();
	public List<MyCoupon> selectedCouponList = new ArrayList<MyCoupon>();//已选择的优惠券
	public List<MyCashCoupon> selectedDaijinList = new ArrayList<MyCashCoupon>();//已选择的代金券
	private MyGridView gridview_id;
	private MyGridView gridview_id1;
	private MyGridViewAdapter myGridViewAdapter;
	private MyCashGridViewAdapter myCashGridViewAdapter;
	private TextView tv_finalPrice;
	/**
	 * Cart total rounded to two decimals, sent to the server as sPrice.
	 */
	private double  totalPrice = 0.00;
	/**
	 * Price after coupons and vouchers: shown in tv_finalPrice, sent as sTrueMoney, and parsed
	 * back from the label by pay().
	 */
	private double  youhuiPrice = 0.00;
	private TextView tv_cuisineNum;
	private TextView tv_totalPrice;
	/**
	 * Sum of voucherPrice over selectedDaijinList; it is subtracted after coupon discounts, and
	 * the result is clamped at zero.
	 */
	private double totalmoney = 0.00;//总代金金额
	private String time;
	private String address;//送餐地址
	private String waimai;
	/**
	 * 1 means pay online, so pay() runs after a successful commit; 0 opens the order list instead.
	 */
	private int isline = 0;//判断是线上还是线下消费
	private int num;
	private String name;
	private String boxname;
	/**
	 * Empty until a box is known. An empty value, outside the "waimai" mode, makes the success
	 * toast show a queue number.
	 */
	private String box_code = "";
	/**
	 * Holds the "istuangou" extra; "tuangou" and "daijin" switch the screen into those modes, and
	 * any other value or null means a normal order.
	 */
	private String tuangou ="";
	private String boxtype;
	private String types;
	private String memoInfo;
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult.
	 */
	private static final int REQUESTCODE_BAOXIANG = 1;
	private static final int REQUESTCODE_YOUHUIQUAN = 2;
	private static final int REQUESTCODE_DAIJINQUAN = 3;
	/**
	 * Message codes posted by the Alipay worker threads in pay() and check().
	 */
	private static final int SDK_PAY_FLAG = 4;
	private static final int SDK_CHECK_FLAG = 5;
	private LinearLayout lin_num;
	private LinearLayout lin_add_text;
	
	private TextView chorse_baoxiang_id;
	private TextView tv_boxName_confirm_order;
	private TextView tv_remain_time_confirm_order;

	private TuangouDetailContent tuangoudetailcontent;

	private TextView tv_couponUse;//使用优惠券
	private TextView tv_cashcouponUse;//使用代金券

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// Read again on every confirm and coupon click, so a login done after this screen opened
		// is still seen.
		memberCode = preferences.getInt("code", 0);
		memberName = preferences.getString("userName", "");
		phoneNumber = preferences.getString("phone", "");	
		address = preferences.getString("address", "");
		orderedBox = (Box) getIntent().getSerializableExtra("orderedBox");
		waimai = getIntent().getStringExtra("waimai");
		boxtype = getIntent().getStringExtra("boxtype");
		shopid = getIntent().getStringExtra("shopid");
		shopname = getIntent().getStringExtra("shopname");
		boxname = getIntent().getStringExtra("boxname");
		// The cart extra is expected to be present: totalNumber, totalPrice and the cuisine
		// adapter iterate it without a null check.
		shoppingCart = (List<Cuisine>) getIntent().getSerializableExtra("shoppingCart");	
		
		tuangoudetailcontent = (TuangouDetailContent) getIntent().getSerializableExtra("TuangouDetailContent");
		if(tuangoudetailcontent!=null &&!tuangoudetailcontent.equals("")){
			// For a group-buy order, the shop id comes from the group-buy record, so the merchant
			// payment info is fetched for that shop.
			shopid = tuangoudetailcontent.lsh+"";
		}
		types = getIntent().getStringExtra("types");
		time =  getIntent().getStringExtra("time");
		if(time==null||time.equals("")){
			// Falls back to the current time, formatted like the time extra, when the caller
			// passed none.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");       
			Date curDate    =   new    Date(System.currentTimeMillis());//获取当前时间       
			time    =    formatter.format(curDate);       
		}
		Log.e("time", time);
		tuangou =  getIntent().getStringExtra("istuangou");
		initViews();
		setListener();
		// The progress dialog closes on the first handler message; handleMessage stops it before
		// its switch, even for codes with no case.
		startProgressDialog();
		// Fetches the Alipay partner, seller and signing data that pay() needs. Until it returns,
		// pay() sends 20482 (payment failed).
		getbuydatathread(shopid);
		tv_cuisineNum.setText(totalNumber()+"");
		nameView.setText(memberName +"");
		phoneView.setText(phoneNumber +"");
		// youhuiPrice starts equal to the cart total, because no coupon or voucher is chosen yet.
		totalPrice=totalPrice();
		youhuiPrice=totalPrice;
		tv_totalPrice.setText("￥" + totalPrice);
		tv_finalPrice.setText("￥" + youhuiPrice);
		//如果是团购	
		if(tuangoudetailcontent!=null){
			taocan_name.setText(tuangoudetailcontent.groupBuyTitle);
			taocan_danjia.setText(tuangoudetailcontent.groupBuyPrice+"元");
			tv_totalPrice.setText("￥" + tuangoudetailcontent.groupBuyPrice);
			tv_finalPrice.setText("￥" + tuangoudetailcontent.groupBuyPrice );
		}
		
	}
	/**
	 * Total item count: the sum of each cart line's number field.
	 */
	private int totalNumber() {
		int number = 0;
		for (int i = 0; i < shoppingCart.size(); i++) {
			number += shoppingCart.get(i).number;
		}
		return number;
	}

	/**
	 * Adds meprice times number for each line and skips lines with an empty meprice. The sum is
	 * then rounded half-up to two decimals. Example: "12.5"×2 plus "3.333"×3 gives 25 + 9.999 =
	 * 34.999, which becomes 35.0.
	 */
	private double totalPrice() {
		double price = 0;
		for (int i = 0; i < shoppingCart.size(); i++){
			if(!shoppingCart.get(i).meprice.equals("")){
				price += Double.valueOf(shoppingCart.get(i).meprice) * shoppingCart.get(i).number;
			}
		}
		BigDecimal totalPrice = new BigDecimal(price);
		return totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private void setListener() {
		findViewById(R.id.back_layout_confirm_order).setOnClickListener(this);
		btn_confirm_order.setOnClickListener(this);
		findViewById(R.id.cashcoupon_layout_confirm_order).setOnClickListener(this);
		findViewById(R.id.daijin_layout_confirm_order).setOnClickListener(this);
		findViewById(R.id.coupon_layout_confirm_order).setOnClickListener(this);
		chorse_baoxiang_id.setOnClickListener(this);
		online_buy.setOnClickListener(this);
		unline_buy.setOnClickListener(this);
		
	}

	/**
	 * Looks up all views and then, from the intent data, picks the box section and the mode
	 * section. The checks must run after onCreate has read the extras, and the adapters are
	 * created last.
	 */
	private void initViews() {
		btn_confirm_order = (Button) findViewById(R.id.btn_confirm_order);
		gridview_id = (MyGridView) findViewById(R.id.gridview_id);
		gridview_id1 = (MyGridView) findViewById(R.id.gridview_id1);
		yuhao_text = (TextView) findViewById(R.id.yuhao_text);
		text3 = (TextView) findViewById(R.id.text3);
		text_people = (TextView) findViewById(R.id.text_people);
		taocan_name = (TextView) findViewById(R.id.taocan_name);
		taocan_danjia = (TextView) findViewById(R.id.taocan_danjia);
		unline_relay = (RelativeLayout) findViewById(R.id.unline_relay);
		online_relay = (RelativeLayout) findViewById(R.id.online_relay);
		cuisine_layout = (LinearLayout) findViewById(R.id.cuisine_layout);
		tuangou_layout = (LinearLayout) findViewById(R.id.tuangou_layout);
		tv_remain_time_confirm_order = (TextView)findViewById(R.id.tv_remain_time_confirm_order);
		tv_boxName_confirm_order = (TextView)findViewById(R.id.tv_boxName_confirm_order);
		chorse_baoxiang_id = (TextView)findViewById(R.id.chorse_baoxiang_id);
		box_detail_layout1 = (LinearLayout)findViewById(R.id.box_detail_layout1);
		box_detail_layout = (LinearLayout)findViewById(R.id.box_detail_layout);
		lin_num = (LinearLayout)findViewById(R.id.lin_num);
		lin_add_text= (LinearLayout)findViewById(R.id.lin_add_text);
		tv_useinfo_daijinquan = (TextView)findViewById(R.id.tv_useinfo_daijinquan);

		
		lvCuisine = (MyListView) findViewById(R.id.listView_cuisine_confirm_order);
		lvCoupon = (ListView) findViewById(R.id.listview_coupon_confirm_order);
		// The cuisine adapter gets the same handler, so it can post messages; case 16385
		// recomputes the count and the prices from the cart.
		OrderDetailCuisineAdapter orderDetailCuisineAdapter = new OrderDetailCuisineAdapter(this, shoppingCart, handler);
		lvCuisine.setAdapter(orderDetailCuisineAdapter);

		phoneView = (EditText) findViewById(R.id.et_phoneNum_confirm_order);
		numberView = (EditText) findViewById(R.id.et_person_number_confirm_order);
		nameView = (EditText) findViewById(R.id.et_realName_confirm_order);
		memoView = (EditText) findViewById(R.id.et_memo_confirm_order);
		
		boxName = (TextView) findViewById(R.id.tv_boxName_confirm_order);
		tvRemainTime = (TextView) findViewById(R.id.tv_remain_time_confirm_order);
		online_buy = (ImageView) findViewById(R.id.online_buy);
		unline_buy = (ImageView) findViewById(R.id.unline_buy);
		tv_finalPrice = (TextView) findViewById(R.id.tv_final_price_confirm_order);
		tv_cuisineNum = (TextView) findViewById(R.id.tv_num_confirm_order);
		tv_totalPrice = (TextView) findViewById(R.id.tv_total_price_confirm_order);
		tv_couponUse = (TextView) findViewById(R.id.tv_useinfo_coupon);
		tv_cashcouponUse = (TextView) findViewById(R.id.tv_useinfo_cashcoupon);
		
		// No box and no box type means the "choose a box" row is shown. Otherwise the box summary
		// is shown. In both summary branches types must not be null: "1" labels lunch and "2"
		// labels dinner.
		if(orderedBox == null&&boxtype==null){
			box_detail_layout1.setVisibility(View.VISIBLE);
			box_detail_layout.setVisibility(View.GONE);
		}else if(orderedBox!=null){
			box_detail_layout1.setVisibility(View.GONE);
			box_detail_layout.setVisibility(View.VISIBLE);
			box_code = orderedBox.code+"";
			tv_boxName_confirm_order.setText("●"+orderedBox.boxName+"    容纳"+orderedBox.personNum+"人");
			if(types.equals("1")){
				tv_remain_time_confirm_order.setText(time+"  "+"午餐");
			}else if(types.equals("2")){
				tv_remain_time_confirm_order.setText(time+"  "+"晚餐");
			}
		}else if(boxtype!=null ){
			box_detail_layout1.setVisibility(View.GONE);
			box_detail_layout.setVisibility(View.VISIBLE);
			tv_boxName_confirm_order.setText("●"+boxname);
			if(types.equals("1")){
				tv_remain_time_confirm_order.setText(time+"  "+"午餐");
			}else if(types.equals("2")){
				tv_remain_time_confirm_order.setText(time+"  "+"晚餐");
			}
		}
		
		// Group-buy mode needs tuangoudetailcontent to be non-null, because its price is read
		// here. It forces online payment and hides coupons, people count, memo and the box and
		// cuisine sections.
		if(tuangou!=null &&tuangou.equals("tuangou")){
			online_relay.setVisibility(View.VISIBLE);
			unline_relay.setVisibility(View.GONE);
			online_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.dui));
			findViewById(R.id.coupon_layout).setVisibility(View.GONE);
			lin_num.setVisibility(View.GONE);
			numberView.setVisibility(View.GONE);
			memoView.setVisibility(View.GONE);
			tuangou_layout.setVisibility(View.VISIBLE);
			box_detail_layout1.setVisibility(View.GONE);
			box_detail_layout.setVisibility(View.GONE);
			cuisine_layout.setVisibility(View.GONE);
			tv_finalPrice.setText("￥" + tuangoudetailcontent.groupBuyPrice);
		}else if(tuangou!=null &&tuangou.equals("daijin")){
			online_relay.setVisibility(View.VISIBLE);
			unline_relay.setVisibility(View.GONE);
			online_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.dui));
			findViewById(R.id.coupon_layout).setVisibility(View.GONE);
			lin_num.setVisibility(View.GONE);
			box_detail_layout1.setVisibility(View.GONE);
			box_detail_layout.setVisibility(View.GONE);
			numberView.setVisibility(View.GONE);
			memoView.setVisibility(View.GONE);
			text3.setText("张代金券");
		}else if (waimai!=null && waimai.equals("waimai")) {
			lin_num.setVisibility(View.VISIBLE);
			box_detail_layout1.setVisibility(View.GONE);
			box_detail_layout.setVisibility(View.GONE);
			numberView.setHint("请输入送餐地址");
			text_people.setText("送餐地址:");
			numberView.setInputType(InputType.TYPE_CLASS_TEXT);//设置为文本类型 
			numberView.setText(address);
			// Coupons are only fetched in the "waimai" mode and the default mode; the reply shows
			// or hides coupon_layout through codes 8193 to 8195.
			getPromotionThread();
		}else {
			lin_num.setVisibility(View.VISIBLE);
			getPromotionThread();
		}
	
				
		myGridViewAdapter = new MyGridViewAdapter(this);
		myCashGridViewAdapter = new MyCashGridViewAdapter(this);
		 gridview_id.setAdapter(myGridViewAdapter);
		 gridview_id1.setAdapter(myCashGridViewAdapter);
	}

	/**
	 * 支付宝支付业务
	 * 
	 */
	public void pay(String ordername,String orderno) {
		// 没有取到商户支付信息时不能发起支付，按支付失败提示
		if (buyinfo_result == null || buyinfo_result.getData() == null || buyinfo_result.getData().size() == 0) {
			handler.sendEmptyMessage(20482);
			return;
		}
		// substring(1) drops the leading "￥" of the final-price label, so "￥35.00" becomes the
		// amount "35.00".
		Log.e("最后价格", tv_finalPrice.getText().toString().trim().substring(1));
		// The order name serves as both subject and body. orderno is the server's order code taken
		// from the commit reply.
		String orderInfo = getOrderInfo(ordername, ordername, tv_finalPrice.getText().toString().trim().substring(1),orderno);
		/**
		 * 特别注意，这里的签名逻辑需要放在服务端，切勿将私钥泄露在代码中！
		 */
		String sign = sign(orderInfo);
		// The signature is URL-encoded before it is appended; the rest of orderInfo is sent as it
		// is.
		if (sign != null) {
			try {
				/**
				 * 仅需对sign 做URL编码
				 */
				sign = URLEncoder.encode(sign, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 完整的符合支付宝参数规范的订单信息
		 */
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
		// result string to the handler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(ConfirmOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 查询终端设备是否存在支付宝认证账户
	 * 
	 */
	public void check() {
		// Asks PayTask on a worker thread whether an Alipay account exists; the boolean reaches
		// the handler as SDK_CHECK_FLAG, which shows it in a toast.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(ConfirmOrderActivity.this);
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
	public void getSDKVersion() {
		// Runs on the calling thread and shows the PayTask version in a toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price,String orderno) {
		

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + ((Buyinfo)buyinfo_result.getData().get(0)).getPARTNER() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + ((Buyinfo)buyinfo_result.getData().get(0)).getSELLER() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderno + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" +  "http://notify.msp.hk/notify.htm" + "\"";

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
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		// The key is 10 timestamp characters followed by the decimal text of a random int (which
		// may start with '-'), cut to its first 15 characters.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs with the RSA_PRIVATE value of the first Buyinfo record fetched for this shop.
		return SignUtils.sign(content,((Buyinfo)buyinfo_result.getData().get(0)).getRSA_PRIVATE());
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	/**
	 * Created while the activity is built, so its messages run on the main thread. Worker threads
	 * talk to the UI only through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every message ends a request cycle: the dialog is closed and the confirm button,
			// disabled in onClick, is enabled again.
			stopProgressDialog();
			btn_confirm_order.setClickable(true);
			switch (msg.what) {
			// 4097 means the order commit succeeded, and ordercommit_result's first record holds
			// the order name and code (getRes) used for payment.
			case 4097:
				
				if(tuangou!=null&&tuangou.equals("tuangou")){
					Toast.makeText(ConfirmOrderActivity.this, "团购预约成功", Toast.LENGTH_SHORT).show();
					pay(((Ordercommit) ordercommit_result.getData().get(0)).getOrdername(), ((Ordercommit) ordercommit_result.getData().get(0)).getRes());

				}else if(tuangou!=null&&tuangou.equals("daijin")){
					pay(((Ordercommit) ordercommit_result.getData().get(0)).getOrdername(), ((Ordercommit) ordercommit_result.getData().get(0)).getRes());
				}else {
					if (box_code.equals("")&&!"waimai".equals(waimai)) {
					// With no box outside the "waimai" mode, the reply's call number is shown as a
					// queue number.
					Toast.makeText(ConfirmOrderActivity.this, "预订成功,您的排队号是：" + ordercommit_result.getData().get(0).getCallnum(), Toast.LENGTH_SHORT).show();
					} else {
					Toast.makeText(ConfirmOrderActivity.this, "预订成功", Toast.LENGTH_SHORT).show();
					}
					if(isline==1){
						pay(((Ordercommit) ordercommit_result.getData().get(0)).getOrdername(), ((Ordercommit) ordercommit_result.getData().get(0)).getRes()); 
					}else{
						Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
						intent.putExtra("memberCode", memberCode);
						startActivity(intent);
						finish();
					}
				}
				
				break;
			// 4098 is a non-SUCCESS reply and 4099 is an exception during commit; both only show a
			// toast and leave the user on this screen.
			case 4098:
				Toast.makeText(ConfirmOrderActivity.this, "预定失败", Toast.LENGTH_SHORT).show();
				break;
			case 4099:
				Toast.makeText(ConfirmOrderActivity.this, "预定失败", Toast.LENGTH_SHORT).show();
				break;
			case SDK_PAY_FLAG:
			{
				String result1 = (String) msg.obj;
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				PayResult payResult = new PayResult(result1);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Log.e("resultStatus", "9000");
					if (tuangou!=null&&tuangou.equals("tuangou")) {
						commit_buystate("1", "1");
					}else if(tuangou!=null&&tuangou.equals("daijin")){
						commit_buystate("2", "1");
					}else{
						commit_buystate("0", "1");
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ConfirmOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						Log.e("resultStatus", "000");
						if (tuangou!=null&&tuangou.equals("tuangou")) {
							commit_buystate("1", "0");
						}else if(tuangou!=null&&tuangou.equals("daijin")){
							commit_buystate("2", "0");
						}else{
							commit_buystate("0", "0");
						}
					}
				}
				break;
			}
			case SDK_CHECK_FLAG:
			{
				Toast.makeText(ConfirmOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			case 8193:
				findViewById(R.id.coupon_layout).setVisibility(View.VISIBLE);//如果有优惠券，则显示使用优惠券的选项
				break;
			case 8194:
				findViewById(R.id.coupon_layout).setVisibility(View.GONE);//没有优惠券，则隐藏使用优惠券的选项
				break;
			case 8195:
				findViewById(R.id.coupon_layout).setVisibility(View.GONE);//获取失败，则隐藏使用优惠券的选项
				break;
				
			// Recomputes from the cart when the adapter reports a change; an empty or null cart
			// leaves every label as it was.
			case 16385:
				if(shoppingCart != null && shoppingCart.size()>0){
					tv_cuisineNum.setText(totalNumber()+"");
					totalPrice=totalPrice();
					tv_totalPrice.setText("￥" + totalPrice);
					youhuiPrice = totalPrice;
					// Coupons apply in list order to the running price. yhType 1 is a rate: a rate
					// of 10 or more is divided by 100, a smaller one by 10. Other types subtract
					// rate as an amount. Example: 100 with rate 85 gives 85.0; a rate of 8 gives
					// 0.8×100 = 80.0.
					for(int i=0;i<selectedCouponList.size();i++){
						double yhq = 1;
						if(selectedCouponList.get(i).yhType == 1){
							yhq = yhq * selectedCouponList.get(i).rate / (selectedCouponList.get(i).rate >= 10 ? 100 : 10);
							youhuiPrice = youhuiPrice * yhq;
						}else{
							yhq = selectedCouponList.get(i).rate;
							youhuiPrice = youhuiPrice - yhq;
						}
					}
					// Vouchers come last and are clamped at zero. Example: 85 minus totalmoney 20
					// gives "65.00"; a voucher total of 90 gives "0.00".
					if(youhuiPrice>totalmoney){
						youhuiPrice -= totalmoney;
					}else {
						youhuiPrice= 0;
					}
					DecimalFormat df = new DecimalFormat("######0.00");  
					tv_finalPrice.setText("￥" + df.format(youhuiPrice));
				}
				break;
			// 20481 means the payment state was stored. msg.obj carries the alipayState string, so
			// the "daijin" toast tells paid and unpaid apart.
			case 20481:
				if(tuangou!=null&&tuangou.equals("tuangou")){
					Intent intent = new Intent(ConfirmOrderActivity.this, MyTuangouActivity.class);
					startActivity(intent);
				}else if(tuangou!=null&&tuangou.equals("daijin")){
					Toast.makeText(ConfirmOrderActivity.this, "1".equals(msg.obj) ? "代金券购买成功" : "代金券购买失败", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ConfirmOrderActivity.this, MyCashCouponActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
					intent.putExtra("memberCode", memberCode);
					startActivity(intent);
				}
				
				finish();
				
				break;
			// 20482 comes from a failed state update or from pay() when merchant info is missing.
			// In "daijin" mode the screen stays open and the user can try again.
			case 20482:
				if(tuangou!=null&&tuangou.equals("tuangou")){
					Toast.makeText(ConfirmOrderActivity.this, "团购支付失败", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ConfirmOrderActivity.this, MyTuangouActivity.class);
					startActivity(intent);
					finish();
				}else if(tuangou!=null&&tuangou.equals("daijin")){
					Toast.makeText(ConfirmOrderActivity.this, "代金券购买失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(ConfirmOrderActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(ConfirmOrderActivity.this, MyOrderActivity.class);
					intent.putExtra("memberCode", memberCode);
					startActivity(intent);
					finish();
				}
				
				break;
			// 20483 is an exception while reporting payment state; 24579 is an exception while
			// fetching merchant payment info.
			case 20483:
				ToastUtils.show(ConfirmOrderActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			case 24579://商户支付信息获取异常
				ToastUtils.show(ConfirmOrderActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			}
		}
	};
	private int REQUESTCODE = 100;
	/**
	 * onActivityResult only acts on coupon or voucher results that come back with these result
	 * codes.
	 */
	private int RESULTCODE_YOUHUIQUAN = 10;
	private int RESULTCODE_DAIJINQUAN = 11;

	/**
	 * Keeps the last coupon returned by the coupon picker.
	 */
	private MyCoupon myCoupons;

	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_confirm_order:
			finish();
			break;
		case R.id.btn_confirm_order:
			// Disabled so a second tap can't submit twice. Each path that starts no request
			// enables it again, and otherwise the next handler message does.
			btn_confirm_order.setClickable(false);
			memberCode = preferences.getInt("code", 0);
			if(memberCode == 0){
				btn_confirm_order.setClickable(true);
				Intent intent_login = new Intent(this,LoginActivity1.class);
				startActivity(intent_login);
			}else{
				// Group-buy checks only name and phone before committing; the "daijin" path below
				// skips validation entirely.
				if(tuangou!=null&&tuangou.equals("tuangou")){//团购
					memberName = nameView.getText().toString().trim();
					if(memberName ==null||memberName.equals("")){
						Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_LONG).show();
						btn_confirm_order.setClickable(true);
					}else{
						phoneNumber = phoneView.getText().toString().trim();
						if(phoneNumber==null||phoneNumber.equals("")){
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
							btn_confirm_order.setClickable(true);
						}else{
							memoInfo = memoView.getText().toString().trim();
							startProgressDialog();
							commitOrderThread_tiangou();
						}
					}
					
				}else if(tuangou!=null&&tuangou.equals("daijin")){
					//代金券购买
					startProgressDialog();
					commitOrderThread_daijin();

				}else if(waimai!=null&&waimai.equals("waimai")){//外卖
					memberName = nameView.getText().toString().trim();
					if(memberName ==null||memberName.equals("")){
						Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_LONG).show();
						btn_confirm_order.setClickable(true);
					}else{
						phoneNumber = phoneView.getText().toString().trim();
						if(phoneNumber==null||phoneNumber.equals("")){
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
							btn_confirm_order.setClickable(true);
						}else{
							// The "waimai" mode also requires the address, which is typed into the
							// reused people-count field.
							if(numberView.getEditableText().toString()==null||numberView.getEditableText().toString().equals("")){
								Toast.makeText(this, "请输入送餐地址", Toast.LENGTH_LONG).show();
								btn_confirm_order.setClickable(true);
							}else{
								memoInfo = memoView.getText().toString().trim();
								startProgressDialog();
								commitOrderThread_waimai();
							}
						
						}
					}
				}else{
					memberName = nameView.getText().toString().trim();
					if(memberName ==null||memberName.equals("")){
						Toast.makeText(this, "请输入联系人姓名", Toast.LENGTH_LONG).show();
						btn_confirm_order.setClickable(true);
					}else{
						phoneNumber = phoneView.getText().toString().trim();
						if(phoneNumber==null||phoneNumber.equals("")){
							Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
							btn_confirm_order.setClickable(true);
						}else{
							memoInfo = memoView.getText().toString().trim();
							// Normal orders need types, which a box selection sets (from the
							// intent or from SelectBoxActivity).
							if(types==null||types.equals("")){
								Toast.makeText(this, "请选择包厢!", Toast.LENGTH_SHORT).show();
								btn_confirm_order.setClickable(true);
							}else{
								startProgressDialog();
								commitOrderThread();
							}
						}
					}
				}
			}
			
			break;

		
			
		case R.id.chorse_baoxiang_id:
			  Intent inte=new Intent(ConfirmOrderActivity.this,SelectBoxActivity.class);

			  inte.putExtra("type", "order");
			  inte.putExtra("shopid", shopid);
			  inte.putExtra("shopname", shopname);
			 
			  startActivityForResult(inte, REQUESTCODE_BAOXIANG);
			
			break;
			
		case R.id.coupon_layout_confirm_order:
			memberCode = preferences.getInt("code", 0);
			if(memberCode == 0){
				Intent intent_login = new Intent(this,LoginActivity1.class);
				startActivity(intent_login);
			}else{
				Intent intent = new Intent(this, SelectMyCouponActivity.class);
				// The current coupon selection goes along under the "size" key; the picker returns
				// one coupon at a time with an "is" selected flag.
				intent.putExtra("size", (Serializable) selectedCouponList);
				intent.putExtra("shopid", shopid);
				this.startActivityForResult(intent,REQUESTCODE_YOUHUIQUAN);
			}
			break;
		case R.id.daijin_layout_confirm_order:
			memberCode = preferences.getInt("code", 0);
			if(memberCode == 0){
				Intent intent_login = new Intent(this,LoginActivity1.class);
				startActivity(intent_login);
			}else{
				Intent intent = new Intent(this, SelectMyDaijinquanActivity.class);
				intent.putExtra("size", (Serializable) selectedDaijinList);
				intent.putExtra("shopid", shopid);
				this.startActivityForResult(intent,REQUESTCODE_DAIJINQUAN);
			}
			break;
		// Only changes isline and the check images; the choice is used once a commit succeeds.
		case R.id.online_buy:// 线上支付
			isline = 1;
			online_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.dui));
			unline_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.dui_1));
			
			break;
		case R.id.unline_buy:// 线下支付
			isline = 0;
			online_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.dui_1));
			unline_buy.setBackgroundDrawable(getResources().getDrawable(R.drawable.dui));
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE_BAOXIANG:
			// Takes the type, time, capacity, name and code of the chosen box. types must be
			// non-null for the meal label below.
			if( resultCode == RESULT_OK && data !=null){
				
            	 types = data.getStringExtra("types");
            	 time =  data.getStringExtra("time");
            	 num =  data.getIntExtra("num", 0);
            	 name =  data.getStringExtra("name");
            	 box_code=data.getStringExtra("box_code");
            	 // Reads orderedBox from the intent that opened this screen, not from the picker's
            	 // result.
            	 orderedBox = (Box) getIntent().getSerializableExtra("orderedBox");
        		 box_detail_layout1.setVisibility(View.GONE);
        		 box_detail_layout.setVisibility(View.VISIBLE);
            	tv_boxName_confirm_order.setText("●"+name+"    容纳"+num+"人");
            	if(types.equals("1")){
    				tv_remain_time_confirm_order.setText(time+"  "+"午餐");
    			}else if(types.equals("2")){
    				tv_remain_time_confirm_order.setText(time+"  "+"晚餐");
    			}
            	
			}
			
			break;
		case REQUESTCODE_YOUHUIQUAN:
			// Resets to the cart total before the selection is applied again, so a coupon is never
			// discounted twice.
			youhuiPrice=totalPrice;
			if( data !=null){
				MyCoupon myCoupon = (MyCoupon) data.getSerializableExtra("mycoupon1");
				myCoupons = myCoupon;
				boolean isSelect = data.getBooleanExtra("is", false);
				if(resultCode == RESULTCODE_YOUHUIQUAN){ // 优惠券
					if(isSelect){		
						selectedCouponList.add(myCoupon);	
					}else{
						// Deselecting removes entries whose lsh matches the returned coupon.
						for(int i=0;i<selectedCouponList.size();i++){
							if(myCoupon.lsh==selectedCouponList.get(i).lsh){
								selectedCouponList.remove(i);
							}
						}
					}
					
					// Same rate-or-amount rule as case 16385. Here only coupons are applied, and
					// totalmoney is not subtracted.
					for(int i=0;i<selectedCouponList.size();i++){
						double yhq = 1;
						if(selectedCouponList.get(i).yhType == 1){
							yhq = yhq * selectedCouponList.get(i).rate / (selectedCouponList.get(i).rate >= 10 ? 100 : 10);
							youhuiPrice = youhuiPrice * yhq;
						}else{
							yhq = selectedCouponList.get(i).rate;
							youhuiPrice = youhuiPrice - yhq;
						}
						
						
					}
					DecimalFormat df = new DecimalFormat("######0.00");  
					tv_finalPrice.setText("￥" + df.format(youhuiPrice));
					myGridViewAdapter.clear();
					// When the coupons change the price, the voucher row is hidden so the two
					// can't be combined. A fresh totalPrice() serves as the reference for "no
					// discount".
					if(youhuiPrice!=totalPrice()){
						findViewById(R.id.coupon_layout_confirm_order).setVisibility(View.VISIBLE);
						findViewById(R.id.daijin_layout_confirm_order).setVisibility(View.GONE);
						tv_couponUse.setText("已使用");
						myGridViewAdapter.addAll(selectedCouponList);
					}else{
						findViewById(R.id.coupon_layout_confirm_order).setVisibility(View.VISIBLE);
						findViewById(R.id.daijin_layout_confirm_order).setVisibility(View.VISIBLE);
						tv_couponUse.setText("未使用");
					}
					myGridViewAdapter.notifyDataSetChanged();
				}
			}
			break;
		case REQUESTCODE_DAIJINQUAN:
			// Vouchers are applied to the undiscounted cart total, and totalmoney is rebuilt from
			// the whole selection.
			youhuiPrice=totalPrice;
			if( data !=null){
				MyCashCoupon myCashCoupon = (MyCashCoupon) data.getSerializableExtra("mycashcoupon");
				boolean isSelect = data.getBooleanExtra("is", false);
				if(resultCode == RESULTCODE_DAIJINQUAN){ // 代金券
					if(isSelect){		
						selectedDaijinList.add(myCashCoupon);	
					}else{
						// Deselecting removes entries whose no matches the returned voucher.
						for(int i=0;i<selectedDaijinList.size();i++){
							if(myCashCoupon.no==selectedDaijinList.get(i).no){
								selectedDaijinList.remove(i);
							}
						}
					}
					totalmoney = 0;
					for(int i=0;i<selectedDaijinList.size();i++){
						// Entries with an empty voucherPrice add nothing. Example: prices "20" and
						// "40" give 60, so a total of 50 drops to 0.00.
						if(!selectedDaijinList.get(i).voucherPrice.equals("")){
							totalmoney += Double.parseDouble(selectedDaijinList.get(i).voucherPrice);
						}
						
					}
					if(youhuiPrice>totalmoney){
						youhuiPrice -= totalmoney;
					}else {
						youhuiPrice= 0;
					}
					DecimalFormat df = new DecimalFormat("######0.00");  
					tv_finalPrice.setText("￥" + df.format(youhuiPrice));
					myCashGridViewAdapter.clear();
					// When vouchers reduce the price, the coupon row is hidden, mirroring the
					// coupon branch.
					if(youhuiPrice!=totalPrice()){
						tv_useinfo_daijinquan.setText("已使用");
						myCashGridViewAdapter.addAll(selectedDaijinList);
						findViewById(R.id.coupon_layout_confirm_order).setVisibility(View.GONE);
						findViewById(R.id.daijin_layout_confirm_order).setVisibility(View.VISIBLE);
					}else{
						tv_useinfo_daijinquan.setText("未使用");
						findViewById(R.id.coupon_layout_confirm_order).setVisibility(View.VISIBLE);
						findViewById(R.id.daijin_layout_confirm_order).setVisibility(View.VISIBLE);
					}
					myCashGridViewAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches Alipay merchant data for the shop on a worker thread. The mapped Buyinfo_result is
	 * stored for pay() and sign(). Success or failure is posted as 24577 or 24578, and any
	 * exception as 24579.
	 */
	public void getbuydatathread(final String shopid){
		// 开始线程，请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();	
					paramMap.put("SHOPID", shopid);
					Log.e("paramMap=====",paramMap.toString());
					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.ZHIFUINFO, paramMap);
					buyinfo_result = new Buyinfo_result();
					buyinfo_result = (Buyinfo_result) ReflectUtil.copy(buyinfo_result.getClass(), new JSONObject(result));
					Log.e("JSONObject=====",result.toString());
					if(buyinfo_result.getStatus().equals("SUCCESS")) {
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
	 * Reports the Alipay outcome for the committed order, using the order code from the first
	 * commit record. Success posts 20481 with alipay_state as msg.obj, a non-SUCCESS status posts
	 * 20482, and an exception posts 20483.
	 */
	public void commit_buystate(final String order_type,final String alipay_state) {
		// 开始线程，请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();	
					paramMap.put("orderCode", ((Ordercommit) ordercommit_result.getData().get(0)).getRes());
					paramMap.put("orderType", order_type);
					paramMap.put("alipayState", alipay_state);
					Log.e("paramMap=====",paramMap.toString());
					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.CHANEORDERSTATE,paramMap);
					chexiao_result = new Chexiao_result();
					chexiao_result = (Chexiao_result) ReflectUtil.copy(chexiao_result.getClass(), new JSONObject(result));
					Log.e("JSONObject=====",result.toString());
					if(chexiao_result.getStatus().equals("SUCCESS")) {
						handler.obtainMessage(20481, alipay_state).sendToTarget();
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
	 * Commits a group-buy order from the tuangoudetailcontent fields. It reports 4097, 4098 or
	 * 4099 like the other commit methods.
	 */
	public void commitOrderThread_tiangou() {
		// 开始线程，请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("groupbuylsh", tuangoudetailcontent.groupBuyLsh+"");
					paramMap.put("buyprice", tuangoudetailcontent.groupBuyPrice);
					paramMap.put("membercode", memberCode+"");
					paramMap.put("begindate", tuangoudetailcontent.begindate);
					paramMap.put("enddate",  tuangoudetailcontent.enddate);
					paramMap.put("orderdstate", "0");//传零
					Log.e("pare",paramMap.toString());
					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.ADDORDERTUANGOU, paramMap);
					ordercommit_result = new Ordercommit_result();
					ordercommit_result = (Ordercommit_result) ReflectUtil.copy(ordercommit_result.getClass(), new JSONObject(result));
					Log.e("JSONObject=====",result.toString());
					if(ordercommit_result.getStatus().equals("SUCCESS")) {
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
	 * Buys a voucher whose id is the code of the first cart line, so the cart must hold at least
	 * one item here.
	 */
	public void commitOrderThread_daijin() {
		// 开始线程，请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode+"");
					paramMap.put("voucherlsh", shoppingCart.get(0).code+"");
					System.out.println("parmMap daijin-->"+paramMap.toString());
					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.ADDORDERDAIJIN, paramMap);
					ordercommit_result = new Ordercommit_result();
					ordercommit_result = (Ordercommit_result) ReflectUtil.copy(ordercommit_result.getClass(), new JSONObject(result));
					Log.e("JSONObject=====",result.toString());
					if(ordercommit_result.getStatus().equals("SUCCESS")) {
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
	 * Commits a delivery order: the people count is left empty, the address is taken from the
	 * reused field, and vouchers are not sent.
	 */
	public void commitOrderThread_waimai() {
		// 开始线程，请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("sLxr", memberName);
					paramMap.put("sPhone", phoneNumber);
					paramMap.put("sPersonNum", "");
					paramMap.put("sBoxcode", box_code);
					paramMap.put("sArriveTimeBegin", time);
					// sPrice is the cart total and sTrueMoney is the price after discounts; the
					// server receives both.
					paramMap.put("sPrice", totalPrice+"");
					paramMap.put("sTrueMoney", youhuiPrice + "");
					paramMap.put("state", "");
					paramMap.put("ordersd", types+"");
					paramMap.put("sMemo", memoInfo);
					paramMap.put("sMembercode", memberCode);
					paramMap.put("sShopId",  shopid);
					Log.e("createCuisineXml()=====",createCuisineXml());
					paramMap.put("orderdetailxml",createCuisineXml());
					paramMap.put("discountxml", createCouponXml());
					paramMap.put("address", numberView.getEditableText().toString());
					
					Log.e("pare",paramMap.toString());
					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.ADDORDERWAIMAI, paramMap);
					ordercommit_result = new Ordercommit_result();
					ordercommit_result = (Ordercommit_result) ReflectUtil.copy(ordercommit_result.getClass(), new JSONObject(result));
					Log.e("JSONObject=====",result.toString());
					if(ordercommit_result.getStatus().equals("SUCCESS")) {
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
	 * Commits a booking with the cart, coupons and vouchers. The same time is sent as both arrival
	 * start and end.
	 */
	public void commitOrderThread() {
		// 开始线程，请求网络
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					
					paramMap.put("sLxr", memberName);
					paramMap.put("sPhone", phoneNumber);
					paramMap.put("sPersonNum", numberView.getText().toString());
					paramMap.put("sBoxcode", box_code);
					paramMap.put("sArriveTimeBegin", time);
					paramMap.put("sArriveTimeEnd", time);
					paramMap.put("sPrice", totalPrice+"");
					paramMap.put("sTrueMoney", youhuiPrice + "");
					paramMap.put("state", "");
					paramMap.put("ordersd", types);
					paramMap.put("sMemo", memoInfo);
					paramMap.put("sMembercode", memberCode);
					paramMap.put("cartegory", boxtype);
					paramMap.put("sShopId",  shopid);
					Log.e("createCuisineXml()=====",createCuisineXml());
					paramMap.put("orderdetailxml", createCuisineXml());
					paramMap.put("discountxml", createCouponXml());
					paramMap.put("voucherxml", createcashCouponXml());
						Log.e("add order paramMap", paramMap.toString()); 

					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.ADDORDER, paramMap);
					Log.e("result=====",result.toString());
					ordercommit_result = new Ordercommit_result();
					ordercommit_result = (Ordercommit_result) ReflectUtil.copy(ordercommit_result.getClass(), new JSONObject(result));
					if(ordercommit_result.getStatus().equals("SUCCESS")) {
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
	 * 创建菜品订单xml
	 * @return
	 */
	private String createCuisineXml(){
		// Builds one DATALIST per cart line inside an XML root. A null or empty cart gives ""
		// instead of an empty root.
		StringBuffer buffer = new StringBuffer();
		if(shoppingCart!=null && shoppingCart.size()>0){
			buffer.append("<XML>");
			for(int i=0;i<shoppingCart.size();i++){
				buffer.append("<DATALIST>");
				buffer.append("<GOODCODE>").append(shoppingCart.get(i).code).append("</GOODCODE>");//菜品代号
				buffer.append("<GOODNAME>").append(shoppingCart.get(i).dishName).append("</GOODNAME>");//菜品名称
				buffer.append("<MEPRICE>").append(shoppingCart.get(i).meprice).append("</MEPRICE>");//单价
				buffer.append("<MRPRICE>").append(shoppingCart.get(i).mrprice).append("</MRPRICE>");//单价显示
				buffer.append("<BUYNUM>").append(shoppingCart.get(i).number).append("</BUYNUM>");//数量
				buffer.append("<GOODPIC>").append(shoppingCart.get(i).pic).append("</GOODPIC>");//图片
				buffer.append("<MEMO>").append(shoppingCart.get(i).memo).append("</MEMO>");//备注
				buffer.append("</DATALIST>");
			}
			buffer.append("</XML>");
		}
		return buffer.toString();
	}
	
	/**
	 * 创建优惠券的xml
	 * @return
	 */
	private String createCouponXml(){
		// Lists each selected coupon's lsh as TICKLSH; with no selection the result is "".
		StringBuffer buffer = new StringBuffer();
		if(selectedCouponList!=null && selectedCouponList.size()>0){
			buffer.append("<XML>");
			for(int i=0;i<selectedCouponList.size();i++){
				buffer.append("<DATALIST>");
				buffer.append("<TICKLSH>").append(selectedCouponList.get(i).lsh).append("</TICKLSH>");//优惠券代号
				buffer.append("</DATALIST>");
			}
			buffer.append("</XML>");
		}
		return buffer.toString();
	}
	
	/**
	 * 创建代金券的xml
	 * @return
	 */
	private String createcashCouponXml(){
		// Lists each selected voucher's VOUCHERORDERLSH together with the member code; with no
		// selection the result is "".
		StringBuffer buffer = new StringBuffer();
		if(selectedDaijinList!=null && selectedDaijinList.size()>0){
			buffer.append("<XML>");
			for(int i=0;i<selectedDaijinList.size();i++){
				buffer.append("<DATALIST>");
				buffer.append("<LSH>").append(selectedDaijinList.get(i).VOUCHERORDERLSH).append("</LSH>");
				buffer.append("<MEMBERCODE>").append(memberCode).append("</MEMBERCODE>");
				buffer.append("</DATALIST>");
			}
			buffer.append("</XML>");
		}
		return buffer.toString();
	}

	/**
	 * Loads this shop's promotions for the member with type 0. A non-empty list shows the coupon
	 * row (8193), an empty list hides it (8194), and any exception also hides it (8195).
	 */
	private void getPromotionThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 参数表
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", memberCode);
					paramMap.put("shopid", shopid);
					paramMap.put("type", 0);
					
						
					Log.e("paramMap优惠券", paramMap.toString()); 
					
					// 请求网络数据
					String result = NetWorkUtil.getResponse(MethodName.GET_MY_MERCHANT_PROMOTION, paramMap);
					couponList = parseCouponList(result);
					 if(couponList!=null && couponList.size()>0){
						 handler.sendEmptyMessage(8193);
					 }else{
						 handler.sendEmptyMessage(8194);
					 }
					
				} catch (Exception e) {
					handler.sendEmptyMessage(8195);
				}
			}
		}).start();
	}
	
	/**
	 * 解析优惠券列表
	 * @param result
	 * @return
	 * @throws Exception
	 */
	private List<MyCoupon> parseCouponList(String result) throws Exception{
		List<MyCoupon> list = new ArrayList<MyCoupon>();
		JSONObject obj = new JSONObject(result);
		// The status is compared case-insensitively. Any other status returns an empty list, so
		// the caller hides the coupon row.
		if(obj.optString("status").equalsIgnoreCase("SUCCESS")){
			// getJSONArray may throw if "data" is missing; the exception reaches
			// getPromotionThread, which posts 8195.
			JSONArray array = obj.getJSONArray("data");
			if(array!=null && array.length()>0){
				for(int i=0;i<array.length();i++){
					obj = array.getJSONObject(i);
					MyCoupon m = new MyCoupon(obj);
					list.add(m);
					Log.e("MyCoupon", m.createDate + "");
				}
			}
		}
		return list;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the coupon selection when the activity is destroyed.
		selectedCouponList.clear();
	}
}

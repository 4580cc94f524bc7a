/*
 * Runs a scratch-card screen where a logged-in member spends K coins for a chance at a prize. On
 * creation it reads the member's code, address and phone from preferences, then fetches the card
 * settings (the cost per scratch) and the member's coin balance on background threads. Every
 * network worker parses its JSON reply into a result field and posts a code to the handler, which
 * updates views and starts the next step on the main thread. Tapping the card reveals the
 * RubberView only when the balance covers the cost. Wiping past half picks a random index into
 * prizeTable and requests the deduction; after a confirmed deduction, a positive entry fetches a
 * prize, submits the winner's details and shows the result one second later.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Chexiao_result;
import com.quavoria.order.entity.Guaguainfo;
import com.quavoria.order.entity.Guaguainfo_result;
import com.quavoria.order.entity.Jiangpininfo_result;
import com.quavoria.order.entity.Kb;
import com.quavoria.order.entity.Kbinfo_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.view.MyDialog;
import com.quavoria.order.view.RubberView;

import java.util.HashMap;
import java.util.Timer;

public class GuaguakaActivity extends BaseActivity implements View.OnClickListener,
		RubberView.onWipeListener {
	private Timer timer;
	private SharedPreferences preferences;
	private int memberCode;
	private String address;
	private String phoneNumber;
	private boolean isguaing = false;
	// 左上角按钮
	private ImageView btn_leftTop;

	// 右侧按钮
	private Button zhongjiangjilu_id;
	private Button huodongguize_id;
	private RubberView rubberView;
	private String memberName;
	// 弹窗
	private View dialogView;
	private MyDialog dialog;
	private Button cancel;
	private Guaguainfo_result guaguainfo_result;
	private Kbinfo_result kbinfo_result;
	private Jiangpininfo_result jiangpininfo_result;
	/**
	 * Set in onWipe to a value from 0 to 9 and read in the 0x3001 case, so it always indexes
	 * inside prizeTable.
	 */
	private int drawIndex;
	private SharedPreferences.Editor editor;
	private SharedPreferences share;
	private int screenWidth;
	// 按随机下标查表，大于0表示中奖
	private int[] prizeTable = new int[] { 0, 0, 0, 0, 0, 5, 5, 10, 50, 40 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before content is set, so this must
		// stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		setContentView(R.layout.guaguaka);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Measured before initview because initview sizes the two right-hand buttons from this
		// width; left at 0, they would get a width of -20.
		screenWidth = metric.widthPixels;
		share = getSharedPreferences("cishu", MODE_PRIVATE);
		editor = share.edit();

		// Views must be looked up before listeners are attached to them, and the network calls
		// start last so their messages find the views ready.
		initview();
		initdata();
		initLisener();
	}

	private void initLisener() {
		btn_leftTop.setOnClickListener(this);
		zhongjiangjilu_id.setOnClickListener(this);
		huodongguize_id.setOnClickListener(this);
		rubberView.setOnWipeListener(this);
		findViewById(R.id.guagua_1).setOnClickListener(this);
		findViewById(R.id.fengxiang_id).setOnClickListener(this);

	}

	private String max_score = "";
	/**
	 * Created during field initialization on the main thread, so handleMessage runs on the UI
	 * thread and worker threads talk to views only through these codes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 提交用户信息成功
			case 0x6001:
				Log.e("0x6001", "提交用户信息成功");

				break;

			// 成功扣除K币操作
			case 0x3001:
				// The balance is lowered locally after the server confirms, so the next tap is
				// checked against the new value without fetching the balance again.
				mykb = mykb - needkb;
				Log.e("0x3001", "成功扣除K币");
				findViewById(R.id.guajangshouye_id).setVisibility(View.VISIBLE);
				findViewById(R.id.rubberView1).setVisibility(View.GONE);
				rubberView.reset();
				if (prizeTable[drawIndex] > 0) {
					getjiangpinThread();
				} else {
					stopProgressDialog();
					ShowDialogforAddPrice2("对不起！您本次没有刮到奖。");
				}

				// Sent after every successful deduction, whether or not the draw wins.
				Intent intent = new Intent();
				intent.setAction("update");
				sendBroadcast(intent);
				break;
			// 扣除K币失败
			case 0x3002:
				// A refused deduction just returns to the home view with the coating hidden and
				// reset; no dialog is shown.
				stopProgressDialog();
				findViewById(R.id.guajangshouye_id).setVisibility(View.VISIBLE);
				findViewById(R.id.rubberView1).setVisibility(View.GONE);
				rubberView.reset();
				break;

			// 扣除K币异常
			case 0x3003:
				stopProgressDialog();
				findViewById(R.id.guajangshouye_id).setVisibility(View.VISIBLE);
				findViewById(R.id.rubberView1).setVisibility(View.GONE);
				rubberView.reset();
				break;
			// 刮刮卡信息获取成功
			case 0x1001:
				// Only the first entry is read; the worker posts 0x1001 only when the list is
				// non-empty.
				isall = guaguainfo_result.getData().get(0).getALLRATE();

				// A null NEEDKB makes the cost 0; otherwise the string must parse as an integer,
				// because parseInt throws on anything else.
				needkb = ((Guaguainfo) guaguainfo_result.getData().get(0)).getNEEDKB() == null ? 0
						: Integer.parseInt(((Guaguainfo) guaguainfo_result.getData().get(0))
								.getNEEDKB());
				findViewById(R.id.guajangshouye_id).setVisibility(View.VISIBLE);
				findViewById(R.id.text_id1).setVisibility(View.VISIBLE);
				String tip = "每次刮奖将消耗" + needkb + "K币";
				((TextView) findViewById(R.id.text_id1)).setText("" + tip);
				break;
			case 0x1002:
				break;
			// 异常
			case 0x1003:
				break;
			// 抓取K币信息！
			case 0x2001:
				// A null JFNUM leaves the balance at 0, so every tap then shows the
				// not-enough-coins dialog.
				mykb = ((Kb) kbinfo_result.getData().get(0)).getJFNUM() == null ? 0
						: Integer.parseInt(((Kb) kbinfo_result.getData().get(0))
								.getJFNUM());
				break;
			case 0x2002:
				break;
			case 0x2003:
				break;
			// 奖品获取成功
			case 0x4001:
				// The progress dialog started in text1 stays open on the prize path until one of
				// these 0x40xx cases closes it.
				stopProgressDialog();
				findViewById(R.id.textview_1).setVisibility(View.VISIBLE);
				findViewById(R.id.guajangshouye_id).setVisibility(View.GONE);
				findViewById(R.id.rubberView1).setVisibility(View.GONE);
				// 提交用户信息
				commitWinnerInfoThread();
				// 延迟1000毫秒显示中奖结果
				handler.sendEmptyMessageDelayed(0x5001, 1000);
				break;
			// 奖品获取失败：K币已扣除，告诉用户
			case 0x4002:
				stopProgressDialog();
				ShowDialogforAddPrice2("对不起！K币已扣除，奖品获取失败。");
				break;
			case 0x4003:
				stopProgressDialog();
				ShowDialogforAddPrice2("对不起！K币已扣除，奖品获取失败。");
				break;
			// 显示中奖结果
			case 0x5001:
				findViewById(R.id.textview_1).setVisibility(View.GONE);
				findViewById(R.id.guajangshouye_id).setVisibility(View.VISIBLE);
				findViewById(R.id.rubberView1).setVisibility(View.GONE);
				// Reads the prize stored by getjiangpinThread before that thread posted 0x4001.
				showWinDialog("恭喜您刮到" + jiangpininfo_result.getData().get(0).getPRIZENAME());
				break;
			case 0x5002:
				break;
			case 0x5003:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The two requests run in parallel, in no fixed order; until 0x2001 arrives, mykb is 0 and the
	 * default cost of 10 applies, so taps show the not-enough-coins dialog.
	 */
	private void initdata() {
		getInfoThread();
		getkbThread();
	}

	/**
	 * Sends the member code and posts 0x2001 only when the reply holds data; any exception, parse
	 * errors included, posts 0x2003, which the handler ignores.
	 */
	private void getkbThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap1 = new HashMap<String, Object>();
					paramMap1.put("membercode", String.valueOf(memberCode));
					String result = NetWorkUtil.getResponse(
							MethodName.GET_GUAJIANGKB, paramMap1);
					Log.e("getCouponDataThread()  result2---->>>>", result);
					kbinfo_result = new Kbinfo_result();
					Log.e("--333-------", result);
					kbinfo_result = (Kbinfo_result) ReflectUtil.copy(
							kbinfo_result.getClass(), new JSONObject(result));

					if (kbinfo_result.getData() != null
							&& kbinfo_result.getData().size() > 0) {
						handler.sendEmptyMessage(0x2001);
					} else
						handler.sendEmptyMessage(0x2002);

				} catch (Exception e) {
					handler.sendEmptyMessage(0x2003);
				}
			}
		}).start();
	}

	// 消耗K币
	private void removekbThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("membercode", String.valueOf(memberCode));
					paramMap.put("needjf", needkb);
					String result = NetWorkUtil.getResponse(
							MethodName.REMOVEKB, paramMap);

					Log.e("getCouponDataThread()  result2---->>>>", result);
					Chexiao_result chexiao_result = new Chexiao_result();
					Log.e("--333-------", result);
					chexiao_result = (Chexiao_result) ReflectUtil.copy(
							chexiao_result.getClass(), new JSONObject(result));
					if (chexiao_result.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(0x3001);
					} else
						handler.sendEmptyMessage(0x3002);

				} catch (Exception e) {
					handler.sendEmptyMessage(0x3003);
				}
			}
		}).start();

	}

	// 提交用户信息
	private void commitWinnerInfoThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap1 = new HashMap<String, Object>();
					paramMap1.put("prizelsh", jiangpininfo_result.getData()
							.get(0).getLSH());
					paramMap1.put("membercode", memberCode);
					paramMap1.put("connperson", app.getUserName());
					paramMap1.put("phone", phoneNumber);
					paramMap1.put("address", address);
					String result = NetWorkUtil.getResponse(
							MethodName.COMMET_GUAJIANGINFO, paramMap1);
					Log.e("getCouponDataThread()  result2---->>>>", result);
					Chexiao_result commitResult = new Chexiao_result();
					Log.e("--333-------", result);
					commitResult = (Chexiao_result) ReflectUtil.copy(
							commitResult.getClass(), new JSONObject(result));

					if (commitResult != null
							&& commitResult.getStatus().equals("SUCCESS")) {
						handler.sendEmptyMessage(0x6001);
					} else
						handler.sendEmptyMessage(0x6002);

				} catch (Exception e) {
					handler.sendEmptyMessage(0x6003);

				}
			}
		}).start();

	}


	private String isall = "1";
	/**
	 * Both values are replaced by the server replies: needkb in 0x1001, mykb in 0x2001, and mykb
	 * is lowered in 0x3001.
	 */
	private int needkb = 10;
	private int mykb = 0;
	// 抓取刮刮卡信息
	private void getInfoThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap1 = new HashMap<String, Object>();
					String result = NetWorkUtil.getResponse(
							MethodName.GET_GUAJIANGINFO, paramMap1);
					Log.e("getCouponDataThread()  result2---->>>>", result);
					guaguainfo_result = new Guaguainfo_result();
					Log.e("--333-------", result);
					guaguainfo_result = (Guaguainfo_result) ReflectUtil.copy(
							guaguainfo_result.getClass(), new JSONObject(result));

					if (guaguainfo_result.getData() != null
							&& guaguainfo_result.getData().size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else
						handler.sendEmptyMessage(0x1002);

				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}

	// 获取奖品的网络请求
	private void getjiangpinThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap1 = new HashMap<String, Object>();
					String result = NetWorkUtil.getResponse(
							MethodName.GET_JIANGPININFO, paramMap1);
					Log.e("getCouponDataThread()  result2---->>>>", result);
					jiangpininfo_result = new Jiangpininfo_result();
					Log.e("--333-------", result);
					jiangpininfo_result = (Jiangpininfo_result) ReflectUtil
							.copy(jiangpininfo_result.getClass(),
									new JSONObject(result));
					if (jiangpininfo_result.getData() != null
							&& jiangpininfo_result.getData().size() > 0) {
						handler.sendEmptyMessage(0x4001);
					} else
						handler.sendEmptyMessage(0x4002);

				} catch (Exception e) {
					handler.sendEmptyMessage(0x4003);
				}
			}
		}).start();

	}

	private void initview() {
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// 0 when no account is stored; onClick treats 0 as logged out and redirects to login.
		memberCode = preferences.getInt("code", 0);
		address=preferences.getString("address","");
		phoneNumber=preferences.getString("phone","");
		// 左上
		btn_leftTop = (ImageView) findViewById(R.id.back_btn);
		// 右上
		zhongjiangjilu_id = (Button) findViewById(R.id.zhongjiangjilu_id);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) zhongjiangjilu_id
				.getLayoutParams();
		// Half the screen minus 20 px; for example, a width of 1080 gives 520.
		lp.width = screenWidth / 2 - 20;
		zhongjiangjilu_id.setLayoutParams(lp);

		huodongguize_id = (Button) findViewById(R.id.huodongguize_id);
		// The same LayoutParams object is reused, so both buttons get the same width.
		huodongguize_id.setLayoutParams(lp);
		// 涂层
		rubberView = (RubberView) findViewById(R.id.rubberView1);
		// The coating stays hidden until a tap with enough coins makes it visible.
		findViewById(R.id.rubberView1).setVisibility(View.GONE);
		rubberView.reset();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 活动规则弹窗
	private void showRulesDialog() {
		dialogView = LayoutInflater.from(GuaguakaActivity.this).inflate(
				R.layout.huodongguize, null);
		// Fixed at 800 by 200, while the other dialogs are sized from the screen width.
		dialog = new MyDialog(GuaguakaActivity.this, 800, 200, dialogView,
				R.style.MyDialog);
		dialog.show();
	}

	// 中奖提示
	private void showWinDialog(String msg) {
		dialogView = LayoutInflater.from(GuaguakaActivity.this).inflate(
				R.layout.zhongjiangtishi, null);
		Button cancel = (Button) dialogView.findViewById(R.id.btn_zhidao);
		((TextView) dialogView.findViewById(R.id.jifen_id)).setText(msg);
		// A square four fifths of the screen width; for example, 1080 gives 864.
		dialog = new MyDialog(GuaguakaActivity.this, screenWidth * 4 / 5, screenWidth * 4 / 5,
				dialogView, R.style.MyDialog);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 提示弹窗
	private void ShowDialogforAddPrice2(String msg) {
		dialogView = LayoutInflater.from(GuaguakaActivity.this).inflate(
				R.layout.zhongjiangtishi1, null);
		ImageView cancel = (ImageView) dialogView.findViewById(R.id.btn_zhidao);
		((TextView) dialogView.findViewById(R.id.text_id)).setText(msg);
		dialog = new MyDialog(GuaguakaActivity.this, screenWidth * 4 / 5, screenWidth * 4 / 5,
				dialogView, R.style.MyDialog);
		dialog.show();
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// K币判断
	public void text1() {
		// The balance is checked again when the scratch completes. The progress dialog opened here
		// is closed by the handler's failure cases, the no-prize branch, or the 0x40xx cases.
		if (mykb < needkb) {
			ShowDialogforAddPrice2("对不起！您的K币不足！");
		} else {
			startProgressDialog();
			removekbThread();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.back_btn:
			finish();
			break;
		// 刮奖
		case R.id.guagua_1:
			// A logged-out member is sent to login and this screen closes, so the balance check
			// below is skipped.
			if (memberCode == 0) {
				Intent intent_login = new Intent(this, LoginActivity1.class);
				startActivity(intent_login);
				this.finish();
				break;
			}
			if (mykb < needkb) {
				ShowDialogforAddPrice2("对不起！您的K币不足无法刮奖！");
			} else {
				// Only the coating is shown here; the coins are not deducted until the wipe passes
				// half.
				findViewById(R.id.guajangshouye_id).setVisibility(View.GONE);
				findViewById(R.id.rubberView1).setVisibility(View.VISIBLE);
			}
			break;
		// 布局进入中奖记录
		case R.id.zhongjiangjilu_id:
			if (memberCode == 0) {
				Intent intent_login = new Intent(this, LoginActivity1.class);
				startActivity(intent_login);
				this.finish();
				break;
			}
			Intent inte = new Intent(this, ZhongjiangjiluActivity.class);
			startActivity(inte);
			break;
		// 布局中进入活动规则
		case R.id.huodongguize_id:
			// 用弹窗显示规则
			showRulesDialog();
			break;
		default:
			break;
		}

	}

	@Override
	public void onWipe(int percent) {
		// 刮开超过一半时抽取结果
		if (percent > 50) {
			// Math.random returns values in [0, 1), so multiplying by 10 and truncating gives 0 to
			// 9.
			drawIndex = (int) (Math.random() * 10);
			text1();
		}
	}

}

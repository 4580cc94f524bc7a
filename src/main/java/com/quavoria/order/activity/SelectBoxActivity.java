/*
 * Lists the boxes of one shop for a chosen date and period in a grid, filtered by a state chosen
 * with three tabs, and hands the result of a box's detail screen back to the caller. Every reload
 * goes the same way: a tab or the date dialog changes state, date or type_time, shows the progress
 * dialog and calls getBoxListThread. That method queries GET_BOX_LIST on a background thread,
 * parses the JSON and posts one of three messages to handler. On the UI thread the handler closes
 * the progress dialog and then either refills displayList, shows the empty view, or shows a
 * network toast.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.adapter.OrderBoxAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.Box;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.widget.MyDateTimePickerDialog_timeselect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBoxActivity extends BaseActivity implements View.OnClickListener {

	private GridView mGridView;
	private TextView tvNoData;
	private String logStr = "";
	private OrderBoxAdapter adapter;
	/**
	 * Holds the list from the last successful reply; displayList holds the same boxes and is the
	 * list the grid shows.
	 */
	private List<Box> boxList = new ArrayList<Box>();
	private List<Box> displayList = new ArrayList<Box>();
	private SharedPreferences preferences;
	private int memberCode;
	private int memberCode1;

	private LinearLayout btn_confirm_shaixuan;
	private String date;
	private String shopid;
	private String shopname;
	/** 一个平分点 **/
	private int one;
	/** 二个平分点 **/
	private int two;
	/** 三个平分点 **/
	private int three;
	private int four;
	/** 标签条位置 **/
	private int currIndex = 0;
	private ImageView lineImage;
	private Animation animation = new TranslateAnimation(one, 0, 0, 0);
	private String type = "";
	/**
	 * Sent as ORDERSD; it starts at "1" and is later replaced by the type the date dialog reports.
	 */
	private String type_time="1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_list);
		initViews();
		InitWidth();

		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		memberCode = preferences.getInt("code", 0);
		// memberCode falls back to 0 when the preference is missing, memberCode1 to -1 when the
		// extra is missing.
		memberCode1 = getIntent().getIntExtra("memberCode", -1);
		shopid = getIntent().getStringExtra("shopid");
		shopname = getIntent().getStringExtra("shopname");

		
		// The first BEGINDATE is today in year/month/day form with zero-padded month and day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		date = dateFormat.format(System.currentTimeMillis());
	
		// The dialog is shown before the thread starts, and every message the thread posts closes
		// it again.
		startProgressDialog();
		getBoxListThread();

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A box whose STATE is not 0 cannot be chosen: only a toast is shown. The position
				// indexes displayList, the same list the grid shows.
				if (displayList.get(position).STATE != 0) {
					Toast.makeText(SelectBoxActivity.this, "此包厢已被预订！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SelectBoxActivity.this,BoxDetailActivity.class);
					intent.putExtra("boxdetail", displayList.get(position));
					intent.putExtra("shopname", shopname);
					intent.putExtra("shopid", shopid);
					intent.putExtra("type", type);
					// Request code 1 is the only code onActivityResult acts on.
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled detail screen, or one that returns no data, leaves this screen open.
			if (resultCode == RESULT_OK && data != null) {
				Intent intent = getIntent();
				intent.putExtra("types", data.getIntExtra("types", 0));
				intent.putExtra("time", data.getStringExtra("time"));
				intent.putExtra("box_code", data.getStringExtra("box_code"));
				intent.putExtra("num", data.getIntExtra("num", 0));
				intent.putExtra("name", data.getStringExtra("name"));
				// The detail screen's data intent is what the caller receives as this screen's
				// result.
				setResult(RESULT_OK, data);
				finish();
			}
			break;

		default:
			break;
		}

	}

	private void initViews() {
		// type is passed on unchanged to BoxDetailActivity and is null when the launching intent
		// has no such extra.
		type = getIntent().getStringExtra("type");

		mGridView = (GridView) findViewById(R.id.box_list);
		tvNoData = (TextView) findViewById(R.id.no_result_id_boxlist);
		btn_confirm_shaixuan = (LinearLayout) findViewById(R.id.btn_confirm_shaixuan);

		// The adapter is built over displayList; the handler only changes that list's contents and
		// then notifies the adapter.
		adapter = new OrderBoxAdapter(this, displayList);
		mGridView.setAdapter(adapter);
		lineImage = (ImageView) findViewById(R.id.line);
		findViewById(R.id.all_order).setOnClickListener(this);
		findViewById(R.id.not_order).setOnClickListener(this);
		findViewById(R.id.not_pay).setOnClickListener(this);

		findViewById(R.id.back_layout_boxlist).setOnClickListener(this);
		btn_confirm_shaixuan.setOnClickListener(this);
	}

	public void getBoxListThread() {
		// Each call starts its own thread and reads shopid, state, date and type_time when that
		// thread runs, so several requests can be running at once and their messages arrive in the
		// order the requests finish.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("SHOPID", shopid);
					paramMap.put("DESKSTATE", state);
					paramMap.put("BEGINDATE", date);
					paramMap.put("ORDERSD", type_time);

					Log.e("paramMap", paramMap.toString());

					String result = NetWorkUtil.getResponse(
							MethodName.GET_BOX_LIST, paramMap);
					System.out.println("boxList---->" + result);
					// parseList never returns null: a status other than SUCCESS or an empty data
					// array gives an empty list and so message 0x1002, while a failed request or
					// malformed JSON throws and leads to 0x1003.
					List<Box> list = parseList(result);
					Log.e("paramMap===result", result.toString());
					// The list goes with the message; the handler clears and refills displayList on
					// the UI thread.
					if (list != null && list.size() > 0) {
						handler.obtainMessage(0x1001, list).sendToTarget();
					} else {
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
				}
			}
		}).start();
	}

	private List<Box> parseList(String result) throws Exception {
		List<Box> list = new ArrayList<Box>();
		Box m = null;
		JSONArray array;
		JSONObject obj;

		obj = new JSONObject(result);
		// optString gives an empty string when status is missing, so such a reply counts as
		// failure; the comparison ignores case.
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			// getJSONArray throws when data is missing, and that exception reaches the catch in
			// getBoxListThread.
			array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					m = new Box(obj);
					list.add(m);
				}
				return list;
			} else {
				return list;
			}
		} else {
			return list;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, the error one included, closes the progress dialog before anything
			// else.
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001:
				if (tvNoData.getVisibility() == View.VISIBLE) {
					tvNoData.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);
				}
				// msg.obj holds this request's own results, so a later request cannot change them.
				boxList = (List<Box>) msg.obj;
				displayList.clear();
				displayList.addAll(boxList);
				adapter.notifyDataSetChanged();
				break;

			case 0x1002:
				if (tvNoData.getVisibility() == View.GONE) {
					tvNoData.setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.GONE);
				}
				// On an empty result the old boxes are removed as well, so the hidden grid keeps
				// none of them.
				displayList.clear();
				adapter.notifyDataSetChanged();
				break;
			case 0x1003:
				// On error the grid and the empty view stay as they were before the request.
				Toast.makeText(SelectBoxActivity.this,getResources().getString(R.string.network_exception), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	private void InitWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: on a screen 1080 pixels wide the line is 360 pixels wide and 3 pixels high, and
		// the offsets are one=360, two=720 and three=1080.
		bottomLineWidth = screenW / 3;
		// 下标根据一个方向拉伸实线的长度
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				bottomLineWidth, 3);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(params);

		one = (int) (screenW / 3.0); // 设置好偏移量
		two = one * 2;
		three = one * 3;

	}

	private int bottomLineWidth;
	/** 包厢状态筛选条件 **/
	private String state = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_boxlist:
			finish();
			break;
		case R.id.btn_confirm_shaixuan:
			MyDateTimePickerDialog_timeselect dialog = new MyDateTimePickerDialog_timeselect(this,
					new MyDateTimePickerDialog_timeselect.OnDateTimeSetListener() {

						@Override
						public void onDateTimeSet(int type, int monthOfYear,
								int dayOfMonth, int hour, int minute) {
							// The type from the dialog replaces type_time, and the date is rebuilt
							// from the current year and the month and day the dialog reports,
							// without zero padding, so month 3 and day 5 give the year followed by
							// /3/5.
							Log.e("time===", "type++"+type+";;"+monthOfYear+"月"+dayOfMonth+"日");
							startProgressDialog();
							type_time = String.valueOf(type);
							date = new SimpleDateFormat("yyyy").format(System.currentTimeMillis())+"/"+monthOfYear+"/"+dayOfMonth;
							getBoxListThread();
						}
					});
			dialog.show();
			break;
		case R.id.all_order:
			// The start offset of the slide is the x position of the tab the line sits under, and
			// the end offset is the position of the tab tapped.
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, 0, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, 0, 0, 0);
			}
			currIndex = 0;
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			// Each tab both moves the line and reloads with its own state filter: an empty string
			// for this tab, "0" and "1" for the other two.
			state = "";
			getBoxListThread();
			break;
		case R.id.not_order:
			if (currIndex == 0) {
				// Example with one=360: moving from the third tab to the second slides the line
				// from x=720 to x=360.
				animation = new TranslateAnimation(0, one, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, one, 0, 0);
			}

			currIndex = 1;
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "0";
			getBoxListThread();
			break;
		case R.id.not_pay:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, two, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, two, 0, 0);
			}
			currIndex = 2;
			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			startProgressDialog();
			state = "1";
			getBoxListThread();
			break;
		default:
			break;
		}

	}
}

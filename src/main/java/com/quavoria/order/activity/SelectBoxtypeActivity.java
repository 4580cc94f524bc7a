/*
 * Lets a member pick a box type for a shop, see their queue place for that box type, date and
 * meal, and then go on to ConfirmOrderActivity. On start a worker thread loads the shop's box
 * types. The handler fills the picker with them, preselects the first one and then requests the
 * queue place for it. Picking another box type, or another date and meal, requests the queue place
 * again under the progress dialog. deskstate, boxname, date and iswancan are shared by the click
 * handlers, the worker threads and the handler, and the next screen receives them as extras.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Boxtype;
import com.quavoria.order.entity.Boxtype_result;
import com.quavoria.order.entity.Paidui_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.widget.MyDateTimePickerDialog_timeselect;
import com.quavoria.order.widget.SelectBoxtypeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：选择包厢
 */
public class SelectBoxtypeActivity extends BaseActivity implements
		View.OnClickListener, SelectBoxtypeDialog.onPositionSelectListener {
	private Button btn_confirm_memberInfo_setting;
	private LinearLayout back_layout;
	// 选择时间
	private RelativeLayout select_time, boxtype_id;
	private TextView paidui_id, box_name_id, yuyue_time;
	/**
	 * onCreate replaces this list with the intent's "shoppingCart" extra, and onClick passes it on
	 * unchanged.
	 */
	public List<Cuisine> shoppingCart = new ArrayList<Cuisine>();
	private String shopid, shopname, boxname;
	private int memberCode;
	private SharedPreferences preferences;
	private EditText textname_id, textphone_id;
	/**
	 * deskstate holds the CODE of the selected box type. It stays null until a non-empty box type
	 * reply arrives or the user picks one. iswancan holds "1" or "2", the values that initview and
	 * CallBack map to lunch and dinner.
	 */
	private String date, time, phoneNumber, memberName, iswancan, type, waimai,
			deskstate;
	private int types;
	
	// 弹出框选择时间
	private MyDateTimePickerDialog_timeselect myDateTimePickerDialog_timeselect;
	// 弹出框
	private SelectBoxtypeDialog dialog_pos;
	/**
	 * These are written on the worker threads and read in the handler. Each thread assigns its
	 * field before it sends its message.
	 */
	private Boxtype_result boxtype_result;
	private Paidui_result paidui_result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectboxtypexml);

		shoppingCart = (List<Cuisine>) getIntent().getSerializableExtra(
				"shoppingCart");
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		memberCode = preferences.getInt("code", 0);
		shopid = getIntent().getStringExtra("shopid");
		shopname = getIntent().getStringExtra("shopname");
		iswancan = getIntent().getStringExtra("iswucan");
		date = getIntent().getStringExtra("date");
		waimai = getIntent().getStringExtra("waimai");
		types = getIntent().getIntExtra("types", 0);
		time = getIntent().getStringExtra("time");
		memberName = preferences.getString("userName", "");
		phoneNumber = preferences.getString("phone", "");
		

		
		// 包厢类型弹出框
		dialog_pos = new SelectBoxtypeDialog(SelectBoxtypeActivity.this,
				R.style.dialog);
		dialog_pos.setListener(this);
		// The dialog gets an empty list so that it has one before any network reply arrives.
		dialog_pos.setPositionList(new ArrayList<Boxtype>());

		// initview needs iswancan and date, which are read above. A reply is posted to the main
		// thread, so it cannot be handled before onCreate returns and the listeners are attached.
		initview();
		initdata();
		initlisenter();
	}

	private void initview() {
		btn_confirm_memberInfo_setting = (Button) findViewById(R.id.btn_confirm_memberInfo_setting);
		paidui_id = (TextView) findViewById(R.id.paidui_id);
		box_name_id = (TextView) findViewById(R.id.box_name_id);
		textname_id = (EditText) findViewById(R.id.textname_id);
		textphone_id = (EditText) findViewById(R.id.textphone_id);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		select_time = (RelativeLayout) findViewById(R.id.select_time);
		boxtype_id = (RelativeLayout) findViewById(R.id.boxtype_id);
		
		yuyue_time = (TextView) findViewById(R.id.yuyue_time);
		// Only "1" and "2" change the text. Any other value leaves the layout's own text.
		if(iswancan.equals("1")){
			yuyue_time.setText(date + "  " + "午餐");
		}else if(iswancan.equals("2")){
			yuyue_time.setText(date + "  " + "晚餐");
		}
		
		textname_id.setText(memberName);
		textphone_id.setText(phoneNumber);
	}

	/**
	 * Runs GET_BOX_TYPE for shopid off the main thread. It reports 4097 for at least one box type,
	 * 4098 for an empty or missing list, and 4099 for any exception, including a reply that does
	 * not parse.
	 */
	private void getDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("SHOPID", shopid);

					Log.e("-----------", paramMap.toString());

					String result = NetWorkUtil.getResponse(
							MethodName.GET_BOX_TYPE, paramMap);

					// The new instance only supplies the class to ReflectUtil.copy, whose return
					// value replaces it.
					boxtype_result = new Boxtype_result();

					boxtype_result = (Boxtype_result) ReflectUtil.copy(
							boxtype_result.getClass(), new JSONObject(result));

					Log.e("-----------", result);

					if (boxtype_result.getData() != null
							&& boxtype_result.getData().size() > 0) {

						handler.sendEmptyMessage(4097);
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
	 * Same pattern for the queue lookup: it sends the box type code, date, meal and shop, then
	 * reports 8193 for a non-empty reply, 8194 for an empty one and 8195 on any exception.
	 */
	private void getPaiDuiDataThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("DESKCARTEGORYCODE", deskstate);
					paramMap.put("ARRIVEBEGIN", date);
					paramMap.put("ORDERSD", iswancan);
					paramMap.put("SHOPID", shopid);
					

					Log.e("-----------", paramMap.toString());

					String result = NetWorkUtil.getResponse(
							MethodName.GET_PAIDUI_TYPE, paramMap);

					paidui_result = new Paidui_result();

					paidui_result = (Paidui_result) ReflectUtil.copy(
							paidui_result.getClass(), new JSONObject(result));

					Log.e("-----------", result);

					if (paidui_result.getData() != null
							&& paidui_result.getData().size() > 0) {

						handler.sendEmptyMessage(8193);
					} else {
						handler.sendEmptyMessage(8194);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(8195);
				}
			}
		}).start();
	}

	/**
	 * Runs on the main thread, so it may touch views. Every outcome except 4097 closes the progress
	 * dialog, and an empty or failed queue reply hides the position. For 4097 the dialog stays open
	 * until the queue request that 4097 starts reports back.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4097:

				// 包厢类型列表填入弹出框
				dialog_pos.setPositionList(boxtype_result.getData());

				// The first box type becomes the default, so the confirm button works without the
				// picker being opened.
				deskstate = boxtype_result.getData().get(0).getCODE();
				boxname = boxtype_result.getData().get(0).getCNAME();
				box_name_id.setText(boxtype_result.getData().get(0).getCNAME() + "  " + boxtype_result.getData().get(0).getNEEDTIME()+"人");
				// The progress dialog stays open here. One of 8193 to 8195 closes it.
				getPaiDuiDataThread();

				break;
			case 4098:
				stopProgressDialog();
				break;
			case 4099:
				stopProgressDialog();
				break;
			case 8193:
				stopProgressDialog();
				paidui_id.setVisibility(View.VISIBLE);
				// The reply's LINESIZE plus one is shown as the member's place. For example,
				// LINESIZE "4" shows 第5位.
				int place=Integer.parseInt(paidui_result.getData().get(0).getLINESIZE())+1;
				paidui_id.setText("亲爱的" + memberName + ",您目前排在第" + place+"位哦！！！");
				break;
			case 8194:
				stopProgressDialog();
				// A position shown for an earlier box type, date or meal does not hold for this
				// one.
				paidui_id.setVisibility(View.GONE);
				break;
			case 8195:
				stopProgressDialog();
				paidui_id.setVisibility(View.GONE);
				break;

			}
		}
	};

	private void initdata() {

		startProgressDialog();
		getDataThread();
	}

	private void initlisenter() {
		back_layout.setOnClickListener(this);
		select_time.setOnClickListener(this);
		boxtype_id.setOnClickListener(this);
		btn_confirm_memberInfo_setting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_confirm_memberInfo_setting:// 下一步
			// deskstate is still null when the box type reply was empty or failed, so the next
			// screen is not opened.
			if (deskstate == null || deskstate.equals("")) {
				Toast.makeText(SelectBoxtypeActivity.this, "请选择包厢类型！", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent(SelectBoxtypeActivity.this,
						ConfirmOrderActivity.class);
				intent.putExtra("shoppingCart", (Serializable) shoppingCart);
				intent.putExtra("shopid", shopid);
				intent.putExtra("shopname", shopname);
				// The extras carry iswancan as "types" and date as "time". These are the values
				// currently chosen here, not the "types" and "time" extras read in onCreate.
				intent.putExtra("types", iswancan);
				intent.putExtra("time", date);
				intent.putExtra("waimai", waimai);
				intent.putExtra("boxname", boxname);
				intent.putExtra("boxtype", deskstate);
				startActivity(intent);
			}
			break;
		case R.id.boxtype_id:// 选择包厢类型
			dialog_pos.show();
			break;
		case R.id.select_time:// 选择时间
			// A new picker is built on each tap, and its result arrives in CallBack.
			new MyDateTimePickerDialog_timeselect(
					this,  new CallBack()).show();
			break;
		}
	}

	@Override
	public void onResult(Boxtype boxtype) {
		box_name_id.setText(boxtype.getCNAME() + "  " + boxtype.getNEEDTIME()+"人");
		deskstate = boxtype.getCODE();
		boxname = boxtype.getCNAME();
		startProgressDialog();
		getPaiDuiDataThread();

	}
	/**
	 * Receives the picker result. Only the month and day are used, and hour and minute are ignored.
	 */
	class CallBack implements MyDateTimePickerDialog_timeselect.OnDateTimeSetListener
	{	
		// type: 1 午餐, 2 晚餐
		public void onDateTimeSet(int type, int monthOfYear, int dayOfMonth, int hour, int minute)
		{
			Log.e("time===" , "type++"+type+";;"+monthOfYear + "月"+dayOfMonth+"日");
			// The year is this year's. For example monthOfYear=3, dayOfMonth=8 gives "2026/3/8", which is
			// then sent as ARRIVEBEGIN.
			date=Calendar.getInstance().get(Calendar.YEAR)+"/"+monthOfYear+"/"+dayOfMonth;
			// Stored as a string because it is compared with "1" and "2" in initview and sent as
			// ORDERSD.
			iswancan=String.valueOf(type);
			if(type==1){
				
				yuyue_time.setText(date + "  " + "午餐");
				
			}else if(type==2){
				yuyue_time.setText(date + "  " + "晚餐");
			}
			startProgressDialog();
			getPaiDuiDataThread();
		}


	}
}

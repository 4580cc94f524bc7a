/*
 * A dialog with month and day wheels and lunch/dinner buttons, opened on today's month and day.
 * Changing the month rebuilds the day wheel for that month's length in the current year. The
 * button with id btn_dialog_cancel reports the meal type, the 1-based month and day, and the hour
 * and minute at which the dialog was built, then dismisses.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavoria.order.R;
import com.quavoria.order.wheelview.NumericWheelAdapter;
import com.quavoria.order.wheelview.OnWheelChangedListener;
import com.quavoria.order.wheelview.WheelView;

import java.util.Calendar;

/**
 * 选择就餐日期和餐次（午餐、晚餐）的对话框，用于筛选包厢和排队；确定后回调所选的餐次、月、日和当前时分
 */
public class MyDateTimePickerDialog_timeselect extends Dialog implements View.OnClickListener {

	public interface OnDateTimeSetListener {
		/** type：1 午餐，2 晚餐；月、日从 1 开始 */
		void onDateTimeSet(int type, int monthOfYear, int dayOfMonth, int hour, int minute);
	}

	private final OnDateTimeSetListener mCallBack;
	private final WheelView wv_month, wv_day;
	private final RelativeLayout btn_lunch, btn_dinner;
	private final Calendar mCalendar = Calendar.getInstance();
	/**
	 * 1 is lunch and 2 is dinner; it stays 1 until the dinner button is tapped.
	 */
	private int type = 1;

	public MyDateTimePickerDialog_timeselect(Context context, OnDateTimeSetListener callBack) {
		super(context, R.style.dialog);
		mCallBack = callBack;
		setContentView(R.layout.custom_my_order_dialog);
		wv_month = (WheelView) findViewById(R.id.month);
		wv_day = (WheelView) findViewById(R.id.day);
		btn_lunch = (RelativeLayout) findViewById(R.id.btn_dialog_order_lunch);
		btn_dinner = (RelativeLayout) findViewById(R.id.btn_dialog_dinner);
		btn_lunch.setOnClickListener(this);
		btn_dinner.setOnClickListener(this);
		findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);

		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// The adapter must be set first, because setCurrentItem ignores calls while there is none.
		// Calendar's 0-based month equals the wheel index over 1..12.
		wv_month.setCurrentItem(mCalendar.get(Calendar.MONTH));
		wv_day.setCyclic(true);
		wv_day.setLabel("日");
		// setDays has to give the day wheel its adapter before its index can be set.
		setDays(mCalendar.get(Calendar.MONTH) + 1);
		wv_day.setCurrentItem(mCalendar.get(Calendar.DAY_OF_MONTH) - 1);
		// Registered after the initial indices are set, so the setup itself fires no listener.
		wv_month.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setDays(newValue + 1);
			}
		});
	}

	/** 按月份（本年）定“日”滚轮的天数 */
	private void setDays(int month) {
		Calendar c = Calendar.getInstance();
		// Setting day 1 explicitly keeps the lenient Calendar from rolling into the next month.
		// February in a leap year then gives 29 days.
		c.set(c.get(Calendar.YEAR), month - 1, 1);
		wv_day.setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_order_lunch:
			type = 1;
			btn_lunch.setBackgroundResource(R.drawable.day_wucan_1);
			btn_dinner.setBackgroundResource(R.drawable.light_wancan);
			break;
		case R.id.btn_dialog_dinner:
			type = 2;
			btn_lunch.setBackgroundResource(R.drawable.day_wucan);
			btn_dinner.setBackgroundResource(R.drawable.light_wancan_1);
			break;
		case R.id.btn_dialog_cancel:
			if (mCallBack != null) {
				mCallBack.onDateTimeSet(type, wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1,
						mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}

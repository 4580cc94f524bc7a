/*
 * A dialog for picking a month and day on two cyclic wheels and choosing lunch or dinner, then
 * reporting type, month and day to an OnDateTimeSetListener. The constructor inflates the order
 * layout, points all three buttons at this class's onClick, fills the month wheel with 1 to 12 and
 * sizes the day wheel to the current month, using the current year for February. A changing
 * listener on the month wheel resizes the day wheel when the month moves. The lunch and dinner
 * buttons only set type and swap backgrounds, while the cancel button reads both wheels, calls
 * back and dismisses.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.quavoria.order.R;
import com.quavoria.order.wheelview.NumericWheelAdapter;
import com.quavoria.order.wheelview.OnWheelChangedListener;
import com.quavoria.order.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Dialog to set date/time.
 */
public class MyDateTimePickerDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Read once in the constructor to place the wheels on today's month and day.
	 */
	private final Calendar mCalendar;

	private final OnDateTimeSetListener mCallBack;

	/**
	 * Static, so each constructor call overwrites the range for every instance. The two-argument
	 * constructor passes the current values back in unchanged.
	 */
	private static int START_YEAR = 2000, END_YEAR = 2100;

	/**
	 * 日期选择监听器
	 */
	public interface OnDateTimeSetListener {
		/**
		 * type is 1 for lunch or 2 for dinner, and month and day are 1-based.
		 */
		void onDateTimeSet(int type, int month, int day);
	}

	final WheelView wv_month;

	final WheelView wv_day;

	private int curr_year;
	private int curr_month;
	private int curr_hour;
	private int curr_minute;
	private int curr_day;

	private Button btn_dialog_cancel;
	private RelativeLayout btn_dialog_order_lunch;
	private RelativeLayout btn_dialog_dinner;

	// 大月份的集合
	String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
	// 小月份的集合
	String months_little[] = { "4", "6", "9", "11" };

	/**
	 * Fixed-size lists over the arrays above, searched with the month number as a string. For
	 * example, month item 6 becomes "7", which list_big contains.
	 */
	final List<String> list_big;
	final List<String> list_little;
	
	/**
	 * Starts at 1, so a callback made before either meal button is pressed reports lunch.
	 */
	private int type = 1;
	
	private Context mcontext;

	public MyDateTimePickerDialog(Context context, OnDateTimeSetListener callBack) {
		this(context, START_YEAR, END_YEAR, callBack);
	}

	public MyDateTimePickerDialog(Context context, int START_YEAR, int END_YEAR, OnDateTimeSetListener callBack) {
		super(context, R.style.dialog);
		this.mcontext = context;
		MyDateTimePickerDialog.START_YEAR = START_YEAR;
		mCalendar = Calendar.getInstance();
		int year = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, which matches the month wheel's item index: March gives 2,
		// shown as 3.
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCalendar.get(Calendar.MINUTE);
		MyDateTimePickerDialog.END_YEAR = END_YEAR;
		mCallBack = callBack;

		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent and set as the content view only at the end, after its wheels
		// and buttons are configured.
		View dialogView = inflater.inflate(R.layout.custom_my_order_dialog, null);

		btn_dialog_cancel = (Button) dialogView.findViewById(R.id.btn_dialog_cancel);
		btn_dialog_order_lunch = (RelativeLayout) dialogView.findViewById(R.id.btn_dialog_order_lunch);
		btn_dialog_dinner = (RelativeLayout) dialogView.findViewById(R.id.btn_dialog_dinner);

		btn_dialog_cancel.setOnClickListener(this);
		btn_dialog_order_lunch.setOnClickListener(this);
		btn_dialog_dinner.setOnClickListener(this);

		// The dialog's window already exists here, because the Dialog constructor creates it.
		int textSize = adjustFontSize(getWindow().getWindowManager());
		wv_month = (WheelView) dialogView.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// The month adapter starts at 1, so item index month shows month + 1.
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) dialogView.findViewById(R.id.day);
		// The day count below depends on the month: 31 or 30 from the lists, otherwise February's
		// 29 or 28 from the current year's leap-year test.
		wv_day.setCyclic(true);
		//判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// day is 1-based and the adapter starts at 1, so the 15th is item 14.
		wv_day.setCurrentItem(day - 1);


		new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

			}
		};

		// Converts the 0-based item to a month number and swaps in a new day adapter: 31 days for
		// list_big months, 30 for list_little, and 29 for month 2 whatever the year.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num)))
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				else if (list_little.contains(String.valueOf(month_num)))
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				else {
					if (month_num == 2) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					}
				}
			}
		};
		// Only the month wheel gets a changing listener, so the day range follows the month alone.
		wv_month.addChangingListener(wheelListener_month);

		// Both wheels take the width-based size computed above.
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		setContentView(dialogView);
	}

	/**
	 * Does the same wheel read and callback as the cancel button but leaves the dialog open.
	 */
	public void onClick(DialogInterface dialog, int which) {
		curr_month = wv_month.getCurrentItem() + 1;
		curr_day = wv_day.getCurrentItem() + 1;
		if (mCallBack != null) {
			mCallBack.onDateTimeSet(type, curr_month, curr_day);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * 根据屏幕宽度计算字体大小
	 * 
	 * @param windowmanager
	 * @return
	 */
	public static int adjustFontSize(WindowManager windowmanager) {
		// Picks a size from the display width in pixels. For example, a 480-wide screen falls to
		// the third branch and gets 24, and anything wider than 540 keeps 30.
		int screenWidth = windowmanager.getDefaultDisplay().getWidth();
		int screenHeight = windowmanager.getDefaultDisplay().getHeight();
		int i = 30;
		if (screenWidth <= 240) { // 240X320 屏幕
			i = 10;
		} else if (screenWidth <= 320) { // 320X480 屏幕
			i = 14;
		} else if (screenWidth <= 480) { // 480X800 或 480X854 屏幕
			i = 24;
		} else if (screenWidth <= 540) { // 540X960 屏幕
			i = 26;
		}
		return i;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_order_lunch://预定午餐
			type = 1;
			// Lunch gets its selected drawable and dinner its plain one, and the dinner case does
			// the reverse, so the backgrounds show which type is set.
			btn_dialog_order_lunch.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.day_wucan_1));
            btn_dialog_dinner.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.light_wancan));
			break;
		case R.id.btn_dialog_dinner://预定晚餐
			type = 2;
			btn_dialog_order_lunch.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.day_wucan));
			btn_dialog_dinner.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.light_wancan_1));
			break;
		case R.id.btn_dialog_cancel:
			// Turns both item indexes back into a 1-based month and day, reports them with the
			// current type, then closes the dialog.
			curr_month = wv_month.getCurrentItem() + 1;
			curr_day = wv_day.getCurrentItem() + 1;
			if (mCallBack != null) {
				mCallBack.onDateTimeSet(type, curr_month, curr_day);
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}

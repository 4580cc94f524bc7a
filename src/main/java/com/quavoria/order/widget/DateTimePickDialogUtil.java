/*
 * Opens a date picker seeded from a TextView's year/month/day text, and writes the chosen date
 * back into it as year/month/day joined by slashes.
 */
package com.quavoria.order.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 日期选择对话框：从文本框里的日期（年/月/日）开始，选定后写回文本框
 */
public class DateTimePickDialogUtil {

	private final Activity activity;

	public DateTimePickDialogUtil(Activity activity) {
		this.activity = activity;
	}

	public DatePickerDialog dateTimePicKDialog(final TextView inputDate) {
		Calendar calendar = Calendar.getInstance();
		String[] parts = inputDate.getText().toString().split("[/\\-]");
		// Text split on "/" or "-" into exactly three numbers seeds the picker, and the 1-based
		// month becomes Calendar's 0-based one. Any other shape leaves today's date.
		if (parts.length == 3) {
			calendar.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
					Integer.parseInt(parts[2].trim()));
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picker reports a 0-based month, so 1 is added back.
				inputDate.setText(year + "/" + (month + 1) + "/" + day);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
		return dialog;
	}
}

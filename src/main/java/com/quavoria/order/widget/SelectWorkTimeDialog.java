/*
 * Lists WorkTime entries by EXPERIENCE and forwards the tapped one to the
 * onWorkTimeSelectListener. SelectListDialog builds the rows and closes the dialog.
 */
package com.quavoria.order.widget;

import android.content.Context;

import com.quavoria.order.entity.WorkTime;

import java.util.List;

/**
 * 选择工作经验（年限）的对话框：列出各档，点选一项后回调 onResult 并关闭
 */
public class SelectWorkTimeDialog extends SelectListDialog<WorkTime> {

	public interface onWorkTimeSelectListener {
		void onResult(WorkTime s);
	}

	private onWorkTimeSelectListener listener;

	public SelectWorkTimeDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setWorkTimeList(List<WorkTime> list) {
		// Call this before the dialog is first shown, because the rows are built only once in
		// onCreate.
		items = list;
	}

	public void setListener(onWorkTimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected String name(WorkTime item) {
		return item.getEXPERIENCE();
	}

	@Override
	protected void picked(WorkTime item) {
		listener.onResult(item);
	}
}

/*
 * Lists Education entries by their EDUCATION text and forwards the tapped entry to the
 * onEducationSelectListener. SelectListDialog builds the rows and closes the dialog.
 */
package com.quavoria.order.widget;

import android.content.Context;

import com.quavoria.order.entity.Education;

import java.util.List;

/**
 * 选择学历的对话框：列出各学历，点选一项后回调 onResult 并关闭
 */
public class SelectEducationDialog extends SelectListDialog<Education> {

	public interface onEducationSelectListener {
		void onResult(Education s);
	}

	private onEducationSelectListener listener;

	public SelectEducationDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setEducationList(List<Education> list) {
		// Call this before the dialog is first shown, because the parent builds its rows only
		// once, in onCreate.
		items = list;
	}

	public void setListener(onEducationSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected String name(Education item) {
		return item.getEDUCATION();
	}

	@Override
	protected void picked(Education item) {
		listener.onResult(item);
	}
}

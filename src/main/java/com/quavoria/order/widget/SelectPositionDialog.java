/*
 * Lists Work entries by POSTNAME and forwards the tapped one to the onPositionSelectListener.
 * SelectListDialog builds the rows and closes the dialog.
 */
package com.quavoria.order.widget;

import android.content.Context;

import com.quavoria.order.entity.Work;

import java.util.List;

/**
 * 选择职位的对话框：列出各职位名称，点选一项后回调 onResult 并关闭
 */
public class SelectPositionDialog extends SelectListDialog<Work> {

	public interface onPositionSelectListener {
		void onResult(Work s);
	}

	private onPositionSelectListener listener;

	public SelectPositionDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setPositionList(List<Work> list) {
		// Call this before the dialog is first shown, because the rows are built once in onCreate.
		items = list;
	}

	public void setListener(onPositionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected String name(Work item) {
		return item.getPOSTNAME();
	}

	@Override
	protected void picked(Work item) {
		listener.onResult(item);
	}
}

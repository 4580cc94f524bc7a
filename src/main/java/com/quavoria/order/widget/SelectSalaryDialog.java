/*
 * Lists Salary entries by NEEDMONEY and forwards the tapped one to the onSalarySelectListener.
 * SelectListDialog builds the rows and closes the dialog.
 */
package com.quavoria.order.widget;

import android.content.Context;

import com.quavoria.order.entity.Salary;

import java.util.List;

/**
 * 选择期望薪资的对话框：列出各薪资档，点选一项后回调 onResult 并关闭
 */
public class SelectSalaryDialog extends SelectListDialog<Salary> {

	public interface onSalarySelectListener {
		void onResult(Salary s);
	}

	private onSalarySelectListener listener;

	public SelectSalaryDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setSalaryList(List<Salary> list) {
		// Call this before the dialog is first shown, because the rows are built once in onCreate.
		items = list;
	}

	public void setListener(onSalarySelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected String name(Salary item) {
		return item.getNEEDMONEY();
	}

	@Override
	protected void picked(Salary item) {
		listener.onResult(item);
	}
}

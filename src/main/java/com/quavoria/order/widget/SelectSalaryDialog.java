package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Salary;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择期望薪资的对话框：列出各薪资档，点选一项后回调 onResult 并关闭
 */
public class SelectSalaryDialog extends Dialog {

	public interface onSalarySelectListener {
		void onResult(Salary s);
	}

	private List<Salary> salaryList = new ArrayList<Salary>();
	private onSalarySelectListener listener;

	public SelectSalaryDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setSalaryList(List<Salary> list) {
		salaryList = list;
	}

	public void setListener(onSalarySelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_dialog);
		List<String> names = new ArrayList<String>();
		for (Salary item : salaryList) {
			names.add(item.getNEEDMONEY());
		}
		ListView listView = (ListView) findViewById(R.id.listview_select_list_dialog);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_list_dialog_item, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onResult(salaryList.get(position));
				dismiss();
			}
		});
	}
}

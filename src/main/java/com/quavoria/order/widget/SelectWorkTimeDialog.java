package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.entity.WorkTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工作经验（年限）的对话框：列出各档，点选一项后回调 onResult 并关闭
 */
public class SelectWorkTimeDialog extends Dialog {

	public interface onWorkTimeSelectListener {
		void onResult(WorkTime s);
	}

	private List<WorkTime> workTimeList = new ArrayList<WorkTime>();
	private onWorkTimeSelectListener listener;

	public SelectWorkTimeDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setWorkTimeList(List<WorkTime> list) {
		workTimeList = list;
	}

	public void setListener(onWorkTimeSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_dialog);
		List<String> names = new ArrayList<String>();
		for (WorkTime item : workTimeList) {
			names.add(item.getEXPERIENCE());
		}
		ListView listView = (ListView) findViewById(R.id.listview_select_list_dialog);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_list_dialog_item, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onResult(workTimeList.get(position));
				dismiss();
			}
		});
	}
}

package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Work;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位的对话框：列出各职位名称，点选一项后回调 onResult 并关闭
 */
public class SelectPositionDialog extends Dialog {

	public interface onPositionSelectListener {
		void onResult(Work s);
	}

	private List<Work> positionList = new ArrayList<Work>();
	private onPositionSelectListener listener;

	public SelectPositionDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setPositionList(List<Work> list) {
		positionList = list;
	}

	public void setListener(onPositionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_dialog);
		List<String> names = new ArrayList<String>();
		for (Work item : positionList) {
			names.add(item.getPOSTNAME());
		}
		ListView listView = (ListView) findViewById(R.id.listview_select_list_dialog);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_list_dialog_item, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onResult(positionList.get(position));
				dismiss();
			}
		});
	}
}

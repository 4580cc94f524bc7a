package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Education;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学历的对话框：列出各学历，点选一项后回调 onResult 并关闭
 */
public class SelectEducationDialog extends Dialog {

	public interface onEducationSelectListener {
		void onResult(Education s);
	}

	private List<Education> educationList = new ArrayList<Education>();
	private onEducationSelectListener listener;

	public SelectEducationDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setEducationList(List<Education> list) {
		educationList = list;
	}

	public void setListener(onEducationSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_list_dialog);
		List<String> names = new ArrayList<String>();
		for (Education item : educationList) {
			names.add(item.getEDUCATION());
		}
		ListView listView = (ListView) findViewById(R.id.listview_select_list_dialog);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.select_list_dialog_item, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onResult(educationList.get(position));
				dismiss();
			}
		});
	}
}

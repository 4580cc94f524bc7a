/*
 * Fills the home layout's grid with six default-constructed Tejia items through HomeTejiaAdapter,
 * so the grid shows without any fetched data.
 */
package com.quavoria.order.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quavoria.order.R;
import com.quavoria.order.adapter.HomeTejiaAdapter;
import com.quavoria.order.modle.Tejia;
import com.quavoria.order.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity {
	private MyGridView gridView;
	private List<Tejia> list = new ArrayList<Tejia>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		gridView = (MyGridView) findViewById(R.id.gridView_home_layout_include_tejia);
		// The list is filled before the adapter is built, so the adapter starts with all six
		// items.
		initData();
		gridView.setAdapter(new HomeTejiaAdapter(list, TestActivity.this));
	}
	private void initData() {
		for (int i = 0; i < 6; i++) {
			list.add(new Tejia());
		}
	}
}

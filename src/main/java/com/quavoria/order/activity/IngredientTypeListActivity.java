/*
 * Lists ingredient categories. A background thread calls GET_COOK_CART_CARTEGORY_LIST with an
 * empty parameter map, and parseList turns the reply into IngredientCuisineType items held in the
 * list field. The main-thread handler closes the progress dialog and, on success, binds an
 * IngredientTypeAdapter over that list. Tapping a row sends that category's code and cname as
 * "categoryCode" and "categoryName" to IngredientCuisineListActivity, which are the keys that
 * activity reads.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavoria.order.R;
import com.quavoria.order.adapter.IngredientTypeAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.IngredientCuisineType;
import com.quavoria.order.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IngredientTypeListActivity extends BaseActivity {
	private PopupWindow mWindow;
	private ListView listView;
	private List<IngredientCuisineType> list = new ArrayList<IngredientCuisineType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredient_type_list);
		startProgressDialog();
		getDataThread();
		initViews();
		initData();
		setListener();
	}

	private void getDataThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					String result = NetWorkUtil.getResponse(
							MethodName.GET_COOK_CART_CARTEGORY_LIST, paramMap);
					Log.e("getDataThread IngredientTypeList----", result);
					// Assigned only here, before the 0x1001 message, so the list the adapter gets
					// and the list the click handler indexes are the same object.
					list = parseList(result);
					if (list != null && list.size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0x1003);
				}
			}

		}.start();
	}

	private List<IngredientCuisineType> parseList(String result)
			throws Exception {
		List<IngredientCuisineType> list = new ArrayList<IngredientCuisineType>();
		JSONObject obj = new JSONObject(result);
		// Works like the dish-list parsing: a non-"SUCCESS" status gives an empty list, and a
		// missing "data" array throws, which getDataThread turns into 0x1003.
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					IngredientCuisineType t = new IngredientCuisineType(obj);
					list.add(t);
				}
			}
		}
		return list;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog closes for every message, but only 0x1001 binds an adapter. On 0x1002 or
			// 0x1003 the ListView is left with no adapter.
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001:
				listView.setAdapter(new IngredientTypeAdapter(
						IngredientTypeListActivity.this, list));
				break;
			}
		};
	};

	private void setListener() {
		findViewById(R.id.back_layout_ingredient_type_list).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IngredientTypeListActivity.this.finish();
					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(IngredientTypeListActivity.this,
						IngredientCuisineListActivity.class);
				// The position indexes the same list the adapter was built from, so the row tapped
				// and the code sent always match.
				intent.putExtra("categoryCode", list.get(position).code);
				intent.putExtra("categoryName", list.get(position).cname);
				startActivity(intent);
			}

		});
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview_ingredient_type_list);
	}

	private void initData() {

	}

}

/*
 * Lists the dishes of one category. onCreate reads categoryCode and categoryName, shows a progress
 * dialog, and starts a background thread that requests GET_COOK_DISHES_LIST. parseList turns the
 * reply into IngredientCuisine items stored in the shared list field. On the main thread, handler
 * closes the dialog and then either binds a new adapter (0x1001) or shows the no-result view
 * instead of the list (0x1002 for empty, 0x1003 for error). Tapping a row opens
 * IngredientCuisineDetailActivity with that dish's code and name.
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
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.IngredientCuisineAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.IngredientCuisine;
import com.quavoria.order.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IngredientCuisineListActivity extends BaseActivity {
	private ListView listView;
	private TextView tvCategoryName, noresult_id;
	private List<IngredientCuisine> list = new ArrayList<IngredientCuisine>();
	private IngredientCuisineAdapter adapter;
	private int categoryCode;
	private String categoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredient_cuisine_list);
		categoryCode = getIntent().getIntExtra("categoryCode", 0);
		categoryName = getIntent().getStringExtra("categoryName");
		// Only handleMessage closes this dialog, which works because the thread sends one message
		// on every path.
		startProgressDialog();
		getDataThread();
		initViews();
		initData();
		setListener();
	}

	private void setListener() {
		findViewById(R.id.back_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IngredientCuisineListActivity.this.finish();
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter exists only after a 0x1001 message, and in every other case the list
				// is hidden, so a tap always has an adapter to read from.
				IngredientCuisine c = (IngredientCuisine) adapter
						.getItem(position);
				Intent intent = new Intent(IngredientCuisineListActivity.this,
						IngredientCuisineDetailActivity.class);
				// These extra keys are the ones IngredientCuisineDetailActivity reads in its
				// onCreate.
				intent.putExtra("code", c.code);
				intent.putExtra("cuisineName", c.dishesName);
				startActivity(intent);
			}
		});
	}

	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		listView = (ListView) findViewById(R.id.listView_ingredient_cuisine_list);
		tvCategoryName = (TextView) findViewById(R.id.tv_type_dishesName_ingredient_cuisine_list);
		tvCategoryName.setText(categoryName + "列表");
	}

	private void initData() {

	}

	private void getDataThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The key is sent spelled exactly as written here, and its value is the
					// category code from the intent (0 if absent).
					paramMap.put("cartegorycode", categoryCode);
					Log.e("paramMap---->", paramMap.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_COOK_DISHES_LIST, paramMap);
					Log.e("getDataThread IngredientCuisineList---->", result);
					// The field is replaced from this background thread, and handler reads it
					// later on the main thread after the message arrives.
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

	/**
	 * Any status other than "SUCCESS" (compared case-insensitively) yields an empty list, which
	 * the caller reports as 0x1002. A missing "data" array makes getJSONArray throw, which becomes
	 * 0x1003. For example, {"status":"success","data":[{…},{…}]} gives two items.
	 */
	private List<IngredientCuisine> parseList(String result) throws Exception {
		List<IngredientCuisine> list = new ArrayList<IngredientCuisine>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// The obj variable is reused to hold each array element in turn.
					obj = array.getJSONObject(i);
					IngredientCuisine c = new IngredientCuisine(obj);
					list.add(c);
				}
			}
		}
		return list;
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 0x1001:
				noresult_id.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// A new adapter is built around the list each time this case runs.
				adapter = new IngredientCuisineAdapter(
						IngredientCuisineListActivity.this, list);
				listView.setAdapter(adapter);
				break;
			case 0x1002:
				noresult_id.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			// An exception shows the same empty-result view as an empty reply, with no separate
			// message.
			case 0x1003:
				noresult_id.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;
			}
		};
	};

}

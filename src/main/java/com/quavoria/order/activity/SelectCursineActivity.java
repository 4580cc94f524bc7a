/*
 * Shows a shop's dishes next to a list of dish categories and keeps a shopping cart whose item
 * count and total price appear in a bottom bar. onCreate reads the intent extras and starts two
 * background fetches: one for dishes, using the takeaway or the regular endpoint depending on the
 * "waimai" extra, and one for categories. Each thread parses the JSON and hands the rows to show,
 * which swaps them into the shared lists on the main thread and signals the handler. The handler
 * rebuilds both adapters on 4097 and 4098, and adds or removes one unit of a dish on 8193 and
 * 8194. The confirm button sends the user to login, to box selection or to order confirmation.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.CuisineAdapter;
import com.quavoria.order.adapter.CuisineTypeAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.modle.Box;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.modle.CuisineType;
import com.quavoria.order.util.NetWorkUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCursineActivity extends BaseActivity {
	private ListView cuisineListView;
	private ListView cuisineTypeListView;
	private RelativeLayout bottomLayout;
	private TextView numberView;
	private TextView totalPriceView;
	private TextView nameView;
	/**
	 * Dishes for the current category. Only show replaces its contents wholesale, on the main
	 * thread; the list views and initMap read it there.
	 */
	private List<Cuisine> cuisineList = new ArrayList<Cuisine>();
	private List<CuisineType> cuisineTypeList = new ArrayList<CuisineType>();
	/**
	 * Keyed by a category's position in cuisineTypeList, not by its code; filled by initMap.
	 */
	private Map<Integer, List<Cuisine>> cuisineMap = new HashMap<Integer, List<Cuisine>>();
	private CuisineAdapter mCuisineAdapter;
	private CuisineTypeAdapter mCuisineTypeAdapter;
	/**
	 * Cart entries whose number field is the quantity. Message 8193 increments an existing entry
	 * with the same code, so each code appears at most once.
	 */
	public List<Cuisine> shoppingCart=new ArrayList<Cuisine>();
	/**
	 * Category code sent as "cartegory". It is null for the first fetch, the code string after a
	 * category is picked, and "" after the all-categories header is clicked.
	 */
	private String type;
	private String shopid;
	private String shopname;
	private SharedPreferences preferences;
	private String waimai = "";
	/**
	 * Zero means no logged-in member; the confirm button then opens the login screen.
	 */
	private int memberCode;
	private String iswancan;
	private String isvalue;
	private View allTypesHeader;
	private Box orderedBox;
	private String date;
	private String types;
	private String time;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cart lives only as long as this activity.
		shoppingCart.clear();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 购物车中共有多少商品
	 */
	private int totalNumber(){
		int number=0;
		for(int i=0;i<shoppingCart.size();i++){
			// Sums quantities, not entries: entries with numbers 2 and 3 give 5.
			number+=shoppingCart.get(i).number;
		}
		return number;
	}
	
	/**
	 * 购物车中商品总价
	 */
	private double totalPrice(){
		double price=0;
		for(int i=0;i<shoppingCart.size();i++){
			// A dish with an empty meprice adds nothing to the total.
			if(!shoppingCart.get(i).meprice.equals("")){
				price+=Double.valueOf(shoppingCart.get(i).meprice)*shoppingCart.get(i).number;
			}
			
		}
		// Rounds half-up to two decimals; doubleValue drops trailing zeros, so 3 × 4.5 is shown as
		// "￥13.5".
		return new BigDecimal(price).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_cursine_list);
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		// Reads key "code" with default 0 from the private "memberAccount" preferences.
		memberCode = preferences.getInt("code", 0);
		shopid=getIntent().getStringExtra("shopid");
		shopname=getIntent().getStringExtra("shopname");
		iswancan=getIntent().getStringExtra("iswancan");
		isvalue=getIntent().getStringExtra("isvalue");
		orderedBox=(Box) getIntent().getSerializableExtra("orderedBox");
		date=getIntent().getStringExtra("date");
		waimai=getIntent().getStringExtra("waimai");
		types=getIntent().getStringExtra("types");
		time=getIntent().getStringExtra("time");
		initViews();
		// One dialog covers both fetches, and the first message from either thread stops it.
		startProgressDialog();
		if(waimai.equals("waimai")){
			getDataThread_waimai();
		}else{
			getDataThread();
		}
		getCartegoryTypeThread();
	}
	
	private void initViews(){
		cuisineListView=(ListView) findViewById(R.id.cuisinelist);
		cuisineTypeListView=(ListView) findViewById(R.id.cuisine_type);
		numberView=(TextView) findViewById(R.id.number);
		totalPriceView=(TextView) findViewById(R.id.price);
		bottomLayout=(RelativeLayout) findViewById(R.id.bottom);
		nameView=(TextView) findViewById(R.id.name);
		nameView.setText(shopname);
		// Header inflated from the category row layout; its type_name view is the RadioButton that
		// stands for all categories.
		allTypesHeader=getLayoutInflater().inflate(R.layout.cuisine_type_item, null);
		cuisineTypeListView.addHeaderView(allTypesHeader);
		
		mCuisineTypeAdapter=new CuisineTypeAdapter(SelectCursineActivity.this, cuisineTypeList, listener);
		cuisineTypeListView.setAdapter(mCuisineTypeAdapter);
		
		allTypesHeader.findViewById(R.id.type_name).setOnClickListener(new View.OnClickListener()
		{
					@Override
					public void onClick(View v) {
						Log.e("刷新", "刷新");
						// Unchecks every category so that only the header stays selected, then
						// refetches with an empty category.
						for (int i = 0; i < cuisineTypeList.size(); i++) {

							cuisineTypeList.get(i).setIschecked(false);
						}
						mCuisineTypeAdapter.notifyDataSetChanged();
						cuisineList.clear();
						type = "";
						startProgressDialog();
						if (waimai.equals("waimai")) {
							getDataThread_waimai();
						} else {
							getDataThread();
						}
					}
		});
		
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//确定
		findViewById(R.id.confrm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//未登录 跳转到登录界面
				if(memberCode==0){
					// The cart is not passed to login; it stays in this activity.
					Intent intent_login=new Intent(SelectCursineActivity.this, LoginActivity1.class);
					startActivity(intent_login);
				}else if(waimai.equals("waimai")){
					Intent intent=new Intent(SelectCursineActivity.this,ConfirmOrderActivity.class);
					intent.putExtra("shoppingCart", (Serializable)shoppingCart);
					intent.putExtra("shopid", shopid);
					intent.putExtra("shopname", shopname);
					intent.putExtra("orderedBox", orderedBox);
					intent.putExtra("types", types);
					intent.putExtra("time", time);
					intent.putExtra("waimai", waimai);
					startActivity(intent);
				}else if((orderedBox==null||orderedBox.equals(""))&&!isvalue.equals("1")){//来自预定  没有选择餐盒  去选择餐盒页面
					Intent boxIntent=new Intent(SelectCursineActivity.this,SelectBoxtypeActivity.class);
					boxIntent.putExtra("date", date);
					boxIntent.putExtra("shoppingCart", (Serializable)shoppingCart);
					boxIntent.putExtra("shopid", shopid);
					boxIntent.putExtra("orderedBox", orderedBox);
					boxIntent.putExtra("types", types);
					boxIntent.putExtra("time", time);
					boxIntent.putExtra("waimai", waimai);
					boxIntent.putExtra("iswucan", iswancan);
					startActivity(boxIntent);
				}else{
					// Reached when a box is already chosen or isvalue is "1"; the extras match the
					// takeaway branch.
					Intent intent=new Intent(SelectCursineActivity.this,ConfirmOrderActivity.class);
					intent.putExtra("shoppingCart", (Serializable)shoppingCart);
					intent.putExtra("shopid", shopid);
					intent.putExtra("shopname", shopname);
					intent.putExtra("orderedBox", orderedBox);
					intent.putExtra("types", types);
					intent.putExtra("time", time);
					intent.putExtra("waimai", waimai);
					startActivity(intent);
				}
			}
		});
	}
	private CuisineTypeAdapter.CuisineListener listener=new CuisineTypeAdapter.CuisineListener() {
		@Override
		public void selectCuisine(CuisineType c) {
			Log.e("cuisineTypeListView", "Item");

			((RadioButton) allTypesHeader.findViewById(R.id.type_name)).setChecked(false);
			// The old dishes are cleared before the fetch; the fetched dishes then take their place.
			cuisineList.clear();
			// The category's numeric code, as a string, becomes the "cartegory" parameter of the
			// next fetch.
			type=String.valueOf(c.code);
			startProgressDialog();
			if(waimai.equals("waimai")){
				getDataThread_waimai();
			}else{
				getDataThread();
			}
		}
	};

	/**
	 * 外卖获取商品
	 */
	private void getDataThread_waimai() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("shopid", shopid);
					// type is null here on the first fetch from onCreate.
					paramMap.put("cartegory", type);
					String result = NetWorkUtil.getResponse(
							MethodName.GET_WAIMAI_CUISINE_LIST, paramMap);
					// Parsing runs on this worker thread; show moves the result to the main
					// thread.
					show(cuisineList, parseData(result));
					Log.e("result++++++", result);

				}catch (Exception e) {
					// Any network or JSON failure sends 4099, which only stops the dialog and
					// leaves the lists as they were.
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();

	}
	
	/**
	 *通过子线程访问网络获得Listview数据
	 *
	 */
	private void getDataThread(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap=new HashMap<String, Object>();//参数Map
					paramMap.put("shopid", shopid);
					paramMap.put("cartegory", type);
					// 根据参数获取相应菜品列表数据
					String result =NetWorkUtil.getResponse(MethodName.GET_MERCHANT_CUISINE_LIST, paramMap);
					
					show(cuisineList, parseData(result));//解析相应获得的网络数据
					
					Log.e("result++++++", result);
					
				}catch (Exception e) {
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	
	/**
	 * 解析网络数据
	 */
	public List<Cuisine> parseData(String result) throws Exception{
		List<Cuisine> parsed=new ArrayList<Cuisine>();
		JSONObject obj=new JSONObject(result);
		// Status is compared ignoring case. Any other status gives an empty list, which show turns
		// into 4098.
		if(obj.optString("status").equalsIgnoreCase("SUCCESS"))
		{
			JSONArray array=obj.getJSONArray("data");
			
			if(array!=null&&array.length()>0){
				
				for(int i=0;i<array.length();i++){
					// obj is reused for each array element, and each element builds one Cuisine.
					obj=array.getJSONObject(i);

					Cuisine m=new Cuisine(obj);

					parsed.add(m);
				}
			}
		}
		return parsed;
	}
	
	/**
	 * Puts the parsed rows in place of the list's rows on the main thread, where the list views
	 * read them, then shows them: 4097 when the list holds rows, else 4098. A fetch that answers
	 * after another one has filled the list replaces its rows rather than adding to them.
	 */
	private <T> void show(final List<T> list, final List<T> parsed) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				list.clear();
				list.addAll(parsed);
				handler.sendEmptyMessage(list.size() > 0 ? 4097 : 4098);
			}
		});
	}
	
	public void getCartegoryTypeThread(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap=new HashMap<String, Object>();//参数Map
					paramMap.put("shopid", shopid);
					// 根据参数获取相应品类列表数据
					String result =NetWorkUtil.getResponse(MethodName.GET_CARGEGORY_LIST, paramMap);
					
					// Categories also go through show, so this fetch sends its own 4097 or 4098
					// and the handler rebuilds both adapters again.
					show(cuisineTypeList, parseType(result));//解析相应获得的网络数据
					
				}catch (Exception e) {
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	
	/**
	 * 解析网络数据
	 */
	private List<CuisineType> parseType(String result) throws Exception{
		List<CuisineType> parsed=new ArrayList<CuisineType>();
		JSONObject obj=new JSONObject(result);
		if(obj.optString("status").equalsIgnoreCase("SUCCESS"))
		{
			JSONArray array=obj.getJSONArray("data");
			
			if(array!=null&&array.length()>0){
				
				for(int i=0;i<array.length();i++){
					obj=array.getJSONObject(i);

					CuisineType m=new CuisineType(obj);

					parsed.add(m);
				}
			}
		}
		return parsed;
	}
	
	/**
	 * For each category position, collects the dishes whose cartegoryCode equals that category's
	 * code. For example, categories [A=1, B=2] and dishes with codes 1, 2, 1 give position 0 two
	 * dishes and position 1 one dish.
	 */
	private  void initMap(){
		for(int i=0;i<cuisineTypeList.size();i++){
			CuisineType t=cuisineTypeList.get(i);
			List<Cuisine> list=new ArrayList<Cuisine>();
			for(int j=0;j<cuisineList.size();j++){
				if(cuisineList.get(j).cartegoryCode==t.code){
					list.add(cuisineList.get(j));
				}
			}
			cuisineMap.put(i, list);
		}
	}
	
	
	/**
	 * Built on the main thread during construction, so the posted runnables and messages run
	 * there, the same thread that touches the views and lists.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message stops the progress dialog, cart messages included.
			stopProgressDialog();
			Bundle b;
			switch (msg.what) {
			case 4097:
				// 4097 groups dishes by category, then builds fresh adapters over the current
				// lists; 4098 does the same without the grouping.
				initMap();
				// The dish adapter is given this handler.
				mCuisineAdapter = new CuisineAdapter(SelectCursineActivity.this,cuisineList,handler);
				mCuisineAdapter.setmList(cuisineList);
				mCuisineTypeAdapter=new CuisineTypeAdapter(SelectCursineActivity.this, cuisineTypeList, listener);
				cuisineListView.setAdapter(mCuisineAdapter);
				cuisineTypeListView.setAdapter(mCuisineTypeAdapter);
				mCuisineAdapter.notifyDataSetChanged();
				mCuisineTypeAdapter.notifyDataSetChanged();
				break;

			case 4098:
				mCuisineAdapter = new CuisineAdapter(SelectCursineActivity.this,cuisineList,handler);
				mCuisineAdapter.setmList(cuisineList);
				mCuisineTypeAdapter=new CuisineTypeAdapter(SelectCursineActivity.this, cuisineTypeList, listener);
				cuisineListView.setAdapter(mCuisineAdapter);
				cuisineTypeListView.setAdapter(mCuisineTypeAdapter);
				mCuisineAdapter.notifyDataSetChanged();
				mCuisineTypeAdapter.notifyDataSetChanged();
				break;

			case 4099:

				break;
			//增加菜品
			case 8193:
				b = msg.getData();
				// The dish arrives in the message bundle under key "c".
				Cuisine addedCuisine = (Cuisine) b.get("c");// 获得菜品
				
				boolean isAdd = false;
				if (shoppingCart.size() > 0) {
					
					for (int i = 0; i < shoppingCart.size(); i++) {

						// Dishes match by code, and the first match gets one more unit.
						if (addedCuisine.code == shoppingCart.get(i).code) {
							shoppingCart.get(i).number++;
							isAdd = true;
							break;
						}
					}
				}
				if (!isAdd) {
					
					// A dish not yet in the cart starts at quantity 1, whatever number it arrived
					// with.
					addedCuisine.number=1;
					shoppingCart.add(addedCuisine);
				}
				numberView.setText(totalNumber() + "");
				totalPriceView.setText("￥" + totalPrice());
				// The bottom bar is hidden whenever the cart holds zero units.
				if(totalNumber()==0){
					bottomLayout.setVisibility(View.GONE);
				}else{
					bottomLayout.setVisibility(View.VISIBLE);
				}
				break;
			//减少菜品
			case 8194:
				b = msg.getData();
				Cuisine removedCuisine = (Cuisine) b.get("c");// 获得菜品
				
				// remaining stays -1 when the dish is not in the cart, so nothing is removed.
				boolean isCut = false;
				int remaining=-1;
				if (shoppingCart.size() > 0) {
					for (int i = 0; i < shoppingCart.size(); i++) {
						

						if (removedCuisine.code == shoppingCart.get(i).code) {
							// Subtracts one unit from the matching entry, so a quantity of 2
							// becomes 1.
							shoppingCart.get(i).number--;
							 remaining=shoppingCart.get(i).number;
							 
							isCut = true;
							break;
						}
					}
				}
				if (isCut) {
					// An entry whose quantity falls to 0 is removed; for example, quantity 1 drops
					// to 0 and the dish leaves the cart.
					if(remaining==0){
						shoppingCart.remove(removedCuisine);
					}
				}
				// The count, the price and the bar visibility are refreshed exactly as after an
				// addition.
				numberView.setText(totalNumber() + "");
				totalPriceView.setText("￥" + totalPrice());
				if(totalNumber()==0){
					bottomLayout.setVisibility(View.GONE);
				}else{
					bottomLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

					
}

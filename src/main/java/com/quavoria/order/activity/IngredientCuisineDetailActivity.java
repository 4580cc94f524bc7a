/*
 * Shows one dish's full details. onCreate reads the "code" and "cuisineName" extras and starts a
 * background thread that posts the code to the GET_COOK_DISHES_DETAIL method. The thread maps the
 * JSON reply onto a XichufangBeans with ReflectUtil.copy and reports back to handler with a
 * message code only: 0x1001 when the reply has at least one data entry, 0x1002 when it has none,
 * and 0x1003 on any exception. On the main thread, handler fills the text views and the image from
 * the first data entry and gives the three material lists to their adapters. The xiachufangbeans
 * field is the state shared between the thread and handler.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.MixtureFuLiaoAdapter;
import com.quavoria.order.adapter.MixtureTiaoLiaoAdapter;
import com.quavoria.order.adapter.MixtureZhuLiaoAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Xiachufangdata;
import com.quavoria.order.entity.XichufangBeans;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.IngredientCuisine;
import com.quavoria.order.modle.OriginalStock;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IngredientCuisineDetailActivity extends BaseActivity {
	private TextView tvCusineTopName,tvCusineName, tvTechnology, tvFlavor, tvSetup,
			tvTimeNeed, tvSetupDetail;
	private ListView listviewZhuliao, listviewFuliao, listviewTiaoliao;
	private MixtureZhuLiaoAdapter mixtureZhuLiaoAdapter;
	private MixtureFuLiaoAdapter mixtureFuLiaoAdapter;
	private MixtureTiaoLiaoAdapter mixtureTiaoLiaoAdapter;
	private XichufangBeans xiachufangbeans;
	private List<IngredientCuisine> list = new ArrayList<IngredientCuisine>();
	private List<OriginalStock> originalList = new ArrayList<OriginalStock>();
	private int code;
	private String cuisineName;
	private ListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ingredient_cuisine_detai);
		// Falls back to 0 when the extra is absent, and that 0 is still sent to the server as the
		// dish code.
		code = getIntent().getIntExtra("code", 0);
		cuisineName = getIntent().getStringExtra("cuisineName");
		// The request starts before the views and adapters are bound. This still works because
		// handler belongs to the main looper, which cannot dispatch its messages until onCreate
		// has returned.
		getDataThread();
		initViews();
		initData();
		setListener();
	}


	private void setListener() {
		findViewById(R.id.back_layout_ingredient_cuisine_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void initViews() {
		tvCusineTopName = (TextView) findViewById(R.id.tv_top_name_ingredient_cuisine_detail);
		tvCusineTopName.setText(cuisineName + "详情");
		tvCusineName = (TextView) findViewById(R.id.tv_name_ingredient_cuisine_detail);
		tvTechnology = (TextView) findViewById(R.id.tv_technology_ingredient_cuisine_detail);
		tvFlavor = (TextView) findViewById(R.id.tv_flavor_ingredient_cuisine_detail);
		tvSetup = (TextView) findViewById(R.id.tv_setup_ingredient_cuisine_detail);
		tvTimeNeed = (TextView) findViewById(R.id.tv_timeNeed_ingredient_cuisine_detail);
		tvSetupDetail = (TextView) findViewById(R.id.tv_setupDetail_ingredient_cuisine_detail);

		listviewZhuliao = (ListView) findViewById(R.id.listview_zhuliao_ingredient_cuisine_detail);
		listviewFuliao = (ListView) findViewById(R.id.listview_fuliao_ingredient_cuisine_detail);
		listviewTiaoliao = (ListView) findViewById(R.id.listview_tiaoliao_ingredient_cuisine_detail);
		
	}
	
	private void initData() {
		mixtureZhuLiaoAdapter = new MixtureZhuLiaoAdapter(this);
		mixtureFuLiaoAdapter = new MixtureFuLiaoAdapter(this);
		mixtureTiaoLiaoAdapter = new MixtureTiaoLiaoAdapter(this);
		
		listviewZhuliao.setAdapter(mixtureZhuLiaoAdapter);
		listviewFuliao.setAdapter(mixtureFuLiaoAdapter);
		listviewTiaoliao.setAdapter(mixtureTiaoLiaoAdapter);
	}

	private void getDataThread() {
		new Thread() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("code", code);
					String result = NetWorkUtil.getResponse(
							MethodName.GET_COOK_DISHES_DETAIL, paramMap);
					Log.e("getDataThread Detail IngredientCuisineList---->", result);
					xiachufangbeans = new XichufangBeans();
					Log.e("--333-------", result);
					// The instance built two lines up only supplies the class. The field is
					// replaced by whatever ReflectUtil.copy returns from the project's own
					// jsonparse JSONObject, not org.json.
					xiachufangbeans = (XichufangBeans)ReflectUtil.copy(xiachufangbeans.getClass(),new JSONObject(result));
					Log.e("-----------", result);
					// getData() is checked for null before size() is called. 0x1001 is sent only
					// when the list is non-empty, because handler reads get(0) without checking.
					if (xiachufangbeans.getData()!=null && xiachufangbeans.getData().size() > 0) {
						handler.sendEmptyMessage(0x1001);
					} else {
						handler.sendEmptyMessage(0x1002);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the request, the reflection copy or the check above ends
					// here, so the thread sends exactly one message on every path.
					handler.sendEmptyMessage(0x1003);
				}
			}

		}.start();
	}
	
	/**
	 * Built during field initialization on the thread that creates the activity, so handleMessage
	 * runs there and may touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x1001:
				Xiachufangdata c = xiachufangbeans.getData().get(0);
				tvCusineName.setText(c.getDISHESNAME());
				tvTechnology.setText(c.getTECHNOLOGY());
				tvFlavor.setText(c.getFLAVOR());
				tvSetup.setText(c.getSETUP());
				// Html.fromHtml turns the markup in the setup details into styled text.
				// LinkMovementMethod on the next line lets links inside that text respond to taps.
				CharSequence sp = Html.fromHtml(c.getSETUPDETAILS());
				tvSetupDetail.setText(sp);
				tvSetupDetail.setMovementMethod(LinkMovementMethod.getInstance());
				tvTimeNeed.setText(c.getTIMENEED());
				
				// The picture URL is a fixed base path with the entry's PIC value appended.
				String imagePath = "http://images.example/UP_DCTDISHES_PIC/" + c.getPIC();
				ImageView img = (ImageView) IngredientCuisineDetailActivity.this.findViewById(R.id.image);
				ImageLoaderHelper.displayImage(imagePath, img, 4, 0);
				// The main, mix and spice lists come from the bean itself, not from the data
				// entry. Each adapter must then be told its data changed so its ListView redraws.
				mixtureZhuLiaoAdapter.setList(xiachufangbeans.getDataMainMaterList());
				mixtureFuLiaoAdapter.setList(xiachufangbeans.getDataMixMaterList());
				mixtureTiaoLiaoAdapter.setList(xiachufangbeans.getDataSpiceMaterList());
				
				mixtureZhuLiaoAdapter.notifyDataSetChanged();
				mixtureFuLiaoAdapter.notifyDataSetChanged();
				mixtureTiaoLiaoAdapter.notifyDataSetChanged();
				break;
			case 0x1002:
				ToastUtils.show(IngredientCuisineDetailActivity.this, "菜品数据获取失败！");
				break;
			case 0x1003:
				ToastUtils.show(IngredientCuisineDetailActivity.this, "有异常 菜品数据获取失败！");
				break;
			case 0x2002:
				ToastUtils.show(IngredientCuisineDetailActivity.this, "原材料数据获取失败！");
				break;
				
			case 0x2003:
				ToastUtils.show(IngredientCuisineDetailActivity.this, "有异常 原材料数据获取失败！！");
				break;
			}
		};
	};
	
}

/*
 * Shows the recruitment home screen. Three background threads fetch the full post menu, the
 * recommended posts and the hot posts. Each stores its parsed result in a field, then posts a
 * numeric code to the handler. The handler runs on the main thread: it builds one titled grid per
 * menu group inside lin_all, fills the four recommendation titles and the hot-post grid, or shows
 * a toast. Taps on these entries open CuisineRecruitListActivity with that entry's PARENTCODE and
 * CODE; the general buttons open it with no extras.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.AllWorkAdapter;
import com.quavoria.order.adapter.HotWorkAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Allworks_result;
import com.quavoria.order.jsonparse.JSONArray;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.PositionMenu;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 招聘的主页面，界面功能：获取所有的岗位菜单，获取推荐菜单,获取热门岗位菜单
 */
public class RecruitMainPageListActivity extends BaseActivity implements View.OnClickListener {

	private List<PositionMenu> allPostMenuList = new ArrayList<PositionMenu>(); // 所有的岗位菜单列表
	/**
	 * Replaced as a whole by the recommendation thread with parseList's result. It starts empty,
	 * so onClick's size checks open nothing before a reply arrives.
	 */
	private List<PositionMenu> recommendList = new ArrayList<PositionMenu>();
	/**
	 * Replaced by the hot-post thread. The hot grid's adapter and its item clicks both index into
	 * this same list.
	 */
	private List<PositionMenu> hotPostList = new ArrayList<PositionMenu>();
	private HotWorkAdapter hotadapter;// 热门岗位
	private AllWorkAdapter allWorkAdapter;// 所有岗位
	private MyGridView myGridView;
	private TextView indexView1;// 招聘岗位标题
	private TextView indexView2;
	private TextView indexView3;
	private TextView indexView4;
	
	/**
	 * Set by the all-posts thread. Its getData() groups drive both the views built on message 4097
	 * and the lookups in their item clicks.
	 */
	private Allworks_result allworks_result;
	private LinearLayout lin_all;// 全部岗位布局
	/**
	 * Taken from the launching intent's isFirst extra, false when absent. When true, leaving by
	 * back key or back button starts MainFragmentActivity before finishing.
	 */
	private boolean isFirst;
	/**
	 * Group index of the last tapped all-posts grid, read from that grid's tag.
	 */
	private int positions;
	private SharedPreferences preferences;
	/**
	 * Member code from the memberAccount preferences, 0 when none is saved.
	 */
	private int memberCode;

	/**
	 * After the isFirst handling, the back event is still passed on to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isFirst) {
				startActivity(new Intent(RecruitMainPageListActivity.this, MainFragmentActivity.class));
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruit_main_page_list);

		isFirst = getIntent().getBooleanExtra("isFirst", false);
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		memberCode = preferences.getInt("code", 0);

		startProgressDialog();
		// The three fetches run in parallel, and their replies can reach the handler in any order.
		getAllPostMenuThread();

		getRecommendThread();
		getHotPostionThread();

		// Views are looked up after the threads have started. This works because the handler is
		// bound to the main thread's looper, so it cannot handle a message until onCreate returns.
		initData();
		initViews();
		setListener();
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳到招聘岗位列表

				Intent intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);

				// position indexes hotPostList, the same list the hot grid's adapter was built
				// from on message 12289.
				intent.putExtra("PARENTCODE", String.valueOf(hotPostList.get(position).parentCode));
				intent.putExtra("CODE", String.valueOf(hotPostList.get(position).code));

				startActivity(intent);

			}
		});

	}

	// 初始化控件
	private void initViews() {

		// 全部岗位布局
		lin_all = (LinearLayout) findViewById(R.id.lin_all);
		// 返回
		findViewById(R.id.back_layout_recruit_main_page).setOnClickListener(this);
		// 我要求职
		findViewById(R.id.btn_qiuZhi_recruit_main_page).setOnClickListener(this);
		// 我要招人
		findViewById(R.id.btn_zhaoRen_recruit_main_page).setOnClickListener(this);

		// 招聘岗位推荐的标题
		indexView1 = (TextView) findViewById(R.id.index);
		indexView2 = (TextView) findViewById(R.id.index2);
		indexView3 = (TextView) findViewById(R.id.index3);
		indexView4 = (TextView) findViewById(R.id.index4);
		// 招聘岗位推荐
		findViewById(R.id.image1).setOnClickListener(this);
		findViewById(R.id.image2).setOnClickListener(this);
		findViewById(R.id.image3).setOnClickListener(this);
		findViewById(R.id.image4).setOnClickListener(this);

		// 发布
		findViewById(R.id.faBu_layout_cuisine_recruit_list).setOnClickListener(this);
		// 查看全部岗位
		findViewById(R.id.top_layout_all_job_recruit_main_page).setOnClickListener(this);

		myGridView = (MyGridView) findViewById(R.id.hot_list);// 下面热门
	}

	private void initData() {

	}

	private void setListener() {

	}

	
	
	/************** 获取数据的线程 *********************/
	private void getAllPostMenuThread() {

		new Thread() { // 全部岗位菜单

			@Override
			public void run() {

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("parentcode", "");
					// This is a blocking network call, so it runs off the main thread. Any
					// exception here or during parsing ends in message 4099.
					String result = NetWorkUtil.getResponse(MethodName.GET_ALL_POST_MENU, paramMap);
					Log.e("getDataThread Detail allpostMenuList---->", result);

					allworks_result=new Allworks_result();
					Log.e("--333-------",result);
					// The reply is parsed as a JSON object and copied into a new Allworks_result
					// through ReflectUtil. The instance created above only supplies its class.
					allworks_result=(Allworks_result)ReflectUtil.copy(allworks_result.getClass(), new JSONObject(result));

					// A null result or an empty group list sends 4098. A null getData() throws
					// instead and reaches the catch, which sends 4099.
					if (allworks_result != null && allworks_result.getData().size() > 0) {
						handler.sendEmptyMessage(4097);
					} else {
						handler.sendEmptyMessage(4098);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}.start();
	}

	/**
	 * Fetches the recommended posts; onClick and message 8193 read up to the first four entries,
	 * those the reply has.
	 */
	private void getRecommendThread() { // 推荐岗位

		new Thread() {
			@Override
			public void run() {

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();

					String result = NetWorkUtil.getResponse(MethodName.GET_RECOMMEND_POST, paramMap);
					Log.e("getDataThread Detail recommendList---->", result);
					// The field is reassigned before the message is sent, so the handler reads the
					// new list.
					recommendList = parseList(result);

					if (recommendList != null && recommendList.size() > 0) {
						handler.sendEmptyMessage(8193);
					} else {
						handler.sendEmptyMessage(8194);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Uses the same code 4099 as the other fetches, so a failure in any of them
					// closes the progress dialog and shows the network toast.
					handler.sendEmptyMessage(4099);
				}
			}
		}.start();
	}

	private void getHotPostionThread() { // 热门岗位

		new Thread() {
			@Override
			public void run() {

				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();

					String result = NetWorkUtil.getResponse(MethodName.GET_HOT_POST, paramMap);
					Log.e("getDataThread Detail hotPostList---->", result);
					hotPostList = parseList(result);

					if (hotPostList != null && hotPostList.size() > 0) {
						handler.sendEmptyMessage(12289);
					} else {
						handler.sendEmptyMessage(12290);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}.start();
	}

	/**
	 * Turns a reply holding a status and a data array into PositionMenu entries, one per array
	 * element, in order. A status other than SUCCESS (case ignored) or an empty array gives an
	 * empty list. A JSON parse error throws to the calling thread's catch.
	 */
	protected List<PositionMenu> parseList(String result) throws Exception {
		List<PositionMenu> list = new ArrayList<PositionMenu>();
		JSONObject obj = new JSONObject(result);
		if (obj.optString("status").equalsIgnoreCase("SUCCESS")) {
			// 获取岗位列表
			JSONArray array = obj.getJSONArray("data");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// obj is reused for each element, since the top-level object is no longer
					// needed once data is read.
					obj = array.getJSONObject(i);
					PositionMenu c = new PositionMenu(obj);
					list.add(c);
				}
			} else {
				return list;
			}
		} else {
			return list;
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.faBu_layout_cuisine_recruit_list:// 发布
			// A member code of 0, which is also the default when none is saved, is treated as a
			// visitor and sent to login instead of publishing. It is read again here, so a login
			// made after this screen opened is seen.
			memberCode = preferences.getInt("code", 0);
			if (memberCode == 0) {// 游客登录
				Intent intent_login = new Intent(RecruitMainPageListActivity.this, LoginActivity1.class);
				startActivity(intent_login);
			} else {
				Intent intent_qiuXian = new Intent(RecruitMainPageListActivity.this, MyResumeActivity.class);
				startActivity(intent_qiuXian);
			}
			break;

		case R.id.image1:
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			// Each of the four recommendation images maps to a fixed index 0 to 3 in
			// recommendList, the same order used for the titles in message 8193; an image without
			// its entry (not loaded yet, failed or a short reply) opens nothing.
			if (recommendList.size() < 1) break;
			intent.putExtra("PARENTCODE", String.valueOf(recommendList.get(0).parentCode));
			intent.putExtra("CODE", String.valueOf(recommendList.get(0).code));
			startActivity(intent);
			break;
		case R.id.image2:
			if (recommendList.size() < 2) break;
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			intent.putExtra("PARENTCODE", String.valueOf(recommendList.get(1).parentCode));
			intent.putExtra("CODE", String.valueOf(recommendList.get(1).code));
			startActivity(intent);
			break;
		case R.id.image3:
			if (recommendList.size() < 3) break;
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			intent.putExtra("PARENTCODE", String.valueOf(recommendList.get(2).parentCode));
			intent.putExtra("CODE", String.valueOf(recommendList.get(2).code));
			startActivity(intent);
			break;
		case R.id.image4:
			if (recommendList.size() < 4) break;
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			intent.putExtra("PARENTCODE", String.valueOf(recommendList.get(3).parentCode));
			intent.putExtra("CODE", String.valueOf(recommendList.get(3).code));
			startActivity(intent);
			break;
		// The all-jobs header and the two buttons below open the list screen without PARENTCODE or
		// CODE extras.
		case R.id.top_layout_all_job_recruit_main_page:
			// 跳到招聘岗位列表
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			startActivity(intent);
			break;
		// Same exit as the back key in onKeyDown.
		case R.id.back_layout_recruit_main_page:
			if (isFirst) {
				startActivity(new Intent(RecruitMainPageListActivity.this, MainFragmentActivity.class));
				finish();
			} else {
				finish();
			}
			break;
		case R.id.btn_qiuZhi_recruit_main_page:// 我要求职
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_zhaoRen_recruit_main_page:// 我要招人
			intent = new Intent(RecruitMainPageListActivity.this, CuisineRecruitListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/********** handler对象，用于接收msg和处理msg *****************/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Codes 4097 and 4098 come from the all-posts fetch, 8193 and 8194 from
			// recommendations, 12289 and 12290 from hot posts, and 4099 from a failure in any
			// fetch.
			switch (msg.what) {
			case 4097:

				
				// The progress dialog is dismissed when the all-posts menu arrives, is empty (4098) or
				// a request fails (4099); the other replies do not close it.
				stopProgressDialog();
				

				// Builds one inflated block per menu group, with the group's POSTNAME as title and
				// a grid of its children. Blocks are appended to lin_all in reply order.
				for(int i=0;i<allworks_result.getData().size();i++){
					LinearLayout lin=(LinearLayout)getLayoutInflater().inflate(R.layout.allwork_xml,null);
					TextView title=(TextView)lin.findViewById(R.id.title_id);
					title.setText(allworks_result.getData().get(i).getPOSTNAME());
					MyGridView all_list=(MyGridView)(lin.findViewById(R.id.all_list));
					// The grid's tag holds its group index i, so the listener can find the group
					// from parent alone. For example, tapping the third child in group 1 reads
					// getData().get(1).getCHILD().get(2).
					all_list.setTag(i);
					all_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							positions=(Integer) parent.getTag();
							Intent intent=new Intent(RecruitMainPageListActivity.this,CuisineRecruitListActivity.class);
							// position indexes the tapped group's child list, the same list handed to
							// that grid's adapter below.
							intent.putExtra("PARENTCODE",allworks_result.getData().get(positions).getCHILD().get(position).getPARENTCODE());
							intent.putExtra("CODE", allworks_result.getData().get(positions).getCHILD().get(position).getCODE());
							startActivity(intent);
						}
					});
					// allWorkAdapter is overwritten on each pass and ends up holding the last
					// group's adapter. Each grid keeps its own adapter.
					allWorkAdapter=new AllWorkAdapter(RecruitMainPageListActivity.this,allworks_result.getData().get(i).getCHILD());
					all_list.setAdapter(allWorkAdapter);
					lin_all.addView(lin);
				}
				break;
			case 4098:
				stopProgressDialog();
				ToastUtils.show(RecruitMainPageListActivity.this, "数据获取失败,请稍后再试！");
				break;
			case 8193:

				// The four titles follow recommendList positions 0 to 3, matching the images
				// image1 to image4; a reply with fewer entries sets only their titles.
				indexView1.setText(recommendList.get(0).postName + "");
				if (recommendList.size() > 1) indexView2.setText(recommendList.get(1).postName + "");
				if (recommendList.size() > 2) indexView3.setText(recommendList.get(2).postName + "");
				if (recommendList.size() > 3) indexView4.setText(recommendList.get(3).postName + "");
				break;
			case 8194:
				ToastUtils.show(RecruitMainPageListActivity.this, "数据获取失败,请稍后再试！");
				break;
			case 8195:
				ToastUtils.show(RecruitMainPageListActivity.this, "recommendList有异常 数据获取失败！！");
				break;

			case 12289:

				// The adapter is built over the same hotPostList instance that the hot grid's
				// click listener reads.
				hotadapter = new HotWorkAdapter(RecruitMainPageListActivity.this, hotPostList);
				myGridView.setAdapter(hotadapter);
				break;
			case 12290:
				ToastUtils.show(RecruitMainPageListActivity.this, "数据获取失败,请稍后再试！");
				break;
			case 4099:
				stopProgressDialog();
				ToastUtils.show(RecruitMainPageListActivity.this, "亲，你的网络出现异常！");
				break;
			case 12291:
				ToastUtils.show(RecruitMainPageListActivity.this, "hotPostList有异常 数据获取失败！！");
				break;

			default:
				break;
			}
		}
	};

}

/*
 * Shows the details of one promotion, fetched by its "lsh" extra, and offers to join it or to view
 * its participants. The "type" extra is read in onCreate before initViews and chooses the layout:
 * "1" shows the buy bar and remaining shares and hides the winner, and "2" does the reverse. Each
 * onResume starts a worker thread that fetches the detail, parses it into onebuyDetail and posts
 * 4097, 4098 or 4099 to the handler. The handler then fills the text views from the first record,
 * or shows the no-data view or a toast. The join button passes lsh, plus the total shares and
 * prize name set by the handler, to JoinActivity.
 */
package com.quavoria.order.activity.onebuy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.OneBuyDetail;
import com.quavoria.order.entity.OneBuyDetail_result;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.HashMap;

public class OneBuyPromotionDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView tvTitle,tvNoData,tvTopic,tvEndTime,tvStartTime,tvRestNum,tvMoney,tvResultTime;
	
	/**总份数*/
	private int allNum;
	
	/**
	 * Filled from the first record's PRIZENAME by the handler.
	 */
	private String activityName;
	
	private TextView winningmember;
	
	/**
	 * The worker thread writes this before posting, and the handler reads it after the message
	 * arrives.
	 */
	private OneBuyDetail_result onebuyDetail;
	private String type,lsh;//type判断是否为往期夺宝
	private ScrollView scrollview;
	private LinearLayout bottom_layout_buy_promotion_detail;
	private LinearLayout restLayout;
	private View restLine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ont_buy_promotion_detail);
		type = getIntent().getStringExtra("type");
		lsh = getIntent().getStringExtra("lsh");
		initViews();
		
	}
	
	/**
	 * Fetching here rather than in onCreate reloads the detail each time the screen comes back to
	 * the front, for example after JoinActivity closes, so the remaining count is refreshed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		startProgressDialog();
		getDataThread();
	};
	/**
	 * 获取活动详情
	 */
	private void getDataThread(){
	  new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String,Object> paramMap=new HashMap<String, Object>();
					paramMap.put("lsh", lsh);
				      Log.e("-----------", paramMap.toString());
				      String result=NetWorkUtil.getResponse(MethodName.GET_ONEBUY_DETAIL, paramMap);
				      onebuyDetail = new OneBuyDetail_result();
				      onebuyDetail=(OneBuyDetail_result)ReflectUtil.copy(onebuyDetail.getClass(), new com.quavoria.order.jsonparse.JSONObject(result));
				      Log.e("-----------", result);
				    	  Log.e("-----------", String.valueOf(onebuyDetail.getData()));
						  // Only a non-empty data list counts as success, because the handler
						  // reads element 0.
						  if (null != onebuyDetail.getData() && onebuyDetail.getData().size() > 0) {
							  handler.sendEmptyMessage(4097);  
						  }else{
							  handler.sendEmptyMessage(4098);
						  }
				}catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 4097:
					stopProgressDialog();
					// Swaps views only when the no-data view is showing, so a repeated success
					// leaves the layout as it is.
					if (tvNoData.getVisibility() == View.VISIBLE) {
						tvNoData.setVisibility(View.GONE);
						scrollview.setVisibility(View.VISIBLE);
					}
					
						OneBuyDetail detail = onebuyDetail.getData().get(0);
				    	activityName = detail.getPRIZENAME();
						tvTopic.setText("活动主题："+detail.getDESCRIPTIONS());
						winningmember.setText("中奖会员："+detail.getMEMBERNAME());
						// A missing or empty end time falls back to a fixed label instead of
						// showing a blank.
						if (null != detail.getRAISEEND() && !detail.getRAISEEND().equals("")) {
							tvEndTime.setText(detail.getRAISEEND());
						}else{
							tvEndTime.setText("奖品发放后截止");
						}
						tvStartTime.setText(detail.getRAISEBEGIN());
						if (null != detail.getLOTTERYDATE() && !detail.getLOTTERYDATE().equals("")) {
							tvResultTime.setText(detail.getLOTTERYDATE());
						}else{
							tvResultTime.setText("资金积满开奖");
						}
						// PRIZEMONEY is used as the total share count, and both it and BUYNUM are
						// parsed as integers. For example, PRIZEMONEY "100" and BUYNUM "35" give
						// allNum 100 and restNum 65.
						allNum = Integer.parseInt(detail.getPRIZEMONEY());
						int restNum = Integer.parseInt(detail.getPRIZEMONEY())-Integer.parseInt(detail.getBUYNUM());
						tvRestNum.setText(""+restNum);
					
					break;
				case 4098:
					stopProgressDialog();
					if (tvNoData.getVisibility() == View.GONE) {
						tvNoData.setVisibility(View.VISIBLE);
						scrollview.setVisibility(View.GONE);
					}
					break;
				case 4099:
					stopProgressDialog();
					ToastUtils.show(OneBuyPromotionDetailActivity.this, "亲，你的网络有异常!");
					break;
				}
			};
		};

	private void initViews() {
		scrollview = (ScrollView) findViewById(R.id.scrollview_onebuy);
		winningmember = (TextView) findViewById(R.id.winningmember);
		bottom_layout_buy_promotion_detail = (LinearLayout) findViewById(R.id.bottom_layout_buy_promotion_detail);
		findViewById(R.id.tv_join_one_buy_promotion_detail).setOnClickListener(this);
		findViewById(R.id.tv_see_one_buy_promotion_detail).setOnClickListener(this);
		findViewById(R.id.back_layout_one_buy_promotion_detail).setOnClickListener(this);
		
		tvNoData = (TextView) findViewById(R.id.noresult_id_one_buy_detail);
		tvTopic = (TextView)findViewById(R.id.tv_topic_one_buy_promotion_detail);
		tvEndTime = (TextView)findViewById(R.id.tv_endTime_one_buy_promotion_detail);
		tvStartTime = (TextView)findViewById(R.id.tv_startTime_one_buy_promotion_detail);
		tvResultTime = (TextView)findViewById(R.id.tv_resultTime_one_buy_promotion_detail);
		tvRestNum = (TextView)findViewById(R.id.tv_restNum_one_buy_promotion_detail);
		restLayout = (LinearLayout)findViewById(R.id.restNum_layout);
		restLine = findViewById(R.id.line_restNum);
		// type must be non-null here. A value other than "1" or "2" leaves these views as the
		// layout sets them.
		if (type.equals("1")) {
			bottom_layout_buy_promotion_detail.setVisibility(View.VISIBLE);
			restLayout.setVisibility(View.VISIBLE);
			restLine.setVisibility(View.VISIBLE);
			winningmember.setVisibility(View.GONE);
		}else if(type.equals("2")){
			bottom_layout_buy_promotion_detail.setVisibility(View.GONE);
			restLayout.setVisibility(View.GONE);
			restLine.setVisibility(View.GONE);
			winningmember.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_one_buy_promotion_detail:
			finish();
			break;
		case R.id.tv_join_one_buy_promotion_detail:
			// allNum and activityName stay 0 and null until the first successful load.
			Intent inte = new Intent(this,JoinActivity.class);
			inte.putExtra("lsh", lsh);
			inte.putExtra("allNum", allNum);
			inte.putExtra("activityName", activityName);
			startActivity(inte);
			break;
		case R.id.tv_see_one_buy_promotion_detail:
			// Only lsh is passed; the list screen fetches its own data.
			Intent intent = new Intent(this,OneBuyAttendListActivity.class);
			intent.putExtra("lsh", lsh);
			startActivity(intent);
			break;
		}
	}

}

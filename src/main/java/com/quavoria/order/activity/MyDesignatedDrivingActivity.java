/*
 * Shows the designated-driving menu, where the back row closes the screen and each of the other
 * four rows shows a toast with a fixed label.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.util.ToastUtils;

/**
 * 我的代驾
 */
public class MyDesignatedDrivingActivity extends BaseActivity implements OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_designated_driving);
		initViews();
		getIntentData();
		initData();
	}
	
	private void getIntentData()
	{
		
	}
	
	/**
	 * Registers this activity as the click listener of the four menu rows and the back row, so
	 * every tap on them reaches onClick.
	 */
	private void initViews()
	{
		findViewById(R.id.history_record_layout_my_designated_driving).setOnClickListener(this);
		findViewById(R.id.add_money_layout_my_designated_driving).setOnClickListener(this);
		findViewById(R.id.price_list_layout_my_designated_driving).setOnClickListener(this);
		findViewById(R.id.receipt_apply_layout_my_designated_driving).setOnClickListener(this);
		findViewById(R.id.back_layout_my_designated_driving).setOnClickListener(this);
	}
	
	private void initData()
	{
		
	}
	
	@Override
	public void onClick(View v) 
	{
		// Views are told apart by id; an id not listed below does nothing.
		switch (v.getId()) 
		{
		case R.id.back_layout_my_designated_driving:
			// Closing the activity returns to whatever screen launched it.
			finish();
			break;
		case R.id.history_record_layout_my_designated_driving:
			ToastUtils.show(MyDesignatedDrivingActivity.this, "history_record！！！");
			break;
		case R.id.add_money_layout_my_designated_driving:
			ToastUtils.show(MyDesignatedDrivingActivity.this, "add_money！！！");
			break;
		case R.id.price_list_layout_my_designated_driving:
			ToastUtils.show(MyDesignatedDrivingActivity.this, "price_list！！！");
			break;
		case R.id.receipt_apply_layout_my_designated_driving:
			ToastUtils.show(MyDesignatedDrivingActivity.this, "receipt_apply！！！");
			break;
		}
	}
}

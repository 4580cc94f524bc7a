/*
 * Shows a list of drink friends under three tabs (all, boys, girls), with an underline that slides
 * to the tab clicked. Eight default DrinkFriend objects are added to the list after it has been
 * given to the adapter. The underline is a third of the screen wide, and initStart keeps its
 * current x offset so each slide starts where the last one ended. Tapping a row opens
 * DrinkFriendDetailActivity with no extras.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavoria.order.R;
import com.quavoria.order.adapter.SearchDrinkFriendAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.entity.DrinkFriend;

import java.util.ArrayList;
import java.util.List;

public class SearchDrinkFriendActivity extends BaseActivity implements View.OnClickListener{

	private ImageView lineImage;
	private ListView lvDrinkFriend;
	
	private Animation animation = null;
	private int bottomLineWidth;
	/**
	 * X offset in pixels where the underline currently sits; it starts at 0 under the first tab.
	 */
	private int initStart;
	private int one, two, three;
	private int currIndex = 0;
	private List<DrinkFriend> list = new ArrayList<DrinkFriend>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_drink_friend);
		initViews();
		initData();
		initImageLineWidth();
	}

	private void initViews() {
		lineImage=(ImageView) findViewById(R.id.iv_line_search_drink_friend);
		lvDrinkFriend=(ListView) findViewById(R.id.listview_drink_friend);
		
		SearchDrinkFriendAdapter adapterDrinkFriend=new SearchDrinkFriendAdapter(this,list);
		lvDrinkFriend.setAdapter(adapterDrinkFriend);
		
		findViewById(R.id.tv_all_drink_friend).setOnClickListener(this);
		findViewById(R.id.tv_boy_friend).setOnClickListener(this);
		findViewById(R.id.tv_girl_friend).setOnClickListener(this);
		findViewById(R.id.back_layout_search_drink_friend).setOnClickListener(this);
		
		lvDrinkFriend.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				startActivity(new Intent(SearchDrinkFriendActivity.this,DrinkFriendDetailActivity.class));
			}
			
		});
	}

	private void initData() {
		// Fills the list with eight placeholder entries.
		for(int i=0;i<8;i++){
			list.add(new DrinkFriend());
		}
	}
	
	private void initImageLineWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080-pixel-wide screen gives a 360 x 4 pixel underline, aligned to the bottom
		// of its parent.
		bottomLineWidth = ((screenW / 3)) ;
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(bottomLineWidth,4);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineImage.setLayoutParams(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_search_drink_friend:	
			finish();
			break;
		case R.id.tv_all_drink_friend:		
			currIndex=0;
			// Example on a 1080-pixel screen: going from the girls tab to this one slides from 720
			// to 0. setFillAfter keeps the line at the end point, and initStart records that
			// offset for the next slide.
			animation=new TranslateAnimation(initStart, bottomLineWidth*currIndex, 0, 0);
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			initStart=currIndex*bottomLineWidth;
			break;
		case R.id.tv_boy_friend:		
			currIndex=1;
			animation=new TranslateAnimation(initStart, bottomLineWidth*currIndex, 0, 0);
			animation.setDuration(200);
			animation.setFillAfter(true);
			lineImage.startAnimation(animation);
			initStart=currIndex*bottomLineWidth;
			break;
		case R.id.tv_girl_friend:		
			currIndex=2;
			animation=new TranslateAnimation(initStart, bottomLineWidth*currIndex, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			lineImage.startAnimation(animation);
			initStart=currIndex*bottomLineWidth;
			break;
		default:
			break;
		}
	}

}

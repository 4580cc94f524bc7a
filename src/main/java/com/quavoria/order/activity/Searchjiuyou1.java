/*
 * Hosts a two-page ViewPager, a Searchjiuyoufragment page and a ChatAllHistoryFragment page, with
 * two tab labels and an indicator line that slides under the selected one. Tapping a tab and
 * swiping the pager take the same steps: compare currIndex with the target page, slide the
 * indicator by the half-screen offset, swap the two tab colors and record the new index. onCreate
 * must find the views before InitWidth sizes the indicator, and InitWidth must set the offset
 * before any tab change builds an animation.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.HotFragmentPagerAdapter;
import com.quavoria.order.fragment.Searchjiuyoufragment;
import com.quavoria.order.modle.Page;
import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class Searchjiuyou1 extends FragmentActivity implements View.OnClickListener {
	private ImageView back_btn;
	private PullToRefreshListView listView;

	private Page mPage = new Page();

	private TextView tab1_id, tab2_id;
	private ImageView indicatorImage;
	/**
	 * Distance in pixels between the two tab positions, half the screen width; it stays 0 until
	 * InitWidth runs.
	 */
	private int one;
	private int bottomLineWidth;

	private ArrayList<Fragment> fragmentList;

	/**
	 * Replaced by a new TranslateAnimation on every tab change, so only the latest animation is
	 * kept here.
	 */
	Animation animation = new TranslateAnimation(one, 0, 0, 0);
	private Context mcontext;

	public ViewPager mViewPage;
	/**
	 * Index of the page the indicator currently sits under, 0 or 1; it starts at 0 to match the
	 * first page shown by InitViewPager.
	 */
	private int currIndex;

	public void InitViewPager() {
		// The order of fragmentList fixes the page indexes used by onPageSelected and the tab
		// clicks: index 0 is the Searchjiuyoufragment page and index 1 the chat history page.
		fragmentList = new ArrayList<Fragment>();
		Fragment jiuyou_fujin = new Searchjiuyoufragment();
		Fragment chatHistoryFragment = new ChatAllHistoryFragment();
		fragmentList.add(jiuyou_fujin);
		fragmentList.add(chatHistoryFragment);

		// 给ViewPager设置适配器
		mViewPage.setAdapter(new HotFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		mViewPage.setCurrentItem(0);// 设置当前显示标签页为第一页
		mViewPage.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
	}

	private void InitWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: on a screen 1080 pixels wide the indicator becomes 540 pixels wide and 5 pixels
		// high, and one is 540, so a tab change slides it from x=0 to x=540 or back.
		bottomLineWidth = screenW / 2;
		// 下标根据一个方向拉伸实线的长度
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				bottomLineWidth, 5);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		indicatorImage.setLayoutParams(params);

		one = (int) (screenW / 2.0); // 设置好偏移量

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiuyou1);
		initview();
		initdata();
		initlistener();

		// InitWidth uses indicatorImage, which initview looks up, so initview must come first;
		// InitViewPager comes last so the pager is live only after the offset is set.
		InitWidth();
		InitViewPager();
	}

	private void initview() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		listView = (PullToRefreshListView) findViewById(R.id.listView);

		mViewPage = (ViewPager) findViewById(R.id.viewpager);
		indicatorImage = (ImageView) findViewById(R.id.indecator); // 下标实线的对象

		tab1_id = (TextView) findViewById(R.id.tab1_id);
		tab2_id = (TextView) findViewById(R.id.tab2_id);
	}

	private void initdata() {
	}

	private void initlistener() {
		back_btn.setOnClickListener(this);
		tab1_id.setOnClickListener(this);
		tab2_id.setOnClickListener(this);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// A case animates only when the indicator sits under the other tab, so reselecting the
			// current page starts no animation; in case 1 the tab colors are set even when
			// currIndex is already 1.
			switch (index) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
					tab1_id.setTextColor(getResources().getColor(
							R.color.base_top_color));
					tab2_id.setTextColor(getResources().getColor(
							R.color.black_gray));
					currIndex = index;
					// setFillAfter keeps the indicator at its end position once the 200 ms
					// animation ends; without it the line would jump back to where it was laid
					// out.
					animation.setFillAfter(true);
					animation.setDuration(200);
					indicatorImage.startAnimation(animation);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
					currIndex = index;
					animation.setFillAfter(true);
					animation.setDuration(200);
					indicatorImage.startAnimation(animation);
				}
				tab1_id.setTextColor(getResources().getColor(
						R.color.black_gray));
				tab2_id.setTextColor(getResources().getColor(
						R.color.base_top_color));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.tab1_id:
			// Guarded on currIndex so that tapping the tab that is already selected does nothing.
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, 0, 0, 0);
				tab1_id.setTextColor(getResources().getColor(
						R.color.base_top_color));
				tab2_id.setTextColor(getResources().getColor(
						R.color.black_gray));
				currIndex = 0;
				animation.setFillAfter(true);
				animation.setDuration(200);
				indicatorImage.startAnimation(animation);
				// currIndex is set before setCurrentItem, so the onPageSelected call that the page
				// change triggers finds the indicator already in place and starts no second
				// animation.
				mViewPage.setCurrentItem(0);
			}
			break;
		case R.id.tab2_id:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, one, 0, 0);
				currIndex = 1;
				animation.setFillAfter(true);
				animation.setDuration(200);
				indicatorImage.startAnimation(animation);
				tab1_id.setTextColor(getResources().getColor(
						R.color.black_gray));
				tab2_id.setTextColor(getResources().getColor(
						R.color.base_top_color));
				mViewPage.setCurrentItem(1);
			}
			break;
		}
	}

}

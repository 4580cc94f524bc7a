/*
 * Shows three list fragments in a ViewPager under three tab labels, with a thin indicator bar that
 * slides under the selected label. onCreate looks up the views, hooks the back button and the tabs
 * to onClick, sizes the bar to a third of the screen width and then builds the pager. Tab clicks
 * and swipes share currIndex and the offsets one and two: each builds a TranslateAnimation from
 * the old tab's offset to the new one, recolors the labels and records the new index. A click
 * updates currIndex before paging, so the swipe listener then sees no change and does not animate
 * a second time.
 */
package com.quavoria.order.activity.onebuy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.ArrayList;

/**
 * 一购商场
 */
public class OnemainActivity extends FragmentActivity implements View.OnClickListener {
    public ViewPager mViewPage;
    private TextView tab1_id;
    private TextView tab2_id;
    private TextView tab3_id;
    private ImageView indicatorImage; // 动画图片
    private ArrayList<Fragment> fragmentList;
    /**
     * X offset in pixels of the second tab's slot, set by InitWidth; two is the third slot's
     * offset and the first slot is at 0.
     */
    private int one;
    private int two;
    private int bottomLineWidth;
    /**
     * Index of the tab the indicator sits under, 0 to 2; it starts at 0 to match the first page.
     */
    private int currIndex;

    private ImageView back_btn;
    /**
     * Built while one is still 0, because field initializers run before InitWidth, so it starts as
     * a zero-length move; every tab change replaces it before starting it.
     */
    Animation animation = new TranslateAnimation(one, 0, 0, 0);
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    // 初始化viewpage
    public void InitViewPager() {
        // The list order fixes the page indexes: RunningActivityfragment at 0, EndActivityfragment
        // at 1 and AllActivityfragment at 2, matching tab1 to tab3 and the offsets 0, one and two.
        fragmentList = new ArrayList<Fragment>();
        Fragment runningFragment = new RunningActivityfragment();
        Fragment endFragment = new EndActivityfragment();
        Fragment allFragment = new AllActivityfragment();
        fragmentList.add(runningFragment);
        fragmentList.add(endFragment);
        fragmentList.add(allFragment);
        mViewPage
                .setAdapter(new HotFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Page 0 matches the starting value of currIndex, so the indicator's slot and the pager
        // agree from the start.
        mViewPage.setCurrentItem(0);
        mViewPage.setOnPageChangeListener(new MyOnPageChangeListener()); // 横线根据滑动移动
    }

    // 初始化动画图片
    private void InitWidth() {
        DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Worked example: a 1080-pixel-wide screen gives a 360-pixel bar, one = 360 and two = 720;
        // a 1081-pixel screen gives the same values, since both the integer division and the cast
        // of 360.33 drop the fraction.
        bottomLineWidth = (screenW / 3);
        // The bar is 5 pixels tall and pinned to the bottom of its parent; RelativeLayout params
        // take effect only when that parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bottomLineWidth, 5);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorImage.setLayoutParams(params);
        one = (int) (screenW / 3.0);
        two = one * 2;
    }

    /**
     * Order matters: initview runs first because initlistener, InitWidth and InitViewPager all use
     * the views it looks up, and InitWidth runs before InitViewPager so that one and two are set
     * before any page change can animate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onemainxml);
        initview();
        initdata();
        initlistener();
        InitWidth();
        InitViewPager();

    }

    private void initview() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        indicatorImage = (ImageView) findViewById(R.id.indecator);
        tab1_id = (TextView) findViewById(R.id.tab1_id);
        tab2_id = (TextView) findViewById(R.id.tab2_id);
        tab3_id = (TextView) findViewById(R.id.tab3_id);

    }

    private void initdata() {
    }

    private void initlistener() {
        back_btn.setOnClickListener(this);
        tab1_id.setOnClickListener(this);
        tab2_id.setOnClickListener(this);
        tab3_id.setOnClickListener(this);
    }

    /**
     * Each tab case animates from the slot of currIndex to the tab's own slot and gives only the
     * chosen label base_top_color. It stores the new index and only then pages the ViewPager.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tab1_id:
                if (currIndex == 1) {
                    // Example on a 1080-pixel screen: from the third tab (currIndex 2) the bar
                    // moves from 720 to 0; from the first tab it is a zero-length move that still
                    // restarts the animation.
                    animation = new TranslateAnimation(one, 0, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, 0, 0, 0);
                } else if (currIndex == 0) {
                    animation = new TranslateAnimation(0, 0, 0, 0);
                }
                tab1_id.setTextColor(getResources().getColor(R.color.base_top_color));
                tab2_id.setTextColor(getResources().getColor(R.color.black_gray));
                tab3_id.setTextColor(getResources().getColor(R.color.black_gray));
                // Setting currIndex before setCurrentItem means the onPageSelected that follows
                // finds no change, so the bar is not animated twice.
                currIndex = 0;
                // setFillAfter keeps the bar at its end position after the 200 ms run; without it
                // the bar would snap back to its layout position at x 0.
                animation.setFillAfter(true);
                animation.setDuration(200);
                indicatorImage.startAnimation(animation);
                mViewPage.setCurrentItem(0);
                break;
            case R.id.tab2_id:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, one, 0, 0);
                } else if (currIndex == 0) {
                    animation = new TranslateAnimation(0, one, 0, 0);
                }
                currIndex = 1;
                animation.setFillAfter(true);
                animation.setDuration(200);
                indicatorImage.startAnimation(animation);
                tab1_id.setTextColor(getResources().getColor(R.color.black_gray));
                tab2_id.setTextColor(getResources().getColor(R.color.base_top_color));
                tab3_id.setTextColor(getResources().getColor(R.color.black_gray));
                mViewPage.setCurrentItem(1);
                break;

            case R.id.tab3_id:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, two, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, two, 0, 0);
                } else if (currIndex == 0) {
                    animation = new TranslateAnimation(0, two, 0, 0);
                }
                currIndex = 2;
                animation.setFillAfter(true);
                animation.setDuration(200);
                indicatorImage.startAnimation(animation);
                tab1_id.setTextColor(getResources().getColor(R.color.black_gray));
                tab2_id.setTextColor(getResources().getColor(R.color.black_gray));
                tab3_id.setTextColor(getResources().getColor(R.color.base_top_color));
                mViewPage.setCurrentItem(2);
                break;

            default:
                break;
        }

    }

    /**
     * Keeps the indicator and label colors in step when the user swipes pages instead of tapping
     * tabs.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Each branch reacts only when currIndex is a page next to index; when currIndex
            // already equals index, as after a tab click, no branch runs and nothing changes.
            switch (index) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                        currIndex = index;
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        indicatorImage.startAnimation(animation);
                        tab1_id.setTextColor(getResources().getColor(R.color.base_top_color));
                        tab2_id.setTextColor(getResources().getColor(R.color.black_gray));
                        tab3_id.setTextColor(getResources().getColor(R.color.black_gray));
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                        currIndex = index;
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        indicatorImage.startAnimation(animation);
                        tab1_id.setTextColor(getResources().getColor(R.color.black_gray));
                        tab2_id.setTextColor(getResources().getColor(R.color.base_top_color));
                        tab3_id.setTextColor(getResources().getColor(R.color.black_gray));
                    }

                    // This check runs after the block above may have set currIndex to 1, so at
                    // most one of the two blocks fires for a single selection.
                    if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                        currIndex = index;
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        indicatorImage.startAnimation(animation);
                        tab1_id.setTextColor(getResources().getColor(R.color.black_gray));
                        tab2_id.setTextColor(getResources().getColor(R.color.base_top_color));
                        tab3_id.setTextColor(getResources().getColor(R.color.black_gray));
                    }
                    break;
                case 2:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                        currIndex = index;
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        indicatorImage.startAnimation(animation);
                        tab1_id.setTextColor(getResources().getColor(R.color.black_gray));
                        tab2_id.setTextColor(getResources().getColor(R.color.black_gray));
                        tab3_id.setTextColor(getResources().getColor(R.color.base_top_color));
                    }
                    break;
            }
        }
    }

}

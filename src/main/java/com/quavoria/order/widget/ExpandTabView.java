/*
 * A row of equal-width tabs, one per supplied view; tapping a tab shows its view in a drop-down
 * PopupWindow under the bar, and tapping it again closes it. selectPosition holds the index of the
 * open tab, or -1, and ties the highlighted tab colour to the showing popup. Both show and
 * setValue close the open one first, so these paths leave at most one open.
 */
package com.quavoria.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavoria.order.R;

import java.util.ArrayList;

/**
 * 筛选栏：一排标签，点击一个标签在它下面弹出对应的下拉视图，再点或按返回键收起
 */
public class ExpandTabView extends LinearLayout {

	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private ArrayList<PopupWindow> mPopups = new ArrayList<PopupWindow>();
	private int selectPosition = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 每个下拉视图一个标签；标签文字取 textArray 中同位置的一项，缺少时为空，之后由 setTitle 设置
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		// Closing first keeps selectPosition from pointing into the lists that are about to be
		// cleared.
		onPressBack();
		removeAllViews();
		mTabs.clear();
		mPopups.clear();
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setSingleLine(true);
			tab.setTextColor(getResources().getColor(R.color.black_gray));
			tab.setText(i < textArray.size() ? textArray.get(i) : "");
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the open tab closes it; any other tab switches to its own drop-down.
					if (selectPosition == position) {
						onPressBack();
					} else {
						show(position);
					}
				}
			});
			// Width 0 with weight 1 splits the bar evenly among the tabs.
			addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);

			PopupWindow popup = new PopupWindow(viewArray.get(i), ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPopups.add(popup);
		}
	}

	private void show(int position) {
		onPressBack();
		selectPosition = position;
		mTabs.get(position).setTextColor(getResources().getColor(R.color.base_top_color));
		mPopups.get(position).showAsDropDown(this);
	}

	public void setTitle(String title, int position) {
		// Out-of-range positions are ignored here, and getTitle returns an empty string for them.
		if (position >= 0 && position < mTabs.size()) {
			mTabs.get(position).setText(title);
		}
	}

	public String getTitle(int position) {
		if (position >= 0 && position < mTabs.size()) {
			return mTabs.get(position).getText().toString();
		}
		return "";
	}

	/**
	 * 收起打开着的下拉视图；没有打开的时返回 false
	 */
	public boolean onPressBack() {
		if (selectPosition < 0) {
			return false;
		}
		mTabs.get(selectPosition).setTextColor(getResources().getColor(R.color.black_gray));
		mPopups.get(selectPosition).dismiss();
		selectPosition = -1;
		return true;
	}
}

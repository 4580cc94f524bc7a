/*
 * Backs a filter drop-down of plain strings, with each row built in code as a TextView. The
 * selected position decides each row's background. Clicking a row stores its position, redraws the
 * list, then calls the registered listener with the view and position. setData and
 * setSelectedPosition refresh the list at once, while setTextSize and setSelectedPositionNoNotify
 * only take effect on the next getView.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 筛选下拉列表的文字适配器：选中的一行用选中背景，其余用普通背景；点击一行时选中它并回调
 */
public class TextAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mArray;
	private int selectedDrawable;
	private int normalDrawable;
	/**
	 * -1 matches no row, so every row uses the normal background until a selection is made.
	 */
	private int selectedPos = -1;
	private float textSize = 14;
	private OnItemClickListener mOnItemClickListener;

	public TextAdapter(Context context, String[] arr, int selectedDrawable, int normalDrawable) {
		this.mContext = context;
		this.mArray = arr;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawable = normalDrawable;
	}

	public void setData(String[] arr) {
		this.mArray = arr;
		notifyDataSetChanged();
	}

	public void setTextSize(float tSize) {
		textSize = tSize;
	}

	/** 选中一行并刷新列表 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	/** 选中一行，不刷新列表 */
	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	@Override
	public int getCount() {
		// A null array yields zero rows rather than failing.
		return mArray == null ? 0 : mArray.length;
	}

	@Override
	public Object getItem(int position) {
		return mArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = new TextView(mContext);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					mContext.getResources().getDisplayMetrics());
			view.setPadding(padding, padding, padding, padding);
			view.setTextColor(Color.BLACK);
		} else {
			view = (TextView) convertView;
		}
		view.setText(mArray[position]);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Set on every bind, so a recycled view never keeps the background from its previous
		// position.
		view.setBackgroundResource(position == selectedPos ? selectedDrawable : normalDrawable);
		// A new listener is attached on each bind and captures this call's position. It replaces
		// the recycled view's old listener, so a click always reports the row the view now shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection and redraw happen before the callback, so the listener already
				// sees the new selected row.
				setSelectedPosition(position);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}

	/** 列表项点击回调 */
	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}

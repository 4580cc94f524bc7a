/*
 * Shows dishes with a per-item count and plus and minus buttons, and reports each change to the
 * Handler given at construction. getView binds the name, price, picture and the count kept in each
 * Cuisine's selectsum. The add button raises the count and the clear button lowers it. Both update
 * the row's views in place and send the Cuisine in a message under the key "c", with what set to
 * 0x2001 for an add and 0x2002 for a removal.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.util.ImageLoaderHelper;

import java.util.List;

public class CuisineAdapter extends BaseAdapter {
	private Context context;
	private List<Cuisine> mList;
	private Handler mHandler;

	public CuisineAdapter(Context context, List<Cuisine> mList, Handler h) {
		this.context = context;
		this.mList = mList;
		this.mHandler = h;
	}

	public List<Cuisine> getmList() {

		return mList;
	}

	/**
	 * Replaces the list only; the ListView shows the new items after notifyDataSetChanged is
	 * called.
	 */
	public void setmList(List<Cuisine> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cuisine_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.cuisine_name);
			holder.image = (ImageView) convertView
					.findViewById(R.id.cuisine_image);
			holder.addBtn = (ImageView) convertView.findViewById(R.id.addbtn);
			holder.clearbtn=(ImageView)convertView.findViewById(R.id.clearbtn);

			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.yuhao_text = (TextView) convertView
					.findViewById(R.id.yuhao_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Cuisine c = mList.get(position);
		holder.name.setText(c.dishName);
		holder.price.setText("￥" + c.meprice + "");
		ImageLoaderHelper.displayRoundedImage(
				"http://www.orderapp.example/UP_DCTDISHES_PIC/" + c.pic,
				holder.image, 4, 0);
		holder.yuhao_text.setText(c.getSelectsum() + "");
		// The lookups go through v.getParent(), so the buttons and the count text must share one
		// LinearLayout parent in cuisine_item.
		holder.addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.diancan_you_1));
				((LinearLayout)v.getParent()).findViewById(R.id.clearbtn).setVisibility(View.VISIBLE);
				((LinearLayout)v.getParent()).findViewById(R.id.yuhao_text).setVisibility(View.VISIBLE);
				// The count is read back from the row's text rather than from c; getView sets that
				// text from selectsum, so it parses as an integer. For example "2" becomes 3, is
				// shown, and is stored in c.
				int index = Integer.parseInt(((TextView) ((LinearLayout) v
						.getParent()).findViewById(R.id.yuhao_text)).getText()
						.toString());
				((TextView) ((LinearLayout) v.getParent()).findViewById(R.id.yuhao_text))
						.setText("" + (++index));
				c.setSelectsum(index);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				// Sent after setSelectsum, so the item in the bundle carries the new count.
				bundle.putSerializable("c", c);
				msg.setData(bundle);
				// 加菜
				msg.what = 0x2001;
				mHandler.sendMessage(msg);
			}
		});
		holder.clearbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				int index = Integer.parseInt(((TextView) ((LinearLayout) v
						.getParent()).findViewById(R.id.yuhao_text)).getText()
						.toString());
				index = --index;
				c.setSelectsum(index);
				((TextView) ((LinearLayout) v.getParent()).findViewById(R.id.yuhao_text)).setText(""+index);
				// Dropping to zero or below hides the count and minus button and restores the
				// plain add icon; for example "1" becomes 0, the row resets, and a 0x2002 message
				// is still sent.
				if (index <= 0) {
					((TextView) ((LinearLayout) v.getParent()).findViewById(R.id.yuhao_text)).setText(""+index);
					((LinearLayout)v.getParent()).findViewById(R.id.addbtn).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.add_round));
					((LinearLayout)v.getParent()).findViewById(R.id.clearbtn).setVisibility(View.GONE);
					((LinearLayout)v.getParent()).findViewById(R.id.yuhao_text).setVisibility(View.GONE);
				}

				// A count below zero sends no message, so the receiver never sees a negative
				// removal.
				if (index >= 0) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putSerializable("c", c);
					msg.setData(bundle);
					// 减菜
					msg.what = 0x2002;
					mHandler.sendMessage(msg);
				}
				
				
				
			}
		});
		// Button and visibility state are set on every bind because a recycled row may still show
		// the previous dish's state.
		if (c.getSelectsum() == 0) {
			holder.addBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.add_round));
			holder.yuhao_text.setVisibility(View.GONE);
			holder.clearbtn.setVisibility(View.GONE);
		}
		else
		{
			holder.addBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.diancan_you_1));
			holder.yuhao_text.setVisibility(View.VISIBLE);
			holder.clearbtn.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name, price, yuhao_text;
		ImageView image, addBtn,clearbtn;
	}
}

/*
 * Lists recommended dishes with name, promotion text, struck-through original price, current price
 * and picture, each with a buy button that adds the dish to the static shoppingCart list held by
 * MerchantDetailActivity. Rows are recycled through the tag holder. A buy click looks for a cart
 * entry with the same code and raises that entry's number. Only when none matches is the displayed
 * Cuisine object itself added, with its number reset to 1, so the cart and this adapter's list
 * then share that object. A long toast follows either way.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.activity.MerchantDetailActivity;
import com.quavoria.order.modle.Cuisine;
import com.quavoria.order.util.ImageLoaderHelper;

import java.util.List;

public class RecommendCursionAdapter extends BaseAdapter {

	private Context context;
	private List<Cuisine> list;

	public RecommendCursionAdapter(Context context, List<Cuisine> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recommend_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.merchant_name);
			holder.buyBtn = (ImageView) convertView.findViewById(R.id.buy);
			holder.saleNum = (TextView) convertView
					.findViewById(R.id.sale_number);
			holder.promotion = (TextView) convertView
					.findViewById(R.id.promotion);
			holder.prePrice = (TextView) convertView
					.findViewById(R.id.pre_price);
			holder.curPrice = (TextView) convertView
					.findViewById(R.id.cur_price);
			holder.image = (ImageView) convertView
					.findViewById(R.id.merchant_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// setFlags replaces every paint flag with strike-through alone rather than adding it, and
		// runs on each bind whether the row is new or recycled.
		holder.prePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		final Cuisine c = list.get(position);
		holder.name.setText(c.dishName+"");
		holder.promotion.setText(c.mainContent+"");
		holder.prePrice.setText("￥"+c.mrprice);
		holder.curPrice.setText("￥"+c.meprice);
		ImageLoaderHelper.displayRoundedImage("http://www.order-images.example/UP_SHOP_PIC/"+c.pic, holder.image, 4, 0);
		
		holder.buyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isAdd = false;
				for (int i = 0; i < MerchantDetailActivity.shoppingCart.size(); i++) {
					// The loop stops at the first match, so at most one entry gains one unit per
					// click.
					if(c.code == MerchantDetailActivity.shoppingCart.get(i).code){
						MerchantDetailActivity.shoppingCart.get(i).number ++;
						isAdd = true;
						break;
					}
				}
				if(!isAdd){
					// For example, a dish clicked twice: the first click adds it with number 1,
					// and the second finds its code and makes it 2.
					c.number = 1;
					MerchantDetailActivity.shoppingCart.add(c);
				}
				Toast.makeText(context, "已加入购物车", Toast.LENGTH_LONG).show();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView buyBtn;
		TextView saleNum;
		TextView promotion;
		TextView prePrice;
		TextView curPrice;
		ImageView image;

	}
}

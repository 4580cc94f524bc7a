/*
 * Binds each group-buy deal to a recycled row: shop name, distance, star rating with its score
 * text, review count, title, sold count, group price and struck-through old price, plus a picture.
 * Rows are inflated once, and their views are cached in a ViewHolder stored as the tag. The list
 * and context come from BaseListAdapter.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.Tuangou;
import com.quavoria.order.util.CommonUtils;
import com.quavoria.order.util.ImageLoaderHelper;

/**
 * Lists group-buy deals; the distance is parsed from text and throws if it is neither empty nor a
 * number.
 */
public class TuangouAdapter extends BaseListAdapter<Tuangou> {

	public TuangouAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tuangou_item1, null);
			holder.merchantName = (TextView) convertView
					.findViewById(R.id.merchantname);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.score = (TextView) convertView
					.findViewById(R.id.score_text);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.youhuiPrice = (TextView) convertView
					.findViewById(R.id.youhuiprice);
			holder.zhiqianPrice = (TextView) convertView
					.findViewById(R.id.zhiqianprice);
			holder.saleNumber = (TextView) convertView
					.findViewById(R.id.salenumber);
			holder.moreTuanGou = (TextView) convertView
					.findViewById(R.id.tv_more_tuanGouList_item);
			holder.moreLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.more_layout_tuanGouList_item);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.scoreBar = (RatingBar) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Tuangou t = list.get(position);
		holder.merchantName.setText(t.shopName+"");
		// An empty mLong (a deal without a distance) shows no distance.
		holder.distance.setText(t.mLong.equals("") ? "" : CommonUtils.getDistance(Double.valueOf(t.mLong)));
		Log.e("star1", ""+t.star);
		// level feeds both the bar and the score text on the same bind, so the two always agree.
		holder.scoreBar.setRating(Float.valueOf(t.level));
		Log.e("star1", holder.scoreBar.getRating()+"");
		holder.score.setText(t.level+"分");
		// For example, an evalnum of 12 reads 12人评价.
		holder.number.setText(t.evalnum+"人评价");
		holder.title.setText(t.groupBuyTitle+"");
		holder.saleNumber.setText("已售"+t.orderCount);
		holder.youhuiPrice.setText("￥"+t.groupBuyPrice);
		holder.zhiqianPrice.setText("￥"+t.oldPrice);
		// setFlags replaces all paint flags, so anti-aliasing has to be passed again along with
		// strike-through.
		holder.zhiqianPrice.getPaint().setFlags(
				Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		// Uses the group-buy picture folder rather than the shop folder used by the merchant and
		// dish adapters.
		ImageLoaderHelper.displayRoundedImage("http://www.order-images.example/UP_GROUPBUY_PIC/"+t.pic, holder.image, 4, 0);
		return convertView;
	}

	class ViewHolder {
		TextView merchantName;
		TextView distance;
		TextView score;
		TextView number;
		TextView title;
		TextView youhuiPrice;
		TextView zhiqianPrice;
		TextView saleNumber;
		TextView moreTuanGou;
		LinearLayout moreLinearLayout;
		ImageView image;
		RatingBar scoreBar;
	}
}

/*
 * Lists takeaway merchants on top of BaseListAdapter, reading the inherited list and context
 * fields. Each row shows the shop name, monthly sales count, delivery note, picture and, when the
 * merchant has one, a distance. Rows are recycled through a ViewHolder kept as the view's tag, and
 * each bind sets the texts from the Merchant at that position.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Merchant;
import com.quavoria.order.util.CommonUtils;
import com.quavoria.order.util.ImageLoaderHelper;

public class TakeAwayListAdapter extends BaseListAdapter<Merchant> {

	public TakeAwayListAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.take_away_list_item, null);
			holder = new ViewHolder();
			holder.ivMerchant = (ImageView) convertView.findViewById(R.id.iv_takeAwayList_image);
			holder.tvMerchantName = (TextView) convertView.findViewById(R.id.tv_merchant_name_takeAwayList);
			holder.tvMonthlySales = (TextView) convertView.findViewById(R.id.tv_monthly_sales_takeAwayList);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance_takeAwayList);
			holder.tvSongCan=(TextView) convertView.findViewById(R.id.tv_songcan_takeAwayList);
			holder.rbMerchant = (RatingBar) convertView.findViewById(R.id.ratingbar_score_takeAwayList);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Merchant m = list.get(position);
		holder.tvMerchantName.setText(m.getSHOPNAME()+"");
		// getmLong holds the distance as text. An empty string skips this step, and any other text
		// that is not a number makes Double.valueOf throw NumberFormatException.
		if (m != null&&!m.getmLong().equals("")) {
            holder.tvDistance.setText(CommonUtils.getDistance(Double.valueOf(m.getmLong())));
        }
		holder.tvMonthlySales.setText("月售量"+m.getOrderCount());
		holder.tvSongCan.setText(m.getWAYMEMO());
		// Draws the picture with the rounded-image helper, passing the same 4 and 0 arguments as
		// the other adapters here.
		ImageLoaderHelper.displayRoundedImage("http://www.order-images.example/UP_SHOP_PIC/"+m.getPIC(), holder.ivMerchant, 4, 0);
		return convertView;
	}

	class ViewHolder {
		ImageView ivMerchant;
		TextView tvMerchantName, tvMonthlySales, tvDistance,tvSongCan;
		RatingBar rbMerchant;
	}
}

/*
 * Fills best_merchant_item rows with a merchant's name, star rating, distance, monthly sales, and
 * promotion and discount text, and loads its picture with rounded corners. getView recycles rows
 * through a ViewHolder kept in the view tag and reads items from the list held by BaseListAdapter.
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

public class BestMerchantAdapter extends BaseListAdapter<Merchant> {

	public BestMerchantAdapter(Context c) {
		super(c);
		this.context=c;
	}

	/**
	 * Each field written below is set on every call, so a recycled row never keeps the previous
	 * merchant's values in those views.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.best_merchant_item, null);
			holder=new ViewHolder();
			holder.name=(TextView) convertView.findViewById(R.id.merchant_name);
			holder.distance=(TextView) convertView.findViewById(R.id.distance);
			holder.score=(RatingBar) convertView.findViewById(R.id.score);
			holder.saleNum=(TextView) convertView.findViewById(R.id.sale_number);
			holder.memo=(TextView) convertView.findViewById(R.id.beizhu);
			holder.youhui=(TextView) convertView.findViewById(R.id.promotion);
			holder.zhekou=(TextView) convertView.findViewById(R.id.discount);
			holder.youhuiImage=(ImageView) convertView.findViewById(R.id.huiimage);
			holder.zhekouImage=(ImageView) convertView.findViewById(R.id.jianimage);
			holder.merchantImage=(ImageView) convertView.findViewById(R.id.merchant_image);
			convertView.setTag(holder);
		}
		else
			holder=(ViewHolder) convertView.getTag();
		Merchant m=list.get(position);
		holder.name.setText(m.getSHOPNAME());
		// STAR must hold a number: Float.parseFloat throws on null or non-numeric text, which
		// fails the whole row.
		holder.score.setRating(Float.parseFloat(m.getSTAR()));
		holder.distance.setText(CommonUtils.getDistance(Double.valueOf(m.getmLong())));
		holder.saleNum.setText("月售"+m.getOrderCount());
		// Appending "" makes a String of the value, so a null shows as the text "null".
		holder.youhui.setText(m.getPREFERENTIAL()+"");
		holder.zhekou.setText(m.getDISCOUNT()+"");
		ImageLoaderHelper.displayRoundedImage("http://www.orderapp.example/UP_SHOP_PIC/"+m.getPIC(), 
				holder.merchantImage, 4,0);
		return convertView;
	}
	class ViewHolder{
		TextView name,distance,saleNum,youhui,zhekou,memo;
		RatingBar score;
		ImageView youhuiImage,zhekouImage,merchantImage;
	}
}

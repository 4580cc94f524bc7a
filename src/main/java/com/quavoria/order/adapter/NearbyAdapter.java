/*
 * Shows nearby merchants as rows with name, star rating, distance, monthly sales, promotion text,
 * discount text and a rounded logo. The item list and context are inherited from BaseListAdapter,
 * and this class supplies only the row binding. Rows are reused through a holder stored as the
 * view's tag.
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

public class NearbyAdapter extends BaseListAdapter<Merchant> {

	public NearbyAdapter(Context context) {
		super(context);
		// Reassigns the inherited context field after the super call.
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder holder;
        if (convertView == null) 
        { 
            convertView = LayoutInflater.from(context).inflate(R.layout.nearby_merchant_item, null); 
            holder = new ViewHolder();
            
            holder.name = (TextView) convertView.findViewById(R.id.merchant_name);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.score = (RatingBar) convertView.findViewById(R.id.score);
            holder.saleNum = (TextView) convertView.findViewById(R.id.sale_number);
            holder.memo = (TextView) convertView.findViewById(R.id.beizhu);
            holder.youhui = (TextView) convertView.findViewById(R.id.promotion);
            holder.zhekou = (TextView) convertView.findViewById(R.id.discount);
            holder.youhuiImage = (ImageView) convertView.findViewById(R.id.huiimage);
            holder.zhekouImage = (ImageView) convertView.findViewById(R.id.jianimage);
            holder.merchantImage = (ImageView) convertView.findViewById(R.id.merchant_image);
            
            convertView.setTag(holder); 
        }
        else
        { 
            holder = (ViewHolder) convertView.getTag(); 
        } 
        
        Merchant m = list.get(position);
        // Appending "" shows a null name, promotion or discount as the text "null".
        holder.name.setText(m.getSHOPNAME()+"");
        // STAR must be a numeric string, because Float.parseFloat throws on null or non-numeric
        // input and the bind fails.
        holder.score.setRating(Float.parseFloat(m.getSTAR()));
        // Double.valueOf converts the getmLong value before CommonUtils turns it into distance
        // text.
        holder.distance.setText(CommonUtils.getDistance(Double.valueOf(m.getmLong())));
        // The order count is shown after the monthly-sales label.
        holder.saleNum.setText("月售"+m.getOrderCount());
        holder.youhui.setText(m.getPREFERENTIAL()+"");
        holder.zhekou.setText(m.getDISCOUNT()+"");
        ImageLoaderHelper.displayRoundedImage("http://www.shop.example/UP_SHOP_PIC/"+m.getPIC(),
        		holder.merchantImage, 4, 0);
        
		return convertView;
	}
	
	class ViewHolder{
		TextView name;
		TextView distance;
		RatingBar score;
		TextView saleNum;
		TextView  memo;
		TextView youhui;
		TextView zhekou;
		ImageView youhuiImage;
		ImageView zhekouImage;
		ImageView merchantImage;//商户logo
		
	}

}

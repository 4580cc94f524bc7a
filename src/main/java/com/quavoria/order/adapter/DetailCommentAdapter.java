/*
 * Shows shop comments with a star rating, the date, the text and the commenter's name. Views are
 * cached per row in a ViewHolder. getView binds every field again on each call, so recycled rows
 * pick up the current comment. A null list is replaced by an empty one, so the adapter shows no
 * rows instead of failing.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.modle.ShopComment;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentAdapter extends BaseAdapter {

	private Context context;
	private List<ShopComment> commentList;

	public DetailCommentAdapter(Context context ,List<ShopComment> commentList ) {
		this.context = context;
		// With a null list, getCount returns 0 rather than throwing on the size call.
		if(commentList==null){
			this.commentList = new ArrayList<ShopComment>();
		}else{
			this.commentList = commentList;
		}
	}
 

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views cached in the tag, and a recycled row reuses that
		// cached holder.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_head_image_comment_item);
			holder.name = (TextView) convertView.findViewById(R.id.tv_nick_comment_item);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content_comment_item);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_comment_item);
			holder.score = (RatingBar) convertView.findViewById(R.id.rb_score_comment_item);
			holder.lin = (LinearLayout) convertView.findViewById(R.id.lin);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ShopComment comment = commentList.get(position);
		Log.e("comment.setup", comment.setup+"");
		// The rating is parsed from the setup string first. If it is not a number, or any later
		// field throws, the exception is printed and the remaining fields of this row are not set.
		try {
			holder.score.setRating(Float.parseFloat(comment.setup));
			// Keeps only the text before the first space of a "date time" value. A value with no
			// space is shown whole.
			String date = comment.date.split(" ")[0];
			holder.time.setText(date);
			holder.content.setText(comment.evaluate);
			holder.name.setText(comment.TRUENAME);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Child views of one comment row, looked up once when the row is inflated.
	 */
	class ViewHolder{
		ImageView image;
		TextView name;
		TextView time;
		TextView content;
		RatingBar score;
		LinearLayout lin;
	}

}

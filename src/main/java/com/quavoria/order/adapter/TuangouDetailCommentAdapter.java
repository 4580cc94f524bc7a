/*
 * Binds each TuangouComment of the list given to the constructor to a comment row, recycling rows
 * through a ViewHolder kept in the row's tag so the view lookups run only when a row is first
 * inflated.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.TuangouComment;

import java.util.List;

/**
 * 团购评论列表：评论人、星级、评价内容和评价日期
 */
public class TuangouDetailCommentAdapter extends BaseListAdapter<TuangouComment> {

	public TuangouDetailCommentAdapter(Context context, List<TuangouComment> list) {
		super(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_nick_comment_item);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content_comment_item);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_comment_item);
			holder.score = (RatingBar) convertView.findViewById(R.id.rb_score_comment_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TuangouComment comment = list.get(position);
		holder.name.setText(comment.getTRUENAME());
		holder.content.setText(comment.getEVALUATION());
		// 评价时间只显示日期部分
		String date = comment.getEVALDATE();
		// A null date shows empty; otherwise everything before the first space is kept, and a
		// value with no space is shown whole.
		holder.time.setText(date == null ? "" : date.split(" ")[0]);
		try {
			// A null or non-numeric STEP makes parseFloat throw; the catch then sets 0, so a
			// recycled row never keeps the previous comment's stars.
			holder.score.setRating(Float.parseFloat(comment.getSTEP()));
		} catch (Exception e) {
			holder.score.setRating(0);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView time;
		TextView content;
		RatingBar score;
	}
}

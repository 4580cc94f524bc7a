/*
 * Builds a compound view by inflating the myrelaytive layout into this RelativeLayout, then keeps
 * references to its rating bar, image and name text. Callers set the label text and read the
 * rating back as an integer string.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;

public class MyRelaytivelayout extends RelativeLayout {
	private RatingBar rb_score_comment_item;
	private ImageView image_id;
	private TextView text_name;
	private String state = "0";
	private Context context;

	public MyRelaytivelayout(Context context) {
		super(context);
		initView(context);
	}

	public MyRelaytivelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	
	public MyRelaytivelayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 绑定控件 获得视图
	 */
	private void initView(Context context) {
		this.context = context;
		// 获取layout视图
		View.inflate(context, R.layout.myrelaytive, MyRelaytivelayout.this);
		rb_score_comment_item = (RatingBar) findViewById(R.id.rb_score_comment_item);
		image_id = (ImageView) findViewById(R.id.image_id);
		text_name = (TextView) findViewById(R.id.text_name);
	}

	public void setText(String text){
		text_name.setText(text);
	}
	public void setback(Drawable db){
	}
	
	/**
	 * 提供外用体现 it
	 */
	public String getState() {
		// The float rating is truncated toward zero before conversion, so a rating of 3.5 returns
		// "3" and 0 returns "0".
		return String.valueOf((int) rb_score_comment_item.getRating());
	}
}

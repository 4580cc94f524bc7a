/*
 * Builds a compound view by inflating the myrelaytive1 layout into this RelativeLayout. It exposes
 * a setter for the name text and returns the rating bar's value as an integer string.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;

public class MyRelaytivelayout1 extends RelativeLayout {

	private RatingBar rb_score_comment_item;
	private ImageView image_id;
	private TextView text_name;
	private String state = "0";
	private Context context;
	
	public MyRelaytivelayout1(Context context) {
		super(context);
		initView(context);
	}

	public MyRelaytivelayout1(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public MyRelaytivelayout1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 绑定控件 获得视图
	 */
	private void initView(Context context) {
		this.context = context;
		// 获取layout视图
		View.inflate(context, R.layout.myrelaytive1, MyRelaytivelayout1.this);
		image_id = (ImageView) findViewById(R.id.image_id);
		text_name = (TextView) findViewById(R.id.text_name);
		rb_score_comment_item = (RatingBar) findViewById(R.id.rb_score_comment_item);
	}

	public void setText(String text){
		text_name.setText(text);
	}
	/**
	 * 提供外用体现 it
	 */
	public String getState() {
		// The cast truncates the rating, so 4.5 stars becomes "4" and a half star becomes "0".
		return String.valueOf((int) rb_score_comment_item.getRating());
	}
}

/*
 * A dialog with male and female buttons whose listeners are stored by setListener and attached in
 * onCreate, so they have to be set before the dialog is first shown.
 */
package com.quavoria.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quavoria.order.R;

public class CustomSexDialog extends Dialog {

	private View.OnClickListener maleOnClickListener;
	private View.OnClickListener femaleOnClickListener;

	public CustomSexDialog(Context context) {
		super(context);
	}

	/**
	 * Uses R.style.dialog whatever theme is passed.
	 */
	public CustomSexDialog(Context context, int theme) {
		super(context, R.style.dialog);
	}

	public void setListener(View.OnClickListener male, View.OnClickListener female){
		maleOnClickListener = male;
		femaleOnClickListener = female;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_sex_dialog);
		
		findViewById(R.id.btn_male_sex_dialog).setOnClickListener(maleOnClickListener);
		findViewById(R.id.btn_female_sex_dialog).setOnClickListener(femaleOnClickListener);

	}
}

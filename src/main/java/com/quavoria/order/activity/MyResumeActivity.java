/*
 * Shows the my_resume layout and turns four rows into navigation. Back finishes this screen, and
 * the other three rows each start a separate activity: SkipResumeActivity, CreateResumeActivity or
 * MyWorkExperienceListActivity. initViews must follow setContentView, because it finds the rows in
 * that layout and registers this activity as their click listener.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;

public class MyResumeActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_resume);
		initViews();
		
	}
	
	private void initViews() {
		findViewById(R.id.personalInfo_layout_self).setOnClickListener(this);
		findViewById(R.id.workExperience_layout_self).setOnClickListener(this);
		findViewById(R.id.back_layout_myresume).setOnClickListener(this);
		findViewById(R.id.skip_layout_myresume).setOnClickListener(this);
	}
	
	private void setListener() {
	}

	@Override
	public void onClick(View v) {
		// No case except back finishes this activity, so pressing back in any started screen
		// returns here.
		switch (v.getId()) {
		case R.id.back_layout_myresume:
			finish();
			break;
		case R.id.skip_layout_myresume:
			Intent intent_skip = new Intent(MyResumeActivity.this,
					SkipResumeActivity.class);
			startActivity(intent_skip);
			break;
			// 个人信息
		case R.id.personalInfo_layout_self:
			Intent intent = new Intent(MyResumeActivity.this,
					CreateResumeActivity.class);
			startActivity(intent);
			break;
			// 工作经历
		case R.id.workExperience_layout_self:
			Intent intent_work = new Intent(MyResumeActivity.this,
					MyWorkExperienceListActivity.class);
			startActivity(intent_work);
			break;
		default:
			break;
		}
	}
}

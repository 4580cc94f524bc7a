/*
 * Fills a list with eight newly constructed Branch objects and shows them in a ListView through
 * AllBranchAdapter. Tapping the back layout finishes the screen.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.AllBranchAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.entity.Branch;

import java.util.ArrayList;
import java.util.List;

public class AllBranchDetailActivity extends BaseActivity implements OnClickListener{

	private ListView lvAllBranch;
	private List<Branch> list = new ArrayList<Branch>();
	private AllBranchAdapter adapter; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_branch_detail);
		
		// The list has to be filled before initViews, since the adapter is given that list when it
		// is built.
		initData();
		initViews();
		setListener();
	}
	/**
	 * 设置监听
	 */
	private void setListener() {
	
		findViewById(R.id.back_layout_all_branch).setOnClickListener(this);
	}
	private void initViews() {
		lvAllBranch = (ListView)findViewById(R.id.listView_all_branch_detail);
		lvAllBranch.setAdapter(new AllBranchAdapter(this, list));
	}
	private void initData() {
		// Each Branch is created with its default constructor and no fields set.
		for (int i = 0; i < 8; i++) {
			Branch branch = new Branch();
			
			list.add(branch);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_all_branch:
			finish();
			break;

		default:
			break;
		}
		
	}

}

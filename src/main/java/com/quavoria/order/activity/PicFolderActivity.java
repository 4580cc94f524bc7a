/*
 * Shows the album folders from AlbumInitHelper in a grid and opens AlbumActivity for the tapped
 * folder. On entry it copies the currently chosen pictures, and backing out restores exactly that
 * selection. An OK result from AlbumActivity is passed back to the caller with its "data" extra,
 * and this screen closes. AlbumInitHelper.init runs first in onCreate because initView reads the
 * helper's folder list and chosen-picture list.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.ImageBucketAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.entity.ImageBucket;
import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.util.AlbumInitHelper;
import com.quavoria.order.util.PictureUtil;

import java.util.ArrayList;
import java.util.List;

public class PicFolderActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_FOLDER_POSTION = "postion";
	public static final String FROM_ALBUM = "from_album";
	public static final String PICTURESIZE = "picturesize";
	// 发送图片的请求值
	 private static final int IMGREQESCODE = 0;

	private GridView gridView;
	private ImageBucketAdapter adapter;
	private List<ImageBucket> dataList;
	private TextView tv_include_title;
	private ImageView iv_back_btn;
	/**
	 * Snapshot of the chosen pictures taken in initView and held in its own list, so later changes
	 * to AlbumInitHelper's chosen list leave it as it was; the picture objects themselves are
	 * shared.
	 */
	private List<ImageItem> preChoosedPicList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_bucket);
		AlbumInitHelper.init();
		initView();
		initData();
	}
	
	 @Override
	 public void onBackPressed() {
		 // 恢复进入页面前的选中状态
		 List<ImageItem> choosedList = AlbumInitHelper.getChoosedPicList();
		 // Every current pick is deselected before the snapshot is reselected, so a picture in
		 // both lists ends up selected. The shared list is then refilled in place rather than
		 // replaced.
		 for (ImageItem picItem : choosedList) {
			 picItem.setSelected(false);	 
		 }
		 for (ImageItem picItem : preChoosedPicList) {
			 picItem.setSelected(true);
		 }
		 choosedList.clear();
		 choosedList.addAll(preChoosedPicList);
		 super.onBackPressed();
	 }
	protected void initView() {
		 tv_include_title = (TextView) findViewById(R.id.include_id).findViewById(R.id.text_title_id);
		 iv_back_btn = (ImageView) findViewById(R.id.include_id).findViewById(R.id.back_btn);
		preChoosedPicList = new ArrayList<ImageItem>();
		 preChoosedPicList.addAll(AlbumInitHelper.getChoosedPicList());
		dataList = AlbumInitHelper.getAlbumFolderList();
		// A null or empty folder list makes the helper rebuild once before the grid is filled.
		if (dataList == null || dataList.size() <= 0){
			AlbumInitHelper.reBuild();
			dataList = AlbumInitHelper.getAlbumFolderList();
		}

		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this);
		adapter.addAll(dataList);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PicFolderActivity.this, AlbumActivity.class);
				intent.putExtra(FROM_ALBUM, true);
				intent.putExtra(EXTRA_FOLDER_POSTION, position);
				// Passes on the size limit received from the caller, or PictureUtil.MAXPICTURESIZE
				// when none was given.
				intent.putExtra(PICTURESIZE, getIntent().getIntExtra(PICTURESIZE, PictureUtil.MAXPICTURESIZE));
				startActivityForResult(intent, IMGREQESCODE);
			}
		});
		iv_back_btn.setOnClickListener(this);
	}

	protected void initData() {
		iv_back_btn.setOnClickListener(this);
		tv_include_title.setText(R.string.bucket);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for this request code is forwarded; a cancelled pick leaves this
		// screen open.
		if(resultCode == RESULT_OK && requestCode == IMGREQESCODE){
			Intent intent = new Intent();
			intent.putExtra("data", data.getSerializableExtra("data"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// The title-bar back button goes through onBackPressed, so the selection is restored
			// there too.
			onBackPressed();
			break;
		default:
			break;
		}
	}

}

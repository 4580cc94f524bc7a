/*
 * Lets the user pick photos from one album folder in a grid, up to a maximum count, and returns
 * the picks to the caller. The grid and a horizontal strip of chosen photos both read the chosen
 * list taken from AlbumInitHelper, so every change to a selection is followed by refreshing both
 * adapters and the button label. A snapshot of the selection taken on entry lets back navigation
 * undo this screen's changes. Confirming returns the chosen list as a result, or shows a toast
 * when nothing is chosen.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.adapter.ImageGridAdapter;
import com.quavoria.order.adapter.ImageGridAdapter.ImgChooseCallback;
import com.quavoria.order.adapter.ShowAddPictureAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.ImageItem;
import com.quavoria.order.util.AlbumInitHelper;
import com.quavoria.order.util.PictureUtil;
import com.quavoria.order.view.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements OnItemClickListener,OnClickListener{
	public static final String PICTURESIZE = "picturesize";
	private ImageGridAdapter albumAdapter;
	private GridView gv_photo;
	private List<ImageItem> choosedPicList;
	private List<ImageItem> preChoosedPicList;
	private List<ImageItem> allPicList;
	private HorizontalListView hl_photo;
	private ShowAddPictureAdapter pictureAdapter;
	private ImageView back_btn;
	private Button btn_positive;
	/**
	 * Upper limit on chosen photos; it is replaced in onCreate by the intent extra PICTURESIZE
	 * when one is given.
	 */
	private int maxSize = PictureUtil.MAXPICTURESIZE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_album);
		maxSize = getIntent().getIntExtra(PICTURESIZE , PictureUtil.MAXPICTURESIZE);
		initView();
	}
	
	@Override
	public void onBackPressed() {
		// Undoes this screen's changes: every current pick is cleared first, then the entry
		// snapshot is re-marked, so items in both lists end up selected.
		for(ImageItem ii : choosedPicList) {
			ii.setSelected(false);
		}
		for(ImageItem ii : preChoosedPicList) {
			ii.setSelected(true);
		}
		// The helper's list is refilled from the snapshot, so the next screen sees the selection
		// as it was before this one opened.
		AlbumInitHelper.getChoosedPicList().clear();
		AlbumInitHelper.getChoosedPicList().addAll(preChoosedPicList);
		super.onBackPressed();
	}

	protected void initView(){
		back_btn = (ImageView) findViewById(R.id.back_btn);	
		// The snapshot is a new ArrayList, so later adds and removes on the live list do not
		// change it.
		preChoosedPicList = new ArrayList<ImageItem>();
		preChoosedPicList.addAll(AlbumInitHelper.getChoosedPicList());
		choosedPicList = AlbumInitHelper.getChoosedPicList();
		// The folder comes from the index passed by PicFolderActivity, defaulting to the first
		// folder.
		allPicList = AlbumInitHelper.getAlbumFolderList().get(getIntent().getIntExtra(PicFolderActivity.EXTRA_FOLDER_POSTION, 0)).getImageList();
		gv_photo = (GridView) findViewById(R.id.gv_photo);
		albumAdapter = new ImageGridAdapter(this,choosedPicList);
		albumAdapter.setTextCallback(new ImgChooseCallback(){

			@Override
			public void selectedChangedListener() {
				// Grid-side selection changes must also refresh the chosen-photo strip and the
				// count on the button.
				pictureAdapter.notifyDataSetChanged();
				notifyButtonText();
			}});
		albumAdapter.setMaxSize(maxSize);
		albumAdapter.addAll(allPicList);
		gv_photo.setAdapter(albumAdapter);
		gv_photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
		btn_positive = (Button) findViewById(R.id.btn_positive);
		gv_photo.setOnItemClickListener(this);
		
		hl_photo = (HorizontalListView) findViewById(R.id.hl_photo);
		pictureAdapter = new ShowAddPictureAdapter(this);
		pictureAdapter.setList(choosedPicList);
		hl_photo.setAdapter(pictureAdapter);
		// The strip shares this listener, but onItemClick only acts on grid clicks, so taps on the
		// strip do nothing.
		hl_photo.setOnItemClickListener(this);
		
		notifyButtonText();
		btn_positive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choosedPicList.size() > 0) {
					Intent data = new Intent();
					data.putExtra("data", (Serializable) choosedPicList);
					setResult(RESULT_OK, data);
					finish();
				} else {
					Toast.makeText(AlbumActivity.this, R.string.text_choose_zero_picture,Toast.LENGTH_SHORT).show();
				}
			}
		});

		gv_photo.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// The listener removes itself first so the cell height is worked out once,
						// on the first layout that has a real width.
						gv_photo.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						// Three columns after taking off 12dp of gaps; e.g. width 1080 px at
						// density 3 gives (1080 - 27 - 9) / 3 = 348 px per cell.
						albumAdapter.setItemHeight((int) (gv_photo.getWidth()
								- 9 * OrderApplication.instance().getDensity()
								- 3 * OrderApplication.instance().getDensity()) / 3);
						albumAdapter.notifyDataSetInvalidated();
					}
				});
		
		back_btn.setOnClickListener(this);
	}
	
	private void notifyButtonText() {
		StringBuffer sb = new StringBuffer();
		// With 2 chosen and maxSize 9 the label is "2/9 " followed by the submit text; with none
		// chosen only the submit text is shown.
		sb.append(choosedPicList.size() > 0 ? (choosedPicList.size() + "/" + maxSize +" ") : "")
			.append(getString(R.string.text_apply_submit));
		btn_positive.setText(sb.toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == gv_photo) {
			List<ImageItem> choosedList = albumAdapter.getSelectedList();
			ImageItem item = albumAdapter.getList().get(position);
			String imgPath = item.getImagePath();
			// Items without a path cannot be selected and are ignored.
			if(TextUtils.isEmpty(imgPath))
				return;
			// Only the exact suffixes ".png" and ".PNG" are rejected here, with a toast.
			if(imgPath.endsWith(".png")||imgPath.endsWith(".PNG")){
				Toast.makeText(getApplicationContext(), getString(R.string.text_picture_png, maxSize , albumAdapter.getList().size()), Toast.LENGTH_SHORT).show();
				return;
			}
			// The limit applies only to adding; deselecting is always allowed even when the count
			// is at maxSize.
			if (!item.isSelected() && choosedList.size() >= maxSize) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.text_picture_prompt, maxSize,
								choosedList.size()), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (item.isSelected()) {
				choosedList.remove(item);
				item.setSelected(!item.isSelected());
				albumAdapter.notifyDataSetChanged();
				pictureAdapter.notifyDataSetChanged();
			} else {
				item.setSelected(!item.isSelected());
				choosedList.add(item);
				albumAdapter.notifyDataSetChanged();
				pictureAdapter.notifyDataSetChanged();

			}
			notifyButtonText();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on-screen back arrow goes through onBackPressed so it restores the entry snapshot
		// too.
		case R.id.back_btn:
			onBackPressed();
			break;
		}
	}
	
}

/*
 * Shows the shop comments passed in the launching intent as a list through DetailCommentAdapter,
 * with a no-result text in place of an empty list and a back button that closes the screen.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.DetailCommentAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.modle.ShopComment;

import java.util.ArrayList;
import java.util.List;

/** 
 *
 * @描述：评论列表页
 */
public class MerchantCommentActivity extends BaseActivity {
  private List<ShopComment>commentList;
  private ListView listView;
  private TextView noresult_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);
		// The caller must put an ArrayList of ShopComment under "commentList"; without it the list
		// is null and size() below throws.
		commentList = (ArrayList<ShopComment>) getIntent().getSerializableExtra("commentList");
		listView = (ListView) findViewById(R.id.comment_list);
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		// An empty list hides the ListView and shows the no-result text; the adapter is still set
		// below.
		if(commentList.size()==0){
			listView.setVisibility(View.GONE);
			noresult_id.setVisibility(View.VISIBLE);
		}
		listView.setAdapter(new DetailCommentAdapter(this, commentList));
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

}

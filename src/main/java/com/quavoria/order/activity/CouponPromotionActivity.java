/*
 * Shows a list of coupon promotions received from the starting Intent under "promotionlist" and
 * opens a detail screen for whichever row is tapped. onCreate looks up the views first, then reads
 * the list, switches between the list and an empty-result text, and attaches an adapter built on
 * that same list so item clicks can index straight into it. The back control just finishes the
 * screen.
 */
package com.quavoria.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.CouponPromotionAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.modle.CouponPromotion;

import java.util.ArrayList;

public class CouponPromotionActivity extends BaseActivity {
	private ListView mListView;
	/**
	 * This empty list is only a placeholder; onCreate replaces it with the list carried by the
	 * Intent.
	 */
	private ArrayList<CouponPromotion> promotionList = new ArrayList<CouponPromotion>();
	private CouponPromotionAdapter adapter;
	private TextView noresult_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_promotion_layout);
		// Must run before the visibility switch below, because that switch uses the views looked
		// up here.
		initViews();
		promotionList = (ArrayList<CouponPromotion>) getIntent()
				.getSerializableExtra("promotionlist");
		// An empty list hides the ListView and shows the no-result text, and a non-empty list does
		// the reverse; the adapter is attached in both cases.
		if (promotionList.size() == 0) {
			mListView.setVisibility(View.GONE);
			noresult_id.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			noresult_id.setVisibility(View.GONE);
		}
		adapter = new CouponPromotionAdapter(CouponPromotionActivity.this,
				promotionList);
		mListView.setAdapter(adapter);
	}

	private void initViews() {
		noresult_id = (TextView) findViewById(R.id.noresult_id);
		mListView = (ListView) findViewById(R.id.promotion_list);
		findViewById(R.id.back_layout_coupon_promotion).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CouponPromotionActivity.this.finish();
					}
				});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(CouponPromotionActivity.this,
						CouponPromotionDetailActivity.class);
				// The row position matches the list index because the adapter is
				// built on this same list.
				intent.putExtra("promotiondetail", promotionList.get(position));
				startActivity(intent);
			}
		});

	}
}

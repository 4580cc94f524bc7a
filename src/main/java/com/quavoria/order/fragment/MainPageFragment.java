/*
 * Inflates the home layout, makes the fragment the click listener of sixteen entry views, and on a
 * click starts the activity that one switch maps to the clicked view's id. On each resume it also
 * copies the city code from the application's city info into the public static cityCode, so it can
 * be read anywhere without a reference to this fragment.
 */
package com.quavoria.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavoria.order.R;
import com.quavoria.order.activity.CashCouponListActivity;
import com.quavoria.order.activity.DaijinquanActivity;
import com.quavoria.order.activity.GuaguakaActivity;
import com.quavoria.order.activity.HistoryRecordActivity;
import com.quavoria.order.activity.IngredientTypeListActivity;
import com.quavoria.order.activity.MyDesignatedDrivingActivity;
import com.quavoria.order.activity.NearByMerchantActivity;
import com.quavoria.order.activity.SearchRestaurantActivity;
import com.quavoria.order.activity.RecruitMainPageListActivity;
import com.quavoria.order.activity.SearchDrinkFriendActivity;
import com.quavoria.order.activity.Searchjiuyou1;
import com.quavoria.order.activity.TakeAwayListActivity;
import com.quavoria.order.activity.TuangouListActivity;
import com.quavoria.order.activity.SelectCityActivity;
import com.quavoria.order.activity.ValetDriverActivity;
import com.quavoria.order.activity.onebuy.OnemainActivity;
import com.quavoria.order.base.BaseFragment;

/**
 * 首页：每个入口打开一个页面
 */
public class MainPageFragment extends BaseFragment implements View.OnClickListener {

	/** 当前城市的编号（城市信息的 LSH，未选城市时为空） */
	public static String cityCode = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; passing container still lets the layout's root size attributes apply.
		View view = inflater.inflate(R.layout.home_layout, container, false);
		// Each view registered here needs a matching case in onClick; a registered id without one
		// falls to default and the click does nothing.
		view.findViewById(R.id.home_nearby_merchant).setOnClickListener(this);
		view.findViewById(R.id.home_ingredient).setOnClickListener(this);
		view.findViewById(R.id.home_one_buy).setOnClickListener(this);
		view.findViewById(R.id.home_search_drink_friend).setOnClickListener(this);
		view.findViewById(R.id.home_jiuyou).setOnClickListener(this);
		view.findViewById(R.id.home_valet_driver).setOnClickListener(this);
		view.findViewById(R.id.home_my_designated_driving).setOnClickListener(this);
		view.findViewById(R.id.home_history_record).setOnClickListener(this);
		view.findViewById(R.id.home_search_restaurant).setOnClickListener(this);
		view.findViewById(R.id.home_tuangou).setOnClickListener(this);
		view.findViewById(R.id.home_take_away).setOnClickListener(this);
		view.findViewById(R.id.home_select_city).setOnClickListener(this);
		view.findViewById(R.id.home_cash_coupon).setOnClickListener(this);
		view.findViewById(R.id.home_daijinquan).setOnClickListener(this);
		view.findViewById(R.id.home_guaguaka).setOnClickListener(this);
		view.findViewById(R.id.home_recruit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Done on every resume rather than once, so a change to the application's city info made
		// while another screen was in front is seen when this page returns; a null city info
		// resets the code to the empty string. app is set by the base class in onCreate, which
		// runs before onResume.
		cityCode = app.getCityInfo() != null ? app.getCityInfo().getLSH() : "";
	}

	@Override
	public void onClick(View v) {
		// Each case starts its page with an explicit Intent from the host activity and no extras;
		// the new activity goes on top of the back stack, so pressing back returns here and
		// onResume refreshes cityCode again.
		switch (v.getId()) {
		case R.id.home_nearby_merchant:// 周边商家
			startActivity(new Intent(getActivity(), NearByMerchantActivity.class));
			break;
		case R.id.home_ingredient:// 下厨房
			startActivity(new Intent(getActivity(), IngredientTypeListActivity.class));
			break;
		case R.id.home_one_buy:// 一元购
			startActivity(new Intent(getActivity(), OnemainActivity.class));
			break;
		case R.id.home_search_drink_friend:// 找酒友
			startActivity(new Intent(getActivity(), SearchDrinkFriendActivity.class));
			break;
		case R.id.home_jiuyou:// 酒友聊天
			startActivity(new Intent(getActivity(), Searchjiuyou1.class));
			break;
		case R.id.home_valet_driver:// 代驾
			startActivity(new Intent(getActivity(), ValetDriverActivity.class));
			break;
		case R.id.home_my_designated_driving:// 我的代驾
			startActivity(new Intent(getActivity(), MyDesignatedDrivingActivity.class));
			break;
		case R.id.home_history_record:// 代驾记录
			startActivity(new Intent(getActivity(), HistoryRecordActivity.class));
			break;
		case R.id.home_search_restaurant:// 找餐厅
			startActivity(new Intent(getActivity(), SearchRestaurantActivity.class));
			break;
		case R.id.home_tuangou:// 团购
			startActivity(new Intent(getActivity(), TuangouListActivity.class));
			break;
		case R.id.home_take_away:// 外卖
			startActivity(new Intent(getActivity(), TakeAwayListActivity.class));
			break;
		case R.id.home_select_city:// 选择城市
			startActivity(new Intent(getActivity(), SelectCityActivity.class));
			break;
		case R.id.home_cash_coupon:// 现金券
			startActivity(new Intent(getActivity(), CashCouponListActivity.class));
			break;
		case R.id.home_daijinquan:// 代金券
			startActivity(new Intent(getActivity(), DaijinquanActivity.class));
			break;
		case R.id.home_guaguaka:// 刮刮卡
			startActivity(new Intent(getActivity(), GuaguakaActivity.class));
			break;
		case R.id.home_recruit:// 招聘
			startActivity(new Intent(getActivity(), RecruitMainPageListActivity.class));
			break;
		// Reached only by a view registered above without its own case; such a click is ignored.
		default:
			break;
		}
	}
}

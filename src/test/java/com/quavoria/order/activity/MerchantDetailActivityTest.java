/*
 * Checks MerchantDetailActivity: the shop passed as the "detail" extra fills the header, the
 * shop's recommended dishes load from TestSupport.service, and their buy buttons fill the static
 * shoppingCart. Adding a dish that is already in the cart raises its number instead of adding a
 * second entry.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.entity.Merchant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantDetailActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	@Test
	public void showsTheShopPassedInAndItsDishesToPutInTheCart() throws Exception {
		// Only the id, name and address are set; the id is what the dish lookup relies on.
		Merchant shop = new Merchant();
		shop.setLSH("1");
		shop.setSHOPNAME("蜀香川菜馆");
		shop.setADDRESS("北京市朝阳区工体北路8号");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class);
		intent.putExtra("detail", shop);
		MerchantDetailActivity activity = Robolectric.buildActivity(MerchantDetailActivity.class, intent).setup().get();
		assertEquals("蜀香川菜馆", text(activity.findViewById(R.id.merchant_name)));
		assertEquals("北京市朝阳区工体北路8号", text(activity.findViewById(R.id.address)));

		ListView dishes = (ListView) activity.findViewById(R.id.recommend_list);
		// The adapter is set only once the dishes arrive, so a non-null adapter means loading
		// finished.
		TestSupport.until(() -> dishes.getAdapter() != null);
		ListAdapter adapter = dishes.getAdapter();
		assertEquals(3, adapter.getCount());
		View first = adapter.getView(0, null, dishes);
		assertEquals("宫保鸡丁", text(first.findViewById(R.id.merchant_name)));
		// The current and former prices are shown with the yuan sign.
		assertEquals("￥32", text(first.findViewById(R.id.cur_price)));
		assertEquals("￥42", text(first.findViewById(R.id.pre_price)));
		assertEquals("水煮鱼", text(adapter.getView(1, null, dishes).findViewById(R.id.merchant_name)));

		// 同一道菜点两次只加数量
		first.findViewById(R.id.buy).performClick();
		first.findViewById(R.id.buy).performClick();
		// A second, different dish adds a new cart entry.
		adapter.getView(1, null, dishes).findViewById(R.id.buy).performClick();
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		// Three clicks over two dishes leave two entries: the first with number 2, the second with
		// number 1.
		assertEquals(2, MerchantDetailActivity.shoppingCart.size());
		assertEquals("宫保鸡丁", MerchantDetailActivity.shoppingCart.get(0).dishName);
		assertEquals(2, MerchantDetailActivity.shoppingCart.get(0).number);
		assertEquals(1, MerchantDetailActivity.shoppingCart.get(1).number);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}

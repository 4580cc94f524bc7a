/*
 * Walks the recipe screens in order: the list of types, the dishes of one type, then one dish's
 * detail. Each screen is built by Robolectric, the later two from intents made by dishesOf and
 * dish, against the service set up by TestSupport.service. Assertions read on-screen text through
 * the local texts helper, which flattens a view tree's TextViews depth-first, so a row with
 * several TextViews adds each of them in layout order.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IngredientRecipesTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	@Test
	public void theRecipeTypesShowInOrderAndATapOpensItsDishes() throws Exception {
		Activity activity = Robolectric.buildActivity(IngredientTypeListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listview_ingredient_type_list);
		// The types load asynchronously; four children means every type row is laid out.
		TestSupport.until(() -> list.getChildCount() == 4);
		assertEquals(List.of("家常菜", "川菜", "粤菜", "汤羹"), texts(list));

		// Position 1 is the second type, whose code 2 and name the next screen receives as extras.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IngredientCuisineListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("categoryCode", 0));
		assertEquals("川菜", next.getStringExtra("categoryName"));
	}

	@Test
	public void theDishesOfATypeShowAndATapOpensTheDish() throws Exception {
		Activity activity = Robolectric.buildActivity(IngredientCuisineListActivity.class, dishesOf(2, "川菜")).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView_ingredient_cuisine_list);
		// Two dishes, each adding five texts in layout order: name, method, flavour, difficulty
		// and time.
		TestSupport.until(() -> list.getChildCount() == 2);
		// The title is the passed category name with a list suffix added.
		assertEquals("川菜列表", text(activity, R.id.tv_type_dishesName_ingredient_cuisine_list));
		assertEquals(List.of("麻婆豆腐", "烧", "麻辣", "简单", "20分钟", "宫保鸡丁", "炒", "糊辣", "中等", "25分钟"), texts(list));

		// The second dish carries code 4, which becomes the detail screen's "code" extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IngredientCuisineDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("code", 0));
		assertEquals("宫保鸡丁", next.getStringExtra("cuisineName"));
	}

	@Test
	public void aTypeWithoutDishesShowsNoResult() throws Exception {
		// Category code 4 has no dishes, so the screen shows the no-result view and hides the
		// list.
		Activity activity = Robolectric.buildActivity(IngredientCuisineListActivity.class, dishesOf(4, "粤菜")).setup().get();
		View noResult = activity.findViewById(R.id.noresult_id);
		TestSupport.until(() -> noResult.getVisibility() == View.VISIBLE);
		assertFalse(activity.findViewById(R.id.listView_ingredient_cuisine_list).isShown());
	}

	@Test
	public void aDishShowsItsStepsAndItsIngredientsSplitIntoThreeLists() throws Exception {
		Activity activity = Robolectric.buildActivity(IngredientCuisineDetailActivity.class, dish(3, "麻婆豆腐")).setup().get();
		ListView zhuliao = (ListView) activity.findViewById(R.id.listview_zhuliao_ingredient_cuisine_detail);
		// The first ingredient list getting its one row marks the detail as loaded.
		TestSupport.until(() -> zhuliao.getChildCount() == 1);
		assertEquals("麻婆豆腐详情", text(activity, R.id.tv_top_name_ingredient_cuisine_detail));
		assertEquals("麻婆豆腐", text(activity, R.id.tv_name_ingredient_cuisine_detail));
		assertEquals("麻辣", text(activity, R.id.tv_flavor_ingredient_cuisine_detail));
		assertEquals("20分钟", text(activity, R.id.tv_timeNeed_ingredient_cuisine_detail));
		assertTrue(text(activity, R.id.tv_setupDetail_ingredient_cuisine_detail).startsWith("1. 豆腐切块焯水。"));
		// Each ingredient row gives name then amount, and the three lists each receive only their
		// own share of the dish's ingredients.
		assertEquals(List.of("豆腐", "400克"), texts(zhuliao));
		assertEquals(List.of("牛肉末", "50克"), texts(activity.findViewById(R.id.listview_fuliao_ingredient_cuisine_detail)));
		assertEquals(List.of("郫县豆瓣酱", "1勺", "花椒粉", "少许"),
				texts(activity.findViewById(R.id.listview_tiaoliao_ingredient_cuisine_detail)));
	}

	@Test
	public void anUnknownDishIsToldAsNotFetched() throws Exception {
		// Code 99 matches no dish, so the only result is the failure toast.
		Robolectric.buildActivity(IngredientCuisineDetailActivity.class, dish(99, "无")).setup();
		TestSupport.until(() -> "菜品数据获取失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	private static Intent dishesOf(int code, String name) {
		// Carries the two extras IngredientCuisineListActivity reads for the category.
		return new Intent(RuntimeEnvironment.getApplication(), IngredientCuisineListActivity.class)
				.putExtra("categoryCode", code).putExtra("categoryName", name);
	}

	private static Intent dish(int code, String name) {
		// Carries the dish code and name that IngredientCuisineDetailActivity reads.
		return new Intent(RuntimeEnvironment.getApplication(), IngredientCuisineDetailActivity.class)
				.putExtra("code", code).putExtra("cuisineName", name);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of the view's TextViews, in layout order. */
	private static List<String> texts(View view) {
		// Buttons and EditTexts are TextViews too, so their text is counted; other leaf views add
		// nothing.
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}

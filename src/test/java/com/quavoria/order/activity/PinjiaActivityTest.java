/*
 * Robolectric tests of the order evaluation screen for member 1. open starts PinjiaActivity with
 * an order lsh and waits until one rating row per dish has been added to caipin_lin. rate and
 * submit then act on those rows and on the text field. Results are checked in the shopEvaluation
 * and memberOrder rows of WebServiceStandIn and through the GET_SHOP_EVALUATE call.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.ShopComment;
import com.quavoria.order.util.NetWorkUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class PinjiaActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/** Opens the evaluation of an order as the order list's 评价 button does, its dishes loaded. */
	private PinjiaActivity open(String code, int dishes) throws Exception {
		PinjiaActivity activity = Robolectric.buildActivity(PinjiaActivity.class,
				new Intent().putExtra("orderlsh", code)).setup().get();
		// The dish rows appear once the order's dishes have loaded, so their count shows the
		// screen is ready. Order 3 has 3 dishes.
		TestSupport.until(() -> ((LinearLayout) activity.findViewById(R.id.caipin_lin)).getChildCount() == dishes);
		return activity;
	}

	/**
	 * The overall, service and dish rows each hold their RatingBar under this same id.
	 */
	private static void rate(View row, float stars) {
		((RatingBar) row.findViewById(R.id.rb_score_comment_item)).setRating(stars);
	}

	private static void submit(PinjiaActivity activity, String text) {
		((EditText) activity.findViewById(R.id.edittext_id)).setText(text);
		activity.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();
	}

	@Test
	public void anEvaluationIsStoredAndShownInTheShopsComments() throws Exception {
		PinjiaActivity activity = open("3", 3);
		rate(activity.findViewById(R.id.zongti_pinjia), 5);
		rate(activity.findViewById(R.id.fuwu_pinjia), 4);
		// Only the first dish is rated.
		rate(((LinearLayout) activity.findViewById(R.id.caipin_lin)).getChildAt(0), 3);
		submit(activity, "羊肉新鲜，服务周到");
		TestSupport.until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());

		org.json.JSONObject stored = WebServiceStandIn.rows("shopEvaluation").get(1);
		assertEquals("160510003", stored.getString("ORDERNO"));
		// The overall rating is stored in SETUP, and the service rating in SERVERSETUP.
		assertEquals("5", stored.getString("SETUP"));
		assertEquals("4", stored.getString("SERVERSETUP"));
		// Dish ratings are stored in EVALUATEDETAILS as XML, one element per dish. Only the prefix
		// for dish 101 with 3 stars is checked.
		assertTrue(stored.getString("EVALUATEDETAILS").startsWith(
				"<XML><EVALUATEDETAILS><SETUP>3</SETUP><DISHCODE>101</DISHCODE></EVALUATEDETAILS>"));
		// The evaluated order's own row in memberOrder gets ISEVALUATE 1.
		assertEquals("1", WebServiceStandIn.rows("memberOrder").get(2).getString("ISEVALUATE"));

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopid", "1");
		// topN is 1, so the only comment returned for shop 1 must be the one just submitted.
		params.put("topN", 1);
		ShopComment comment = new ShopComment(new JSONObject(NetWorkUtil.getResponse(MethodName.GET_SHOP_EVALUATE,
				params)).getJSONArray("data").getJSONObject(0));
		assertEquals("羊肉新鲜，服务周到", comment.evaluate);
		assertEquals("张伟", comment.TRUENAME);
		// orderNo comes back as a number, 160510003, while the stored ORDERNO is a string.
		assertEquals(160510003, comment.orderNo);
	}

	@Test
	public void anEmptyOrASecondEvaluationShowsTheRefusal() throws Exception {
		submit(open("3", 3), "");
		TestSupport.until(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));

		// Order 4, with 2 dishes, is already evaluated. The single stored row shows that neither
		// submit wrote anything.
		submit(open("4", 2), "再评一次");
		TestSupport.until(() -> "该订单已评价，不能重复评价".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, WebServiceStandIn.rows("shopEvaluation").size());
	}
}

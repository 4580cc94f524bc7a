/*
 * Robolectric tests of the group-buy evaluation screen for member 1. evaluate opens
 * PinjiaActivityOfTuangou with an order number and a group-buy lsh, gives four stars and a text,
 * and submits. Stored results are read from the groupEvaluation rows in WebServiceStandIn, and
 * read back through the GET_TUANGOU_EVAL call copied into a TuangouComment.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.TuangouComment;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class PinjiaActivityOfTuangouTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/** Evaluates a group-buy order as the group-buy list's 评价 button opens it. */
	private PinjiaActivityOfTuangou evaluate(String orderno, String groupBuy, String text) {
		PinjiaActivityOfTuangou activity = Robolectric.buildActivity(PinjiaActivityOfTuangou.class,
				new Intent().putExtra("orderno", orderno).putExtra("lsh", groupBuy)).setup().get();
		((RatingBar) activity.findViewById(R.id.zongti_pinjia).findViewById(R.id.rb_score_comment_item)).setRating(4);
		((EditText) activity.findViewById(R.id.edittext_id)).setText(text);
		// The submit returns before the outcome is known, so callers wait for the toast that
		// reports it.
		activity.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();
		return activity;
	}

	@Test
	public void anEvaluationIsStoredAndShownInTheGroupBuysComments() throws Exception {
		PinjiaActivityOfTuangou activity = evaluate("170302005", "2", "套餐实惠，环境不错");
		TestSupport.until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		// Index 1 is the new evaluation, after the one already stored; STEP holds the 4 stars as
		// the string "4".
		assertEquals("4", WebServiceStandIn.rows("groupEvaluation").get(1).getString("STEP"));

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("GROUPBUYLSH", "2");
		// NUM is sent empty; only the first comment returned for group buy 2 is checked.
		params.put("NUM", "");
		TuangouComment comment = (TuangouComment) ReflectUtil.copy(TuangouComment.class, new JSONObject(
				NetWorkUtil.getResponse(MethodName.GET_TUANGOU_EVAL, params)).getJSONArray("data").getJSONObject(0));
		assertEquals("套餐实惠，环境不错", comment.getEVALUATION());
		assertEquals("170302005", comment.getORDERNO());
	}

	@Test
	public void anEmptyOrASecondEvaluationShowsTheRefusal() throws Exception {
		evaluate("170302005", "2", "");
		TestSupport.until(() -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
		// Order 170301001 of group buy 1 already has an evaluation, so this submit is refused. The
		// single stored row shows that neither the empty submit nor the repeated one was written.
		evaluate("170301001", "1", "再评一次");
		TestSupport.until(() -> "该订单已评价，不能重复评价".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, WebServiceStandIn.rows("groupEvaluation").size());
	}
}

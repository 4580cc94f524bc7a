/*
 * Checks MerchantCommentActivity, which lists the ShopComment objects its caller passes in the
 * "commentList" extra and needs no service. Each row shows the commenter, the text, the date part
 * of the time and a rating. An empty list shows the no-comment note in place of the list.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.modle.ShopComment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantCommentActivityTest {

	@Test
	public void listsTheShopCommentsItsCallerPasses() throws Exception {
		ArrayList<ShopComment> comments = new ArrayList<ShopComment>();
		// The JSON keys TRUENAME, EVALUATE, EVADATE and SETUP feed the nickname, content, date and
		// rating of a row.
		comments.add(new ShopComment(new JSONObject(
				"{\"TRUENAME\":\"张伟\",\"EVALUATE\":\"水煮鱼很地道\",\"EVADATE\":\"2015-03-01 12:30:00\",\"SETUP\":\"4.5\"}")));
		comments.add(new ShopComment(new JSONObject(
				"{\"TRUENAME\":\"李娜\",\"EVALUATE\":\"上菜有点慢\",\"EVADATE\":\"2015-03-02 19:05:00\",\"SETUP\":\"3\"}")));
		MerchantCommentActivity activity = open(comments);
		ListView list = (ListView) activity.findViewById(R.id.comment_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("张伟", text(row, R.id.tv_nick_comment_item));
		assertEquals("水煮鱼很地道", text(row, R.id.tv_content_comment_item));
		// Only the date part of "2015-03-01 12:30:00" is shown.
		assertEquals("2015-03-01", text(row, R.id.tv_time_comment_item));
		// SETUP "4.5" becomes a rating of 4.5; the delta 0 demands an exact match.
		assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rb_score_comment_item)).getRating(), 0);
		assertEquals("李娜", text(list.getAdapter().getView(1, null, list), R.id.tv_nick_comment_item));

		// The back layout finishes the activity.
		activity.findViewById(R.id.back_layout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutCommentsShowsTheEmptyNotice() {
		MerchantCommentActivity activity = open(new ArrayList<ShopComment>());
		// With no comments the list is GONE and the no-result view shows the empty note.
		assertEquals(View.GONE, activity.findViewById(R.id.comment_list).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noresult_id).getVisibility());
		assertEquals("暂无评价", ((TextView) activity.findViewById(R.id.noresult_id)).getText().toString());
	}

	private static MerchantCommentActivity open(ArrayList<ShopComment> comments) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantCommentActivity.class);
		// ArrayList is Serializable, so this extra goes through putExtra(String, Serializable) and
		// each element must serialize too.
		intent.putExtra("commentList", comments);
		return Robolectric.buildActivity(MerchantCommentActivity.class, intent).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}

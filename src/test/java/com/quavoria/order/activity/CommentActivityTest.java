/*
 * Passes a single TuangouComment in the commentList extra and checks that CommentActivity lists
 * it, with the name, text, date and star rating each bound to its view in the row.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.TuangouComment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	@Test
	public void listsTheGroupBuyCommentsItsCallerPasses() {
		TuangouComment comment = new TuangouComment();
		comment.setTRUENAME("王芳");
		comment.setEVALUATION("套餐分量足，划算");
		comment.setEVALDATE("2015-04-18 20:10:00");
		// STEP holds the rating as a string, and "5" is expected to show as a rating of 5.
		comment.setSTEP("5");
		ArrayList<TuangouComment> comments = new ArrayList<TuangouComment>();
		comments.add(comment);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
		// An ArrayList matches putExtra's Serializable overload, so the list travels in the intent
		// as one extra.
		intent.putExtra("commentList", comments);
		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.comment_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("王芳", text(row, R.id.tv_nick_comment_item));
		assertEquals("套餐分量足，划算", text(row, R.id.tv_content_comment_item));
		// EVALDATE carries a time of day, but the row shows only the date part, 2015-04-18.
		assertEquals("2015-04-18", text(row, R.id.tv_time_comment_item));
		// A delta of 0 requires the rating to be exactly 5.
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.rb_score_comment_item)).getRating(), 0);
	}

	/**
	 * Reads the text of a row child by its id, using a row that getView inflated fresh.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}

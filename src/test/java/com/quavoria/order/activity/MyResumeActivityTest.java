/*
 * Checks the resume screens. Each of MyResumeActivity's three rows starts its own screen without
 * closing the hub. SkipResumeActivity shows member 1's saved resume, or a no-result view for
 * member 2.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyResumeActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	@Test
	public void theRowsOpenPersonalInformationWorkExperienceAndTheResume() {
		MyResumeActivity hub = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		// rows and screens are parallel arrays; entry i of one must match entry i of the other.
		int[] rows = { R.id.personalInfo_layout_self, R.id.workExperience_layout_self, R.id.skip_layout_myresume };
		Class<?>[] screens = { CreateResumeActivity.class, MyWorkExperienceListActivity.class, SkipResumeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			// getNextStartedActivity takes one intent per click, so each row's intent is checked
			// before the next click.
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(hub.isFinishing());
	}

	@Test
	public void theResumeShowsTheSavedOneOrSaysThereIsNone() throws Exception {
		SkipResumeActivity resume = Robolectric.buildActivity(SkipResumeActivity.class).setup().get();
		TestSupport.until(() -> texts(resume).contains("姓名：张伟"));
		assertTrue(texts(resume).contains("电话：13800138000|自我评价：从事中餐烹饪六年"));

		TestSupport.signIn(2, "lina", "123456");
		SkipResumeActivity none = Robolectric.buildActivity(SkipResumeActivity.class).setup().get();
		View noData = none.findViewById(R.id.no_result_id_skip_resume);
		// For member 2 the no-result view becomes visible and no 姓名 label appears.
		TestSupport.until(() -> noData.getVisibility() == View.VISIBLE);
		assertFalse(texts(none).contains("姓名"));
	}
}

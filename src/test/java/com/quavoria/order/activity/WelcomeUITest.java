/*
 * Checks the launch flow. The welcome screen loads city data into the application, waits two
 * seconds, and opens the function guide on the first launch or the main screen after that.
 * welcome() waits for the city data, moves the main looper on two seconds and returns the intent
 * that was started. The test calls it twice and relies on the guide writing isFirst false to the
 * functionhelp preferences in between.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.OrderApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeUITest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	/** Runs the welcome screen's two seconds and answers the screen it opened. */
	private static Intent welcome() throws Exception {
		WelcomeUI welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
		OrderApplication app = (OrderApplication) welcome.getApplication();
		// The city data must be in the application before the clock is moved on, or the two
		// seconds could pass before loading finished.
		TestSupport.until(() -> app.getCityData() != null);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void theFirstLaunchGoesThroughTheGuideAndTheNextStraightToTheMainScreen() throws Exception {
		Intent next = welcome();
		assertEquals(FunctionHelpActivity.class.getName(), next.getComponent().getClassName());
		FunctionHelpActivity guide = Robolectric.buildActivity(FunctionHelpActivity.class, next).setup().get();
		// The guide sees the eight cities that the welcome screen loaded.
		assertEquals(8, ((OrderApplication) guide.getApplication()).getCityData().getData().size());
		guide.findViewById(R.id.btn_enter_function_help).performClick();
		assertEquals(MainFragmentActivity.class.getName(), TestSupport.opened(guide));
		assertTrue(guide.isFinishing());
		assertFalse(guide.getSharedPreferences("functionhelp", Context.MODE_PRIVATE).getBoolean("isFirst", true));

		// On the second launch the guide is skipped and the main screen opens directly.
		assertEquals(MainFragmentActivity.class.getName(), welcome().getComponent().getClassName());
	}
}

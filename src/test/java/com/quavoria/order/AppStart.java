package com.quavoria.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.activity.FunctionHelpActivity;
import com.quavoria.order.activity.WelcomeUI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app as a phone starts it, under Robolectric. The web-service stand-in comes up,
 * WelcomeUI is launched, its timer runs, and each screen it opens is followed until the last one,
 * whose visible texts are printed and whose picture is written to target/start.png. On this first
 * launch the guide (FunctionHelpActivity) comes between; its button is pressed, as a user does.
 * Run by the README's start command only (mvn test -Dtest=AppStart -Dstart.exclude=none).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Fresh seed rows, so the launch sees the same data on every run.
		TestSupport.service();
		Activity screen = Robolectric.buildActivity(WelcomeUI.class).setup().get();
		Intent next;
		// Follows each screen until one starts no other within its polling window.
		while ((next = nextScreen(screen)) != null) {
			screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
			if (screen instanceof FunctionHelpActivity) {
				// The guide waits for its button; pressing it starts the next screen.
				screen.findViewById(R.id.btn_enter_function_help).performClick();
			}
		}
		// Lets late background answers reach the final screen before it is read.
		settle();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		// Needs a laid-out decor view; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/** Runs the screen's timers and background calls for a while, then the screen it started. */
	private static Intent nextScreen(Activity screen) throws Exception {
		// 150 rounds of 20 ms looper time plus 20 ms of real sleep: about 3 s of app time, while
		// real threads get wall time to finish their calls.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			// Takes the intent off the shadow's queue, so each started screen is seen once.
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void settle() throws Exception {
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		// Only explicit intents can be followed, since the component names the class to build.
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	private static void printTexts(View view) {
		// Hidden subtrees are skipped whole.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}

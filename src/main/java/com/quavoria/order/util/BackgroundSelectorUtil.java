/*
 * Builds a two-state background from two drawable resources: the pressed image while pressed, the
 * normal one otherwise.
 */
package com.quavoria.order.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按下和平时两张图组成的背景
 */
public class BackgroundSelectorUtil {

	public static Drawable getPressedSelector(Context context, int pressedId, int normalId) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressedId));
		// The empty state set matches every state, so it must follow the pressed entry, since the
		// first matching entry wins.
		selector.addState(new int[] {}, context.getResources().getDrawable(normalId));
		return selector;
	}
}

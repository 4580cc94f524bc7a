/*
 * Draws a vertical strip of 27 letters in equal-height slots. Touching or sliding over the strip
 * reports each newly touched letter to the listener and shows it in the floating TextView passed
 * to setTextView. onTouchEvent updates choose and then invalidates, so that onDraw paints the
 * chosen slot in the selected colour. Lifting or cancelling the touch clears choose and hides the
 * floating view.
 */
package com.quavoria.order.sortview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavoria.order.R;

/**
 * 右侧字母条：按住或滑过一个字母时告诉监听者，并把这个字母显示在浮动框里
 */
public class SideBar extends View {

	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 当前按住的字母，-1 为没有
	private int choose = -1;
	private Paint paint = new Paint();
	// 显示当前字母的浮动框
	private TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float singleHeight = (float) getHeight() / letters.length;
		paint.setAntiAlias(true);
		// The text size is 80% of a slot's height, capped at 60% of the bar's width so that
		// letters still fit a narrow bar.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.6f));
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(
					i == choose ? R.color.coupons_sidebar_selected : R.color.coupons_sidebar_text));
			float x = (width - paint.measureText(letters[i])) / 2;
			// Each letter is centred horizontally, with its baseline 80% of the way down slot i.
			canvas.drawText(letters[i], x, singleHeight * i + singleHeight * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps the touch height to a slot. On a 540px bar, y = 100 gives (int)(100 / 540 * 27) =
		// 5, the letter F. A touch well above or below the bar gives an index outside 0..26, which
		// the range check ignores.
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < letters.length) {
			// The listener fires only when the slot changes, so sliding within one letter does not
			// call it again.
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[index]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}

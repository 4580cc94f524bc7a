/*
 * Scratch-card cover: a grey bitmap the size of the view is drawn over the content beneath, and
 * touch strokes clear it with a round stroke twice radius wide. A 20 × 20 grid of cell centres
 * records which cells a stroke passed within radius of. On each finger lift, percent turns that
 * grid into the share wiped. onSizeChanged creates and resets the cover; until the view has a
 * size, no strokes are drawn and no cells are marked.
 */
package com.quavoria.order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡的涂层：盖住下面内容的一层灰，手指划过的地方被擦掉，露出下面的内容；
 * 每次手指抬起，把已擦掉的比例（0～100）告诉 onWipeListener
 */
public class RubberView extends View {

	/** 擦涂层的回调，percent 为已擦掉的百分比 */
	public interface onWipeListener {
		void onWipe(int percent);
	}

	/** 涂层的颜色 */
	private static final int COVER_COLOR = 0xFFB0B0B0;
	/** 算擦掉多少时，涂层分成 GRID × GRID 格，格子中心被手指擦过就算擦掉 */
	private static final int GRID = 20;

	private onWipeListener listener;
	private Bitmap cover;
	private Canvas coverCanvas;
	private Paint eraser = new Paint();
	private boolean[][] wiped = new boolean[GRID][GRID];
	/** 手指擦过的半径 */
	private float radius;
	private float lastX, lastY;

	public RubberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 20dp; at density 2 that is 40px, giving an 80px-wide stroke.
		radius = 20 * getResources().getDisplayMetrics().density;
		eraser.setAntiAlias(true);
		eraser.setStyle(Paint.Style.STROKE);
		eraser.setStrokeCap(Paint.Cap.ROUND);
		eraser.setStrokeJoin(Paint.Join.ROUND);
		eraser.setStrokeWidth(radius * 2);
		// CLEAR makes the stroked pixels transparent, revealing whatever is drawn behind this
		// view.
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setOnWipeListener(onWipeListener listener) {
		this.listener = listener;
	}

	/** 重新盖上整层涂层 */
	public void reset() {
		// A fresh grid, so the next percent counts only wiping done after the reset.
		wiped = new boolean[GRID][GRID];
		if (cover != null) {
			cover.eraseColor(COVER_COLOR);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// Every size change makes a new bitmap, so earlier wiping is lost and the cover starts
			// full again.
			cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			coverCanvas = new Canvas(cover);
			reset();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cover != null) {
			canvas.drawBitmap(cover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		// Only down, move and up are handled. Any other action returns false and leaves lastX and
		// lastY unchanged.
		case MotionEvent.ACTION_DOWN:
			// A zero-length line with round caps clears a dot under the finger.
			wipe(x, y, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			wipe(lastX, lastY, x, y);
			break;
		case MotionEvent.ACTION_UP:
			wipe(lastX, lastY, x, y);
			if (listener != null) {
				listener.onWipe(percent());
			}
			break;
		default:
			return false;
		}
		// The end of this segment becomes the start of the next move's segment.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	/** 擦掉从 (fromX, fromY) 到 (toX, toY) 的一道 */
	private void wipe(float fromX, float fromY, float toX, float toY) {
		if (coverCanvas != null) {
			coverCanvas.drawLine(fromX, fromY, toX, toY, eraser);
		}
		// Samples the segment at most every half radius so no cell centre between samples is
		// missed. A 100px stroke with a 40px radius gives 100 / 20 = 5 steps, or 6 points 20px
		// apart; a zero-length stroke still gets 1 step.
		int steps = Math.max(1, (int) (Math.hypot(toX - fromX, toY - fromY) / (radius / 2)));
		for (int i = 0; i <= steps; i++) {
			mark(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
		}
	}

	/** 把中心在 (x, y) 半径之内的格子记为擦掉 */
	private void mark(float x, float y) {
		float cellWidth = (float) getWidth() / GRID;
		float cellHeight = (float) getHeight() / GRID;
		// Before layout the cell sizes are 0, and no cell is marked.
		if (cellWidth <= 0 || cellHeight <= 0) {
			return;
		}
		for (int i = 0; i < GRID; i++) {
			for (int j = 0; j < GRID; j++) {
				float dx = (i + 0.5f) * cellWidth - x;
				float dy = (j + 0.5f) * cellHeight - y;
				if (dx * dx + dy * dy <= radius * radius) {
					wiped[i][j] = true;
				}
			}
		}
	}

	/** 已擦掉的百分比 */
	private int percent() {
		int count = 0;
		for (boolean[] column : wiped) {
			for (boolean cell : column) {
				if (cell) {
					count++;
				}
			}
		}
		// Integer division rounds down: 100 of 400 cells gives 25, and 399 cells gives 99, so 100
		// needs every cell.
		return count * 100 / (GRID * GRID);
	}
}

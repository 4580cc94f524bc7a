/*
 * Shows local images in ImageViews from a shared cache of soft references keyed by path. Each
 * cache miss is decoded at a reduced sample size on a new thread, and the result is posted back to
 * the view's UI thread. The view's tag must be null or hold the source path for a late result to
 * be shown. toRoundBitmap is a separate helper that crops a bitmap to a centred circle.
 */
package com.quavoria.order.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地图片的缩小图缓存：在子线程里解码，再显示到图片框上
 */
public class BitmapCache {

	/** 解码后的边长不小于这个值 */
	private static final int SIZE = 200;
	private static BitmapCache instance;
	private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * 显示一张本地图片：有缩略图用缩略图，否则用原图缩小；解完时图片框的tag若已换成别的图片就不显示
	 */
	public void displayBmp(final ImageView iv, String thumbPath, final String sourcePath) {
		// The thumbnail is preferred; the source path is used only when there is no thumbnail
		// path.
		final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap bitmap = get(path);
		// This runs even on a miss, so a recycled view shows nothing (null) rather than its
		// previous image until the new one arrives.
		iv.setImageBitmap(bitmap);
		if (bitmap != null || TextUtils.isEmpty(path)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap decoded = decode(path);
				if (decoded == null) {
					return;
				}
				// The result is cached even if the view has moved on, so the next display of this
				// path is a hit.
				put(path, decoded);
				iv.post(new Runnable() {
					@Override
					public void run() {
						Object tag = iv.getTag();
						// The tag is compared with sourcePath, not the decoded path, so callers
						// tag the view with the original image path.
						if (tag == null || tag.equals(sourcePath)) {
							iv.setImageBitmap(decoded);
						}
					}
				});
			}
		}).start();
	}

	private synchronized Bitmap get(String path) {
		SoftReference<Bitmap> ref = path == null ? null : cache.get(path);
		// The garbage collector may have cleared the soft reference, which gives null and leads to
		// a fresh decode.
		return ref == null ? null : ref.get();
	}

	private synchronized void put(String path, Bitmap bitmap) {
		cache.put(path, new SoftReference<Bitmap>(bitmap));
	}

	private static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sides stay at least 200. For a 1000×800 image: 2
		// (500×400), then 4 (250×200); 8 would give 125, so the sample is 4.
		while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 圆形头像：取图片中间的正方形，裁成圆
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size = Math.min(width, height);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap's pixels only where the circle was already drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Takes the centred square. For a 300×200 bitmap, size is 200 and src is (50, 0, 250,
		// 200).
		Rect src = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
		canvas.drawBitmap(bitmap, src, new Rect(0, 0, size, size), paint);
		return output;
	}
}

/*
 * Builds Universal Image Loader display options for several visual styles and passes each URL and
 * ImageView to the shared ImageLoader singleton. The styles are a plain image, a small-cornered
 * thumbnail and a heavily rounded image. Each style uses its own placeholder drawable, shown while
 * loading, for an empty URL and on failure. Images are cached both in memory and on disc. The
 * NoDefault builders return options only, without loading anything, and set no placeholders, so
 * the view shows nothing when there is no image.
 */
package com.quavoria.order.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.quavoria.order.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderHelper {

	public static void displayImage(String url, ImageView imageView,
			int round_size, int normal_image_icon) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The sample size of 12 goes to the loader as its decoding options.
		options.inSampleSize = 12;
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.decodingOptions(options).cacheOnDisc(true)
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.defaolt_big)
				.showImageOnFail(R.drawable.defaolt_big)
				.showStubImage(R.drawable.defaolt_big).build();
		// A null listener means no callbacks for load progress or completion.
		imageLoader.displayImage(url, imageView, displayOptions,
				null);
	}
	
	public static void displayRoundedImage(String url,
			ImageView imageView, int round_size, int normal_image_icon) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 12;
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.decodingOptions(options).cacheOnDisc(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.default_small)
				.showImageOnFail(R.drawable.default_small)
				.showStubImage(R.drawable.default_small)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// Log.e throws NullPointerException for a null message, so a null URL is logged as
		// "null" and still reaches the empty-URL placeholder.
		Log.e("url===", String.valueOf(url));
		imageLoader.displayImage(url, imageView, displayOptions, null);
		
	}
	
	public static void displayRoundedImage_tou(String url,
			ImageView imageView, int round_size, int normal_image_icon) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 12;
		// The 100-pixel corner radius is ten times that of displayRoundedImage, and this style
		// uses the loading1 drawable as its placeholder.
		DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.decodingOptions(options)
				.showImageForEmptyUri(R.drawable.loading1)
				.showImageOnFail(R.drawable.loading1)
				.showStubImage(R.drawable.loading1)
				.displayer(new RoundedBitmapDisplayer(100)).build();
		Log.e("url===", String.valueOf(url));
		imageLoader.displayImage(url, imageView, displayOptions, null);
		
	}
	
	/**
	 * 无图时不显示imageview默认图
	 */
	public static DisplayImageOptions buildDisplayImageOptionsNoDefault() {
		// Passes 0 to the overload below, which builds identical options.
		return buildDisplayImageOptionsNoDefault(0);
	}
	
	/**
	 * 无图时不显示imageview默认图
	 */
	public static DisplayImageOptions buildDisplayImageOptionsNoDefault(int roundDp) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This sample size of 20 is larger than the 12 used by the display methods above.
		options.inSampleSize = 20;
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, and drops alpha.
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).decodingOptions(options)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
}

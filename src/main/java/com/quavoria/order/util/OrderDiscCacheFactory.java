package com.quavoria.order.util;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * The image loader's disc cache: the app's own cache folder.
 */
public class OrderDiscCacheFactory {

	public static DiscCacheAware create(Context context) {
		// UnlimitedDiscCache never evicts by size, so this folder grows until it is cleared.
		return new UnlimitedDiscCache(StorageUtils.getCacheDirectory(context));
	}
}

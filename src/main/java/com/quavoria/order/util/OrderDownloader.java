/*
 * An image downloader for Universal Image Loader whose constructors and connection creation all
 * delegate unchanged to BaseImageDownloader. It is a single place where per-connection behaviour
 * could later be customised.
 */
package com.quavoria.order.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public class OrderDownloader extends BaseImageDownloader {

    private static final String TAG = "YueXiaDownloader";

    public OrderDownloader(Context context) {
        super(context);
    }

    public OrderDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected HttpURLConnection createConnection(String url) throws IOException {
        // Returns the parent's connection exactly, without extra headers or settings.
        return super.createConnection(url);
    }

}

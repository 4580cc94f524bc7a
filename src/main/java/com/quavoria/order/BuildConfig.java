package com.quavoria.order;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

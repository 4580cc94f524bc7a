/*
 * Declares a generic hook for running an AsyncTask with typed arguments.
 */
package com.quavoria.order.qrcode;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

    <T> void execute(AsyncTask<T, ?, ?> asyncTask, T... args);

}

package com.quavoria.order.qrcode;

import android.os.AsyncTask;

/**
 * Runs the task on AsyncTask's thread pool, so tasks run side by side.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

	/**
	 * The explicit pool matters because plain execute() may run tasks one at a time on AsyncTask's
	 * serial executor.
	 */
	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}
}

/*
 * Passes the interface type and a DefaultAsyncTaskExecInterface fallback to
 * PlatformSupportManager.
 */
package com.quavoria.order.qrcode;

public final class AsyncTaskExecManager extends
		PlatformSupportManager<AsyncTaskExecInterface> {

	public AsyncTaskExecManager() {
		super(AsyncTaskExecInterface.class,
				new DefaultAsyncTaskExecInterface());
	}

}

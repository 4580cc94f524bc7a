package com.quavoria.order.qrcode;

/**
 * Hands out the implementation of an interface that the platform supports; here every platform
 * gets the default one.
 */
public abstract class PlatformSupportManager<T> {

	private final Class<T> managedInterface;
	private final T defaultImplementation;

	protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
		this.managedInterface = managedInterface;
		this.defaultImplementation = defaultImplementation;
	}

	/**
	 * The cast checks the default against the managed interface, so a mismatched pair throws
	 * ClassCastException here.
	 */
	public final T build() {
		return managedInterface.cast(defaultImplementation);
	}
}

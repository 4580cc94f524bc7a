package com.quavoria.order.util;

/**
 * Thrown when a stored object cannot be read back as the asked class.
 */
public class SharedPreferenceException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * message carries the preference key that could not be read.
	 */
	public SharedPreferenceException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Plain stand-in for the EaseMob chat SDK's exception: a failed chat-server call with its error
 * code (-1015 the user exists, -1025 an illegal user name).
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

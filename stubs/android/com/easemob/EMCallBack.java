/*
 * Plain stand-in for the EaseMob chat SDK's callback interface: the members the app implements.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}

package com.quarotec.operators;

/**
 *所有第三方运营商登出回调请实现此接口
 */
public interface ISdkCallback {
	/**
	 * 登出回调
	 * @param code
	 */
	public void sdkLogoutCallback(int code);
}

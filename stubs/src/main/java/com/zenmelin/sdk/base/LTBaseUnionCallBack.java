// Stand-in for the LT base SDK's channel result relay: turns plug-in results into LTBaseSDKListener codes.
package com.zenmelin.sdk.base;

import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;

public class LTBaseUnionCallBack {
	private static LTBaseSDKListener listener() {
		return LTBaseDataCollector.getInstance().getListener();
	}

	private static String orderId() {
		return LTBaseDataCollector.getInstance().getChargeInfo().getOrderId();
	}

	public static void InitSuccess() {
		if (listener() != null) listener().LTBaseSDKInitCallBack(1, "init success");
	}

	public static void InitFail(int code, Object msg) {
		if (listener() != null) listener().LTBaseSDKInitCallBack(2, "init fail " + code + ": " + msg);
	}

	public static void LoginFail(int code, Object msg) {
		if (listener() != null) listener().LTBaseSDKLoginCallBack(5, "login fail " + code + ": " + msg, null);
	}

	public static void LogoutSuccess() {
		LTBaseDataCollector.getInstance().setUser(null);
		if (listener() != null) listener().LTBaseSDKLogoutCallBack(9, "logout success");
	}

	public static void PaymentSuccess() {
		if (listener() != null) listener().LTBaseSDKPayCallBack(11, "pay success", orderId());
	}

	public static void PaymentFail(int code) {
		if (listener() != null) listener().LTBaseSDKPayCallBack(12, "pay fail " + code, orderId());
	}

	public static void exitGame() {
		if (listener() != null) listener().LTBaseSDKExitgameCallBack(14, "exit game");
	}
}

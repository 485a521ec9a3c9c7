// Stand-in for the LT base SDK's main listener (init, login, pay, logout, exit results).
package com.zenmelin.sdk.base.Listener;

import com.bh.sdk.LTGameUserData;

public interface LTBaseSDKListener {
	void LTBaseSDKInitCallBack(int requestCode, String desc);
	void LTBaseSDKLoginCallBack(int requestCode, String desc, LTGameUserData gameUserData);
	void LTBaseSDKSwitchLoginCallBack(int requestCode, String desc, LTGameUserData gameUserData);
	void LTBaseSDKPayCallBack(int requestCode, String desc, String orderId);
	void LTBaseSDKLogoutCallBack(int requestCode, String desc);
	void LTBaseSDKExitgameCallBack(int requestCode, String desc);
}

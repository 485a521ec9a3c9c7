// Stand-in for the LT base SDK's gift code exchange result.
package com.zenmelin.sdk.base.Listener;

public interface LTBaseGiftCodeListener {
	void GiftCodeSuccess(String s, String info);
	void GiftCodeFail(int i, String s);
}

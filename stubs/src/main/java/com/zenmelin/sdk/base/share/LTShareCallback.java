// Stand-in for the LT base SDK's share result callback.
package com.zenmelin.sdk.base.share;

public interface LTShareCallback {
	void LTBaseShareSuccess(int platId);
	void LTBaseShareFail(int platId, int errorCode);
}

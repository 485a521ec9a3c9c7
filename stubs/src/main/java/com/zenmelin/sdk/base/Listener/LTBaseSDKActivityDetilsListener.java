// Stand-in for the LT base SDK's activity-details page listener.
package com.zenmelin.sdk.base.Listener;

public interface LTBaseSDKActivityDetilsListener {
	void LTBaseSDKActivityDetilsStart(String art);
	void LTBaseSDKActivityDetilsClose(String art, String gameid);
	void LTBaseSDKNoActivityDetils(String art);
}

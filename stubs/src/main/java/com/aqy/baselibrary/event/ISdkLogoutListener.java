// Stand-in for the aqy channel SDK's logout result listener.
package com.aqy.baselibrary.event;

public interface ISdkLogoutListener {
	void logoutResult(int code);
}

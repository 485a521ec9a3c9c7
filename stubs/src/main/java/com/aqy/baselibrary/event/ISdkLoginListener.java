// Stand-in for the aqy channel SDK's login result listener.
package com.aqy.baselibrary.event;

import com.aqy.baselibrary.entity.SdkLoginResult;

public interface ISdkLoginListener {
	void loginResult(SdkLoginResult result);
}

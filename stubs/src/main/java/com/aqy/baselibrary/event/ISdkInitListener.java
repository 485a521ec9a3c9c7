// Stand-in for the aqy channel SDK's init result listener.
package com.aqy.baselibrary.event;

import com.aqy.baselibrary.entity.SdkInitResult;

public interface ISdkInitListener {
	void initResult(SdkInitResult result);
}

// Stand-in for the aqy channel SDK's pay result listener.
package com.aqy.baselibrary.event;

import com.aqy.baselibrary.entity.SdkPayResult;

public interface ISdkPayListener {
	void payResult(SdkPayResult result);
}

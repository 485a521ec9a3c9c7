// Stand-in for the aqy channel SDK's exit result listener.
package com.aqy.baselibrary.event;

public interface ISdkExitListener {
	void exitResult(int code);
}

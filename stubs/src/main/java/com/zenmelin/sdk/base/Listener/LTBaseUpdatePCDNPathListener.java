// Stand-in for the LT base SDK's CDN path listener.
package com.zenmelin.sdk.base.Listener;

import org.json.JSONObject;

public interface LTBaseUpdatePCDNPathListener {
	void getPathSuccess(JSONObject data);
	void getPathFail(int i);
}

// Stand-in for the LT base SDK's server picker callback.
package com.zenmelin.sdk.base.callback;

public interface LTSelectServerCallBack {
	void onSelectServerSuccess(String json, String snid, String vinnerid, String ext);
	void onSelectServerFail(int i);
}

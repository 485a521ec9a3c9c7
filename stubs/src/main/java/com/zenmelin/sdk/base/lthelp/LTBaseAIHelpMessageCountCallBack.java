// Stand-in for the LT base SDK's help-desk unread message count callback.
package com.zenmelin.sdk.base.lthelp;

public interface LTBaseAIHelpMessageCountCallBack {
	void onMessageCountArrived(int newMessageCount);
}

// Stand-in for the LT base SDK's help desk (AIHelp): FAQ views are logged, the user info is kept, nothing is unread; the unread count is polled every 30 s on the main looper.
package com.zenmelin.sdk.base.lthelp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LTBaseAIHelp {
	private static final String TAG = "LTBaseAIHelp";
	static final long POLL_INTERVAL_MS = 30000;
	private static final LTBaseAIHelp sInstance = new LTBaseAIHelp();
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private Runnable mPoll;
	private String mUserInfo;

	public static LTBaseAIHelp getInstance() { return sInstance; }

	public String getUserInfo() { return mUserInfo; }

	public void LTAIHelpUpdateUserInfo(String userId, String userName, String serverId, String userTags, String customData,
			boolean isSyncCrmInfo, String pushToken, int pushPlatform) {
		mUserInfo = userId + "|" + userName + "|" + serverId;
		Log.i(TAG, "update user " + mUserInfo + " tags=" + userTags + " data=" + customData + " crm=" + isSyncCrmInfo
				+ " push=" + pushToken + "/" + pushPlatform);
	}

	public void LTAIHelpResetUserInfo() {
		mUserInfo = null;
		Log.i(TAG, "reset user");
	}

	public void LTAIHelpShowAllFAQSections() {
		Log.i(TAG, "show all FAQ sections");
	}

	public void LTAIHelpShowAllFAQSections(int entranceId, LTBaseAIHelpConversationConfig config) {
		Log.i(TAG, "show all FAQ sections, entrance " + entranceId + " config " + config);
	}

	public void LTAIHelpstartUnreadMessageCountPolling(final LTBaseAIHelpMessageCountCallBack cb) {
		Log.i(TAG, "unread polling every " + POLL_INTERVAL_MS + " ms");
		mMain.removeCallbacks(mPoll);
		mPoll = new Runnable() {
			@Override
			public void run() {
				cb.onMessageCountArrived(0);
				mMain.postDelayed(this, POLL_INTERVAL_MS);
			}
		};
		mMain.post(mPoll);
	}
}

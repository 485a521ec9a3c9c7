// Stand-in for the LT base SDK's shared state (activity, listener, order, role, user) and its account-server login check.
package com.zenmelin.sdk.base;

import android.app.Activity;
import android.util.Log;

import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTRoleInfo;

import java.util.HashMap;

public class LTBaseDataCollector {
	private static final LTBaseDataCollector sInstance = new LTBaseDataCollector();
	private Activity mActivity;
	private LTBaseSDKListener mListener;
	private LTChargeInfo mChargeInfo = new LTChargeInfo("", "", "", "0", "");
	private LTRoleInfo mRoleInfo = new LTRoleInfo();
	private LTGameUserData mUser;

	public static LTBaseDataCollector getInstance() { return sInstance; }

	public Activity getmActivity() { return mActivity; }
	public void setmActivity(Activity activity) { mActivity = activity; }
	public LTBaseSDKListener getListener() { return mListener; }
	public void setListener(LTBaseSDKListener listener) { mListener = listener; }
	public LTChargeInfo getChargeInfo() { return mChargeInfo; }
	public void setChargeInfo(LTChargeInfo info) { mChargeInfo = info; }
	public LTRoleInfo getRoleInfo() { return mRoleInfo; }
	public void setRoleInfo(LTRoleInfo info) { mRoleInfo = info; }
	public LTGameUserData getUser() { return mUser; }
	public void setUser(LTGameUserData user) { mUser = user; }

	public void loginCheck(HashMap<String, String> map, String platformId) {
		String uid = map.get("user_id");
		String token = map.get("token");
		Log.i("LTBaseSDK", "loginCheck platform " + platformId + " uid " + uid);
		if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
			LTBaseUnionCallBack.LoginFail(0, "login check failed: no user id or token");
			return;
		}
		mUser = new LTGameUserData(uid, token, uid);
		if (mListener != null) mListener.LTBaseSDKLoginCallBack(4, "login success", mUser);
	}
}

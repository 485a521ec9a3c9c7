// Stand-in for the aqy channel SDK (sign-in and billing): a device-id account, billing that answers unpaid.
package com.aqy.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.aqy.baselibrary.entity.GamePropsInfo;
import com.aqy.baselibrary.entity.RolesInfo;
import com.aqy.baselibrary.entity.SdkInitResult;
import com.aqy.baselibrary.entity.SdkLoginResult;
import com.aqy.baselibrary.entity.SdkPayResult;
import com.aqy.baselibrary.event.ISdkExitListener;
import com.aqy.baselibrary.event.ISdkInitListener;
import com.aqy.baselibrary.event.ISdkLoginListener;
import com.aqy.baselibrary.event.ISdkLogoutListener;
import com.aqy.baselibrary.event.ISdkPayListener;

import java.util.UUID;

public class AqyApi {
	private static final String TAG = "AqyApi";
	private static final AqyApi sInstance = new AqyApi();
	private static boolean sPaidForTest;
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private ISdkInitListener mInitListener;
	private ISdkLoginListener mLoginListener;
	private ISdkLogoutListener mLogoutListener;
	private ISdkPayListener mPayListener;
	private ISdkExitListener mExitListener;
	private boolean mLoginPending;
	private boolean mRealName;

	public static AqyApi getInstance() { return sInstance; }

	// Test hook: the billing answers paid only after a test has called this with true.
	public static void setPaidForTest(boolean paid) { sPaidForTest = paid; }

	public void setSdkInitListener(ISdkInitListener l) { mInitListener = l; }
	public void setSdkLoginListener(ISdkLoginListener l) { mLoginListener = l; }
	public void setSdkLogoutListener(ISdkLogoutListener l) { mLogoutListener = l; }
	public void setSdkPayListener(ISdkPayListener l) { mPayListener = l; }
	public void setSdkExitListener(ISdkExitListener l) { mExitListener = l; }

	public void init(Activity activity, boolean flag) {
		Log.i(TAG, "init " + flag);
		if (mInitListener != null) mInitListener.initResult(new SdkInitResult(0, "init success"));
	}

	public void useSdkRealName(boolean use) {
		mRealName = use;
		Log.i(TAG, "real name " + use);
	}

	public void login(final Activity activity) {
		if (mLoginPending) {
			Log.i(TAG, "login already pending");
			return;
		}
		mLoginPending = true;
		mMain.post(new Runnable() {
			@Override
			public void run() {
				mLoginPending = false;
				String uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
				SdkLoginResult result = uid == null || uid.isEmpty() ? new SdkLoginResult(-1, "no device id", null, null, null, false)
						: new SdkLoginResult(0, "login success", uid, UUID.randomUUID().toString(), "", false);
				Log.i(TAG, "login " + result.getErrorCode() + " uid " + uid + " real name " + mRealName);
				if (mLoginListener != null) mLoginListener.loginResult(result);
			}
		});
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		if (mLogoutListener != null) mLogoutListener.logoutResult(0);
	}

	public void exit(Activity activity) {
		Log.i(TAG, "exit");
		if (mExitListener != null) mExitListener.exitResult(0);
	}

	public void pay(Activity activity, GamePropsInfo props) {
		Log.i(TAG, "pay " + props + (sPaidForTest ? ": paid" : ": unpaid"));
		SdkPayResult result = sPaidForTest ? new SdkPayResult(0, "paid") : new SdkPayResult(-1, "unpaid");
		if (mPayListener != null) mPayListener.payResult(result);
	}

	public void submitRoleInfo(Activity activity, RolesInfo role) { Log.i(TAG, "submit role " + role); }

	public void initApplication(Application app) { Log.i(TAG, "initApplication"); }
	public void attachBaseContext(Application app, Context base) { Log.i(TAG, "attachBaseContext"); }
	public void onTerminate(Application app) { Log.i(TAG, "onTerminate"); }
	public void onConfigurationChanged(Context context, Configuration config) { Log.i(TAG, "onConfigurationChanged " + config.orientation); }
	public void onStart(Activity activity) { Log.i(TAG, "onStart " + activity); }
	public void onResume(Activity activity) { Log.i(TAG, "onResume " + activity); }
	public void onPause(Activity activity) { Log.i(TAG, "onPause " + activity); }
	public void onStop(Activity activity) { Log.i(TAG, "onStop " + activity); }
	public void onRestart(Activity activity) { Log.i(TAG, "onRestart " + activity); }
	public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy " + activity); }
	public void onBackPressed(Activity activity) { Log.i(TAG, "onBackPressed " + activity); }
	public void handleIntent(Activity activity, Intent intent) { Log.i(TAG, "handleIntent " + intent); }
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Log.i(TAG, "onRequestPermissionsResult " + requestCode);
	}
}

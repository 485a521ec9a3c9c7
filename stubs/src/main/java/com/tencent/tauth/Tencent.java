// Stands in for the QQ open SDK's com.tencent.tauth.Tencent: shares need the QQ app (answered as not installed when it is missing); results come from the result Intent's extras "errCode", "errMsg", "response".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;
	public static final int ERROR_NOT_INSTALLED = -6;
	public static final int ERROR_JSON = -4;
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	/**
	 * The context is ignored in this stub, unlike the QQ SDK, which uses it to set up the
	 * instance.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		send(activity, params, listener, REQUEST_QQ_SHARE);
	}

	public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
		send(activity, params, listener, REQUEST_QZONE_SHARE);
	}

	private void send(Activity activity, Bundle params, IUiListener listener, int requestCode) {
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed"));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
				.putExtras(params).putExtra("appId", appId);
		activity.startActivityForResult(intent, requestCode);
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
			return false;
		}
		return handleResultData(resultCode == Activity.RESULT_CANCELED ? null : data, listener);
	}

	public static boolean handleResultData(Intent data, IUiListener listener) {
		if (listener == null) {
			return false;
		}
		if (data == null) {
			listener.onCancel();
			return true;
		}
		int errCode = data.getIntExtra("errCode", 0);
		if (errCode != 0) {
			listener.onError(new UiError(errCode, data.getStringExtra("errMsg")));
			return true;
		}
		String response = data.getStringExtra("response");
		try {
			listener.onComplete(new JSONObject(response == null ? "{}" : response));
		} catch (JSONException e) {
			listener.onError(new UiError(ERROR_JSON, "bad response: " + response));
		}
		return true;
	}
}

// Stands in for the old Weibo SDK's share API implementation: asks the package manager for the Weibo app (none is installed here, so nothing is sent); responses come from the Intent's extras "errCode", "errMsg".
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

class WeiboShareAPIImpl implements IWeiboShareAPI {
	private static final String WEIBO_PACKAGE = "com.sina.weibo";
	private static final int MIN_SUPPORT_API = 10350;
	private final Context context;
	private final String appKey;
	private boolean registered;

	WeiboShareAPIImpl(Context context, String appKey) {
		this.context = context.getApplicationContext();
		this.appKey = appKey;
	}

	@Override
	public boolean isWeiboAppInstalled() {
		return getWeiboAppSupportAPI() != -1;
	}

	@Override
	public int getWeiboAppSupportAPI() {
		try {
			return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	@Override
	public boolean isWeiboAppSupportAPI() {
		return getWeiboAppSupportAPI() >= MIN_SUPPORT_API;
	}

	@Override
	public boolean registerApp() {
		registered = isWeiboAppInstalled();
		return registered;
	}

	@Override
	public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
		if (!registered || !isWeiboAppSupportAPI()) {
			return false;
		}
		WeiboMultiMessage msg = request.multiMessage;
		// Only the text and the page's actionUrl reach Weibo in this stub; the image and thumbnail
		// are dropped, while the Weibo SDK hands the whole message, image included, to the Weibo
		// app.
		String text = msg.textObject != null ? msg.textObject.text : "";
		if (msg.mediaObject != null) {
			text += " " + msg.mediaObject.actionUrl;
		}
		activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, text).putExtra("appKey", appKey)
				.putExtra("transaction", request.transaction));
		return true;
	}

	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || handler == null || !intent.hasExtra("errCode")) {
			return false;
		}
		BaseResponse resp = new BaseResponse();
		resp.errCode = intent.getIntExtra("errCode", 2);
		resp.errMsg = intent.getStringExtra("errMsg");
		handler.onResponse(resp);
		return true;
	}
}

/*
 * Lazily built singleton that reads three share app ids from the manifest meta-data when the first
 * activity is passed in. Every getInstance call also refreshes the package-wide application
 * context that ResourceLoader reads.
 */
package com.lt.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class ShareSDKFactory {
    private static final String TAG = "ltShareSDK_LOG_ShareSDKFactory";
    private static ShareSDKFactory instance;
    /**
     * Package-private so that ResourceLoader can read it; it is null until the first getInstance
     * call.
     */
    static Context context;
    private String shareWxMAppid;
    private String shareTxMAppid;
    private String shareWbMAppkey;

    private ShareSDKFactory(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data yields an empty Bundle, so each key then reads as
            // absent.
            Bundle metaData = info.metaData != null ? info.metaData : new Bundle();
            // String.valueOf on a missing key gives the text "null", not a null reference.
            shareWxMAppid = String.valueOf(metaData.get("lts_wx_appid"));
            shareTxMAppid = String.valueOf(metaData.get("lts_tx_appid"));
            shareWbMAppkey = String.valueOf(metaData.get("lts_wb_appkey"));
        } catch (PackageManager.NameNotFoundException e) {
            // When this happens, all three fields stay null.
            Log.e(TAG, "no application info", e);
        }
    }

    public static ShareSDKFactory getInstance(Activity activity) {
        if (instance == null) {
            instance = new ShareSDKFactory(activity);
        }
        context = activity.getApplicationContext();
        return instance;
    }

    public String getShareWxMAppid() {
        return shareWxMAppid;
    }

    public String getShareTxMAppid() {
        return shareTxMAppid;
    }

    public String getShareWbMAppkey() {
        return shareWbMAppkey;
    }
}

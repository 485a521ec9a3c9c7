/*
 * Drives QQ-friend and Qzone sharing through the Tencent SDK as a lazily created singleton whose
 * fields persist between calls. init loads the app id, creates the Tencent instance and registers
 * an activity-result hook so the results of the QQ screen reach qqShareListener. share chooses a
 * helper from the ShareInfo type and the isQQ flag, and each helper builds a Bundle and hands it
 * to the Tencent instance. qqShareListener relays the outcome to the caller's ShareListener. When
 * the flag from getShareContent is 0, it also posts a status report to a fixed server URL on a new
 * thread.
 */
package com.lt.sharechannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lt.bean.ShareContent;
import com.lt.factory.LtsSdkUnionCode;
import com.lt.factory.ShareSDKFactory;
import com.lt.innerinterface.ActivityCallbackAdapter;
import com.lt.innerinterface.ShareInfo;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TxShareFunction {

    private final static String TAG = "ltShareSDK_LOG_TxShareFunction";
    private static TxShareFunction instance = null;
    /**
     * Empty until reinit fills it from ShareSDKFactory; reinit reloads it only while it is still
     * empty.
     */
    private String mAppid = "";
    private Tencent mTencent = null;
    private static Handler mMainHandler;
    /**
     * Replaced on every share call and dereferenced without a check by all three qqShareListener
     * callbacks, so a share must precede any result.
     */
    private ShareListener shareListener;

    //跳转地址
    public static String task_url_qq;
    private ShareContent content;
    private String product_id;
    private String share_status;
    private String share_type;
    private String shareid;
    /**
     * Copied from ShareContent by getShareContent. Java's default of 0 means results are reported
     * even if getShareContent never ran, with null product_id and shareid.
     */
    private int flag;

    /**
     * Used only to guard the double-checked creation in getMainHandler.
     */
    private static Object mMainHandlerLock = new Object();

    /**
     * Creates the object on the first call only, so every caller shares the same appid, Tencent
     * instance and report fields.
     */
    public static TxShareFunction getInstance() {
        if (instance == null) {
            instance = new TxShareFunction();
        }
        return instance;
    }

    private TxShareFunction() {

    }

    private void GetParamFromManifest(Activity context) {
        mAppid = ShareSDKFactory.getInstance(context).getShareTxMAppid();
    }

    /**
     * 腾讯，分享初始化
     *
     * @param context
     */
    public void init(Activity context) {
        // reinit runs first so mAppid is loaded before it is logged and before
        // Tencent.createInstance uses it.
        reinit(context);

        Log.i(TAG, "mAppid=" + mAppid);

        // Without this hook, results delivered to the host Activity would never reach Tencent, and
        // qqShareListener would get no callback.
        LtsSdkInterface.getInstance().setActivityCallBackListener(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.i("UnionSDKLog", "Tx_onActivityResult");
                // Every result goes to the Tencent SDK with qqShareListener, before the narrower
                // handleResultData check below.
                Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
                // 特定请求码与结果码时，再交由SDK处理结果数据
                if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
                    Tencent.handleResultData(data, qqShareListener);
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * Safe to call repeatedly: the app id loads only while empty and the Tencent instance is
     * created only once. This is why share works even if init was skipped, although the
     * activity-result hook exists only after init.
     */
    private void reinit(Activity context) {
        if (TextUtils.isEmpty(mAppid)) {
            GetParamFromManifest(context);
        }
        if (mTencent == null) {
            mTencent = Tencent.createInstance(mAppid, context);
        }
    }

    /**
     * 腾讯，分享统一入口
     *
     * @param context
     * @param shareInfo
     */
    public void share(Activity context, ShareInfo shareInfo, ShareListener shareListener, boolean isQQ) {
        reinit(context);

        // A later share overwrites this, so only the most recent caller hears the outcome of any
        // pending result.
        this.shareListener = shareListener;

        String title = shareInfo.getTitle();
        String text = shareInfo.getDesc();
        String url = shareInfo.getWeblk();
        String imageUrl = shareInfo.getImg();
        String name = shareInfo.getAppname();
        String thulk = shareInfo.getThulk();

        // Returns without calling the listener, so the caller gets no complete, fail or cancel in
        // this case.
        if (mTencent == null) {
            return;
        }

        // isQQ true targets QQ friends and false targets Qzone. A type with no matching case sends
        // nothing and leaves the listener uncalled.
        if (isQQ) {
            //--share to qq
            switch (shareInfo.getType()) {
                case txt:
                    shareTxtToQQ(context, text);
                    break;
                case img:
                    shareImgToQQ(context, imageUrl, name);
                    break;
                case web:
                    // QQ web shares use the thulk value as the image link, while the Qzone branch
                    // passes imageUrl instead.
                    shareWebToQQ(context, title, text, url, thulk, name, qqShareListener);
                    break;
            }

        } else {
            //--share to qzone
            switch (shareInfo.getType()) {
                case txt:
                    shareTxtToQZ(context, text);
                    break;
                case img:
                    shareImgToQZ(context, imageUrl, name);
                    break;
                case web:
                    shareWebToQZ(context, title, text, url, imageUrl);
                    break;
            }

        }
    }

    /**
     * Double-checked creation of one static Handler bound to the main Looper, shared by every
     * caller.
     */
    public static Handler getMainHandler() {
        if (mMainHandler == null) {
            synchronized (mMainHandlerLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    /**
     * —————————————————————————————  分享到QQ好友   ——————————————————————————————————
     */
    private Bundle paramsQQ;
    /**
     * The posted Runnable reads paramsQQ and activityQQ when it runs, not when it is posted, so it
     * uses whatever the latest shareTxtToQQ call stored.
     */
    private Activity activityQQ;

    /**
     * Unlike the other helpers, this one defers the Tencent call to the main thread via
     * getMainHandler and uses publishToQzone rather than shareToQQ.
     */
    private void shareTxtToQQ(Activity context, String text) {
        activityQQ = context;
        paramsQQ = new Bundle();
        paramsQQ.putInt("req_type", 1);
        paramsQQ.putString("summary", text);
        getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // mTencent is checked again here because the post runs later, on the main thread.
                if (mTencent != null)
                    mTencent.publishToQzone(activityQQ, paramsQQ, qqShareListener);
            }
        });
    }


    /**
     * Maps Tencent outcomes to ShareListener calls and report statuses: complete sends "0", error
     * sends "1" and cancel sends "2", and the report goes out only when flag is 0.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            shareListener.cancle(LtsSdkUnionCode.LtsShareCancle, "cancel");
            if (flag == 0) {
                reportServer("2");
                Log.i(TAG, "report cancel");
            }
        }

        @Override
        public void onComplete(Object response) {
            shareListener.complete(LtsSdkUnionCode.LtsShareSuccess, "success.");
            if (flag == 0) {
                reportServer("0");
                Log.i(TAG, "report success");
            }
        }

        @Override
        public void onError(UiError e) {
            // The message carries the SDK's errorCode; for example, an errorCode of 5 yields
            // "error. codo=5".
            shareListener.fail(LtsSdkUnionCode.LtsSharefalse, "error. codo=" + e.errorCode);
            if (flag == 0) {
                reportServer("1");
                Log.i(TAG, "report error");
            }
        }
    };

    /**
     * 分享图片到到QQ
     *
     * @param context
     * @param imagePath 图片本地SDcard路径
     */
    private void shareImgToQQ(Activity context, String imagePath, String name) {
        // appName is added only when name is neither null nor empty, and imagePath is passed
        // unchanged as the local image path.
        Bundle params = new Bundle();

        if (name != null && !name.equals("")) {
            params.putString("appName", name);
        }
        params.putString("imageLocalUrl", imagePath);
        params.putInt("req_type", 5);

        mTencent.shareToQQ(context, params, qqShareListener);
    }

    /**
     * 分享网页到QQ好友
     *
     * @param context
     * @param title
     * @param content
     * @param goUrl
     * @param imgUrl
     */
    public void shareWebToQQ(Activity context, String title, String content, String goUrl, String imgUrl, String name,
                             IUiListener qqShareListener) {
        // The qqShareListener parameter shadows the field of the same name; share passes the field
        // itself. appName is included only when name is non-empty, and imageUrl only when imgUrl
        // is non-empty.
        Bundle params = new Bundle();

        if (name != null && !name.equals("")) {
            params.putString("appName", name);
        }
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);

        // For example, if task_url_qq is null or "", goUrl becomes the targetUrl; any other value
        // wins over goUrl.
        if (!TextUtils.isEmpty(task_url_qq)) {
            Log.i(TAG, "task_url_qq: " + task_url_qq);
            params.putString("targetUrl", task_url_qq);
        } else {
            params.putString("targetUrl", goUrl);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            params.putString("imageUrl", imgUrl);
        }
        mTencent.shareToQQ(context, params, qqShareListener);
    }

    /**
     * —————————————————————————————  分享到QQ空间   ——————————————————————————————————
     */
    //分享文本到QQ空间
    private void shareTxtToQZ(Activity context, String text) {
        // Qzone shares also go through shareToQQ, marked by the cflag entry set to 1.
        final Bundle params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary", text);
        params.putInt("cflag", 1);
        mTencent.shareToQQ(context, params, qqShareListener);

    }

    // 分享纯图片到QQ空间
    private void shareImgToQZ(Activity context, String imagePath, String imageDescription) {
        Log.i(TAG, "start share img to Qzone!! img local path: " + imagePath);
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("summary", imageDescription);
        params.putString("imageLocalUrl", imagePath);
        params.putInt("cflag", 1);

        mTencent.shareToQQ(context, params, qqShareListener);

    }

    // 分享网页到QQ空间
    private void shareWebToQZ(Activity context, String title, String summary, String targetUrl, String imgUrl) {

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        // summary depends on title, not on itself. An empty title drops the summary even when
        // summary has text, while a non-empty title adds summary even when it is null.
        if (title != null && !"".equals(title)) {
            params.putString("summary", summary);
        }

        if (!TextUtils.isEmpty(task_url_qq)) {
            Log.i(TAG, "task_url_qq: " + task_url_qq);
            params.putString("targetUrl", task_url_qq);
        } else {
            params.putString("targetUrl", targetUrl);
        }
        // imgUrl is always stored as imageLocalUrl, but it goes into the one-element imageUrl list
        // only when non-empty.
        params.putString("imageLocalUrl", imgUrl);

        ArrayList<String> urllist = new ArrayList<String>();
        if (!TextUtils.isEmpty(imgUrl)) {
            Log.i(TAG, "thumbPath :" + imgUrl);
            urllist.add(imgUrl);
            params.putStringArrayList("imageUrl", urllist);
        }
        params.putInt("cflag", 1);

        mTencent.shareToQQ(context, params, qqShareListener);

    }
    /**
     * —————————————————————————————  自动上报   ——————————————————————————————————
     */

    // 获取content
    public void getShareContent(ShareContent content) {
        // A null content clears the content field but leaves product_id, shareid, share_type and
        // flag at their previous values. share_type is always "qq" for this channel.
        this.content = content;
        Log.i(TAG, "content:" + this.content);
        if (content != null) {
            product_id = this.content.getProduct_id();
            shareid = String.valueOf(this.content.getShareid());
            share_type = "qq";
            flag = this.content.getFlag();
        }
    }

    // 上报自己服务器
    private void reportServer(String shareStatus) {
        // The four pairs form the POST body and may hold null product_id or shareid if
        // getShareContent never got content. A fresh thread per report keeps the HTTP call off the
        // calling thread, and its result is not examined here.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("product_id", product_id));
        params.add(new BasicNameValuePair("shareid", shareid));
        params.add(new BasicNameValuePair("share_status", shareStatus));
        params.add(new BasicNameValuePair("share_type", share_type));
        Log.i(TAG, "product_id:" + product_id + "shareid:" + shareid + "share_status:" + shareStatus + "share_type:" + share_type);
        // Logs the values as a query-string URL for reading only; the actual request is a POST of
        // the pairs above.
        Log.i(TAG, "reportUrl:http://report.example/sdkwcshare/isShared?product_id=" + product_id + "&shareid=" + shareid + "&share_status=" + shareStatus + "&share_type=" + share_type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LTHttpClientUtil.HttpPostRequest("http://report.example/sdkwcshare/isShared", params);
            }
        }).start();
    }

}

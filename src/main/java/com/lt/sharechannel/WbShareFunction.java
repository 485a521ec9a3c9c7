/*
 * Drives Weibo sharing through the Sina Weibo SDK as a lazily created singleton. reinit, called by
 * init and by every share, loads the app key, creates and registers the IWeiboShareAPI once, and
 * shows a toast while the Weibo app is missing. share builds a WeiboMultiMessage for text, image
 * or web content and sends it. The outcome returns through ShareCallBacK, which relays it to the
 * stored ShareListener and, when flag is 0, reports it to the server on a new thread.
 */
package com.lt.sharechannel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lt.bean.ShareContent;
import com.lt.factory.LtsSdkUnionCode;
import com.lt.factory.ResourceLoader;
import com.lt.factory.ShareSDKFactory;
import com.lt.innerinterface.ShareInfo;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.ShareListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WbShareFunction {

    private static final String TAG = "ltShareSDK_LOG_WbShareFunction";
    private String App_key = "";
    /**
     * Created and registered once in reinit and kept for the singleton's lifetime; being public,
     * outside code can reach the same instance.
     */
    public IWeiboShareAPI mWeiboShareAPI;
    private static WbShareFunction instance = null;
    private ShareListener shareListener;
    //跳转地址
    public static String task_url_weibo;

    private ShareContent content;
    private String product_id;
    private String share_status;
    private String share_type;
    private String shareid;
    private int flag;

    public static WbShareFunction getInstance() {
        if (instance == null) {
            instance = new WbShareFunction();
        }
        return instance;
    }

    private WbShareFunction() {

    }

    /**
     * 从配置文件读取信息
     *
     * @param context
     */
    private void GetParamFromManifest(Activity context) {
        App_key = ShareSDKFactory.getInstance(context).getShareWbMAppkey();
    }

    public void init(Activity context) {
        reinit(context);
    }

    private void reinit(Activity context) {
        // A null or empty key triggers another load from ShareSDKFactory before the API is
        // created.
        if (App_key == null || App_key.equals("")) {
            GetParamFromManifest(context);
        }
        if (mWeiboShareAPI == null) {

            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, App_key);
            // registerApp runs only right after creation, so it happens once per singleton.
            mWeiboShareAPI.registerApp();

        }
        // Evaluated on every reinit, so each share while Weibo is absent shows the toast again.
        // reinit does not stop there, and share goes on to its support check.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            // ResourceLoader resolves the string resource id by name, so the int overload of
            // makeText is used.
            Toast.makeText(context, ResourceLoader.getIdByName("string",
                    "lts_wbinstallwarn"), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * 微博，分享统一入口
     *
     * @param context
     * @param shareInfo
     */
    public void share(Activity context, ShareInfo shareInfo, ShareListener shareListener, boolean isQQ) {
        reinit(context);
        this.shareListener = shareListener;
        int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
        Log.i(TAG, mWeiboShareAPI.isWeiboAppSupportAPI() + "");
        Log.i(TAG, "supportApi = " + supportApi);
        // If the installed app does not report API support, nothing is sent and the listener is
        // never called.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {


            String title = shareInfo.getTitle();
            String text = shareInfo.getDesc();
            String url = shareInfo.getWeblk();
            Bitmap imageBitmap = shareInfo.getImgBitmap();
            Bitmap thumbBitmap = shareInfo.getThuBitmap();
            Log.i("sad", shareInfo.getType() + "");

            // A type with no matching case sends nothing and leaves the listener uncalled.
            switch (shareInfo.getType()) {
                case txt:
                    ShareText(context, title, text);
                    break;
                case img:
                    ShareImg(context, title, text, imageBitmap, thumbBitmap);
                    break;
                case web:
                    ShareWeb(context, title, text, imageBitmap, thumbBitmap, url);
                    break;
            }
        }
    }

    // 分享纯文本内容到微博
    public void ShareText(Activity context, String title, String text) {
        // Unlike ShareImg and ShareWeb, title and text are set even when null or empty, and the
        // text object is always attached.
        WeiboMultiMessage weibo_message = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        textObject.title = title;
        textObject.text = text;
        weibo_message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // A millisecond timestamp rendered as a string tags each request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weibo_message;
        mWeiboShareAPI.sendRequest(context, request);

    }

    // 分享本地Bitmap内容到微博
    public void ShareImg(Activity context, String title, String text, Bitmap imageBitmap, Bitmap thumbBitmap) {
        Log.i("sada", "ssss");
        WeiboMultiMessage weibo_message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if (title != null && !title.equals("")) {
            textObject.title = title;
        }
        if (text != null && !text.equals("")) {
            textObject.text = text;
        }
        // The text object is attached only if title or text is non-empty. For example, title ""
        // and text "hi" attach it with text only, while both empty leave it out.
        if ((textObject.title != null && !textObject.title.equals("")) || (textObject.text != null && !textObject.text.equals(""))) {
            weibo_message.textObject = textObject;
        }

        if (thumbBitmap == null) {
            Log.i("ssda", "null");
        }
        // The image object is attached unconditionally with whatever imageBitmap holds, including
        // null.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(imageBitmap);

        weibo_message.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weibo_message;
        Log.i("sdasd", "5");
        mWeiboShareAPI.sendRequest(context, request);

    }

    // 分享WEB到微博
    public void ShareWeb(Activity context, String title, String text, Bitmap imageBitmap, Bitmap thumbBitmap, String targetUrl) {
        WeiboMultiMessage weibo_message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if (title != null && !title.equals("")) {
            textObject.title = title;
        }
        if (text != null && !text.equals("")) {
            textObject.text = text;
        }
        if ((textObject.title != null && !textObject.title.equals("")) || (textObject.text != null && !textObject.text.equals(""))) {
            weibo_message.textObject = textObject;
        }

        // ShareWeb adds the image object only when imageBitmap is non-null.
        if (imageBitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(imageBitmap);
            weibo_message.imageObject = imageObject;
        }
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each web page object.
        mediaObject.identify = Utility.generateGUID();
        // The title and description take the raw values, including null or empty, unlike the
        // filtered text object above.
        mediaObject.title = title;
        mediaObject.description = text;
        // For example, a null or "" task_url_weibo lets targetUrl through; any other value
        // replaces it.
        if (!TextUtils.isEmpty(task_url_weibo)) {
            Log.i(TAG, "task_url_weibo: " + task_url_weibo);
            mediaObject.actionUrl = task_url_weibo;
        } else {
            mediaObject.actionUrl = targetUrl;
        }
        mediaObject.defaultText = "欢迎使用分享";
        if (thumbBitmap != null) {
            mediaObject.setThumbImage(thumbBitmap);
        }
        weibo_message.mediaObject = mediaObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weibo_message;
        Log.i("wqeq", "why");
        mWeiboShareAPI.sendRequest(context, request);

    }

    /**
     * Codes map as follows: 0 calls complete and reports "0", 1 calls cancle and reports "2", and
     * 2 calls fail and reports "1". Any other code is only logged. shareListener must already be
     * set by share.
     */
    public void ShareCallBacK(int errCode, String msg) {
        Log.i(TAG, "errCode=" + errCode + "  ,msg=" + msg);
        switch (errCode) {
            case 0:
                shareListener.complete(LtsSdkUnionCode.LtsShareSuccess, msg);
                if (flag == 0) {
                    reportServer("0");
                    Log.i(TAG, "report success");
                }
                break;
            case 1:
                shareListener.cancle(LtsSdkUnionCode.LtsShareCancle, msg);
                if (flag == 0) {
                    reportServer("2");
                    Log.i(TAG, "report cancel");
                }
                break;
            case 2:
                shareListener.fail(LtsSdkUnionCode.LtsSharefalse, msg);
                if (flag == 0) {
                    reportServer("1");
                    Log.i(TAG, "report error");
                }
                break;
        }
    }

    /**
     * —————————————————————————————  自动上报   ——————————————————————————————————
     */

    // 获取content
    public void getShareContent(ShareContent content) {
        // A null content clears the field but keeps the previous product_id, shareid, share_type
        // and flag. share_type is always "weibo" here.
        this.content = content;
        Log.i(TAG, "content:" + this.content);
        if (content != null) {
            product_id = this.content.getProduct_id();
            shareid = String.valueOf(this.content.getShareid());
            share_type = "weibo";
            flag = this.content.getFlag();

        }
    }

    // 上报自己服务器
    private void reportServer(String shareStatus) {
        // Sends the same four pairs as the QQ channel, tagged with share_type "weibo", on a new
        // thread per report without examining the result.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("product_id", product_id));
        params.add(new BasicNameValuePair("shareid", shareid));
        params.add(new BasicNameValuePair("share_status", shareStatus));
        params.add(new BasicNameValuePair("share_type", share_type));
        Log.i(TAG, "product_id:" + product_id + "shareid:" + shareid + "share_status:" + shareStatus + "share_type:" + share_type);
        Log.i(TAG, "reportUrl:http://report.example/sdkwcshare/isShared?product_id=" + product_id + "&shareid=" + shareid + "&share_status=" + shareStatus + "&share_type=" + share_type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LTHttpClientUtil.HttpPostRequest("http://report.example/sdkwcshare/isShared", params);
            }
        }).start();
    }

}

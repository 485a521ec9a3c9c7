/*
 * Sends text, image or webpage shares to WeChat through the open SDK's IWXAPI, and passes WeChat's
 * result code on to a ShareListener supplied by the caller. One shared instance holds the app id,
 * the API handle, the listener and the report fields between calls, so share (which stores the
 * listener and creates the API) has to run before callBackListen gets the response.
 * getShareContent loads the product id, share id and flag; when flag is 0, callBackListen also
 * posts the outcome to a server on a background thread. A static task URL, when non-empty,
 * replaces the link of every webpage share.
 */
package com.lt.sharechannel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lt.bean.ShareContent;
import com.lt.factory.LtsSdkUnionCode;
import com.lt.factory.ResourceLoader;
import com.lt.factory.ShareSDKFactory;
import com.lt.factory.Util;
import com.lt.innerinterface.ShareInfo;
import com.lt.innerinterface.ShareType;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.ShareListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WxShareFunction {
    private static final String TAG = "ltShareSDK_LOG_WxShareFunction";
    private IWXAPI api;
    private Context context;
    private String appid;
    private ShareListener shareListener;
    /**
     * Created on the first getInstance call and reused afterwards, so every field below carries
     * over from one share to the next.
     */
    private static WxShareFunction instance;
    /**
     * Thumbnails are scaled to 90 by 90 pixels before they become the message's thumbData bytes.
     */
    private static final int THUMB_SIZE = 90;
    /**
     * Copied from ShareContent by getShareContent; 0 turns on the server report in callBackListen.
     * As an int field it starts at 0, so without getShareContent the report still goes out, with
     * product_id and shareid null.
     */
    private int flag;
    private String share_type;
    private String product_id;
    private String shareid;
    private ShareContent content;
    private String share_status;
    /**
     * Set from outside this class; sharewebpage reads it at each call, and any non-empty value
     * overrides the weblk argument.
     */
    public static String task_url_weixin;

    private WxShareFunction() {

    }

    public static WxShareFunction getInstance() {
        if (instance == null)
            instance = new WxShareFunction();
        return instance;
    }

    private void GetParamFromManifest(Activity context) {
        appid = ShareSDKFactory.getInstance(context).getShareWxMAppid();
    }

    public void init(Activity context) {
        this.context = context;
        reinit(context);
    }

    /**
     * appid is loaded only while it is null or empty, and api is created only once, so a later
     * appid has no effect on an existing api. Both init and share call this, so share works even
     * when init never ran.
     */
    private void reinit(Activity context) {
        if (appid == null || appid.equals("")) {
            GetParamFromManifest(context);
        }
        // 初始化API到微信
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, appid);
        }
    }

    // 回调函数
    public void callBackListen(int retCode, String msg) {
        // With no listener stored by share, the result is logged and dropped, and no server report
        // is made even when flag is 0.
        if (shareListener == null) {
            Log.i("UnionSDKLog", "shareListener is null,back with code = " + retCode);
            return;
        }
        // 回调分享
        switch (retCode) {
            // Report status codes: success sends "0", user cancel sends "2", and any other code
            // counts as a failure and sends "1". For example, ERR_USER_CANCEL with flag 0 calls
            // cancle and then reportServer("2").
            case BaseResp.ErrCode.ERR_OK:
                shareListener.complete(LtsSdkUnionCode.LtsShareSuccess, msg);
                if (flag == 0) {
                    reportServer("0");
                    Log.i(TAG, "report success");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:

                shareListener.cancle(LtsSdkUnionCode.LtsShareCancle, msg);
                if (flag == 0) {
                    reportServer("2");
                    Log.i(TAG, "report cancel");
                }
                break;
            default:
                shareListener.fail(LtsSdkUnionCode.LtsSharefalse, msg);
                if (flag == 0) {
                    reportServer("1");
                    Log.i(TAG, "report error");
                }
                break;
        }
    }

    public void share(Activity context,
                      final ShareInfo shareinfo,
                      final ShareListener shareListener,
                      final boolean isTimeline) {
        // The listener is stored before the install check, so the callback for this share goes to
        // it even though the install check below may end the call early.
        this.shareListener = shareListener;
        this.context = context;
        // reinit has to run before api.isWXAppInstalled, because api is null until reinit creates
        // it.
        reinit(context);
        // 是否安装微信
        if (!api.isWXAppInstalled()) {
            // Only a toast is shown here; this method gives the listener no callback when WeChat
            // is missing.
            Toast.makeText(context, ResourceLoader.getIdByName("string", "lts_wxinstallwarn"), Toast.LENGTH_LONG).show();
            return;
        }
        // A type that matches none of the three cases sends nothing and gives no callback.
        switch (shareinfo.getType()) {
            // 文本
            case txt:
                shareText(shareinfo.getTitle(), shareinfo.getDesc(), isTimeline);
                break;
            // 纯图片
            case img:
                shareImg(shareinfo.getTitle(), shareinfo.getDesc(), shareinfo.getImgBitmap(),
                        shareinfo.getThuBitmap(), isTimeline);
                break;
            // 网页
            case web:
                sharewebpage(shareinfo.getWeblk(), shareinfo.getTitle(), shareinfo.getDesc(),
                        shareinfo.getImgBitmap(), shareinfo.getThuBitmap(), isTimeline);
                break;
        }
    }

    // 分享类型文本
    private void shareText(String title, String content, boolean isTimeline) {
        WXTextObject textObj = new WXTextObject();
        // The content argument fills both the text body and the description, and the title is set
        // separately.
        textObj.text = content;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        msg.title = title;
        msg.description = content;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // true posts to the WeChat timeline, false sends to a chat session; all three share
        // methods pick the scene the same way.
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    // 分享类型纯图片
    public void shareImg(String title, String content, Bitmap imgbitmap, Bitmap imgthubmap,
                         boolean isTimeline) {
        // A missing main image stops the share with a toast, and the listener gets no callback.
        if (imgbitmap == null) {
            Toast.makeText(context, ResourceLoader.getIdByName("string", "lts_img_warn"), Toast.LENGTH_LONG).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject(imgbitmap);
        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = imgObj;
        // The caller's bitmap is recycled as soon as the WXImageObject has been built from it, so
        // the caller can't draw it again afterwards.
        imgbitmap.recycle();
        msg.description = content;
        msg.title = title;

        if (imgthubmap != null) {
            // Scaling ignores aspect ratio: a 400×200 thumbnail becomes 90×90. The source
            // thumbnail is recycled once it has been scaled.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(imgthubmap, THUMB_SIZE, THUMB_SIZE, true);
            imgthubmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    // 分享网页类型
    public void sharewebpage(String weblk, String title, String content, Bitmap imgbitmap,
                             Bitmap imgthubmap, boolean isTimeline) {

        WXWebpageObject webpage = new WXWebpageObject();
        // A configured task URL takes precedence over the given link
        if (!TextUtils.isEmpty(task_url_weixin)) {

            Log.i(TAG, "task_url_weixin: " + task_url_weixin);
            webpage.webpageUrl = task_url_weixin;
        } else {
            webpage.webpageUrl = weblk;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // Thumbnail handling matches shareImg; with no thumbnail, the message is sent without
        // thumbData.
        if (imgthubmap != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(imgthubmap, THUMB_SIZE, THUMB_SIZE, true);
            imgthubmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);

    }

    private String buildTransaction(final String type) {
        // Prefixes the type to the current time in milliseconds; for example, "img" at 123456789
        // ms gives "img123456789", and a null type gives "123456789". Two calls with the same type
        // in the same millisecond get equal ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 获取分享信息 flag=0 时记录分享状态并上报服务器
     *
     * @param content
     */
    public void getShareContent(ShareContent content) {
        this.content = content;
        Log.i(TAG, "content:" + this.content);
        // A null content is stored as null, but the earlier product_id, shareid and flag are kept
        // and used in later reports.
        if (content != null) {
            this.product_id = this.content.getProduct_id();
            // The share id is turned into text with String.valueOf so it can be sent as a form
            // value; share_type is always "weixin".
            this.shareid = String.valueOf(this.content.getShareid());
            this.share_type = "weixin";
            this.flag = this.content.getFlag();
        }
    }

    /**
     * 分享完成上报服务器结果 product_id=productid&shareid=shareid&share_status=status&share_type=weixin
     *
     * @param share_status
     */
    private void reportServer(final String share_status) {
        // The four pairs are posted as form fields to the isShared endpoint.
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("product_id", product_id));
        params.add(new BasicNameValuePair("shareid", shareid));
        params.add(new BasicNameValuePair("share_status", share_status));
        params.add(new BasicNameValuePair("share_type", share_type));

        Log.i(TAG, "product_id:" + product_id + "shareid:" + shareid + "share_status:"
                + share_status + "share_type:" + share_type);
        Log.i(TAG, "reportUrl:http://share.example/sdkwcshare/isShared?product_id=" + product_id
                + "&shareid=" + shareid + "&share_status=" + share_status + "&share_type="
                + share_type);
        // The post runs on a new thread, so callBackListen returns before the report is sent; the
        // response isn't read here and a failed post isn't retried.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LTHttpClientUtil.HttpPostRequest("http://share.example/sdkwcshare/isShared", params);
            }
        }).start();
    }
}

/*
 * Singleton share agent for the WeChat channel. init stores the Activity and initialises the
 * WxShareFunction singleton with it. share forwards each request to that same singleton together
 * with the stored Activity, so init must run first or share passes a null Activity along.
 */
package com.lt.share;

import android.app.Activity;
import android.util.Log;

import com.lt.innerinterface.IshareAgent;
import com.lt.innerinterface.ShareInfo;
import com.lt.outinterface.ShareListener;
import com.lt.sharechannel.WxShareFunction;

/**
 * @Description: 微信分享处理者
 */
public class WxSharer implements IshareAgent {
    private static WxSharer instance = null;
    private Activity context;

    private WxSharer() {
    }

    /**
     * 获得实例对象
     *
     * @return WxSharer对象
     */
    public static WxSharer getInstance() {
        if (instance == null) {
            instance = new WxSharer();
        }
        return instance;
    }

    @Override
    public void init(Activity context) {
        // Kept because share receives no Activity of its own and must hand this one to
        // WxShareFunction.
        this.context = context;
        WxShareFunction.getInstance().init(context);
    }

    /**
     * 分享
     *
     * @param shareInfo     分享的相关信息，具体看ShareInfo对象
     * @param isFriendCircl 是true是否分享朋友圈
     */
    @Override
    public void share(ShareInfo shareInfo, ShareListener shareListener, boolean isFriendCircl) {
        Log.i("TAG", "\ufffd\ufffd\u02bc\ufffd\ufffd\ufffd\ufffdWxSharer");
        WxShareFunction.getInstance().share(context, shareInfo,shareListener, isFriendCircl);
    }
}

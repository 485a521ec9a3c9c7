/*
 * Shows a web page in a landscape, title-less activity and closes itself on request. onCreate
 * requires the "url" extra and finishes at once without it. Otherwise it sets up a
 * JavaScript-enabled WebView and loads the url after setContentView. The close button and a page's
 * window.close both send MSG_RETURN_MAINVIEW to the static sHandler. The handler calls
 * startMainActivity, which drops the view references and finishes the activity.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;

public class WebActivity extends Activity {
    public static final int MSG_RETURN_MAINVIEW = 16515072;
    public static Handler sHandler;

    String mUrl;
    View mView;

    WebView mWebView;
    ImageButton mBtnClose;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, which runs last
        // here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // sHandler is static and replaced on every onCreate, so messages reach the latest
        // instance. The WeakReference means an instance that has been collected is skipped.
        sHandler = new DummyHandler(this);

        mUrl = this.getIntent().getStringExtra("url");
        // sHandler is already set when this early return happens. Its only message comes from the
        // close paths, which are never wired in this case.
        if (mUrl == null) {
            finish();
            return;
        }

        mView = LayoutInflater.from(this).inflate(R.layout.webcontent, null);
        mView.setKeepScreenOn(true);

        mWebView = (WebView) mView.findViewById(R.id.webView);
        mBtnClose = (ImageButton) mView.findViewById(R.id.closeBtn);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sHandler.sendEmptyMessage(MSG_RETURN_MAINVIEW);
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);  // 允许支持Js脚本
        mWebView.getSettings().setSupportZoom(true); // 支持缩放

        mWebView.getSettings().setUseWideViewPort(false); // 不使用viewport属性指定的宽度

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the url here keeps every link navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(GameView.TAG, "WebView. pageFinished url=" + url);
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                Log.i(GameView.TAG, "WebChromeClient. closeWindow.");
                super.onCloseWindow(window);
                sHandler.sendEmptyMessage(MSG_RETURN_MAINVIEW);
            }
        });

        // removeJavascriptInterface exists only from API 11 (HONEYCOMB), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Posting defers loadUrl until the view's queue runs it, which is after setContentView at
        // the end of onCreate.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(mUrl);
            }
        });
        this.setContentView(mView);
    }
    
    /**
     * Despite its name, this only clears the cached drawings and field references and then calls
     * finish. Repeated calls skip the nulled fields.
     */
    void startMainActivity() {
        if (mBtnClose != null) {
            mBtnClose.destroyDrawingCache();
            mBtnClose = null;
        }
        if (mWebView != null) {
            mWebView.destroyDrawingCache();
            mWebView = null;
        }
        if (mView != null) {
            mView.destroyDrawingCache();
            mView = null;
        }

        finish();
    }

    static class DummyHandler extends Handler {
        private WeakReference<WebActivity> m_wref;

        public DummyHandler(WebActivity activity) {
            m_wref = new WeakReference<WebActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped. Message codes
            // other than MSG_RETURN_MAINVIEW are ignored.
            WebActivity activity = m_wref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
            case MSG_RETURN_MAINVIEW:
                activity.startMainActivity();
                break;
            }
        }
    }
}

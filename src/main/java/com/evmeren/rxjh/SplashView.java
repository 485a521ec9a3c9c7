package com.evmeren.rxjh;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

/**
 * Shows the splash layout and always ends by sending MSG_LEAVE_SPLASH to MainActivity.sHandlerMain. This
 * happens at once when there is no video view or the screen is small, on a player error, or 2500
 * ms after construction.
 */
public class SplashView {
    View mView;
    VideoView mVideoView;

    MainActivity mContext;

    public SplashView(MainActivity context) {
        mContext = context;

        mView = LayoutInflater.from(context).inflate(R.layout.splash, null);
        mView.setKeepScreenOn(true);

        mVideoView = (VideoView) mView.findViewById(R.id.videoView);
        if (mVideoView == null) {
            MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            return;
        }

        // 只对短边大于480的分辨率显示splash动画
        Display display = mContext.getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        // Uses the shorter side, so 800x480 is skipped in either orientation.
        if ((displayWidth < displayHeight ? displayWidth : displayHeight) <= 480) {
            MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            return;
        }

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i(GameView.TAG, "SplashView video player error. what=" + what);
                mVideoView.stopPlayback();
                // 有错误
                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
                return true;
            }
        });

        Log.i(GameView.TAG, "after 2500ms,leave splash view.");
        // The timer runs even after an error was reported, so the handler can receive MSG_LEAVE_SPLASH
        // twice.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                } catch (Exception ex) {
                }
                MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_LEAVE_SPLASH);
            }
        });
        thread.start();
    }

    protected View getView() {
        return mView;
    }

    public void destroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.destroyDrawingCache();
            mVideoView = null;
        }
        if (mView != null) {
            mView.destroyDrawingCache();
            mView = null;
        }
    }
}

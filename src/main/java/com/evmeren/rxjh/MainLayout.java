/*
 * A frame layout whose constructor requires a MainRXJHActivity context, or the cast throws. On
 * every layout pass it posts the right and bottom edges to that activity's static handler and then
 * calls onLayoutChanged.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

public class MainLayout extends FrameLayout {
    private MainRXJHActivity mContext = null;

    public MainLayout(Context context) {
        super(context);
        mContext = (MainRXJHActivity)context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(GameView.TAG, "OnSizeChanged: w=" + w + ", h=" + h + ", oldw=" + oldw + ", oldh=" + oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        Log.i(GameView.TAG, "OnLayout: l=" + l + ", t=" + t + ", r=" + r + ", b=" + b);

        // 通知主线程布局尺寸变化
        Message msg = new Message();
        msg.what = MainRXJHActivity.MSG_SET_LAYOUT_SIZE;
        // r and b are edges relative to the parent, equal to width and height only when the layout
        // sits at the parent's origin; they are sent even when changed is false.
        msg.obj = new Point(r, b);
        MainRXJHActivity.sHandlerMain.sendMessage(msg);

        mContext.onLayoutChanged();
    }
}

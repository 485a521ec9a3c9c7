/*
 * A VideoView that keeps the standard constructors but reports a measured height 100 pixels
 * shorter than the size the parent allows.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// getDefaultSize uses the spec size for EXACTLY or AT_MOST and the current width or height
		// only for UNSPECIFIED, so an exact 1080 height is measured as 980.
		int width = getDefaultSize(getWidth(), widthMeasureSpec);
	    int height = getDefaultSize(getHeight(), heightMeasureSpec);
	    Log.i(GameView.TAG, "CustomVideoView.onMeasure w = " + width + " h = " + height);
	    setMeasuredDimension(width,height - 100);
	}
}

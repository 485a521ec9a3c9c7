/*
 * Inflates the explain layout, keeps the screen on while it is shown, and exposes the view through
 * getView until destroy drops it. On displays whose shorter side exceeds 480 pixels it starts a
 * thread that only sleeps 2.5 seconds.
 */
package com.evmeren.rxjh;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class ExplainView {

	MainRXJHActivity	mContext;
	View			 	mView;
	
	public ExplainView(MainRXJHActivity context){
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.explain, null);
		mView.setKeepScreenOn(true);
		// check resolution
		WindowManager wm = mContext.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The shorter side is used, so 480x800 and 800x480 both take the empty branch.
		int minValue = width > height ? height : width;
		if(minValue <= 480){
			// no explain
		}
		else{
			// wait for 2.5s
			Thread t = new Thread (new Runnable () {
				@Override
				public void run () {
					try {
						Thread.sleep(2500);
					} catch (Exception e) {
						// ignore
					}
				}
			});
			t.start();
		}
	}
	
	protected View getView(){
		return mView;
	}
	
	public void destroy(){
		if(mView != null){
			mView.destroyDrawingCache();
			mView = null;
		}
	}
}

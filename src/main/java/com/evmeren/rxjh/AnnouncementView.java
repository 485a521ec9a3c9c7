/*
 * Inflates the announcement layout, keeps the screen on while it is shown, and hands the view to
 * MainRXJHActivity through getView until destroy drops it. On larger displays it also starts a
 * background thread that sleeps 2.5 seconds.
 */
package com.evmeren.rxjh;

import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class AnnouncementView {

	MainRXJHActivity mContext;
	View mView;
	
	public AnnouncementView(MainRXJHActivity context){
		mContext = context;
		mView = LayoutInflater.from(mContext).inflate(R.layout.announcement, null);
		mView.setKeepScreenOn(true);
		// check resolution
		WindowManager wm = mContext.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The shorter side is used so orientation does not matter: 800x480 gives 480, which takes
		// the empty branch and starts no thread.
		int minValue = width > height ? height : width;
		if(minValue <= 480){
			// no announcement
		}
		else{
			// wait for 2.5s
			Log.i(GameView.TAG, "after 2500ms,leave announcement view.");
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
		// After this, getView returns null and repeat calls do nothing.
		if(mView != null){
			mView.destroyDrawingCache();
			mView = null;
		}
	}
}

// Stand-in for the aqy channel SDK's splash screen: a plain label for a moment, then onSplashStop().
package com.aqy.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AqySplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		TextView view = new TextView(this);
		view.setText(getApplicationInfo().loadLabel(getPackageManager()));
		view.setTextSize(32);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		setContentView(view);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) onSplashStop();
			}
		}, 1000);
	}

	public void onSplashStop() {
		finish();
	}
}

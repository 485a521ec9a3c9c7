// Stand-in for the LT base SDK's application, created by reflection in LTBase_Channels_Application.
package com.zenmelin.sdk.base.application;

import android.app.Application;
import android.content.Context;

public class LTSdkApplication extends Application {
	private Application mApplication;

	public void setApplication(Application application) {
		mApplication = application;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}

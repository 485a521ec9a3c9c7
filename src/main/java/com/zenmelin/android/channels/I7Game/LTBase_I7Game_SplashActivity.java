package com.zenmelin.android.channels.I7Game;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.aqy.sdk.AqySplashActivity;

/**
 * 启动页面
 */
public class LTBase_I7Game_SplashActivity  extends AqySplashActivity {

	private Class<?>gameActivityClass=null;
	private String mGameClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Reads the game activity class from the manifest meta-data "ltbase_class_name" before the
		// splash starts; on any failure gameActivityClass stays null.
		try{
			 ApplicationInfo appInfo= getPackageManager().getApplicationInfo(getPackageName(),
					 PackageManager.GET_META_DATA);
			mGameClass=appInfo.metaData.getString("ltbase_class_name");
			gameActivityClass=Class.forName(mGameClass);

		}catch (Exception e){
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSplashStop() {
		startActivity(new Intent(this,gameActivityClass));
		// Finishing after the launch keeps the splash out of the back stack.
		finish();
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

}

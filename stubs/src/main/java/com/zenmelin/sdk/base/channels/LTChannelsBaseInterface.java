// Stand-in for the LT base SDK's channel plug-in base: what a channel adapter implements.
package com.zenmelin.sdk.base.channels;

import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

public abstract class LTChannelsBaseInterface {
	public abstract void Init();
	public abstract boolean Login();
	public abstract boolean Pay();
	public abstract boolean Exit();
	public abstract void logout();
	public abstract void SwitchAccount();
	public abstract void Goto_UserCenter();
	public abstract void ShowFloatFrame();
	public abstract void CloseFloatFrame();
	public abstract void sendRoleInfo(int tag, String extraInfo, String extraData, String extraValue);
	public abstract boolean Analysis_ChargrInfo(JSONObject jsonObject);
	public abstract boolean isUserCenterEnable();
	public abstract boolean isLogoutEnable();
	public abstract boolean isSwitchAccountEnable();
	public abstract void onStart();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
	public abstract void onRestart();
	public abstract void Destroyed();
	public abstract void onConfigurationChanged(Configuration newConfig);
	public abstract void onNewIntent(Intent intent);
	public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);
	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	public abstract void onBackPressed();
}

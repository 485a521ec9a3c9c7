/*
 * Drives the launcher flow end to end with AppHost. It covers the splash, SDK init, automatic
 * login with ANDROID_ID as the user id, the product picker, both game buttons, relogin throttling,
 * back-key exit, a second launch into the task and SDK logout. Helpers wait for MainActivity and
 * its loginData, count log lines by tag and full-message regex, peek at the next requested
 * activity and find buttons by text.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.zenmelin.android.channels.I7Game.LTBase_I7Game_SplashActivity;
import com.zenmelin.android.channels.Info.LTBase_Channels_Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LauncherTest {
	/**
	 * The same value AppHost.launch stores as ANDROID_ID, so it reappears as the login user id.
	 */
	static final String ID = "5a1e7c0ffee01234";

	static MainActivity main(AppHost h) throws Exception {
		// Fails the test if MainActivity is not on the stack within 5 s.
		assertTrue(h.runUntil(() -> h.find(MainActivity.class) != null, 5000));
		return h.find(MainActivity.class);
	}

	static MainActivity loggedIn(AppHost h) throws Exception {
		MainActivity m = main(h);
		assertTrue(h.runUntil(() -> m.loginData != null, 10000));
		return m;
	}

	static long logs(String tag, String regex) {
		// matches requires the whole message to fit the regex, which is why callers add leading
		// and trailing .*.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.matches(regex)).count();
	}

	/** The game the app asks Android to start; RXJH is not started (its threads would outlive the test). */
	static String requested(AppHost h) {
		// Idles first so that starts posted to the main looper are recorded. peek leaves the
		// intent queued, and AppHost never hosts it because no run follows in the callers.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(h.app).peekNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	static View button(View v, String text) {
		// Searches depth first in child order and returns the first button whose text equals text,
		// or null if none does.
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = button(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	@Test
	public void startUpShowsSplash2500msThenInitsSdkAndOpensLogin() throws Exception {
		AppHost h = AppHost.launch();
		assertTrue(h.app instanceof LTBase_Channels_Application);
		assertTrue(logs("LTBaseSDKLog", ".*init_Application = com.zenmelin.sdk.base.application.LTSdkApplication@.*") > 0);
		assertTrue(h.top() instanceof LTBase_I7Game_SplashActivity);
		MainActivity m = main(h);
		long t0 = System.currentTimeMillis();
		assertNull(h.find(LTBase_I7Game_SplashActivity.class));
		ViewGroup frame = m.findViewById(R.id.frameLayout);
		// The frame starts with one child, which must go within the 1800 to 3500 ms window around
		// 2500 ms.
		assertEquals(1, frame.getChildCount());
		assertEquals(View.VISIBLE, m.findViewById(R.id.reLoginBtn).getVisibility());
		assertTrue(h.runUntil(() -> frame.getChildCount() == 0, 5000));
		long waited = System.currentTimeMillis() - t0;
		assertTrue("waited " + waited, waited > 1800 && waited < 3500);
		assertTrue(h.runUntil(() -> m.loginData != null, 5000));
		assertEquals(ID, m.loginData.get("userId"));
		// Init must succeed exactly once across the splash and MainActivity.
		assertEquals(1, logs("LTBaseSDKLog", ".*Init\\(\\)...SUCCESS"));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void smallScreenLeavesSplashAtOnce() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = main(h);
		long t0 = System.currentTimeMillis();
		ViewGroup frame = m.findViewById(R.id.frameLayout);
		assertTrue(h.runUntil(() -> frame.getChildCount() == 0, 5000));
		// On an 800 by 480 screen the child goes in under 800 ms.
		assertTrue(System.currentTimeMillis() - t0 < 800);
		assertTrue(h.runUntil(() -> m.loginData != null, 5000));
	}

	@Test
	public void loginDataThenRxjhProductOpensRxjhAndHidesRelogin() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = loggedIn(h);
		assertEquals(ID, m.loginData.get("gameUserId"));
		// userName is empty, and deviceInfo equals getDeviceInfo, so login passes the device
		// string on unchanged.
		assertEquals("", m.loginData.get("userName"));
		assertFalse(m.loginData.get("accessToken").isEmpty());
		assertEquals(m.getDeviceInfo(), m.loginData.get("deviceInfo"));
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Item 0 of the picker asks for MainRXJHActivity and makes relogin invisible rather than
		// gone, so its layout space is kept.
		list.performItemClick(null, 0, 0);
		assertEquals(MainRXJHActivity.class.getName(), requested(h));
		assertEquals(View.INVISIBLE, m.findViewById(R.id.reLoginBtn).getVisibility());
	}

	@Test
	public void fgrjProductOpensUnity() throws Exception {
		AppHost h = AppHost.launch();
		loggedIn(h);
		// Item 1 starts MainUnityActivity and leaves MainRXJHActivity unstarted, and the SDK keeps
		// the user id.
		h.pick(1);
		assertTrue(h.runUntil(() -> h.find(MainUnityActivity.class) != null, 5000));
		assertNull(h.find(MainRXJHActivity.class));
		assertEquals(ID, MainActivity.mSDK.mLongUserId);
	}

	@Test
	public void failedLoginOpensNothingAndReloginIgnoredWithin2s() throws Exception {
		AppHost h = AppHost.launch();
		// An empty ANDROID_ID makes the first login fail. After the failure log line and 300 ms
		// more, no login data, dialog or new activity may appear.
		Settings.Secure.putString(h.app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		MainActivity m = main(h);
		assertTrue(h.runUntil(() -> logs("rxjh", ".*登陆失败.*") > 0, 8000));
		h.run(300);
		assertNull(m.loginData);
		assertNull(ShadowDialog.getLatestDialog());
		assertSame(m, h.top());
		Settings.Secure.putString(h.app.getContentResolver(), Settings.Secure.ANDROID_ID, ID);
		View relogin = m.findViewById(R.id.reLoginBtn);
		relogin.performClick();
		assertTrue(h.runUntil(() -> m.loginData != null, 3000));
		// Login calls are counted after the first relogin succeeds. A click within the next 300 ms
		// adds none, while a click 2300 ms later adds one.
		long logins = logs("LTBaseSDKLog", ".* Login\\(\\)");
		relogin.performClick();
		h.run(300);
		assertEquals(logins, logs("LTBaseSDKLog", ".* Login\\(\\)"));
		h.run(2000);
		relogin.performClick();
		assertEquals(logins + 1, logs("LTBaseSDKLog", ".* Login\\(\\)"));
		// Exactly two loginCheck entries are expected under tag LTBaseSDK, which is a separate tag
		// from LTBaseSDKLog.
		assertTrue(h.runUntil(() -> logs("LTBaseSDK", "loginCheck.*") == 2, 3000));
	}

	@Test
	public void openButtonsStartBothGames() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = loggedIn(h);
		// Buttons are found by their string resource text, so a label change moves with the
		// resource.
		button(m.getWindow().getDecorView(), m.getString(R.string.open_fgrj)).performClick();
		assertTrue(h.runUntil(() -> h.find(MainUnityActivity.class) != null, 3000));
		button(m.getWindow().getDecorView(), m.getString(R.string.open_rxjh)).performClick();
		assertEquals(MainRXJHActivity.class.getName(), requested(h));
	}

	@Test
	public void deviceInfoHasEveryKeyWithDeviceValues() throws Exception {
		AppHost h = AppHost.launch();
		ConnectivityManager cm = (ConnectivityManager) h.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected wifi network is set before login so that network reads 1.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MainActivity m = loggedIn(h);
		Map<String, String> kv = new LinkedHashMap<>();
		// Limit -1 keeps trailing empty fields. Each field splits at its first =, so values may
		// contain =.
		for (String f : m.loginData.get("deviceInfo").split("\\|", -1)) {
			kv.put(f.substring(0, f.indexOf('=')), f.substring(f.indexOf('=') + 1));
		}
		assertEquals(Arrays.asList("gameAppID", "clientChannel", "deviceID", "systemHardware", "systemSoftware", "cpuHardware",
				"screenWidth", "screenHeight", "density", "coreNum", "memory", "network", "model", "macAddr", "loginIP",
				"hasNotchAndroidP", "serviceCode"), Arrays.asList(kv.keySet().toArray()));
		// The first nine values are the app id, channel, device id, build facts and the 1280 by
		// 720 screen at density 1.0. coreNum and memory, at 9 and 10, only need to be positive.
		assertEquals(Arrays.asList("1", "i7game-sn-demo", ID, Build.MODEL, Build.VERSION.RELEASE, Build.CPU_ABI, "1280", "720", "1.0"),
				Arrays.asList(kv.values().toArray()).subList(0, 9));
		assertTrue(Integer.parseInt(kv.get("coreNum")) > 0 && Integer.parseInt(kv.get("memory")) > 0);
		// Indexes 11 to 16 hold network 1 on wifi, the model, the mac that LTGamePhoneState gives,
		// an empty loginIP, hasNotchAndroidP 0 and the service code.
		assertEquals(Arrays.asList("1", Build.MODEL, LTGamePhoneState.getInstance().getMacAddress(m), "", "0", "i7game-code-demo"),
				Arrays.asList(kv.values().toArray()).subList(11, 17));
	}

	@Test
	public void backKeyRunsSdkExitOrConfirmDialog() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = loggedIn(h);
		MsdkProxy sdk = MainActivity.mSDK;
		// With mSDK null, the back key shows the app's own confirm dialog; the SDK is put back
		// right after the dispatch.
		MainActivity.mSDK = null;
		assertTrue(m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		MainActivity.mSDK = sdk;
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(d).getMessage());
		// The negative button closes the dialog and keeps the activity. A second back with the SDK
		// present must finish it within 2 s, log success once and kill the process.
		d.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		h.run(100);
		assertFalse(d.isShowing() || m.isFinishing());
		assertTrue(m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(h.runUntil(m::isFinishing, 2000));
		assertEquals(1, logs("rxjh", "退出游戏成功.*"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void secondLaunchIntoTheTaskFinishesAndLeavesTheSdk() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = loggedIn(h);
		// Android starts another instance into the running task, where it is not the root
		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
		// Not being the task root makes create finish the activity at once. Its destroy must leave
		// MainActivity.instance on the first instance and must not log an AqyApi onDestroy.
		shadowOf(second.get()).setIsTaskRoot(false);
		assertTrue(second.create().get().isFinishing());
		second.destroy();
		assertSame(m, MainActivity.instance);
		assertEquals(0, logs("AqyApi", "onDestroy.*"));
	}

	@Test
	public void sdkLogoutRelaunchesLauncher() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = loggedIn(h);
		// Logout finishes m and starts a new MainActivity, which becomes instance and logs in
		// again.
		MainActivity.mSDK.LogoutGame(0);
		assertTrue(h.runUntil(() -> h.find(MainActivity.class) != m && h.find(MainActivity.class) != null, 3000));
		assertTrue(m.isFinishing());
		assertEquals(1, logs("rxjh", "退出账户成功.*"));
		MainActivity again = h.find(MainActivity.class);
		assertSame(again, MainActivity.instance);
		assertTrue(h.runUntil(() -> again.loginData != null, 10000));
	}
}

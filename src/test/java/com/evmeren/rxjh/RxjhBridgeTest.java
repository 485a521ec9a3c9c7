/*
 * Tests the static bridge methods the engine calls on MainActivity and MainRXJHActivity, always
 * running them on the GL thread. Each test launches the app through AppHost and waits for the
 * first engine step. Results are checked in three places: return values, engine callbacks recorded
 * by ShadowModMudEngine, and Android log lines. Network data comes from StubServers, whose
 * overrides and recorded requests are cleared after every test along with the stubbed payment
 * result.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.aqy.sdk.AqyApi;
import com.evmeren.rxjh.stubs.ShadowModMudEngine;
import com.evmeren.rxjh.stubs.StubServers;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class RxjhBridgeTest {
	/**
	 * Drives the launched app; runUntil pumps the main looper until a condition holds or the
	 * timeout in milliseconds passes.
	 */
	private AppHost host;
	private MainRXJHActivity rx;
	private int from;

	@Before
	public void start() throws Exception {
		// Cleared before launch so the activity created by this test's launch is the one the
		// static helpers bind to.
		MainRXJHActivity.instanceTest = null; // a new process for each test: the static helpers use the first activity
		host = AppHost.launch();
		host.pick(0);
		// Waits up to 60 seconds for the engine's first frame step, so every bridge below runs
		// against a started engine.
		assertTrue(host.runUntil(() -> ShadowModMudEngine.stepCount() > 0, 60000));
		rx = host.find(MainRXJHActivity.class);
		// Marks the current end of the recorded engine calls, so engine() only sees calls made
		// after setup.
		from = ShadowModMudEngine.calls().size();
	}

	@After
	public void end() {
		StubServers.reset();
		AqyApi.setPaidForTest(false);
	}

	// Calls a bridge on the GL thread, as the engine does.
	private <T> T gl(Callable<T> c) throws Exception {
		FutureTask<T> f = new FutureTask<>(c);
		rx.runOnGLThread(f);
		assertTrue(host.runUntil(f::isDone, 5000));
		return f.get();
	}

	private void run(Runnable r) throws Exception {
		gl(() -> { r.run(); return null; });
	}

	/**
	 * Returns the engine calls recorded since from whose full text matches regex, in call order.
	 */
	private List<String> engine(String regex) {
		List<String> out = new ArrayList<>(), c = ShadowModMudEngine.calls();
		for (String s : c.subList(from, c.size())) if (s.matches(regex)) out.add(s);
		return out;
	}

	private boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.equals(msg)) return true;
		return false;
	}

	/**
	 * Returns the rest of each message under tag that starts with prefix, e.g. "game process 3"
	 * with prefix "game process " yields "3".
	 */
	private List<String> logs(String tag, String prefix) {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) if (i.msg.startsWith(prefix)) out.add(i.msg.substring(prefix.length()));
		return out;
	}

	private void waitLog(String tag, String msg) throws Exception {
		assertTrue(msg, host.runUntil(() -> logged(tag, msg), 5000));
	}

	/**
	 * Reads all six fields of server i as one GL task. An index past the end yields empty strings
	 * and zeros rather than an error.
	 */
	private List<Object> server(int i) throws Exception {
		return gl(() -> Arrays.asList(MainActivity.getServerName(i, true), MainActivity.getServerAddr(i, true), MainActivity.getServerPort(i, true),
				MainActivity.getServerId(i, true), MainActivity.getServerGroup(i, true), MainActivity.getServerState(i, true)));
	}

	@Test
	public void serverListAndAnnouncement() throws Exception {
		assertEquals(2, (int) gl(() -> MainActivity.getServerListCount(true)));
		assertEquals(Arrays.asList("Local Two", "127.0.0.1", 18083, 102, 1, 2), server(1));
		// The stub list has two servers, so index 2 is out of range and every field comes back
		// blank or zero.
		assertEquals(Arrays.asList("", "", 0, 0, 0, 0), server(2));
		assertEquals(new String(Files.readAllBytes(new File("stubs/data/cfg/announcement").toPath()), "UTF-8"), gl(MainActivity::getAnnouncement));

		StubServers.override("/cfg/announcement", "Maintenance at noon.");
		StubServers.override("/cfg/serverlist", "<serverlist><version major=\"1\" minor=\"0\" inner=\"2\"/>"
				+ "<server name=\"New\" ip=\"127.0.0.1\" port=\"18085\" group=\"3\" gsid=\"103\" state=\"0\" device=\"0\"/></serverlist>");
		run(() -> { MainActivity.startReGetAnnouncement(); MainActivity.startReGetServerlist(); });
		// Each re-fetch reports to the engine through its own onReGet callback, so exactly two are
		// expected.
		assertTrue(host.runUntil(() -> engine("onReGet.*").size() == 2, 10000));
		assertEquals("Maintenance at noon.", gl(MainActivity::getAnnouncement));
		assertEquals(1, (int) gl(() -> MainActivity.getServerListCount(true)));
		assertEquals(Arrays.asList("New", "127.0.0.1", 18085, 103, 3, 0), server(0));

		// a failed download keeps the list and tells the engine nothing
		StubServers.override("/cfg/serverlist", null);
		int asked = StubServers.requests.size();
		run(MainActivity::startReGetServerlist);
		assertTrue(host.runUntil(() -> StubServers.requests.size() > asked, 10000));
		// The extra 500 ms gives any late callback time to be recorded before the count is
		// checked; the single match is the earlier successful re-fetch.
		host.run(500);
		assertEquals(1, engine("onReGetServerlistDone.*").size());
		assertEquals("New", gl(() -> MainActivity.getServerName(0, true)));
	}

	@Test
	public void deviceQueries() throws Exception {
		// The device ID joins these Build fields with underscores and appends the IMEI only when
		// it is known.
		String id = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Build.DISPLAY + "_" + Build.SERIAL + "_" + Build.ID;
		assertEquals(MainActivity.IMEI == null ? id : id + "_" + MainActivity.IMEI, gl(MainActivity::getDeviceID));

		ConnectivityManager cm = rx.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		// Wi-Fi maps to 1, an LTE mobile link to 4, and no active network to 0; both activity
		// classes answer with the same mapping.
		assertEquals(1, (int) gl(MainActivity::getCurrentNetworkStatus));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
				TelephonyManager.NETWORK_TYPE_LTE, true, true));
		assertEquals(4, (int) gl(MainRXJHActivity::getCurrentNetworkStatus));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(0, (int) gl(MainActivity::getCurrentNetworkStatus));

		assertEquals(80, (int) gl(MainRXJHActivity::getBatteryLevel));
		// Searches all recorded calls, not just those since setup, because the battery callback
		// can arrive during launch.
		assertTrue(ShadowModMudEngine.calls().contains("onDeviceBatteryChanged(80)"));

		Settings.System.putInt(rx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		assertEquals(100, (int) gl(MainActivity::GetScreenBrightness));
		run(() -> MainActivity.SetScreenBrightness(51));
		// The 0–255 value is scaled to a window fraction: 51 / 255 = 0.2.
		assertTrue(host.runUntil(() -> rx.getWindow().getAttributes().screenBrightness == 0.2f, 5000));

		// An empty clipboard reads as an empty string rather than null.
		assertEquals("", gl(MainActivity::pasteFromClipboard));
		run(() -> MainActivity.copyToClipboard("复制 me"));
		assertEquals("复制 me", gl(MainActivity::pasteFromClipboard));

		// frames are spaced to the limit; above 1000 fps there is none
		run(() -> MainActivity.setFPSLimit(5));
		int steps = ShadowModMudEngine.stepCount();
		host.run(1000);
		// At 5 fps one second allows about 5 steps; 7 leaves room for timing slack.
		assertTrue(ShadowModMudEngine.stepCount() - steps <= 7);
		run(() -> MainActivity.setFPSLimit(2000));
		steps = ShadowModMudEngine.stepCount();
		host.run(1000);
		assertTrue(ShadowModMudEngine.stepCount() - steps > 20);
	}

	@Test
	public void filesPermissionsAndSdkQueries() throws Exception {
		File pak = new File(InitresView.getResDir(), "script.pak");
		Files.write(pak.toPath(), new byte[] { 1 });
		// checkFileModifiedTime returns 1 when the file's time differs from the one recorded and
		// then records it, so an immediate second check returns 0.
		assertEquals(Arrays.asList(1, 0), gl(() -> Arrays.asList(MainActivity.checkFileModifiedTime("script.pak"), MainActivity.checkFileModifiedTime("script.pak"))));
		pak.setLastModified(pak.lastModified() + 5000);
		// Moving the time 5 seconds forward counts as a change once; a missing file reports 1.
		assertEquals(Arrays.asList(1, 0, 1), gl(() -> Arrays.asList(MainActivity.checkFileModifiedTime("script.pak"),
				MainActivity.checkFileModifiedTime("script.pak"), MainActivity.checkFileModifiedTime("missing.pak"))));
		// a file not yet in the hash file is recorded on its first check
		Files.write(new File(InitresView.getResDir(), "ui.pak").toPath(), new byte[] { 2 });
		// Recording ui.pak leaves script.pak's stored time intact, so script.pak still reports 0.
		assertEquals(Arrays.asList(1, 0, 0), gl(() -> Arrays.asList(MainActivity.checkFileModifiedTime("ui.pak"),
				MainActivity.checkFileModifiedTime("ui.pak"), MainActivity.checkFileModifiedTime("script.pak"))));

		// Without storage permission the check returns 0 and opens an explanation dialog, which is
		// dismissed so the next dialog can be told apart.
		assertEquals(0, (int) gl(MainActivity::CheckStoragePermission));
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals("当前功能需要sd卡写入权限才可使用?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		ShadowDialog.getLatestDialog().dismiss();
		// Android's default for the WRITE_SETTINGS app op leaves it to the permission
		AppOpsManager ops = (AppOpsManager) rx.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), rx.getPackageName(), AppOpsManager.MODE_DEFAULT);
		assertEquals(0, (int) gl(MainActivity::CheckSystemSettingPermission));
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals("当前功能需要权限才可使用?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		shadowOf(rx.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the system settings screen grants WRITE_SETTINGS as an app op, not as a runtime permission
		shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), rx.getPackageName(), AppOpsManager.MODE_ALLOWED);
		// Once storage is granted and the app op allows writing settings, both checks return 1.
		assertEquals(Arrays.asList(1, 1), gl(() -> Arrays.asList(MainActivity.CheckStoragePermission(), MainActivity.CheckSystemSettingPermission())));

		int sent = logs("LTBaseSDK", "game process ").size();
		// Three select-server calls produce only two "game process" logs, "3" then "4".
		run(() -> { MainActivity.SetIsInSelectServerUI(1); MainActivity.SetIsInSelectServerUI(0); MainActivity.SetIsInSelectServerUI(2); });
		assertTrue(host.runUntil(() -> logs("LTBaseSDK", "game process ").size() >= sent + 2, 5000));
		assertEquals(Arrays.asList("3", "4"), logs("LTBaseSDK", "game process ").subList(sent, sent + 2));
		// break points reach the SDK as game logs: the start's, the engine's, and one sent before the SDK proxy exists
		assertTrue(logs("LTBaseSDK", "game log ").containsAll(Arrays.asList("Game_InitBugly  {}", "Game_ModMud_Init_End  {}")));
		run(() -> MainActivity.onRoleBreakPoint("Game_Enter_Role", "r1"));
		// Called straight from the test thread with the proxy cleared; mSDK is restored before the
		// next bridge call uses it.
		MainRXJHActivity.mSDK = null;
		MainRXJHActivity.onRoleBreakPoint("Game_InitBugly", "early");
		MainRXJHActivity.mSDK = MainActivity.mSDK;
		assertTrue(logs("LTBaseSDK", "game log ").containsAll(Arrays.asList("Game_Enter_Role r1 {}", "Game_InitBugly early {}")));
		run(() -> MainActivity.OpenSDKActivity("act7", "", "42"));
		waitLog("rxjh", "sdk activity is not exist! id:act7");
		// Switching accounts is enabled and the call reports the app is not in the OPPO game
		// center.
		assertEquals(1, (int) gl(MainActivity::GetSwitchAccountEnable));
		assertEquals(0, (int) gl(MainActivity::onRequestIsOppoGameCenter));
		// Restarts the window so the assertion below sees only the getters getRoleInfo queries, in
		// this exact order.
		from = ShadowModMudEngine.calls().size();
		run(MainActivity::getRoleInfo);
		assertEquals(Arrays.asList("getRoleInfoId()", "getRoleInfoLevel()", "getRoleInfoName()", "getRoleInfoServerId()", "getRoleInfoServerName()",
				"getRoleInfoVip()", "getRoleInfoYuanbao()", "getRoleInfoGuildName()"), engine("getRoleInfo.*"));
	}

	@Test
	public void roleReportsAndPayment() throws Exception {
		// The report is pipe-separated key=value pairs. Only the first "=" splits a pair, so
		// laborunion keeps "G=1" whole.
		run(() -> MainActivity.onRoleInfoChanged("sendtype=1|playerid=42|rolename=Hero|rolelevel=3|viplevel=1|serverid=7|servername=S7"
				+ "|laborunion=G=1|roleCreateTime=1700028800|roleLevelMTime=1700032400"));
		// Both times are expected 28800 seconds earlier than reported: 1700028800 becomes
		// 1700000000, and 1700032400 becomes 1700003600.
		assertEquals("LTRoleInfo{type=1, id=42, name=Hero, level=3, vip=1, server=7/S7, guild=G=1, created=1700000000, levelTime=1700003600}",
				LTBaseDataCollector.getInstance().getRoleInfo().toString());
		// The help-desk user is id|name|server id from the type 1 report.
		assertEquals("42|Hero|7", LTBaseAIHelp.getInstance().getUserInfo());
		waitLog("AqyApi", "submit role RolesInfo{type=1, id=42, name=Hero, level=3, vip=1, balance=1, combat=9999, zone=7/S7, guild=G=1}");
		// a level-up report leaves the help-desk user; one without its times is dropped
		run(() -> MainActivity.onRoleInfoChanged("sendtype=4|playerid=43|rolename=Hero|serverid=7|roleCreateTime=1|roleLevelMTime=1"));
		run(() -> MainActivity.onRoleInfoChanged("sendtype=4|playerid=44"));
		// The first level-up report (type 4) updates the collector to role 43, while the second,
		// with no times, is dropped and leaves 43 in place.
		assertEquals("43", LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
		assertEquals("42|Hero|7", LTBaseAIHelp.getInstance().getUserInfo());

		run(() -> MainActivity.onRolePay("productId=gold60|productName=Gold|productDesc=60 gold|price=6.00|coinNum=60|buyNum=1|currency=CNY|rate=10|extension=x,1"));
		assertEquals("gold60", LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
		// The price is stored in hundredths: 6.00 becomes "600", and 0.5 below becomes "50".
		assertEquals("600", LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice());
		// AqyApi's paid flag is false here, so the purchase fails with code 102.
		waitLog("rxjh", "支付失败:pay fail 102");
		AqyApi.setPaidForTest(true);
		run(() -> MainActivity.onRolePay("productId=gold1|price=0.5|buyNum=1"));
		assertEquals("50", LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice());
		waitLog("rxjh", "支付成功:pay success");
		try {
			run(() -> MainActivity.onRolePay("productId=none"));
			fail();
		} catch (ExecutionException e) {
			assertEquals("gold1", LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
		}

		run(() -> { MainActivity.buyStone(60, "seq1", 7); MainActivity.joinPub("vip", 7); });
		waitLog("rxjh", "MsdkProxy buystone 60");
		waitLog("rxjh", "MainRXJHActivity.JoinPub: serviceCode=vip,zid=7");
		// with a purchase under way the engine keeps running through pause and resume
		ActivityController<?> c = host.stack.get(host.stack.size() - 1);
		// The regex below also matches pause and resume calls, so the engine is shown to get only
		// the music calls, in stop-then-start order.
		c.pause().resume();
		assertTrue(host.runUntil(() -> engine("startMusic.*").size() > 0, 5000));
		assertEquals(Arrays.asList("stopMusic()", "startMusic()"), engine("(pause|resume|stopMusic|startMusic).*"));
	}

	@Test
	public void urlOpensInWebActivity() throws Exception {
		String url = "http://127.0.0.1:18080/cfg/announcement";
		// Pass 0 closes the page with its close button, pass 1 through the web client's
		// close-window callback; both must return to the game activity.
		for (int way = 0; way < 2; way++) {
			run(() -> MainActivity.openUrl(url));
			assertTrue(host.runUntil(() -> host.top() instanceof WebActivity, 5000));
			WebActivity web = (WebActivity) host.top();
			WebView view = web.findViewById(R.id.webView);
			assertTrue(host.runUntil(() -> url.equals(shadowOf(view).getLastLoadedUrl()), 5000));
			if (way == 0) web.findViewById(R.id.closeBtn).performClick();
			else shadowOf(view).getWebChromeClient().onCloseWindow(view);
			assertTrue(host.runUntil(() -> host.top() == rx, 5000));
		}
	}

	@Test
	public void videoPlaysAndReportsToEngine() throws Exception {
		run(() -> MainActivity.playVideo("video/intro.mp4"));
		assertTrue(host.runUntil(() -> host.top() instanceof DummyActivity, 5000));
		DummyActivity d = (DummyActivity) host.top();
		VideoView v = d.findViewById(R.id.videoView);
		ShadowVideoView sv = shadowOf(v);
		// The relative path is resolved under the resource directory.
		assertEquals(InitresView.getResDir() + "/video/intro.mp4", sv.getVideoURIString());
		assertTrue(v.isPlaying());
		View close = d.findViewById(R.id.closeBtn), replay = d.findViewById(R.id.replayBtn);
		// Close and replay stay hidden until playback completes.
		assertEquals(View.INVISIBLE, close.getVisibility());
		// Paused first so isPlaying after the replay click shows that replay restarted playback.
		v.pause();
		sv.getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.VISIBLE, replay.getVisibility());
		replay.performClick();
		assertTrue(v.isPlaying());
		close.performClick();
		assertTrue(host.runUntil(() -> host.top() == rx && engine("onVideoPlayFinish.*").size() == 1, 5000));
		// Finishing after the video completed reports 1 to the engine; leaving early, below,
		// reports 2.
		assertEquals("onVideoPlayFinish(1)", engine("onVideoPlayFinish.*").get(0));

		// leaving before the end reports a break
		run(() -> MainActivity.playVideo("video/intro.mp4"));
		assertTrue(host.runUntil(() -> host.top() instanceof DummyActivity, 5000));
		host.top().onBackPressed();
		assertTrue(host.runUntil(() -> host.top() == rx && engine("onVideoPlayFinish.*").size() == 2, 5000));
		assertEquals("onVideoPlayFinish(2)", engine("onVideoPlayFinish.*").get(1));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land")
	public void noVideoOnSmallScreen() throws Exception {
		run(() -> MainActivity.playVideo("video/intro.mp4"));
		host.run(1000);
		assertFalse(host.top() instanceof DummyActivity);
		assertTrue(engine("onVideoPlayFinish.*").isEmpty());
	}
}

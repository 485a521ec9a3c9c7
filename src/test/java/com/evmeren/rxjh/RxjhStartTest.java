/*
 * Robolectric tests for the RXJH activity's start sequence. They cover the first-run package copy
 * with progress text and the version marker, the upload of a left-over assert report, the resource
 * update through the engine with server failover and error dialogs, and the announcement and
 * server-list fetches. They then check the engine's init call, engine errors, pause and resume,
 * and restart. setUp resets StubServers and launches AppHost. pickRxjh registers lifecycle
 * callbacks before picking entry 0, so the progress TextView is watched from creation on and
 * atCreate can change GlobalSettings before the start's messages run. Checks read
 * ShadowModMudEngine's call log, StubServers.requests and files under res.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evmeren.rxjh.stubs.ShadowGameGLSurfaceView;
import com.evmeren.rxjh.stubs.ShadowModMudEngine;
import com.evmeren.rxjh.stubs.StubServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class RxjhStartTest {
	private AppHost host;
	private MainRXJHActivity rx;
	private File res;
	/**
	 * Every progress text seen, in order; copy-on-write so tests can copy or search it while the
	 * watcher may still append.
	 */
	private final List<String> texts = new CopyOnWriteArrayList<>();
	/** Runs right after MainRXJHActivity.onCreate, before the start's messages are handled. */
	private Runnable atCreate = () -> {};

	@Before
	public void setUp() throws Exception {
		// Clears requests and overrides from earlier tests, so the counts below start at zero.
		StubServers.reset();
		host = AppHost.launch();
		// Canonical, so it compares equal to InitresView.getResDir() and to the path inside the
		// init call.
		res = host.app.getExternalFilesDir(null).getCanonicalFile();
		res.mkdirs();
	}

	/** Picks RXJH; watches the init view's progress text from the activity's creation on. */
	private void pickRxjh() throws Exception {
		// Registered before the pick, so the callback sees the activity's creation.
		// onActivityPostCreated fires after onCreate returns but before queued start messages run.
		host.app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityPostCreated(Activity a, Bundle b) {
				if (a instanceof MainRXJHActivity) {
					rx = (MainRXJHActivity) a;
					watch();
					atCreate.run();
				}
			}
			public void onActivityCreated(Activity a, Bundle b) {}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		host.pick(0);
		assertTrue(host.runUntil(() -> rx != null, 5000));
	}

	/**
	 * Must be called again after a restart, because the init view and its progress TextView are
	 * new.
	 */
	private void watch() {
		((TextView) rx.findViewById(R.id.progress)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
			public void onTextChanged(CharSequence s, int a, int b, int c) {}
			public void afterTextChanged(Editable s) { texts.add(s.toString()); }
		});
	}

	private static List<String> calls(String prefix) {
		List<String> out = new ArrayList<>();
		for (String c : ShadowModMudEngine.calls()) if (c.startsWith(prefix)) out.add(c);
		return out;
	}

	/**
	 * Waits for at least n init calls; a restart makes a second one.
	 */
	private boolean waitInit(int n) throws Exception {
		return host.runUntil(() -> calls("init(").size() >= n, 30000);
	}

	/**
	 * Requests are recorded as "METHOD path…", so a prefix selects one endpoint.
	 */
	private static int requests(String prefix) {
		int n = 0;
		for (String r : StubServers.requests) if (r.startsWith(prefix)) n++;
		return n;
	}

	private static void write(File f, String s) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * The packaged asset bytes; a correct copy must match them exactly.
	 */
	private byte[] asset() throws Exception {
		return host.app.getAssets().open("packages/base.kpk").readAllBytes();
	}

	/** Waits for a shown dialog other than prev whose message holds msg. */
	private AlertDialog dialog(Dialog prev, String msg) throws Exception {
		// Excluding prev keeps the dialog a retry dismissed from passing as the new one.
		assertTrue(msg, host.runUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != prev && d instanceof AlertDialog && d.isShowing()
					&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(msg);
		}, 30000));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void startCopiesPackagesUploadsAssertAndLaunchesGame() throws Exception {
		// Both files exist before start; the assert upload must carry the report and user.cfg
		// together.
		write(new File(res, "AssertErr.txt"), "assert at main.lua:7");
		write(new File(res, "user.cfg"), "user=42");
		pickRxjh();
		assertTrue(waitInit(1));
		assertEquals(res.getPath(), InitresView.getResDir());
		// first-run copy with percent progress, version marker
		assertTrue(texts.toString(), texts.contains("正在为第一次运行准备资源...100%"));
		assertArrayEquals(asset(), Files.readAllBytes(new File(res, "packages/base.kpk").toPath()));
		// The version marker holds the inner version as decimal text.
		assertEquals(String.valueOf(GlobalSettings.mInnerVersion), read(new File(res, "res_version")));
		// the left-over assert report went to the assert server and is gone
		assertTrue(host.runUntil(() -> !new File(res, "AssertErr.txt").exists(), 5000));
		String post = StubServers.requests.stream().filter(r -> r.startsWith("POST /assertserver/submit")).findFirst().get();
		assertTrue(post, post.contains("assert at main.lua:7") && post.contains("user=42"));
		// by default the update is checked through the engine; then the announcement and the first server
		assertEquals(1, calls("startUpdateRes(").size());
		// Read relative to the working directory, from the same data the stub server answers with.
		assertEquals(read(new File("stubs/data/cfg/announcement")), MainRXJHActivity.getAnnouncement());
		assertEquals(1, requests("GET /cfg/announcement?channel="));
		// The stub server list has two servers.
		assertEquals(2, MainRXJHActivity.getServerListCount(true));
		// login and device info reach the engine, init with res path, first server, level
		java.util.TreeMap<String, String> login = MainActivity.instance.loginData;
		assertEquals(List.of("setLoginUserName(" + login.get("gameUserId") + ", " + login.get("accessToken") + ", "
				+ login.get("userName") + ")"), calls("setLoginUserName("));
		assertEquals("setDeviceInfo(" + login.get("deviceInfo") + ")", calls("setDeviceInfo(").get(0));
		// Level 1 needs at least 4 CPUs and at least 2048 MB; 8 CPUs with 1536 MB gives 0.
		int level = rx.mSysInfo.mCpuNum >= 4 && rx.mSysInfo.mMemTotalMB >= 2048 ? 1 : 0;
		// Width and height come from the configured screen, the res path gains a trailing slash,
		// then the first server's address and port, then the level.
		assertEquals("init(1280, 720, " + res.getPath() + "/, 127.0.0.1, 18082, " + level + ")", calls("init(").get(0));
		// The progress view is removed once the game view takes over.
		assertTrue(host.runUntil(() -> rx.findViewById(R.id.progress) == null, 5000));
		int steps = ShadowModMudEngine.stepCount();
		// More than five further steps show the game loop keeps running.
		assertTrue(host.runUntil(() -> ShadowModMudEngine.stepCount() > steps + 5, 5000));
	}

	/**
	 * %s takes the <server> entries.
	 */
	private static final String SERVERS = "<serverlist><version major=\"2\" minor=\"0\" inner=\"2\"/>"
			+ "<verifyserver ip=\"127.0.0.1\" port=\"18081\"/>%s</serverlist>";

	@Test
	public void staleVersionMarkerRecopiesPackages() throws Exception {
		// The filler is asset-length NUL chars, each one UTF-8 byte, so the file has the right
		// length; only the stale marker "999" can cause the recopy.
		File kpk = new File(res, "packages/base.kpk");
		write(new File(res, "res_version"), "999");
		write(kpk, new String(new char[asset().length]));
		pickRxjh();
		assertTrue(waitInit(1));
		assertArrayEquals(asset(), Files.readAllBytes(kpk.toPath()));
		assertEquals(String.valueOf(GlobalSettings.mInnerVersion), read(new File(res, "res_version")));
	}

	@Test
	public void copyFailureShowsMessageAndStops() throws Exception {
		// A directory with a child at the package's path makes the copy fail, so the out-of-space
		// message shows. No update starts and no marker is written.
		new File(res, "packages/base.kpk/in-the-way").mkdirs();
		pickRxjh();
		assertTrue(host.runUntil(() -> texts.contains("未找到SD卡或SD卡空间不足。请按返回键退出，清理空间后重新安装游戏。"), 10000));
		host.run(2500);
		assertTrue(calls("startUpdateRes(").isEmpty());
		assertFalse(new File(res, "res_version").exists());
	}

	@Test
	public void updateShowsProgressWithSize() throws Exception {
		// 5*1024*1024+1000 bytes shows as "5M", so the size is whole megabytes rounded down;
		// progress 537 shows as "53.7%".
		ShadowModMudEngine.setUpdateContentSize(5 * 1024 * 1024 + 1000);
		ShadowModMudEngine.scriptUpdateProgress(537, 950, 1000);
		pickRxjh();
		assertTrue(waitInit(1));
		List<String> want = List.of("正在更新游戏数据...53.7%(总大小5M),请勿关闭",
				"游戏数据下载完毕，正在做最后的本地数据优化，请稍候。", "游戏数据更新完毕。");
		List<String> seen = new ArrayList<>(texts);
		// retainAll keeps seen's order and duplicates, so each wanted text must appear exactly
		// once and in this order.
		seen.retainAll(want);
		assertEquals(want, seen);
	}

	@Test
	public void updateRetriesWithFailoverThenFailureDialogRetries() throws Exception {
		ShadowModMudEngine.scriptUpdateProgress(-1003, -1005, -1015, -1003);
		// Runs before the start's messages, so the first update call already uses these settings.
		atCreate = () -> {
			GlobalSettings.mUseHttps = true;
			GlobalSettings.mHttpsCdnPort = 18444;
			GlobalSettings.mCfgServer1 = "cfg1";
			GlobalSettings.mCfgServer2 = "cfg2";
			GlobalSettings.mCfgServer3 = "cfg3";
			GlobalSettings.mCdnServer1 = "cdn1";
			GlobalSettings.mCdnServer2 = "cdn2";
			GlobalSettings.mCdnServer3 = "cdn3";
		};
		pickRxjh();
		AlertDialog d = dialog(null, "检测-1003异常");
		List<String> pairs = new ArrayList<>();
		for (String c : calls("startUpdateRes(")) {
			// Arguments 1 and 2 are the config host and port, 4 and 5 the CDN host and port.
			String[] a = c.split(", ");
			pairs.add(a[1] + ":" + a[2] + "/" + a[4] + ":" + a[5]);
		}
		// over https the config server gets its https port and the CDN its own
		assertEquals(List.of("127.0.0.1:18443/127.0.0.1:18444", "127.0.0.1:18443/127.0.0.1:18444", "127.0.0.1:18443/cdn1:18444",
				"cfg1:18443/cdn2:18444", "cfg2:18443/cdn2:18444", "cfg3:18443/cdn2:18444"), pairs);
		// The GlobalSettings statics outlive the test, so https is switched off again; an empty
		// script lets the retried update succeed.
		GlobalSettings.mUseHttps = false;
		ShadowModMudEngine.scriptUpdateProgress();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitInit(1));
		// The dialog's retry makes the seventh update call.
		assertEquals(7, calls("startUpdateRes(").size());
	}

	@Test
	public void updateFailureDialogExitEndsApp() throws Exception {
		ShadowModMudEngine.scriptUpdateProgress(-2001);
		pickRxjh();
		AlertDialog d = dialog(null, "检测-2001异常");
		// -2001 shows its dialog after one update call, without failover.
		assertEquals(1, calls("startUpdateRes(").size());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the exit up to the process kill; the host never destroys the activity (onDestroy exits the JVM).
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(host.find(MainActivity.class).isFinishing());
	}

	@Test
	public void writeFailureCode1004RecopiesPackages() throws Exception {
		// -1004 reports a write failure; the test breaks the package after the first update call
		// to see it recopied.
		ShadowModMudEngine.scriptUpdateProgress(-1004);
		pickRxjh();
		File kpk = new File(res, "packages/base.kpk");
		long len = asset().length;
		assertTrue(host.runUntil(() -> calls("startUpdateRes(").size() >= 1, 10000));
		write(kpk, "broken");
		// The length returning to the asset's length marks the recopy; six update calls happen by
		// then.
		assertTrue(host.runUntil(() -> kpk.length() == len, 30000));
		assertEquals(6, calls("startUpdateRes(").size());
		ShadowModMudEngine.scriptUpdateProgress();
		assertTrue(waitInit(1));
		assertArrayEquals(asset(), Files.readAllBytes(kpk.toPath()));
	}

	@Test
	public void skipUpdateFileAndDebugServerList() throws Exception {
		// The file's presence alone skips the update; its content is empty.
		write(new File(res, "skip_update.txt"), "");
		write(new File(res, "debug_server.txt"), String.format(SERVERS,
				"<server name=\"Debug\" ip=\"127.0.0.1\" port=\"18099\" group=\"2\" gsid=\"201\" state=\"1\" device=\"0\"/>"));
		pickRxjh();
		assertTrue(waitInit(1));
		assertTrue(calls("startUpdateRes(").isEmpty());
		assertEquals(1, requests("GET /cfg/announcement"));
		// The debug list's server, port 18099, becomes the one passed to init.
		assertTrue(calls("init(").get(0).contains(", 127.0.0.1, 18099, "));
		assertEquals(3, MainRXJHActivity.getServerListCount(true));
		// The debug server is added after the two stub servers, at index 2.
		assertEquals("Debug", MainRXJHActivity.sServerList.serverList.get(2).m_name);
		// the reachability check leaves no pool threads behind
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MainRXJHActivity.sServerList.checkServerListPingState();
		assertTrue(host.runUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> !before.contains(t) && t.getName().startsWith("pool-")), 3000));
	}

	@Test
	public void announcementFailureDialogRetriesAndSkips() throws Exception {
		// With the announcement endpoint overridden to null, the fetch fails and the dialog shows.
		StubServers.override("/cfg/announcement", null);
		pickRxjh();
		AlertDialog d = dialog(null, "获取游戏公告失败");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d = dialog(d, "获取游戏公告失败");
		// A retry fetches the announcement again, and the server list waits until the announcement
		// step ends.
		assertEquals(2, requests("GET /cfg/announcement"));
		assertEquals(0, requests("GET /cfg/serverlist"));
		// The negative button skips the announcement; the start then fetches the server list and
		// reaches init.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitInit(1));
		assertEquals(1, requests("GET /cfg/serverlist"));
	}

	@Test
	public void serverWithoutPortRejectsListAndDialogRetriesAndSkips() throws Exception {
		// One server without a port makes the whole list rejected, even though the other entry is
		// valid.
		StubServers.override("/cfg/serverlist", String.format(SERVERS,
				"<server name=\"NoPort\" ip=\"127.0.0.1\" group=\"1\" gsid=\"101\" state=\"1\" device=\"0\"/>"
				+ "<server name=\"Ok\" ip=\"127.0.0.1\" port=\"18082\" group=\"1\" gsid=\"102\" state=\"1\" device=\"0\"/>"));
		// After the list is skipped, init falls back to these settings, so port 18077 must reach
		// the engine.
		GlobalSettings.mGameServer = "127.0.0.1";
		GlobalSettings.mGameServerPort = 18077;
		pickRxjh();
		AlertDialog d = dialog(null, "获取服务器列表失败。");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d = dialog(d, "获取服务器列表失败。");
		assertEquals(2, requests("GET /cfg/serverlist"));
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitInit(1));
		assertTrue(calls("init(").get(0).contains(", 127.0.0.1, 18077, "));
	}

	@Test
	public void engineErrorShowsExceptionDialogAndExitEndsGame() throws Exception {
		ShadowModMudEngine.setStepResult(1);
		pickRxjh();
		AlertDialog d = dialog(null, "游戏运行中出现异常");
		// After a failed step the engine is not stepped again.
		host.run(300);
		assertEquals(1, ShadowModMudEngine.stepCount());
		assertTrue(calls("getErrorLuaStack(").size() > 0);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Handler h = MainRXJHActivity.sHandlerMain;
		// Runs at most 20 main-looper tasks, until the init view's hide message is queued.
		for (int i = 0; i < 20 && !h.hasMessages(MainRXJHActivity.MSG_HIDE_INITVIEW); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		// The game view's exit message ends the process (System.exit): stop there.
		long end = System.currentTimeMillis() + 5000;
		while (!h.hasMessages(MainRXJHActivity.MSG_GAMEVIEW_EXIT) && System.currentTimeMillis() < end) Thread.sleep(20);
		assertTrue(h.hasMessages(MainRXJHActivity.MSG_GAMEVIEW_EXIT));
		h.removeMessages(MainRXJHActivity.MSG_GAMEVIEW_EXIT);
		// The engine's exit runs exactly once.
		assertTrue(calls("exit(").size() == 1);
	}

	@Test
	public void gpuWithoutEtc1ShowsNotSupported() throws Exception {
		// An extension list without ETC1 support makes the device unsupported; nothing may be
		// initialised or stepped.
		ShadowGameGLSurfaceView.setGlExtensions("GL_OES_depth24");
		pickRxjh();
		dialog(null, "您的设备型号太旧，不能被本游戏支持.");
		host.run(300);
		assertTrue(calls("init(").isEmpty());
		assertEquals(0, ShadowModMudEngine.stepCount());
	}

	@Test
	public void pauseResumeAndRestartBringInitViewBack() throws Exception {
		pickRxjh();
		assertTrue(waitInit(1));
		// The controller that owns this activity, so pause and resume go through the real
		// lifecycle.
		ActivityController<?> c = host.stack.stream().filter(x -> x.get() == rx).findFirst().get();
		int n = ShadowModMudEngine.calls().size();
		c.pause();
		assertTrue(host.runUntil(() -> calls("pause(").size() == 1, 5000));
		int steps = ShadowModMudEngine.stepCount();
		host.run(300);
		// No steps happen while paused.
		assertEquals(steps, ShadowModMudEngine.stepCount());
		c.resume();
		assertTrue(host.runUntil(() -> ShadowModMudEngine.stepCount() > steps, 5000));
		// Only calls made after the pause are compared; retainAll checks the order stopMusic,
		// pause, resume, startMusic.
		List<String> seen = new ArrayList<>(ShadowModMudEngine.calls().subList(n, ShadowModMudEngine.calls().size()));
		List<String> want = List.of("stopMusic()", "pause()", "resume()", "startMusic()");
		seen.retainAll(want);
		assertEquals(want, seen);
		// restart: the engine exits, the init view comes back and the start runs again without recopying
		write(new File(res, "packages/base.kpk"), "kept");
		texts.clear();
		MainRXJHActivity.restartApp(false);
		assertTrue(host.runUntil(() -> rx.findViewById(R.id.progress) != null, 5000));
		watch();
		assertEquals(1, calls("exit(").size());
		assertTrue(waitInit(2));
		assertEquals("kept", read(new File(res, "packages/base.kpk")));
		// The first-run preparing text must not come back on restart.
		assertFalse(texts.toString(), texts.toString().contains("准备资源"));
		// The restart initialises the network again.
		assertEquals(2, calls("initNetwork(").size());
	}

	@Test
	public void failedAssertUploadKeepsReport() throws Exception {
		StubServers.override("/assertserver/submit", null);
		write(new File(res, "AssertErr.txt"), "assert");
		pickRxjh();
		assertTrue(waitInit(1));
		// The failed upload is not retried, and the report stays for a later start.
		assertEquals(1, requests("POST /assertserver/submit"));
		assertTrue(new File(res, "AssertErr.txt").exists());
	}
}

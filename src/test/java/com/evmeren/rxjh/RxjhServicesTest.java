/*
 * Robolectric tests that drive the RXJH game activity's static entry points for the push schedule,
 * file copies, sharing, voice, crash reporting and permissions. They check the effects through
 * Robolectric shadows, the stub engine's call log and files on disk. Every test first runs
 * startGame, which launches AppHost, picks entry 0 and waits for the stubbed engine to step. The
 * static entry points only work once the activity exists. The other helpers wait on
 * ShadowModMudEngine.calls(), check the latest dialog, and play the part of the system permission
 * screen. That call log is static, so its strings are matched exactly, arguments included.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.Settings;

import com.evmeren.rxjh.stubs.ShadowModMudEngine;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * A fixed 1280x720dp landscape screen, so sizes the activity reads from the display are the same
 * on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class RxjhServicesTest {
	/**
	 * Set only by startGame; tests use its app, services, stack and the host-time run and runUntil
	 * loops.
	 */
	private AppHost host;
	private MainRXJHActivity game;

	/**
	 * The engine's first step is the signal that startup finished; the activity is looked up after
	 * it, so game is never read before it exists.
	 */
	private void startGame() throws Exception {
		host = AppHost.launch();
		host.pick(0);
		assertTrue(host.runUntil(() -> ShadowModMudEngine.stepCount() > 0, 30000));
		game = host.find(MainRXJHActivity.class);
	}

	/**
	 * True once exactly this call string, arguments included, is in the engine log within 3000 ms
	 * of host time.
	 */
	private boolean engineGets(String call) throws Exception {
		return host.runUntil(() -> ShadowModMudEngine.calls().contains(call), 3000);
	}

	/**
	 * Counts exact repeats, for calls that may legitimately arrive more than once.
	 */
	private static long count(String call) {
		return ShadowModMudEngine.calls().stream().filter(call::equals).count();
	}

	/**
	 * Fails unless the latest dialog is showing with exactly this message; the cast throws if that
	 * dialog is not an AlertDialog.
	 */
	private AlertDialog confirmShownDialog(String message) throws Exception {
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		return d;
	}

	/**
	 * The positive button only queues the permission request, so the main looper is idled before
	 * reading the request the activity made.
	 */
	private PermissionsRequest prompt(String message) throws Exception {
		confirmShownDialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game).getLastRequestedPermission();
	}

	// the system's permission screen answers the request
	private void answer(PermissionsRequest req, int... results) {
		// The permission screen was started for a result, so taking it from the started-for-result
		// queue lets receiveResult match its request code; results line up with
		// req.requestedPermissions by position.
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", req.requestedPermissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	/**
	 * Returns the file so a call can write and pass its path in one expression, as snapShotFinish
	 * does below.
	 */
	private static File write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void pushScheduleTravelsToServiceIsSavedAndPostsOnItsWeekdayWhileGameIsBehind() throws Exception {
		// External storage reports as mounted before the game starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		startGame();
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		// The schedule uses the current hour and minute, and the test needs about 20 s inside that
		// minute. From second 40 on, it sleeps past the next minute boundary: at second 45 it
		// sleeps 61-45 = 16 s and wakes at second 1.
		if (now.get(Calendar.SECOND) >= 40) {
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, giving bits 0..6; Wednesday (4) gives 1 << 3 = 8.
		int today = 1 << (now.get(Calendar.DAY_OF_WEEK) - 1);
		String time = "\"times\":[{\"h\":" + now.get(Calendar.HOUR_OF_DAY) + ",\"m\":" + now.get(Calendar.MINUTE) + "}]}";
		// Both entries share the same time. "Off" covers the other six days, 127 & ~8 = 119 on a
		// Wednesday, so only "Boss" may fire today.
		String json = "[{\"name\":\"Boss\",\"desc\":\"World boss\",\"days\":" + today + "," + time
				+ ",{\"name\":\"Off\",\"desc\":\"Other days\",\"days\":" + (127 & ~today) + "," + time + "]";
		MainRXJHActivity.setPushServiceData(json);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the started service without running it, so the test runs it by hand
		// below.
		Intent sent = shadowOf(host.app).getNextStartedService();
		assertEquals(MessageService.class.getName(), sent.getComponent().getClassName());
		// Android hands the intent to the service as a parcel
		Parcel p = Parcel.obtain();
		sent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent got = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		// Lets the unparcelled extras load any of the app's own classes they carry.
		got.setExtrasClassLoader(MessageService.class.getClassLoader());
		host.app.startService(got);
		// Proves the service stored the schedule exactly as sent.
		assertEquals(json, InitresView.readPushService());

		ShadowNotificationManager nm = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The app still counts as foreground here, so a due entry must not post.
		host.run(2600);
		assertEquals("game in front", 0, nm.size());
		// Reporting the package as a background process is what allows the service to post.
		ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(host.app.getPackageName(), 1, null);
		behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(behind));
		assertTrue(host.runUntil(() -> nm.size() > 0, 5000));
		// Staying in the same minute for another 2100 ms must not post a second time.
		host.run(2100);
		assertEquals(1, nm.size());
		assertEquals("Boss", shadowOf(nm.getAllNotifications().get(0)).getContentTitle());
		assertEquals("World boss", shadowOf(nm.getAllNotifications().get(0)).getContentText());
		// the next day's minute comes after other minutes have passed, and is sent again
		Field list = MessageService.class.getDeclaredField("localNotificationList");
		list.setAccessible(true);
		// Reflection reaches the service's parsed list; index 0 is "Boss" because it comes first
		// in the JSON.
		LocalNotification boss = ((List<LocalNotification>) list.get(host.services.get(0))).get(0);
		int min = boss.min;
		// Moving the minute by one for a while, then back, makes the service see other minutes
		// pass before the matching one returns, like the next week's matching day.
		boss.min = (min + 1) % 60;
		host.run(2100);
		boss.min = min;
		assertTrue(host.runUntil(() -> nm.size() == 2, 5000));

		host.services.get(0).onDestroy();
		// Destroying the service cancels its notifications.
		assertEquals(0, nm.size());
		// the system restarts the sticky service without extras
		MessageService restarted = Robolectric.buildService(MessageService.class).create().startCommand(0, 2).get();
		// The restart carries no schedule in its intent, so "Boss" posting again shows it reloads
		// the saved schedule.
		assertTrue(host.runUntil(() -> nm.size() > 0, 5000));
		assertEquals("Boss", shadowOf(nm.getAllNotifications().get(0)).getContentTitle());
		restarted.onDestroy();
	}

	@Test
	public void snapshotCaptureAndSimpleFileCopiedThenSnapshotRoutedToSharing() throws Exception {
		startGame();
		File ext = game.getExternalFilesDir("");
		String res = InitresView.getResDir();
		// The copy keeps the file name and lands under the external files dir in "rxjh".
		MainRXJHActivity.snapShotFinish(write(new File(res, "screenshot_1.png"), "shot1").getPath());
		File copied = new File(ext, "rxjh/screenshot_1.png");
		assertTrue(host.runUntil(copied::isFile, 3000));
		assertEquals("shot1", new String(Files.readAllBytes(copied.toPath()), "UTF-8"));

		write(new File(res, "capture/c1.png"), "cap");
		// The source sits at res/capture/c1.png, yet the copy is expected at ext/rxjh/c1.png, so
		// only the file name is kept under the named folder.
		MainRXJHActivity.copyCapture("x//capture/c1.png", "rxjh");
		assertTrue(host.runUntil(() -> new File(ext, "rxjh/c1.png").isFile(), 3000));

		write(new File(res, "notes.txt"), "note");
		// Both paths are relative: the source to the res dir, the target to the external files
		// dir, and the toast names the target.
		MainRXJHActivity.CopySimpleFile("notes.txt", "notes_copy.txt");
		assertTrue(host.runUntil(() -> new File(ext, "notes_copy.txt").isFile(), 3000));
		assertTrue(host.runUntil(() -> "文件已保存至：存储卡/notes_copy.txt".equals(ShadowToast.getTextOfLatestToast()), 3000));

		// After a share request, the next finished snapshot goes to sharing instead of being
		// copied, so screenshot_2 must not appear.
		MainRXJHActivity.shareScreenSnapShotAndText("come and play");
		MainRXJHActivity.snapShotFinish(write(new File(res, "screenshot_2.png"), "shot2").getPath());
		host.run(500);
		assertFalse(new File(ext, "rxjh/screenshot_2.png").exists());
	}

	@Test
	public void sharedTaskResultReachesEngine() throws Exception {
		startGame();
		MainRXJHActivity.shareTaskID("22690");
		// The stub share reports -1 back to the engine.
		assertTrue(engineGets("onShareResultCallBack(-1)"));
	}

	@Test
	public void voiceRecordingWithAudioPromptPlaybackRoomsMicAndSpeaker() throws Exception {
		startGame();
		MainRXJHActivity.startVoiceRecording();
		PermissionsRequest req = prompt("当前功能需要语音权限才可使用?");
		assertEquals(Manifest.permission.RECORD_AUDIO, req.requestedPermissions[0]);
		// Denying audio shows the audioDesc toast.
		answer(req, PackageManager.PERMISSION_DENIED);
		assertEquals(game.getString(R.string.audioDesc), ShadowToast.getTextOfLatestToast());
		// Recording runs for 1500 ms of looper time so it is long enough to count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		MainRXJHActivity.stopVoiceRecording(false);
		assertTrue(host.runUntil(() -> ShadowModMudEngine.calls().stream().anyMatch(c -> c.startsWith("onVoiceRecordedSuccess(")), 3000));
		String rec = ShadowModMudEngine.calls().stream().filter(c -> c.startsWith("onVoiceRecordedSuccess(")).findFirst().get();
		// The file id is the text between '(' and the first ','; a call
		// "onVoiceRecordedSuccess(v1, …)" gives "v1".
		String fileId = rec.substring(rec.indexOf('(') + 1, rec.indexOf(','));
		assertTrue(new File(InitresView.getVoiceFolder(), fileId + ".wav").isFile());

		// With the permission granted, stop(true) cancels and the 500 ms take is too short.
		// Neither may add a success call.
		shadowOf(game).grantPermissions(Manifest.permission.RECORD_AUDIO);
		MainRXJHActivity.startVoiceRecording();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		MainRXJHActivity.stopVoiceRecording(true);
		MainRXJHActivity.startVoiceRecording();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		MainRXJHActivity.stopVoiceRecording(false);
		host.run(500);
		assertEquals("cancelled and too short recordings reach no one", 1,
				ShadowModMudEngine.calls().stream().filter(c -> c.startsWith("onVoiceRecordedSuccess(")).count());

		MainRXJHActivity.playVoiceRecordFile(fileId);
		assertTrue(engineGets("onVoiceRecordedFinishPlay()"));
		// Stopping playback early must suppress the finish callback, so the count stays 1 after
		// 2000 ms.
		MainRXJHActivity.playVoiceRecordFile(fileId);
		MainRXJHActivity.stopPlayVoiceRecordFile();
		host.run(2000);
		assertEquals(1, count("onVoiceRecordedFinishPlay()"));
		// A missing file still ends with a finish callback, so the engine is never left waiting.
		MainRXJHActivity.playVoiceRecordFile("missing");
		assertTrue(host.runUntil(() -> count("onVoiceRecordedFinishPlay()") == 2, 3000));

		MainRXJHActivity.multiMediaEnterRoom("guild-7");
		MainRXJHActivity.openMic();
		MainRXJHActivity.closeSpeaker();
		MainRXJHActivity.multiMediaExitRoom();
		StringBuilder sdk = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("LTBaseSDK")) sdk.append(l.msg).append('\n');
		// The room calls must appear as consecutive lines, in order, under the LTBaseSDK tag.
		assertTrue(sdk.toString(), sdk.toString().contains("enter room guild-7 type 2\nmic true in room guild-7\nspeaker false in room guild-7\nexit room guild-7\n"));
	}

	@Test
	public void buglyCarriesLuaStackUserIdAndEngineException() throws Exception {
		startGame();
		assertEquals("5a1e7c0ffee01234", CrashReport.getUserId());
		// A nonzero step result makes the engine step fail, which brings up the exception dialog
		// and records the Lua stack.
		ShadowModMudEngine.setStepResult(1);
		confirmShownDialog("亲爱的玩家，非常抱歉游戏运行中出现异常，请退出后重试.");
		String stack = "stack traceback:\n\t[C]: in function 'error'\n\tmain.lua:1: in main chunk";
		assertEquals(stack, CrashReport.getUserData(host.app, "luaStack"));
		assertTrue(CrashModule.getInstance().hasInitialized());
		// Finds the CrashModule field typed BuglyStrategy.a and calls onCrashHandleStart on it;
		// the crash extras must hold only the Lua stack. It returns at the first such field, and
		// fails if none exists.
		for (Field f : CrashModule.class.getDeclaredFields()) {
			if (f.getType() != BuglyStrategy.a.class) continue;
			f.setAccessible(true);
			Map<String, String> extra = ((BuglyStrategy.a) f.get(CrashModule.getInstance())).onCrashHandleStart(0, "java.lang.Error", "boom", "");
			assertEquals(Collections.singletonMap("luaStack", stack), extra);
			return;
		}
		throw new AssertionError("no crash callback registered");
	}

	@Test
	public void permissionResultsToastDenialsAndOpenWriteSettings() throws Exception {
		startGame();
		// Returns 0 while the permission is missing and shows the explanation dialog.
		assertEquals(0, MainRXJHActivity.CheckStoragePermission());
		PermissionsRequest req = prompt("当前功能需要sd卡写入权限才可使用?");
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, req.requestedPermissions[0]);
		// Any denied entry is enough to show the storageDesc toast.
		answer(req, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
		assertEquals(game.getString(R.string.storageDesc), ShadowToast.getTextOfLatestToast());

		((AppOpsManager) game.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				Process.myUid(), game.getPackageName(), AppOpsManager.MODE_IGNORED);
		assertEquals(0, MainRXJHActivity.CheckSystemSettingPermission());
		req = prompt("当前功能需要权限才可使用?");
		answer(req, PackageManager.PERMISSION_DENIED);
		// peek leaves the settings intent queued; it must target this package's own settings page.
		Intent settings = shadowOf(game).peekNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
		assertEquals("package:" + game.getPackageName(), settings.getDataString());
		host.run(300);
		// Opening settings must not finish the game activity.
		assertNotNull(host.find(MainRXJHActivity.class));
	}
}

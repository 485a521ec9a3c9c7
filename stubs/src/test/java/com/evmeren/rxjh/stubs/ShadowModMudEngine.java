// Stand-in for the native game engine behind com.evmeren.rxjh.ModMudEngine (JNI): logs and records each call.
package com.evmeren.rxjh.stubs;

import android.util.Log;

import com.evmeren.rxjh.ModMudEngine;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@Implements(ModMudEngine.class)
public class ShadowModMudEngine {
	private static final List<String> sCalls = new ArrayList<>();
	private static final LinkedList<Integer> sProgress = new LinkedList<>();
	private static Object sApp;
	private static int sSteps, sInitResult, sStepResult, sContentSize;
	private static boolean sUpdating;
	private static String sUid;

	@Resetter
	public static synchronized void reset() {
		sCalls.clear();
		sProgress.clear();
		sSteps = sInitResult = sStepResult = sContentSize = 0;
		sUpdating = false;
		sUid = null;
		sApp = RuntimeEnvironment.getApplication();
	}

	// Engine state lives per test: a new application means a new test.
	private static void check() {
		if (sApp != RuntimeEnvironment.getApplication()) reset();
	}

	/** Every call except step, as "name(arg, arg)", oldest first. */
	public static synchronized List<String> calls() { check(); return new ArrayList<>(sCalls); }
	public static synchronized int stepCount() { check(); return sSteps; }
	/** checkUpdateProgress answers these in order, then keeps answering the last one. */
	public static synchronized void scriptUpdateProgress(int... codes) {
		check();
		sProgress.clear();
		for (int c : codes) sProgress.add(c);
	}
	public static synchronized void setUpdateContentSize(int bytes) { check(); sContentSize = bytes; }
	public static synchronized void setInitResult(int ret) { check(); sInitResult = ret; }
	/** A non-zero step result is the engine reporting an error. */
	public static synchronized void setStepResult(int ret) { check(); sStepResult = ret; }

	private static synchronized void call(String name, Object... args) {
		check();
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			Object a = args[i];
			if (i > 0) sb.append(", ");
			if (a instanceof int[]) sb.append(Arrays.toString((int[]) a));
			else if (a instanceof float[]) sb.append(Arrays.toString((float[]) a));
			else if (a instanceof byte[]) sb.append("byte[").append(((byte[]) a).length).append(']');
			else sb.append(a);
		}
		String s = sb.append(')').toString();
		sCalls.add(s);
		Log.i("engine", s);
	}

	/**
	 * Robolectric runs this in place of ModMudEngine's own static initializer, so only
	 * sEngineLocker is set.
	 */
	@Implementation protected static void __staticInitializer__() { ModMudEngine.sEngineLocker = Integer.valueOf(0); }

	@Implementation protected static int init(int w, int h, String apkPath, String libPath, int screenW, int screenH) {
		call("init", w, h, apkPath, libPath, screenW, screenH);
		return sInitResult;
	}
	@Implementation protected static synchronized int step() { check(); sSteps++; return sStepResult; }
	@Implementation protected static void initNetwork() { call("initNetwork"); }
	@Implementation protected static void exit() { call("exit"); }
	@Implementation protected static void setClientVersion(String version, int update) { call("setClientVersion", version, update); }
	@Implementation protected static void retrieveTencentFriendDone() { call("retrieveTencentFriendDone"); }
	@Implementation protected static void snapshotScreen(String filePath) { call("snapshotScreen", filePath); }
	@Implementation protected static synchronized int checkUpdateProgress() {
		call("checkUpdateProgress");
		if (!sUpdating) return 0;
		if (sProgress.isEmpty()) return 1000;
		return sProgress.size() > 1 ? sProgress.removeFirst() : sProgress.getFirst();
	}
	@Implementation protected static void safeSdkSendToServer(byte[] data, int len) { call("safeSdkSendToServer", data, len); }
	@Implementation protected static void setDeviceInfo(String info) { call("setDeviceInfo", info); }
	@Implementation protected static void retrieveTencentMyInfo() { call("retrieveTencentMyInfo"); }
	@Implementation protected static void onShareResultCallBack(int succeed) { call("onShareResultCallBack", succeed); }
	@Implementation protected static void toggleUpdate() { call("toggleUpdate"); }
	@Implementation protected static void setPayResult(String orderSN, int payState, int changePrice, int coinType, int isQuest) {
		call("setPayResult", orderSN, payState, changePrice, coinType, isQuest);
	}
	@Implementation protected static void startMusic() { call("startMusic"); }
	@Implementation protected static void stopMusic() { call("stopMusic"); }
	@Implementation protected static int getRoleInfoVip() { call("getRoleInfoVip"); return 0; }
	@Implementation protected static int getRoleInfoLevel() { call("getRoleInfoLevel"); return 0; }
	@Implementation protected static int getRoleInfoServerId() { call("getRoleInfoServerId"); return 0; }
	@Implementation protected static String getRoleInfoServerName() { call("getRoleInfoServerName"); return ""; }
	@Implementation protected static int getRoleInfoYuanbao() { call("getRoleInfoYuanbao"); return 0; }
	@Implementation protected static synchronized int getRoleInfoId() {
		call("getRoleInfoId");
		if (sUid == null) return 0;
		try {
			return Integer.parseInt(sUid);
		} catch (NumberFormatException e) {
			return sUid.hashCode() & 0x7fffffff;
		}
	}
	@Implementation protected static String getErrorLuaStack() {
		call("getErrorLuaStack");
		return "stack traceback:\n\t[C]: in function 'error'\n\tmain.lua:1: in main chunk";
	}
	@Implementation protected static synchronized String getRoleInfoName() { call("getRoleInfoName"); return sUid == null ? "" : sUid; }
	@Implementation protected static String getRoleInfoGuildName() { call("getRoleInfoGuildName"); return ""; }
	@Implementation protected static void downloadPictureComplete(int pid) { call("downloadPictureComplete", pid); }
	@Implementation protected static void resume() { call("resume"); }
	@Implementation protected static void pause() { call("pause"); }
	@Implementation protected static synchronized void setLoginUserName(String uid, String code, String openId) {
		call("setLoginUserName", uid, code, openId);
		sUid = uid;
	}
	@Implementation protected static void onVoiceRecordedFinishPlay() { call("onVoiceRecordedFinishPlay"); }
	@Implementation protected static void onViewportResize(int w, int h) { call("onViewportResize", w, h); }
	@Implementation protected static boolean keyEvent(int action, int keyCode, int metaState) {
		call("keyEvent", action, keyCode, metaState);
		return false;
	}
	@Implementation protected static void nativeTouchesBegin(int id, float x, float y) { call("nativeTouchesBegin", id, x, y); }
	@Implementation protected static void nativeTouchesMove(int[] id, float[] x, float[] y) { call("nativeTouchesMove", id, x, y); }
	@Implementation protected static void nativeTouchesEnd(int id, float x, float y) { call("nativeTouchesEnd", id, x, y); }
	@Implementation protected static void nativeTouchesCancel(int[] id, float[] x, float[] y) { call("nativeTouchesCancel", id, x, y); }
	@Implementation protected static boolean mouseEvent(int action, int button, int buttonState, float x, float y) {
		call("mouseEvent", action, button, buttonState, x, y);
		return false;
	}
	@Implementation protected static void onJoyKeyEvent(int keyCode, int action) { call("onJoyKeyEvent", keyCode, action); }
	@Implementation protected static void onJoyStickEvent(float x, float y) { call("onJoyStickEvent", x, y); }
	@Implementation protected static synchronized void startUpdateRes(boolean updateMode, String resFolder, int version, String md5,
			String CDN, int maxUpdateThreads, String resList, String resListMD5) {
		call("startUpdateRes", updateMode, resFolder, version, md5, CDN, maxUpdateThreads, resList, resListMD5);
		sUpdating = true;
	}
	@Implementation protected static void onReGetServerlistDone() { call("onReGetServerlistDone"); }
	@Implementation protected static void onReGetAnnouncementDone() { call("onReGetAnnouncementDone"); }
	@Implementation protected static boolean setInputString(String text) { call("setInputString", text); return true; }
	@Implementation protected static void onVideoPlayFinish(int ret) { call("onVideoPlayFinish", ret); }
	@Implementation protected static void onDeviceBatteryChanged(int percent) { call("onDeviceBatteryChanged", percent); }
	@Implementation protected static void onDeviceNetworkChanged() { call("onDeviceNetworkChanged"); }
	@Implementation protected static void setJoinPubResult(int ret) { call("setJoinPubResult", ret); }
	@Implementation protected static void onVoiceRecordedSuccess(String filePath, String json, int interval) {
		call("onVoiceRecordedSuccess", filePath, json, interval);
	}
	@Implementation protected static synchronized int getUpdateContentSize() { call("getUpdateContentSize"); return sContentSize; }
}

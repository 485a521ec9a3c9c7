/*
 * Robolectric tests that drive MainUnityActivity through its JSON bridge, doAction and SetData.
 * They check the replies sent to Unity, held in UnityPlayer.sentMessages and grouped by
 * resultCode, and the log lines written under the AqyApi, LTBaseSDK, LTBaseAIHelp and GameView.TAG
 * tags. start clears the static message list, launches AppHost, picks entry 1 and waits until
 * MainUnityActivity is on top. act wraps an action id and a raw JSON value into a request. sent
 * unpacks replies and keeps the data of the wanted code.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.aqy.sdk.AqyApi;
import com.unity3d.player.UnityPlayer;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class UnityGameTest {
	/**
	 * Every field is a JSON string; levelMTime is needed, since createrole without it submits
	 * nothing.
	 */
	private static final String ROLE = "{\"serverName\":\"S1\",\"serverId\":\"s1\",\"roleName\":\"Hero\",\"playerId\":\"p1\","
			+ "\"roleLevel\":\"10\",\"vipLevel\":\"2\",\"createTime\":\"1700000000\",\"levelMTime\":\"1700000100\"}";
	private AppHost host;
	private MainUnityActivity unity;

	@Before
	public void start() throws Exception {
		// The list is static and shared across tests, so it is emptied before each launch.
		UnityPlayer.sentMessages.clear();
		host = AppHost.launch();
		host.pick(1);
		assertTrue(host.runUntil(() -> host.top() instanceof MainUnityActivity, 10000));
		unity = (MainUnityActivity) host.top();
	}

	/**
	 * The value is inserted as raw JSON, so strings need their own quotes: act("giftCode",
	 * "\"VIP888\"") sends "value":"VIP888".
	 */
	private void act(String id, String value) {
		unity.doAction("{\"data\":{\"id\":\"" + id + "\",\"value\":" + value + "}}");
	}

	private List<JSONObject> sent(int code) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		// Iterates a copy, and fails on any message not in the DataDecoder form.
		for (String m : new ArrayList<>(UnityPlayer.sentMessages)) {
			assertTrue(m, m.startsWith("SDKMsgDecoder.DataDecoder("));
			// Takes the JSON between the first '(' and the trailing ')';
			// "SDKMsgDecoder.DataDecoder({\"resultCode\":1,…})" yields the object with resultCode
			// 1.
			JSONObject j = new JSONObject(m.substring(m.indexOf('(') + 1, m.length() - 1));
			if (j.getInt("resultCode") == code) out.add(j.getJSONObject("data"));
		}
		return out;
	}

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) out.add(i.msg);
		return out;
	}

	private static boolean logged(String tag, String text) {
		for (String m : logs(tag)) if (m.contains(text)) return true;
		return false;
	}

	@Test
	public void initLoginAndUnreadCount() throws Exception {
		// Before init, the help desk already polls but sends no unread count to Unity.
		assertEquals(0, MainActivity.instance.aiHelpCount);
		assertTrue(logged("LTBaseAIHelp", "unread polling"));
		assertTrue(sent(401).isEmpty());
		act("init", "\"\"");
		JSONObject init = sent(1).get(0);
		assertEquals("0", init.getString("userCenterEnable"));
		assertEquals("0", init.getString("switchEnable"));
		assertEquals("1", init.getString("logoutEnable"));
		assertEquals("i7game-sn-demo", init.getString("channel"));
		assertEquals("2", init.getString("productCode"));
		assertEquals("i7game-code-demo", init.getString("serviceCode"));
		assertEquals("i7game-sn-demo", init.getString("serverId"));
		assertEquals("1000", init.getString("innerVersion"));
		assertEquals(0, init.getInt("msgCount"));
		assertTrue(sent(401).isEmpty());
		// the help desk polls again after 30 s, now that Unity is up
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		// Advancing the looper clock by 31 s passes the 30 s poll, and a reply with code 401 now
		// appears.
		assertEquals(0, sent(401).get(0).getInt("msgCount"));

		act("login", "\"\"");
		JSONObject login = sent(101).get(0);
		String token = LTBaseDataCollector.getInstance().getUser().getToken();
		// The login reply's token is the SDK's access token as seen by the data collector.
		assertEquals(MainActivity.mSDK.mAccessToken, token);
		assertEquals("5a1e7c0ffee01234", login.getString("uid"));
		assertEquals("5a1e7c0ffee01234", login.getString("userName"));
		assertEquals(token, login.getString("token"));
	}

	@Test
	public void rolesAndPay() throws Exception {
		act("createrole", ROLE);
		// AI help user info is "playerId|roleName|serverId".
		assertEquals("p1|Hero|s1", LTBaseAIHelp.getInstance().getUserInfo());
		act("loginrole", ROLE.replace("Hero", "Hero2"));
		assertEquals("p1|Hero2|s1", LTBaseAIHelp.getInstance().getUserInfo());
		act("levelup", ROLE.replace("\"10\"", "\"11\""));
		host.run(100);
		// Each role event submits once: create as type 1, login as type 2, level-up as type 3.
		List<String> roles = logs("AqyApi");
		roles.removeIf(m -> !m.startsWith("submit role"));
		assertEquals(3, roles.size());
		assertTrue(roles.get(0).contains("type=1, id=p1, name=Hero, level=10, vip=2"));
		assertTrue(roles.get(1).contains("type=2, id=p1, name=Hero2"));
		assertTrue(roles.get(2).contains("type=3, id=p1, name=Hero, level=11"));
		act("logoutrole", ROLE);
		// Logging out the role clears the help desk user info.
		assertNull(LTBaseAIHelp.getInstance().getUserInfo());
		act("createrole", ROLE.replace(",\"levelMTime\":\"1700000100\"", ""));
		host.run(100);
		assertNull(LTBaseAIHelp.getInstance().getUserInfo());
		assertEquals(3, logs("AqyApi").stream().filter(m -> m.startsWith("submit role")).count());

		String pay = "{\"productId\":\"g6\",\"price\":\"6\",\"currencyType\":\"1\",\"productName\":\"Gems\",\"buyNum\":\"1\","
				+ "\"productDesc\":\"60 gems\",\"ext\":{\"chargetype\":\"1\",\"giftid\":\"0\",\"point\":\"60\"}}";
		// A pay request without ext reaches no pay call.
		act("pay", pay.replace(",\"ext\":{\"chargetype\":\"1\",\"giftid\":\"0\",\"point\":\"60\"}", ""));
		assertFalse(logged("AqyApi", "pay "));
		act("pay", pay);
		assertTrue(logged("AqyApi", "props=g6/Gems/60 gems, price=6 x1, role=p1/Hero lv10 vip2"));
		assertTrue(logged("AqyApi", ": unpaid"));
		// The unpaid result is logged as failure 102 and sends neither 200 nor 201 to Unity.
		assertTrue(logged(GameView.TAG, "支付失败:pay fail 102"));
		assertTrue(sent(201).isEmpty() && sent(200).isEmpty());
	}

	@Test
	public void cdnPath() throws Exception {
		act("getcdn", "\"\"");
		// Four configured update servers give code 301 with their domain list.
		assertEquals("[\"127.0.0.1\",\"127.0.0.1\",\"127.0.0.1\",\"127.0.0.1\"]", sent(301).get(0).getString("domainList"));
		Bundle meta = shadowOf(unity.getPackageManager()).getInternalMutablePackageInfo(unity.getPackageName()).applicationInfo.metaData;
		// The empty suffix removes the plain "operator.updateserver.ip" key; with no keys left the
		// reply is code 300 with empty data.
		for (String k : new String[] { "", "1", "2", "3" }) meta.remove("operator.updateserver.ip" + k);
		act("getcdn", "\"\"");
		assertEquals(0, sent(300).get(0).length());
	}

	@Test
	public void giftCode() throws Exception {
		act("giftCode", "\"VIP888\"");
		act("giftCode", "\"VIP888\"");
		act("giftCode", "\"\"");
		List<JSONObject> r = sent(400);
		// Every gift-code reply uses code 400: the first succeeds, a repeat gets code 2 with a
		// message, an empty code gets code 1.
		assertEquals(3, r.size());
		assertEquals("1", r.get(0).getString("success"));
		assertEquals("0", r.get(1).getString("success"));
		assertEquals(2, r.get(1).getInt("code"));
		assertEquals("gift code already used", r.get(1).getString("msg"));
		assertEquals("0", r.get(2).getString("success"));
		assertEquals(1, r.get(2).getInt("code"));
	}

	@Test
	public void sdkViewsAndLogs() throws Exception {
		act("process", "5");
		act("notchsize", "\"\"");
		act("userCenter", "\"\"");
		act("personList", "\"\"");
		act("thirdList", "\"\"");
		act("privacyview", "\"\"");
		act("aihelp", "{\"support\":2}");
		act("sendGameRole", "{\"roleLevel\":\"10\",\"roleVipLevel\":\"2\",\"classifiedId\":\"c1\",\"classifiedName\":\"guide\","
				+ "\"actId\":\"a1\",\"actName\":\"step\",\"detail\":\"d\",\"logId\":\"1003\"}");
		String info = "{\"logType\":\"4003\",\"eventString\":\"update-fail\",\"dataPath\":\"/p\",\"detail\":\"x\"";
		act("updateInfo", info + "}");
		act("updateInfo", info.replace("4003", "4001").replace("fail", "ok") + "}");
		// A second 4003 event, this time with failType and dataCDNIP.
		act("updateInfo", info + ",\"failType\":\"2\",\"dataCDNIP\":\"127.0.0.1\"}");
		JSONObject notch = sent(6001).get(0);
		assertEquals(0, notch.getInt("width"));
		assertEquals(0, notch.getInt("height"));
		List<String> sdk = logs("LTBaseSDK");
		assertTrue(sdk.contains("game process 5"));
		assertTrue(sdk.contains("open personal info list"));
		assertTrue(sdk.contains("open third-party info list"));
		assertTrue(sdk.contains("open agreement"));
		assertTrue(logged("LTBaseAIHelp", "entrance 1002 config {intent=2, human=false, welcome=}"));
		assertTrue(logged("LTBaseSDK", "game log 1003 role-act {"));
		assertTrue(logged("LTBaseSDK", "actId=a1"));
		assertTrue(logged("LTBaseSDK", "game log 4001 update-ok"));
		// Two 4003 events are sent, yet only one "game log 4003 update-fail" line is expected.
		assertEquals(1, sdk.stream().filter(m -> m.startsWith("game log 4003 update-fail")).count());
		assertTrue(logged("LTBaseSDK", "dataCDNIP=127.0.0.1"));
	}

	@Test
	public void malformedAndSetDataSendNothing() throws Exception {
		// A non-JSON action, missing data, a missing value and an unknown id must all send nothing
		// and leave the activity on top.
		unity.doAction("not json");
		unity.doAction("{\"data\":{}}");
		unity.doAction("{\"data\":{\"id\":\"giftCode\"}}");
		unity.doAction("{\"data\":{\"id\":\"float\",\"value\":1}}");
		unity.SetData("{\"data\":{\"id\":\"serverid\",\"value\":\"s1\"}}");
		unity.SetData("{broken");
		host.run(100);
		assertTrue(UnityPlayer.sentMessages.isEmpty());
		// Broken SetData input is logged rather than thrown.
		assertTrue(logged(GameView.TAG, "SetData {broken"));
		assertSame(unity, host.top());
	}

	@Test
	public void logoutReachesTheActivityCallback() throws Exception {
		act("init", "\"\"");
		assertTrue(MainActivity.mSDK.mUnityInit);
		List<Integer> codes = new ArrayList<>();
		// MainUnityActivity.sdkLogoutCallback calls System.exit: stop one step before it.
		MainActivity.mSDK.updateActCallback(codes::add);
		act("logout", "\"\"");
		assertTrue(logged("AqyApi", "logout"));
		// Logout delivers code 6 to the activity callback, clears the Unity-init flag and removes
		// the collector's user.
		assertEquals(List.of(6), codes);
		assertFalse(MainActivity.mSDK.mUnityInit);
		assertNull(LTBaseDataCollector.getInstance().getUser());
	}

	@Test
	public void exitAndBackKeyRunTheSdkExit() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		act("exit", "\"\"");
		// The back key takes the same path as the exit action: two SDK exits and no dialog.
		unity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, logs("AqyApi").stream().filter(m -> m.equals("exit")).count());
		assertSame(before, ShadowDialog.getLatestDialog());
		// The process kill comes only after queued work runs, so it is checked before and after a
		// 100 ms run.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		host.run(100);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(MainActivity.instance.isFinishing() || host.find(MainActivity.class) == null);
	}

	@Test
	public void lifecycleReachesTheChannelSdk() throws Exception {
		ActivityController<? extends Activity> c = host.stack.get(host.stack.size() - 1);
		assertSame(unity, c.get());
		// Clears earlier logs so only this lifecycle run is compared.
		ShadowLog.clear();
		c.pause().stop().restart().resume();
		Configuration portrait = new Configuration(unity.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		c.configurationChange(portrait);
		c.newIntent(new Intent("x"));
		c.saveInstanceState(new Bundle());
		unity.onActivityResult(7, Activity.RESULT_OK, null);
		unity.onRequestPermissionsResult(8, new String[0], new int[0]);
		c.pause().stop().destroy();
		List<String> seen = new ArrayList<>();
		// The first word of each AqyApi line names the callback that reached the channel SDK.
		for (String m : logs("AqyApi")) seen.add(m.split(" ")[0]);
		assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onConfigurationChanged", "handleIntent",
				"onActivityResult", "onRequestPermissionsResult", "onPause", "onStop", "onDestroy"), seen);
		// Saving instance state goes to the LTBaseSDK log, not to AqyApi.
		assertTrue(logs("LTBaseSDK").contains("save instance state"));
	}
}

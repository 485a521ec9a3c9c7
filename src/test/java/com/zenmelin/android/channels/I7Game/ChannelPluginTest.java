/*
 * Drives the whole app through AppHost against the AqyApi stub. It launches the app, waits for
 * login and the dialog, then sends role reports, payments and logout through MainActivity.mSDK and
 * checks the outcomes in the log tags. The second test reads MsdkProxy's private callback and
 * MsdkCallback's static handler by reflection to feed in login codes and server lists. AqyApi's
 * paid flag is static, so unpaid resets it after each test.
 */
package com.zenmelin.android.channels.I7Game;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Handler;
import android.provider.Settings;

import com.aqy.sdk.AqyApi;
import com.evmeren.rxjh.AppHost;
import com.evmeren.rxjh.MainActivity;
import com.evmeren.rxjh.MainRXJHActivity;
import com.evmeren.rxjh.MsdkCallback;
import com.evmeren.rxjh.MsdkProxy;
import com.evmeren.rxjh.ServerList;
import com.zenmelin.sdk.base.LTBaseDataCollector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ChannelPluginTest {
	@After
	public void unpaid() {
		AqyApi.setPaidForTest(false);
	}

	/**
	 * Waits up to 10 s for MainActivity to exist, have a user id and show a dialog.
	 */
	static MainActivity loggedIn(AppHost h) throws Exception {
		assertTrue(h.runUntil(() -> h.find(MainActivity.class) != null && MainActivity.mSDK.getUserId() != null
				&& ShadowDialog.getLatestDialog() != null, 10000));
		return h.find(MainActivity.class);
	}

	/**
	 * Returns the messages from one tag that start with the given prefix, in log order.
	 */
	static List<String> logs(String tag, String start) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(start)).collect(Collectors.toList());
	}

	/**
	 * Reads a private field by reflection; pass null as o for a static field.
	 */
	static Object field(Class<?> c, String name, Object o) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException at
	 * kv[i + 1].
	 */
	static TreeMap<String, String> map(String... kv) {
		TreeMap<String, String> m = new TreeMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	@Test
	public void pluginLogsInReportsRolesPaysAndLogsOutThroughLtSdk() throws Exception {
		AppHost h = AppHost.launch();
		MainActivity m = loggedIn(h);
		String id = Settings.Secure.getString(m.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The uid used at login is the device's ANDROID_ID.
		assertEquals(Arrays.asList("loginCheck platform 0525 uid " + id), logs("LTBaseSDK", "loginCheck"));
		assertEquals(id, LTBaseDataCollector.getInstance().getUser().getUid());
		assertEquals(id, MainActivity.mSDK.getUserId());
		assertTrue(logs("AqyApi", "onResume ").contains("onResume " + m));
		// Four send types are sent, but only types 1 to 3 produce a submit role line.
		for (String type : new String[] { "1", "2", "3", "4" }) {
			MainActivity.mSDK.PlatformRoleInfo(map("sendtype", type, "playerid", "P1", "rolename", "Hero", "rolelevel", "30", "viplevel", "2",
					"serverid", "7", "servername", "S7", "laborunion", "G", "roleCreateTime", "1700028800", "roleLevelMTime", "1700028800"));
		}
		h.run(100);
		String role = ", id=P1, name=Hero, level=30, vip=2, balance=1, combat=9999, zone=7/S7, guild=G}";
		assertEquals(Arrays.asList("submit role RolesInfo{type=1" + role, "submit role RolesInfo{type=2" + role, "submit role RolesInfo{type=3" + role),
				logs("AqyApi", "submit role"));
		// A price of 6.00 appears as price=600 in the pay line. The extension x does not appear
		// there: both order and extend carry the collector's order id.
		TreeMap<String, String> order = map("productId", "p6", "productName", "Gems", "productDesc", "60 gems", "price", "6.00",
				"buyNum", "1", "currency", "CNY", "rate", "10", "extension", "x");
		MainActivity.mSDK.PlatformPay(order);
		String orderId = LTBaseDataCollector.getInstance().getChargeInfo().getOrderId();
		assertEquals("pay GamePropsInfo{order=" + orderId + ", props=p6/Gems/60 gems, price=600 x1, role=P1/Hero lv30 vip2, server=7/S7, party=G, extend="
				+ orderId + ", callback=default}: unpaid", logs("AqyApi", "pay ").get(0));
		// While unpaid, the stub's failure reaches the game as a single fail message under the
		// rxjh tag.
		assertEquals(Arrays.asList("支付失败:pay fail 102"), logs("rxjh", "支付"));
		AqyApi.setPaidForTest(true);
		MainActivity.mSDK.PlatformPay(order);
		assertEquals(Arrays.asList("支付失败:pay fail 102", "支付成功:pay success"), logs("rxjh", "支付"));
		MainActivity.mSDK.LogoutGame(0);
		assertNull(LTBaseDataCollector.getInstance().getUser());
		assertEquals(Arrays.asList("退出账户成功:logout success"), logs("rxjh", "退出账户"));
	}

	@Test
	public void msdkCallbackLoginCodeOneAndOneEntryServerListLeadToOnLoginGame() throws Exception {
		AppHost h = AppHost.launch();
		loggedIn(h);
		Dialog picker = ShadowDialog.getLatestDialog();
		MsdkCallback cb = (MsdkCallback) field(MsdkProxy.class, "mCallback", MainActivity.mSDK);
		// Login code 0 keeps the current dialog, while code 1 replaces it with a new one.
		cb.SendErrorMsg(0);
		h.run(200);
		assertSame(picker, ShadowDialog.getLatestDialog());
		cb.SendErrorMsg(1);
		assertTrue(h.runUntil(() -> ShadowDialog.getLatestDialog() != picker, 2000));
		Dialog again = ShadowDialog.getLatestDialog();
		Handler handler = (Handler) field(MsdkCallback.class, "sHandler", null);
		ServerList one = new ServerList();
		// A two-entry server list leaves the dialog as it is; a one-entry list replaces it and
		// stores that entry in MainRXJHActivity.sServerList.
		handler.obtainMessage(1, new Vector<>(Arrays.asList(one, new ServerList()))).sendToTarget();
		h.run(200);
		assertSame(again, ShadowDialog.getLatestDialog());
		handler.obtainMessage(1, new Vector<>(Arrays.asList(one))).sendToTarget();
		assertTrue(h.runUntil(() -> ShadowDialog.getLatestDialog() != again, 2000));
		assertSame(one, field(MainRXJHActivity.class, "sServerList", null));
	}
}

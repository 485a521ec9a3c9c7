/*
 * Checks the WeChat, QQ/Qzone and Weibo share channels under Robolectric, where none of those apps
 * is installed at first. Every outcome reaches the static list got through L, and each one also
 * posts a report to /sdkwcshare/isShared on the stub server. These posts arrive off the test
 * thread, so reports filters them out of the recorded requests and awaitReports polls for them.
 * setUp clears both the stub requests and got, so no test sees another's results. info builds the
 * sample content that the other test classes also reuse.
 */
package com.lt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.evmeren.rxjh.stubs.StubServers;
import com.lt.chanelsharecback.WBShareActivity;
import com.lt.innerinterface.ShareInfo;
import com.lt.innerinterface.ShareType;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.lt.share.WxSharer;
import com.lt.sharechannel.TxShareFunction;
import com.lt.sharechannel.WbShareFunction;
import com.lt.sharechannel.WxShareFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class ShareChannelsTest {
	/**
	 * Static so the anonymous listener L can append to it; each entry is the outcome word, the
	 * code and the message.
	 */
	static final List<String> got = new ArrayList<>();
	static final ShareListener L = new ShareListener() {
		public void complete(int c, String m) { got.add("complete " + c + " " + m); }
		public void fail(int c, String m) { got.add("fail " + c + " " + m); }
		public void cancle(int c, String m) { got.add("cancel " + c + " " + m); }
	};
	Activity act;

	@Before
	public void setUp() throws Exception {
		ShadowLog.stream = System.out;
		StubServers.start();
		StubServers.reset();
		got.clear();
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Fills every field and attaches a real 8x8 bitmap, so a channel that reads or recycles the
	 * bitmap has one to work on.
	 */
	static ShareInfo info(ShareType t) {
		ShareInfo i = new ShareInfo();
		i.setType(t);
		i.setTitle("RXJH");
		i.setDesc("come play");
		i.setWeblk("http://share.example/t/web");
		i.setImg("/sdcard/share.jpg");
		i.setImgBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		return i;
	}

	/**
	 * Polls up to 200 times at 20 ms intervals, about 4 s, until n reports exist, then asserts
	 * exactly n, so an extra report also fails the test.
	 */
	static void awaitReports(int n) throws Exception {
		for (int i = 0; i < 200 && reports().size() < n; i++) Thread.sleep(20);
		assertEquals(n, reports().size());
	}

	/**
	 * The trailing space in the prefix keeps only requests to exactly /sdkwcshare/isShared,
	 * followed by their body.
	 */
	static List<String> reports() {
		List<String> r = new ArrayList<>();
		for (String s : StubServers.requests) if (s.startsWith("POST /sdkwcshare/isShared ")) r.add(s);
		return r;
	}

	@Test
	public void wechatNotInstalledWarnsAndResultsReachListenerAndServer() throws Exception {
		WxSharer.getInstance().init(act);
		for (ShareType t : ShareType.values()) {
			ShareInfo i = info(t);
			// Every ShareType is tried, with the last flag true only for web; each one must show
			// the not-installed toast and leave the bitmap unrecycled.
			WxSharer.getInstance().share(i, L, t == ShareType.web);
			assertEquals("您还没有安装微信，无法分享。", ShadowToast.getTextOfLatestToast());
			assertFalse(i.getImgBitmap().isRecycled());
		}
		assertEquals(3, ShadowToast.shownToastCount());
		// The not-installed path only shows a toast; it never calls the listener.
		assertTrue(got.isEmpty());
		WxShareFunction.getInstance().callBackListen(0, "ok");
		WxShareFunction.getInstance().callBackListen(-2, "user cancel");
		// Codes other than 0 and -2 reach the listener as fail with code -1, as the expected list
		// shows for -3.
		WxShareFunction.getInstance().callBackListen(-3, "sent failed");
		assertEquals(List.of("complete 0 ok", "cancel -2 user cancel", "fail -1 sent failed"), got);
		awaitReports(3);
		String all = String.join("\n", reports());
		// The three results report share_status 0 for complete, 1 for fail and 2 for cancel, which
		// agrees with the QQ and Weibo reports below.
		for (String st : new String[] {"0", "1", "2"}) assertTrue(all, all.contains("share_status=" + st + "&"));
	}

	@Test
	public void qqAndQzoneAnswerNotInstalledAndActivityResultsReachListener() throws Exception {
		TxShareFunction.getInstance().init(act);
		TxShareFunction.getInstance().share(act, info(ShareType.web), L, true);
		TxShareFunction.getInstance().share(act, info(ShareType.txt), L, false);
		TxShareFunction.getInstance().share(act, info(ShareType.txt), L, true);
		// Of the three not-installed shares, two fail at once and the third fails only after the
		// main looper runs a posted task.
		assertEquals(2, got.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, got.size());
		for (String g : got) assertEquals("fail -1 error. codo=-6", g);
		got.clear();
		LtsSdkInterface sdk = LtsSdkInterface.getInstance();
		// Request codes 10103 and 10104 are QQ results: ret 0 gives complete, a cancelled result
		// gives cancel, and errCode -5 gives fail with that code in the message. Request code
		// 10100 with result code 10103 also completes, while request code 1 is ignored, so four
		// results arrive.
		sdk.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
		sdk.onActivityResult(10104, Activity.RESULT_CANCELED, null);
		sdk.onActivityResult(10103, Activity.RESULT_OK, new Intent().putExtra("errCode", -5).putExtra("errMsg", "x"));
		sdk.onActivityResult(10100, 10103, new Intent().putExtra("response", "{}"));
		sdk.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
		assertEquals(List.of("complete 0 success.", "cancel -2 cancel", "fail -1 error. codo=-5", "complete 0 success."), got);
		// Seven reports: the three earlier failures plus the four results.
		awaitReports(7);
		assertTrue(reports().get(0).contains("share_status=1&share_type"));
	}

	@Test
	public void weiboSendsOnlyWithAppAndCallbackComesThroughWBShareActivity() throws Exception {
		WbShareFunction.getInstance().share(act, info(ShareType.web), L, false);
		assertEquals("您还没有安装微博，无法分享。", ShadowToast.getTextOfLatestToast());
		// No Weibo package means no intent is started, only the toast.
		assertNull(shadowOf(act).getNextStartedActivity());
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.versionCode = 10351;
		// Installs a fake Weibo package and registers the API again, so the next share finds the
		// app.
		shadowOf(act.getPackageManager()).installPackage(weibo);
		WbShareFunction.getInstance().mWeiboShareAPI.registerApp();
		WbShareFunction.getInstance().share(act, info(ShareType.web), L, false);
		Intent sent = shadowOf(act).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		// The text sent to Weibo is the description, a space, then the web link.
		assertEquals("come play http://share.example/t/web", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(got.isEmpty());
		// errCode 1 arrives at the listener as cancel -2 carrying errMsg, and the activity
		// finishes itself right away.
		WBShareActivity cb = Robolectric.buildActivity(WBShareActivity.class,
				new Intent(act, WBShareActivity.class).putExtra("errCode", 1).putExtra("errMsg", "back")).setup().get();
		assertTrue(cb.isFinishing());
		// A callback intent without extras adds nothing to got.
		Robolectric.buildActivity(WBShareActivity.class, new Intent(act, WBShareActivity.class)).setup();
		assertEquals(List.of("cancel -2 back"), got);
		awaitReports(1);
		assertTrue(reports().get(0).contains("share_status=2&share_type"));
	}
}

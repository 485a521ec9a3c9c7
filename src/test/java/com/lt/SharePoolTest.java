/*
 * Tests the share-pool fetch, the channel reports that use its task, and LTHttpClientUtil's GET,
 * POST and image save against the stub servers. The pool fetch and the image download run off the
 * main thread and answer through the OnResultCallBack cb, which stores a ShareContent or an image
 * path in results. await alternates main-looper idling with sleeping until its condition holds.
 * Failures show only in log lines, so poolState checks the LtsSdkInterface tag for a line ending
 * in done=true code=N.
 */
package com.lt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.evmeren.rxjh.stubs.StubServers;
import com.lt.bean.ShareContent;
import com.lt.innerinterface.GetPoolShareInfo;
import com.lt.innerinterface.OnResultCallBack;
import com.lt.innerinterface.ShareType;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.ShareListener;
import com.lt.sharechannel.TxShareFunction;
import com.lt.sharechannel.WbShareFunction;
import com.lt.sharechannel.WxShareFunction;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class SharePoolTest {
	/**
	 * Holds ShareContent objects from the pool and String paths from image saves, in arrival
	 * order.
	 */
	final List<Object> results = new ArrayList<>();
	final OnResultCallBack cb = new OnResultCallBack() {
		public void onResultCallBack(ShareContent c, ShareListener l) { results.add(c); }
		public void onResultCallBack(String imgPath) { results.add(imgPath); }
	};
	/**
	 * Ignores every outcome; these tests check the requests sent to the stub server instead.
	 */
	final ShareListener listener = new ShareListener() {
		public void complete(int c, String m) { }
		public void fail(int c, String m) { }
		public void cancle(int c, String m) { }
	};

	@Before
	public void setUp() throws Exception {
		ShadowLog.stream = System.out;
		StubServers.start();
		StubServers.reset();
	}

	/**
	 * Polls up to 300 rounds of 20 ms, about 6 s, and returns the final check so the caller's
	 * assertion shows a timeout.
	 */
	static boolean await(BooleanSupplier c) throws Exception {
		for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return c.getAsBoolean();
	}

	/**
	 * Matches on the end of the line, so code=3 is not satisfied by a line ending in code=31.
	 */
	static boolean poolState(String s) {
		return ShadowLog.getLogsForTag("ltShareSDK_LOG_LtsSdkInterface").stream().anyMatch(l -> l.msg.endsWith(s));
	}

	@Test
	public void poolTaskGoesToTheThreeChannelsAndTheCallback() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		GetPoolShareInfo pool = GetPoolShareInfo.getInstance();
		pool.setOnResultCallBack(cb);
		pool.getPoolShareInfo("101", "5", "i7game", listener, 0);
		assertTrue(await(() -> !results.isEmpty()));
		// The first recorded request is the pool POST carrying product, task and channel.
		assertEquals("POST /sdkwcshare/index product_id=101&taskid=5&channelid=i7game", StubServers.requests.get(0));
		ShareContent c = (ShareContent) results.get(0);
		// Joins the parsed task fields with |: name, type, image URL, WeChat URL, shareid 7,
		// product 101 and flag 0.
		assertEquals("Daily share|3|http://share.example/img/share.png|http://share.example/t/wx|7|101|0",
				c.getTask_name() + "|" + c.getTask_type() + "|" + c.getRandom_img() + "|" + c.getTask_url_weixin()
						+ "|" + c.getShareid() + "|" + c.getProduct_id() + "|" + c.getFlag());
		// WeChat returns ok, QQ fails because it is not installed, and Weibo returns code 2. That
		// gives statuses 0, 1 and 1, each report carrying product 101 and shareid 7 from the pool
		// task, for 4 requests including the pool fetch.
		WxShareFunction.getInstance().init(act);
		WxShareFunction.getInstance().share(act, ShareChannelsTest.info(ShareType.txt), listener, false);
		WxShareFunction.getInstance().callBackListen(0, "ok");
		TxShareFunction.getInstance().share(act, ShareChannelsTest.info(ShareType.web), listener, true);
		WbShareFunction.getInstance().share(act, ShareChannelsTest.info(ShareType.txt), listener, false);
		WbShareFunction.getInstance().ShareCallBacK(2, "failed");
		assertTrue(await(() -> StubServers.requests.size() == 4));
		String all = String.join("\n", StubServers.requests);
		for (String r : new String[] {"0&share_type=weixin", "1&share_type=qq", "1&share_type=weibo"})
			assertTrue(all, all.contains("isShared product_id=101&shareid=7&share_status=" + r));

		results.clear();
		// A fetch with flag 1 adds one request, and the Weibo result that follows adds none; the
		// 300 ms sleep allows time for a report to appear if one were sent, so the total must stay
		// at 5.
		pool.getPoolShareInfo("101", "5", "i7game", listener, 1);
		assertTrue(await(() -> !results.isEmpty()));
		WbShareFunction.getInstance().ShareCallBacK(0, "ok");
		Thread.sleep(300);
		assertEquals(5, StubServers.requests.size());
	}

	@Test
	public void poolErrorAnswersSetNoTask() throws Exception {
		GetPoolShareInfo pool = GetPoolShareInfo.getInstance();
		pool.setOnResultCallBack(cb);
		// An answer with msg error logs error!!! and ends in code 4, not code 3.
		StubServers.override("/sdkwcshare/index", "{\"msg\":\"error\"}");
		pool.getPoolShareInfo("101", "5", "i7game", listener, 0);
		assertTrue(await(() -> ShadowLog.getLogsForTag(GetPoolShareInfo.TAG).stream().anyMatch(l -> l.msg.contains("error!!!"))));
		assertTrue(poolState("done=true code=4"));
		assertFalse(poolState("done=true code=3"));
		// Malformed JSON, a msg ok answer without a task, and a null override all end in code 3.
		// ShadowLog is reset before each one so an earlier code 3 line cannot satisfy the check.
		StubServers.override("/sdkwcshare/index", "{not json");
		pool.getPoolShareInfo("101", "5", "i7game", listener, 0);
		assertTrue(await(() -> poolState("done=true code=3")));
		StubServers.override("/sdkwcshare/index", "{\"msg\":\"ok\"}");
		ShadowLog.reset();
		pool.getPoolShareInfo("101", "5", "i7game", listener, 0);
		assertTrue(await(() -> poolState("done=true code=3")));
		StubServers.override("/sdkwcshare/index", null);
		ShadowLog.reset();
		pool.getPoolShareInfo("101", "5", "i7game", listener, 0);
		assertTrue(await(() -> poolState("done=true code=3")));
		assertTrue(results.isEmpty());
		// With no callback set, the fetch against the reset stub ends in code 2.
		pool.setOnResultCallBack(null);
		ShadowLog.reset();
		StubServers.reset();
		pool.getPoolShareInfo("101", "5", "i7game", listener, 0);
		assertTrue(await(() -> poolState("done=true code=2")));
	}

	@Test
	public void httpGetPostAndImageSave() throws Exception {
		// The GET body must match the stub's file byte for byte, read as UTF-8.
		assertEquals(new String(Files.readAllBytes(new File("stubs/data/share/task.json").toPath()), "UTF-8"),
				LTHttpClientUtil.HttpGetRequest("http://share.example/share/task.json"));
		ArrayList<NameValuePair> p = new ArrayList<>();
		p.add(new BasicNameValuePair("name", "a b&c"));
		assertEquals("ok", LTHttpClientUtil.HttpPostRequest("http://report.example/sdkwcshare/isShared", p));
		// Index 1 because the GET is request 0; the form body encodes the space as + and & as %26.
		assertEquals("POST /sdkwcshare/isShared name=a+b%26c", StubServers.requests.get(1));
		// A null parameter list and an unreachable port both return null without adding a request,
		// so only two are recorded.
		assertNull(LTHttpClientUtil.HttpPostRequest("http://report.example/sdkwcshare/isShared", null));
		assertNull(LTHttpClientUtil.HttpGetRequest("http://127.0.0.1:1/none"));
		assertEquals(2, StubServers.requests.size());

		LTHttpClientUtil http = LTHttpClientUtil.getInstance();
		http.setOnResultCallBack(cb);
		http.getImgLocaPath("http://share.example/img/share.png");
		assertTrue(await(() -> !results.isEmpty()));
		File saved = new File((String) results.get(0));
		// The PNG is stored as share.jpg, and the file decodes to an image 4 pixels wide.
		assertEquals("share.jpg", saved.getName());
		assertTrue(saved.length() > 0);
		assertEquals(4, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// A missing image ends in code 7 and no second callback.
		http.getImgLocaPath("http://share.example/img/none.png");
		assertTrue(await(() -> poolState("done=true code=7")));
		assertEquals(1, results.size());
	}
}

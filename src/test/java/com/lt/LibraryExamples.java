/*
 * Runs one example per share library under Robolectric and prints what each call does instead of
 * asserting it. setUp sends log output to stdout, starts the stub servers and builds a bare
 * Activity that each example passes to its library. Examples that start background work end with
 * run, which pumps the main looper for a fixed time, prints the requests the stub servers recorded
 * and clears them. Channel examples reuse ShareChannelsTest.info for their content and fake the
 * app's answer by calling the channel's callback entry or by building its callback activity.
 */
package com.lt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmeren.rxjh.LTGamePhoneState;
import com.evmeren.rxjh.SystemInfo;
import com.evmeren.rxjh.stubs.StubServers;
import com.lt.bean.ShareContent;
import com.lt.chanelsharecback.WBShareActivity;
import com.lt.innerinterface.GetPoolShareInfo;
import com.lt.innerinterface.OnResultCallBack;
import com.lt.innerinterface.ShareType;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.lt.share.WxSharer;
import com.lt.sharechannel.TxShareFunction;
import com.lt.sharechannel.WbShareFunction;
import com.lt.sharechannel.WxShareFunction;
import com.tellerel.sdk2.NavAdapter;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.eventbus.EventBus;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** One short example per library, each doing what the library's caller does; it prints what happens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class LibraryExamples {
	/**
	 * A fresh Activity per example, built in setUp, used as the context for every library call.
	 */
	Activity act;
	/**
	 * Prints each outcome so the console shows which branch a channel took; cancle is the
	 * listener's own method name.
	 */
	final ShareListener listener = new ShareListener() {
		public void complete(int c, String m) { System.out.println("listener: complete " + c + " " + m); }
		public void fail(int c, String m) { System.out.println("listener: fail " + c + " " + m); }
		public void cancle(int c, String m) { System.out.println("listener: cancel " + c + " " + m); }
	};
	/**
	 * Both overloads print: the first receives a parsed pool task, the second the local path of a
	 * saved image.
	 */
	final OnResultCallBack result = new OnResultCallBack() {
		public void onResultCallBack(ShareContent c, ShareListener l) { System.out.println("result: " + c); }
		public void onResultCallBack(String imgPath) { System.out.println("result: image saved at " + imgPath); }
	};

	@Before
	public void setUp() throws Exception {
		// Routes library Log calls to stdout so they appear between the printed lines.
		ShadowLog.stream = System.out;
		// Starts the stub servers that answer the library's HTTP calls and collect them in
		// StubServers.requests.
		StubServers.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Idles the main looper every 20 ms until ms have passed, so results posted back from
	 * background threads get delivered; run(1500) gives about 75 passes. It then prints and clears
	 * the recorded requests so the next example starts with an empty list.
	 */
	void run(long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		System.out.println("share server got: " + StubServers.requests);
		StubServers.reset();
	}

	@Test
	public void wechat() throws Exception {
		WxSharer.getInstance().init(act);
		// WeChat is absent under Robolectric, so the share shows a toast, which the next line
		// prints.
		WxSharer.getInstance().share(ShareChannelsTest.info(ShareType.web), listener, false);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Plays the WeChat app answering with code 0, which reaches the listener as complete and
		// posts a report.
		WxShareFunction.getInstance().callBackListen(0, "sent");
		run(1500);
	}

	@Test
	public void qqAndQzone() throws Exception {
		TxShareFunction.getInstance().init(act);
		TxShareFunction.getInstance().share(act, ShareChannelsTest.info(ShareType.web), listener, false);
		// Feeds a QQ answer through the SDK entry point, as a host activity's onActivityResult
		// would.
		LtsSdkInterface.getInstance().onActivityResult(10104, Activity.RESULT_OK, new Intent().putExtra("response", "{\"ret\":0}"));
		run(1500);
	}

	@Test
	public void weibo() throws Exception {
		WbShareFunction.getInstance().share(act, ShareChannelsTest.info(ShareType.txt), listener, false);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Building WBShareActivity with errCode and errMsg extras plays the Weibo app returning to
		// the game.
		Robolectric.buildActivity(WBShareActivity.class, new Intent(act, WBShareActivity.class)
				.putExtra("errCode", 0).putExtra("errMsg", "shared")).setup();
		run(1500);
	}

	@Test
	public void sharePool() throws Exception {
		GetPoolShareInfo.getInstance().setOnResultCallBack(result);
		// Product id, task id and channel end up in the pool request body; flag 0 is the value
		// SharePoolTest uses for a fetch whose channel results are reported.
		GetPoolShareInfo.getInstance().getPoolShareInfo("101", "5", "i7game", listener, 0);
		run(3000);
	}

	@Test
	public void httpClient() throws Exception {
		// Returns the body as a string, or null when the request fails.
		System.out.println("GET: " + LTHttpClientUtil.HttpGetRequest("http://share.example/share/task.json"));
		ArrayList<NameValuePair> p = new ArrayList<>();
		p.add(new BasicNameValuePair("shareid", "7"));
		System.out.println("POST: " + LTHttpClientUtil.HttpPostRequest("http://report.example/sdkwcshare/isShared", p));
		LTHttpClientUtil.getInstance().setOnResultCallBack(result);
		// Downloads on a background thread and reports the saved path through the String overload
		// of result.
		LTHttpClientUtil.getInstance().getImgLocaPath("http://share.example/img/share.png");
		run(3000);
	}

	@Test
	public void navAdapter() throws Exception {
		// Initialised before the adapter is built and before getId is used below.
		CPResourceUtil.init(act);
		NavAdapter adapter = new NavAdapter(act);
		ListView list = new ListView(act);
		list.setAdapter(adapter);
		act.setContentView(list);
		ArrayList<Nav> navs = new ArrayList<>();
		// Type 999 rows open their URL in an ACTION_VIEW activity; other types post the Nav on the
		// EventBus, as NavAdapterTest shows.
		for (String type : new String[] {"999", "2"}) {
			Nav n = new Nav();
			n.setIcon("http://share.example/img/share.png");
			n.setType(type);
			n.setUrl("http://share.example/nav/" + type);
			navs.add(n);
		}
		adapter.setNavs(navs);
		// Gives the rows time to download their icons from the stub server.
		run(3000);
		// Registered only after the wait, so the printed events come from the clicks below.
		EventBus.getInstance().register(e -> System.out.println("event bus: " + e));
		for (int i = 0; i < list.getChildCount(); i++) {
			ImageView icon = list.getChildAt(i).findViewById(CPResourceUtil.getId("ivIcon"));
			System.out.println("row " + i + " icon: " + icon.getDrawable());
			list.getChildAt(i).performClick();
		}
		// Prints the view intent started by the type 999 row, if any.
		System.out.println("started: " + shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void rhelper() {
		// Looks resources up by name; the styleable name none shows what the helper returns for a
		// name it cannot find.
		System.out.println("layout kyzh_item_ball_type3 = " + LTRhelperUtil.getLayoutResIDByName(act, "kyzh_item_ball_type3")
				+ ", id ivIcon = " + LTRhelperUtil.getIdResIDByName(act, "ivIcon")
				+ ", drawable btn_close = " + LTRhelperUtil.getDrawable(act, "btn_close")
				+ ", string lts_wxinstallwarn = " + LTRhelperUtil.getString(act, "lts_wxinstallwarn")
				+ ", styleable none = " + LTRhelperUtil.getStyleableResIDByName(act, "none"));
	}

	@Test
	public void deviceFacts() {
		LTGamePhoneState ps = LTGamePhoneState.getInstance();
		System.out.println("display " + ps.getdisplay(act) + ", brand " + ps.getPhoneBrand() + ", model " + ps.getPhoneModel()
				+ ", api " + ps.getAndroidVersion() + ", release " + ps.getFirmwareOS() + ", maker " + ps.getPhoneManufacturer()
				+ ", type " + ps.getDeviceType(act) + ", mac " + ps.getMacAddress(act) + ", android id " + ps.getAndroidId(act));
		SystemInfo si = new SystemInfo();
		// Fills the public mCpuNum, mCpuFreqMHz and mMemTotalMB fields read on the next line.
		si.GetSystemInfo();
		System.out.println("cpus " + si.mCpuNum + ", " + si.mCpuFreqMHz + " MHz, " + si.mMemTotalMB + " MB, share.example = "
				+ SystemInfo.GetDomainIP("share.example"));
	}
}

/*
 * Checks NavAdapter inside a ListView: each row downloads its icon from the stub server, and a
 * click either opens the row's URL or posts the Nav on the EventBus. CPResourceUtil is initialised
 * before the adapter is built. A row bound off-window is checked alongside the list's own rows.
 */
package com.tellerel.sdk2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmeren.rxjh.stubs.StubServers;
import com.tellerel.sdk2.beans.Nav;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class NavAdapterTest {
	/**
	 * Every row uses the same stub image, so the icon requests can be counted by one path.
	 */
	static Nav nav(String type, String url) {
		Nav n = new Nav();
		n.setIcon("http://share.example/img/share.png");
		n.setType(type);
		n.setUrl(url);
		return n;
	}

	@Test
	public void rowsShowIconsAndClicksOpenH5OrPostOnBus() throws Exception {
		ShadowLog.stream = System.out;
		StubServers.start();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		CPResourceUtil.init(act);
		NavAdapter adapter = new NavAdapter(act);
		ListView list = new ListView(act);
		list.setAdapter(adapter);
		act.setContentView(list);
		// The adapter has no rows until setNavs is called.
		assertEquals(0, adapter.getCount());
		ArrayList<Nav> navs = new ArrayList<>();
		navs.add(nav("999", "http://share.example/h5"));
		navs.add(nav("3", "http://share.example/gift"));
		navs.add(nav("3", "http://share.example/sign"));
		adapter.setNavs(navs);
		// Idling lays the ListView out so its three children exist.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getChildCount());
		// a row bound while not attached to a window gets its icon too
		View loose = adapter.getView(2, null, list);
		List<View> rows = List.of(list.getChildAt(0), list.getChildAt(1), list.getChildAt(2), loose);
		// Looks the icon view up by name, the same way the adapter's rows resolve it.
		int iv = act.getResources().getIdentifier("ivIcon", "id", act.getPackageName());
		for (int i = 0; i < 300 && !rows.stream().allMatch(r -> icon(r, iv)); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(rows.stream().allMatch(r -> icon(r, iv)));
		// Four GETs, one for each of the three list rows and one for the loose row, so each bound
		// row fetches its own icon.
		assertEquals(4, StubServers.requests.stream().filter(r -> r.startsWith("GET /img/share.png")).count());

		List<Object> bus = new ArrayList<>();
		EventBus.getInstance().register(bus::add);
		// Type 999 starts an ACTION_VIEW on the row's URL and posts nothing.
		list.getChildAt(0).performClick();
		Intent h5 = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, h5.getAction());
		assertEquals("http://share.example/h5", h5.getDataString());
		assertTrue(bus.isEmpty());
		// Type 3 starts no activity and posts the Nav, serialised as JSON with back set to true.
		list.getChildAt(1).performClick();
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals(List.of("{\"icon\":\"http://share.example/img/share.png\",\"type\":\"3\",\"url\":\"http://share.example/gift\",\"back\":true}"), bus);
	}

	static boolean icon(View row, int id) {
		return ((ImageView) row.findViewById(id)).getDrawable() != null;
	}
}

/*
 * Tests drive the app through launch and then run or runUntil. These advance the main looper in 20
 * ms slices and, after each slice, call step to act on what the app asked of Android. stack and
 * requests are parallel lists: the request at index i started the activity at index i, and both
 * shrink together. Each activity start also saves screenshots, numbered by shots.
 */
package com.evmeren.rxjh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.evmeren.rxjh.stubs.StubServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Does Android's part for the app: an activity stack, started services, a running main looper. */
public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Ordered bottom to top; the last entry is the activity in front.
	 */
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final List<IntentForResult> requests = new ArrayList<>();
	/**
	 * Holds one instance per service class; a later start of the same class reaches the existing
	 * instance's onStartCommand.
	 */
	public final List<Service> services = new ArrayList<>();
	private int shots;

	/** Starts the stand-in servers and the manifest's launcher activity. */
	public static AppHost launch() throws Exception {
		ShadowLog.stream = System.out;
		StubServers.start();
		AppHost host = new AppHost();
		// A sticky battery intent with level 80 of scale 100, so battery reads give 80%.
		host.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		// LauncherTest compares login user ids with this same value.
		Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c0ffee01234");
		Intent launcher = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
		// Request code -1 means the launcher never delivers a result to an activity below it.
		host.startActivity(new IntentForResult(launcher, -1, null));
		return host;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T find(Class<T> cls) {
		for (ActivityController<? extends Activity> c : stack) {
			if (cls.isInstance(c.get())) return (T) c.get();
		}
		return null;
	}

	/** Runs the app for ms of real time, with the main looper's clock going along. */
	public void run(long ms) throws Exception {
		runUntil(() -> false, ms);
	}

	/** Runs the app until cond holds or ms of real time pass; answers cond. */
	public boolean runUntil(BooleanSupplier cond, long ms) throws Exception {
		// cond is checked after each slice, so at least one pass always runs and a true cond wins
		// over the deadline. The 10 ms sleep lets the app's own threads work in real time, while
		// the looper clock advances 20 ms per pass.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			step();
			if (cond.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			Thread.sleep(10);
		}
	}

	/** Starts what the app asked for and ends what it finished, as Android would. */
	private void step() throws Exception {
		IntentForResult next;
		// Drains every pending start, so an activity started during another's setup is also
		// started in this step.
		while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
			startActivity(next);
		}
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			startService(service);
		}
		// Walks top down so that removing index i leaves the lower, unvisited indices unchanged.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i);
			if (!c.get().isFinishing()) continue;
			boolean wasTop = i == stack.size() - 1;
			stack.remove(i);
			IntentForResult request = requests.remove(i);
			// Only a finishing top activity passes a result and brings the one below back;
			// finished activities lower down are just torn down.
			if (wasTop && !stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				// Results go back only to requests with a code of 0 or more, as with
				// startActivityForResult.
				if (request.requestCode >= 0) {
					shadowOf(below.get()).receiveResult(request.intent,
							shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
				}
				below.restart().resume();
			}
			c.pause().stop().destroy();
		}
	}

	@SuppressWarnings("unchecked")
	private void startActivity(IntentForResult request) throws Exception {
		// Intents without a component, such as a view intent for a web link, are not hosted and
		// are dropped.
		if (request.intent.getComponent() == null) return;
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(request.intent.getComponent().getClassName());
		ActivityController<? extends Activity> under = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// The activity underneath is paused before the new one is set up and stopped after it,
		// unless it is already finishing and left for step to destroy.
		if (under != null && !under.get().isFinishing()) under.pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, request.intent);
		stack.add(c);
		requests.add(request);
		c.setup();
		if (under != null && !under.get().isFinishing()) under.stop();
		screenshot();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		for (Service s : services) {
			if (s.getClass().getName().equals(name)) {
				s.onStartCommand(intent, 0, services.size());
				return;
			}
		}
		Service s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1).get();
		services.add(s);
	}

	/** Waits for the SDK's server picker and picks entry index, as the user would. */
	public void pick(int index) throws Exception {
		// Waits up to 10 s for a showing AlertDialog, then clicks the item with position and id
		// both set to index. The 200 ms run lets the click's work proceed.
		runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(list.getChildAt(index), index, index);
		run(200);
	}

	/** Saves the top activity and the dialog showing over it to target/screens as PNG files. */
	public void screenshot() throws Exception {
		Activity a = top();
		if (a != null) save(a.getWindow().getDecorView(), a.getClass().getSimpleName());
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) save(d.getWindow().getDecorView(), "dialog");
	}

	private void save(View v, String name) throws Exception {
		// Zero-size views are skipped because a bitmap cannot have a zero dimension.
		if (v.getWidth() == 0 || v.getHeight() == 0) return;
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The file name is the counter and then the label. For example, shots 3 and MainActivity
		// give 03-MainActivity.png, and the counter rises after each save.
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", shots++, name)))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Single test that launches the app, runs it until any dialog is showing or the time limit passes,
 * and saves screenshots either way.
 */
package com.evmeren.rxjh;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start: runs the app from its launcher until it waits for the user, then saves the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land")
public class AppLauncher {
	@Test
	public void start() throws Exception {
		AppHost host = AppHost.launch();
		host.runUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing();
		}, Long.getLong("launcher.seconds", 30) * 1000);
		host.screenshot();
	}
}

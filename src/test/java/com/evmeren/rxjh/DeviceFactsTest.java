/*
 * Checks the device facts the app reports against the host machine. Login logs a DeviceInfo line
 * whose core count and memory must equal what this test reads from /proc. LTGamePhoneState and
 * SystemInfo are then checked one by one, using shadowed build, telephony, settings and wifi
 * values.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class DeviceFactsTest {
	static int procCpus() throws Exception {
		// Counts lines that start with processor, one per logical CPU.
		return (int) Files.readAllLines(new File("/proc/cpuinfo").toPath()).stream().filter(l -> l.startsWith("processor")).count();
	}

	static int procMemMB() throws Exception {
		for (String l : Files.readAllLines(new File("/proc/meminfo").toPath()))
			if (l.startsWith("MemTotal:")) return Integer.parseInt(l.replaceAll("\\D", "")) / 1024;
		return 0;
	}

	@Test
	public void loginSendsDeviceFacts() throws Exception {
		AppHost host = AppHost.launch();
		assertTrue(host.runUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("MsdkProxy. DeviceInfo:")), 15000));
		String info = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("MsdkProxy. DeviceInfo:")).findFirst().get().msg;
		// The app must have read the same /proc values as procCpus and procMemMB.
		assertTrue(info, info.contains("|coreNum=" + procCpus() + "|memory=" + procMemMB() + "|"));
		// macAddr must be 17 hex or colon characters and must not be 02:00:00:00:00:00, the value
		// Android reports when the real address is hidden.
		assertTrue(info, info.matches(".*\\|macAddr=[0-9A-Fa-f:]{17}\\|.*") && !info.contains("macAddr=02:00:00:00:00:00"));
	}

	@Test
	public void phoneStateAndSystemInfo() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		LTGamePhoneState ps = LTGamePhoneState.getInstance();
		ShadowBuild.setBrand("Xiaomi");
		ShadowBuild.setModel("MI 9");
		ShadowBuild.setManufacturer("XM");
		ShadowBuild.setVersionRelease("15");
		// The display reads 1280*720 because the qualifiers give a 1280 by 720 dp screen at
		// density 1.0, where dp equal pixels.
		assertEquals(List.of("1280*720", "Xiaomi", "MI 9", "35", "15", "15", "XM"), List.of(ps.getdisplay(act),
				ps.getPhoneBrand(), ps.getPhoneModel(), ps.getAndroidVersion(), ps.getFirmwareOS(), ps.getDeviceRelease(), ps.getPhoneManufacturer()));
		TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		// GSM maps to "1" and no phone to "2".
		assertEquals("1", ps.getDeviceType(act));
		shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertEquals("2", ps.getDeviceType(act));
		Settings.Secure.putString(act.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", ps.getAndroidId(act));

		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wi);
		shadowOf(wi).setMacAddress("1a:2b:3c:4d:5e:6f");
		assertEquals("1a:2b:3c:4d:5e:6f", ps.getMacAddress(act));
		// With the hidden-address value set, another 17-character address must be returned in its
		// place.
		shadowOf(wi).setMacAddress("02:00:00:00:00:00");
		String mac = ps.getMacAddress(act);
		assertTrue(mac, mac.matches("[0-9A-Fa-f:]{17}") && !mac.equals("02:00:00:00:00:00"));

		File freq = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		// The file holds kHz, so the expected MHz is its value divided by 1000; without the file
		// the expected value is 1000.
		assertEquals(freq.exists() ? Integer.parseInt(Files.readString(freq.toPath()).trim()) / 1000 : 1000, SystemInfo.GetCpuFreqMHz());
		SystemInfo si = new SystemInfo();
		si.GetSystemInfo();
		assertEquals(List.of(procCpus(), procMemMB()), List.of(si.mCpuNum, si.mMemTotalMB));
		assertEquals("127.0.0.1", SystemInfo.GetDomainIP("share.example"));
		// A .invalid name never resolves, so the lookup falls back to the text Unknown IPAddress.
		assertEquals("Unknown IPAddress", SystemInfo.GetDomainIP("nohost.invalid"));
	}
}

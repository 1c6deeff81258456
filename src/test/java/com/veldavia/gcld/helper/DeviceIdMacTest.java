/*
 * Checks the fallback taken for this ANDROID_ID value: the device id becomes the name-based UUID
 * of the Wi-Fi MAC text, and the ids string changes shape.
 */
package com.veldavia.gcld.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.veldavia.tjxs.sy37.tjxs;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

/** Its own class, so its own JVM: DeviceHelper caches the ids. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdMacTest {
	@Test
	public void theExcludedAndroidIdFallsBackToTheWifiMac() {
		tjxs game = Robolectric.setupActivity(tjxs.class);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		// From here, the wifi service's connection info reports this MAC.
		shadowOf(game.getSystemService(WifiManager.class)).setConnectionInfo(info);
		assertEquals(UUID.nameUUIDFromBytes("00:11:22:33:44:55".getBytes()).toString(), DeviceHelper.getAndroidDeviceId());
		// In this case the ids string has "null" for the phone id, the fixed "ast_tjxsdefault" in
		// place of the UUID, and an empty ANDROID_ID field.
		assertEquals("null|ast_tjxsdefault|", DeviceHelper.getAndroidIDS());
	}
}

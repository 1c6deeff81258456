/*
 * Checks the ids DeviceHelper builds when READ_PHONE_STATE is granted and the telephony service
 * reports both a device id and a SIM serial.
 */
package com.veldavia.gcld.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.veldavia.tjxs.sy37.tjxs;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Its own class, so its own JVM: DeviceHelper caches the ids. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdImeiTest {
	@Test
	public void idsUseTheImeiWithPhonePermission() {
		tjxs game = Robolectric.setupActivity(tjxs.class);
		// Every input is set before the first id call, so the asserted ids are the ones computed
		// from these values.
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimSerialNumber("8986001");
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// With the permission, the phone's device id replaces the "null" first field and is the
		// device id itself.
		assertEquals("861234567890123", DeviceHelper.getAndroidDeviceId());
		assertEquals("861234567890123|" + UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()) + "|a1b2c3d4",
				DeviceHelper.getAndroidIDS());
		// The low 64 bits carry the device id's hash shifted into the top 32 bits, ORed with the
		// SIM serial's hash widened by the long cast. The high 64 bits stay the ANDROID_ID hash.
		long phone = ((long) "861234567890123".hashCode() << 32) | "8986001".hashCode();
		assertEquals(new UUID("a1b2c3d4".hashCode(), phone).toString(), DeviceHelper.getAndroidASTID());
	}
}

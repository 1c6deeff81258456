/*
 * Robolectric tests of DeviceHelper's static calls after the launcher activity has registered
 * itself. They cover clipboard round trips, ids built from ANDROID_ID without the phone
 * permission, the app label, and the scheduling, delivery and cancelling of local notifications
 * through AlarmManager and MyReceiver.
 */
package com.veldavia.gcld.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.veldavia.tjxs.sy37.tjxs;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
	private tjxs game;

	@Before
	public void launch() {
		game = Robolectric.setupActivity(tjxs.class);
	}

	@Test
	public void clipboardCopiesAndReadsBack() {
		// A fresh clipboard must read back as the empty string, not null.
		assertEquals("", DeviceHelper.getClipboardText());
		DeviceHelper.copyToClipboard("ABC-123");
		assertEquals("ABC-123", DeviceHelper.getClipboardText());
		// Non-ASCII text must come back unchanged.
		DeviceHelper.copyToClipboard("兑换码 XYZ");
		assertEquals("兑换码 XYZ", DeviceHelper.getClipboardText());
	}

	@Test
	public void idsUseTheAndroidIdWithoutPhonePermission() {
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		String uuid = UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()).toString();
		assertEquals(uuid, DeviceHelper.getAndroidDeviceId());
		// Without READ_PHONE_STATE the first field is the text "null". The second is the UUID of
		// the ANDROID_ID bytes and the third is the raw ANDROID_ID.
		assertEquals("null|" + uuid + "|a1b2c3d4", DeviceHelper.getAndroidIDS());
		// With no phone ids, the low 64 bits are 0 and the high 64 bits are the ANDROID_ID
		// string's hash code.
		assertEquals(new UUID("a1b2c3d4".hashCode(), 0).toString(), DeviceHelper.getAndroidASTID());
		String[] info = DeviceHelper.getAndroidDeviceInfo().split("\\|");
		// The info has ten |-separated fields: field 0 is the maker, 2 the model, 6 an NxM size
		// and 8 the same id as getAndroidDeviceId.
		assertEquals(10, info.length);
		assertEquals(Build.MANUFACTURER, info[0]);
		assertEquals(Build.MODEL, info[2]);
		assertTrue(info[6].matches("\\d+x\\d+"));
		assertEquals(uuid, info[8]);
	}

	@Test
	public void appNameIsTheManifestLabel() {
		assertEquals(game.getString(com.veldavia.dgsd.sy37.R.string.app_name), DeviceHelper.getAppName());
	}

	@Test
	public void localNotificationsAreScheduledPostedAndCancelled() throws Exception {
		ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
		DeviceHelper.startLocalNotification(60, "体力已满");
		DeviceHelper.addNotification(120, "ticker", "title", "text");
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// The alarms are set 60 s and 120 s ahead. Their trigger times therefore differ by 60000
		// ms, and the first lies 60000 ms from now, each within 1000 ms.
		assertEquals(60000, scheduled.get(1).getTriggerAtMs() - scheduled.get(0).getTriggerAtMs(), 1000);
		assertEquals(60000, scheduled.get(0).getTriggerAtMs() - System.currentTimeMillis(), 1000);

		// Firing the first alarm's PendingIntent reaches MyReceiver once the main looper idles.
		// The posted text must be the one given to startLocalNotification.
		scheduled.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("体力已满", posted.get(0).extras.getString(Notification.EXTRA_TEXT));

		// Cancelling must remove both scheduled alarms, not only the one that fired.
		DeviceHelper.cancelAllLocalNotification();
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}

/*
 * Robolectric tests of the crash screen. A simulated native crash must start CrashHandler as an
 * activity: its close button finishes it, and its report button sends device info plus the log
 * through a chooser. readAllOf's line handling is checked on fixed bytes.
 */
package com.veldavia.gcld.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.veldavia.dgsd.sy37.R;
import com.veldavia.tjxs.sy37.tjxs;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	private CrashHandler crash;

	@Before
	public void crash() {
		tjxs game = Robolectric.setupActivity(tjxs.class);
		// The game's onCreate has already given CrashHandler its context, so the crash intent is
		// started from the game and read back from its shadow.
		CrashHandler.onNativeCrashed();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(CrashHandler.class.getName(), started.getComponent().getClassName());
		crash = Robolectric.buildActivity(CrashHandler.class, started).setup().get();
	}

	@Test
	public void crashScreenShowsTheTipAndCloses() {
		assertEquals(crash.getString(R.string.sdk_name), crash.getTitle().toString());
		assertEquals(crash.getString(R.string.crash_tip), ((TextView) crash.findViewById(R.id.crashText)).getText().toString());
		crash.findViewById(R.id.close).performClick();
		assertTrue(crash.isFinishing());
	}

	@Test
	public void reportSendsTheLogAndDeviceInfo() throws Exception {
		crash.findViewById(R.id.report).performClick();
		Intent chooser = null;
		// LogTask reads the log on a background thread and delivers its result on the main looper.
		// The loop polls up to 200 times at 10 ms, about 2 s, idling the looper each time.
		for (int i = 0; i < 200 && chooser == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			chooser = shadowOf(crash).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String report = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(report, report.contains("MODEL=" + Build.MODEL + "\n"));
		// The report must hold a line from the device log, not only the device info.
		assertTrue(report, report.contains("gcld: on native crashed"));
	}

	@Test
	public void readAllOfEndsEveryLineWithANewline() throws Exception {
		// A \r\n pair ends a line as \n does, and the last line gets a newline even without one in
		// the input: "a\r\nb" gives "a\nb\n". Empty input gives the empty string.
		assertEquals("a\nb\n", CrashHandler.readAllOf(new ByteArrayInputStream("a\r\nb".getBytes())));
		assertEquals("", CrashHandler.readAllOf(new ByteArrayInputStream(new byte[0])));
	}
}

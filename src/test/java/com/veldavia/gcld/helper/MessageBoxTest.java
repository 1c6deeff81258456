/*
 * Drives the exit flow. ShowExitConfirm shows a confirm dialog whose OK opens a second exit
 * dialog, and that dialog's own OK finishes the game. Cancel on the confirm dismisses it and opens
 * nothing.
 */
package com.veldavia.gcld.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.veldavia.tjxs.sy37.tjxs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
	private tjxs game;

	@Before
	public void launchAndAskToExit() {
		game = Robolectric.setupActivity(tjxs.class);
		MessageBox.ShowExitConfirm("退出", "确认退出？");
		// Idling runs whatever ShowExitConfirm left on the main thread, so the dialog exists
		// before any test clicks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a button on the newest dialog and idles the looper, so any follow-up dialog or finish
	 * has already happened. Returns the clicked dialog, which may no longer be the newest.
	 */
	private static AlertDialog click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void confirmThenTheSdkExitDialogEndsTheGame() {
		AlertDialog confirm = click(AlertDialog.BUTTON_POSITIVE);
		// OK on the confirm must open a different dialog and must not yet end the game.
		assertNotSame(confirm, ShadowAlertDialog.getLatestDialog());
		assertFalse(game.isFinishing());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void cancelKeepsTheGame() {
		AlertDialog confirm = click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(confirm.isShowing());
		// No new dialog may appear after Cancel.
		assertSame(confirm, ShadowAlertDialog.getLatestDialog());
		assertFalse(game.isFinishing());
	}

	@Test
	public void theSkipFlagIsReadFromTheSettings() {
		// The flag comes back as the string "false", not as a boolean.
		assertEquals("false", MessageBox.getPropertiesURL(game, "isSkipExitConfirm"));
	}
}

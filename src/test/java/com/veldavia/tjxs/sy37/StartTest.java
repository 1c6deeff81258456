/*
 * Launching the activity must leave that same instance as both tjxs.getInstance() and the engine's
 * static context.
 */
package com.veldavia.tjxs.sy37;

import static org.junit.Assert.assertSame;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherStartsAndHandsItselfToTheEngine() {
		tjxs activity = Robolectric.setupActivity(tjxs.class);
		assertSame(activity, tjxs.getInstance());
		assertSame(activity, Cocos2dxActivity.getContext());
	}
}

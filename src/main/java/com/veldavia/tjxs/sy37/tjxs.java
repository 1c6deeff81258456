/*
 * Launcher activity that registers itself with the static helpers the engine calls, as their
 * activity, context and clipboard source, once the base class has set up its view.
 */
package com.veldavia.tjxs.sy37;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.veldavia.gcld.helper.CrashHandler;
import com.veldavia.gcld.helper.DeviceHelper;
import com.veldavia.gcld.helper.MessageBox;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: hands itself to the helpers that the engine calls.
 */
public class tjxs extends Cocos2dxActivity {
	public static tjxs getInstance()
	{
		// Casts the context that the base class's onCreate stores, so this returns null until the
		// first onCreate has run.
		return (tjxs) getContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// super.onCreate must run first, because it stores the context that getInstance reads.
		super.onCreate(savedInstanceState);
		DeviceHelper.setActivity(this);
		DeviceHelper.setContext(this);
		DeviceHelper.setClipboard((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
		MessageBox.setActivity(this);
		MessageBox.setContext(this);
		CrashHandler.setContext(this);
	}
}

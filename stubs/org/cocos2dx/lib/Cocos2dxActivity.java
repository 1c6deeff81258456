/*
 * Stand-in for cocos2d-x's Java side (Cocos2dxActivity), not the engine: it keeps the running
 * activity for getContext() and shows a plain Cocos2dxGLSurfaceView where the game would render.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	public static Context getContext()
	{
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}

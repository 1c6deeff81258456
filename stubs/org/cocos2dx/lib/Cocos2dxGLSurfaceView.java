/*
 * Stand-in for cocos2d-x's GL view, not a renderer: a plain view that keeps itself for
 * getInstance().
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView sInstance;

	public static Cocos2dxGLSurfaceView getInstance()
	{
		return sInstance;
	}

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
		sInstance = this;
	}
}

/*
 * Stand-in for the 37wan SDK (a sign-in service, not rebuilt): only its exit dialog, a plain
 * confirm whose OK calls onSuccess and whose Cancel calls onFailture.
 */
package com.sqwan.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sqwan.msdk.api.SQResultListener;

public class SQwanCore {
	private static SQwanCore instance;

	public static synchronized SQwanCore getInstance()
	{
		if (instance == null) {
			instance = new SQwanCore();
		}
		return instance;
	}

	public void showExitDailog(Activity activity, final SQResultListener listener)
	{
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSuccess(new Bundle());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onFailture(-1, "cancelled");
					}
				}).show();
	}
}
